/*
 * A bottom tab bar that binds to the activity's views with ButterKnife and sends every click it
 * handles, by the clicked view's id, into clickMenu. The listener interface is declared to receive
 * a tab position, and the five position constants are zero-based tab indexes.
 */
package com.elnoza.kechengbiao.view;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 公用的底部Tab
 */
public class CommonBottomBar implements View.OnClickListener {

    /**
     * Tab positions start at zero, so the first tab is 0 and the fifth is 4.
     */
    public static final int MENU_POSITION1 = 0;
    public static final int MENU_POSITION2 = 1;
    public static final int MENU_POSITION3 = 2;
    public static final int MENU_POSITION4 = 3;
    public static final int MENU_POSITION5 = 4;

    /**
     * 当前选择的颜色
     */
    private int colorSel = -1;
    /**
     * 未选择的颜色
     */
    private int colorNor = -1;
    /**
     * 当前选择的Tab
     */
    private int currentPosition = 0;
    private String menuName = "";

    private Activity mActivity;
    private OnClickMenuListener listener;

    public CommonBottomBar(Activity activity) {
        this(activity, null);
    }

    public CommonBottomBar(Activity activity, OnClickMenuListener listener) {
        mActivity = activity;
        this.listener = listener;
        // Binding against the activity searches its content views, so the activity's layout must
        // already be set before this constructor runs.
        ButterKnife.bind(this, activity);
    }


    @Override
    public void onClick(View v) {
        // This passes the view's resource id, not a tab position.
        clickMenu(v.getId());
    }

    public void clickMenu(int menuId) {

    }

    public void showMenu(int position) {

    }



    public interface OnClickMenuListener {
        void onClickMenu(int position);
    }
}
