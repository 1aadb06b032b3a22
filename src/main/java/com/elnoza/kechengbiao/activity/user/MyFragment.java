/*
 * Builds the profile tab: initViews pushes the scroll root below the status bar, creates the user
 * header bar and fills two menu grids with icon, label and click entries. The grids are the
 * RecyclerViews bound by MyFragment_ViewBinding, so binding must finish before initViews hands
 * them to CommonMenuBar. User menu entries open schedule, course, settings, membership, feedback
 * and about screens through the host activity; service menu entries open nothing. updateView
 * refreshes the header bar each time the base class asks for a page update.
 */
package com.elnoza.kechengbiao.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.activity.schedule.CourseListActivity;
import com.elnoza.kechengbiao.activity.schedule.ScheduleListActivity;
import com.elnoza.kechengbiao.activity.schedule.config.ConfigActivity1;
import com.elnoza.kechengbiao.base.BaseProtocolFragment;
import com.elnoza.kechengbiao.view.CommonMenuBar;
import com.elnoza.kechengbiao.view.CommonUserBar;

public class MyFragment extends BaseProtocolFragment implements View.OnClickListener {

    /**
     * Stays null until initViews runs, which is why updateView checks it first.
     */
    private CommonUserBar userBar;
    private CommonMenuBar userMenuBar;
    private CommonMenuBar otherMenuBar;


    /**
     * Set by the generated binding from the inflated layout and passed to a CommonMenuBar in
     * initViews.
     */
    @BindView(R.id.rv_menu_user)
    RecyclerView rvMenuUser;
    @BindView(R.id.rv_menu_service)
    RecyclerView rvMenuService;

    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.tv_num3)
    TextView tvNum3;

    /**
     * 获取布局id
     */
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_my;
    }

    /**
     * 初始化View
     */
    @Override
    public void initViews() {
        // Adds a top margin equal to the status bar height, so the top of the scroll content sits
        // below the bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRootView.findViewById(R.id.sv_root));
        userBar = new CommonUserBar(mBaseActivity);
        // Each addMenu call on this bar adds an icon, a label and a click action to the rvMenuUser
        // grid.
        userMenuBar = new CommonMenuBar(mBaseActivity, rvMenuUser);
        userMenuBar.addMenu(R.drawable.ic_user_menu1, "我的课表", v -> {
            // The screen is started from mBaseActivity, so its result goes to the host activity's
            // onActivityResult and not to this fragment.
            ActivityUtils.startActivityForResult(mBaseActivity, ScheduleListActivity.class, 27);
        });
        userMenuBar.addMenu(R.drawable.ic_user_menu2, "我的课程", v -> {
            ActivityUtils.startActivityForResult(mBaseActivity, CourseListActivity.class, 0);
        });
        userMenuBar.addMenu(R.drawable.ic_user_menu3, "个性化设置", v -> {
            ActivityUtils.startActivity(mBaseActivity, ConfigActivity1.class);
        });
        userMenuBar.addMenu(R.drawable.ic_user_menu4, "会员中心", v -> {
            ActivityUtils.startActivityForResult(mBaseActivity, MembersActivity.class, 0);
        });
        userMenuBar.addMenu(R.drawable.ic_user_menu7, "帮助与反馈", v -> {
            ActivityUtils.startActivity(mBaseActivity, FeedBackActivity.class);
        });
        userMenuBar.addMenu(R.drawable.ic_user_menu6, "关于我们", v -> {
            ActivityUtils.startActivity(mBaseActivity, AboutActivity.class);
        });

        // The second bar fills rvMenuService; each of its entries only shows a short toast when
        // tapped.
        otherMenuBar = new CommonMenuBar(mBaseActivity, rvMenuService);
        otherMenuBar.addMenu(R.drawable.ic_menu_other1, "任务中心", v -> {
            ToastUtils.showShort("该功能暂未开放");
        });
        otherMenuBar.addMenu(R.drawable.ic_menu_other2, "提现记录", v -> {
            ToastUtils.showShort("该功能暂未开放");
        });
        otherMenuBar.addMenu(R.drawable.ic_menu_other3, "金币明细", v -> {
            ToastUtils.showShort("该功能暂未开放");
        });
        otherMenuBar.addMenu(R.drawable.ic_menu_other4, "新闻赚钱", v -> {
            ToastUtils.showShort("该功能暂未开放");
        });
        otherMenuBar.addMenu(R.drawable.ic_menu_other5, "游戏赚钱", v -> {
            ToastUtils.showShort("该功能暂未开放");
        });
        otherMenuBar.addMenu(R.drawable.ic_menu_other6, "高额任务", v -> {
            ToastUtils.showShort("该功能暂未开放");
        });
        otherMenuBar.addMenu(R.drawable.ic_menu_other7, "看视频赚钱", v -> {
            ToastUtils.showShort("该功能暂未开放");
        });
    }

    /**
     * 更新页面显示内容
     */
    @Override
    public void updateView() {
        // The base update runs first, then the header bar refreshes; the null check covers calls
        // made before initViews has created userBar.
        super.updateView();
        if (userBar != null) userBar.refreshView();
    }

    /**
     * The switch has no cases, so clicks sent here do nothing; menu taps run through the lambdas
     * registered in initViews.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }


}
