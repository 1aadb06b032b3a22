/*
 * Wraps the header views in the host screen's layout. The constructor binds them once, and each
 * setter then shows, fills and wires one view. By default the back button closes the host activity
 * through onClick, while setLeftIcon swaps in the caller's icon and listener instead. Binding
 * happens in the constructor, so the bar must be built after the activity has set its content
 * view, or ButterKnife cannot find the required views.
 */
package com.elnoza.kechengbiao.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnoza.kechengbiao.R;

/**
 * Title bar bound into the host activity's own layout (layout_title_bar included there), so that
 * layout must contain every view id bound below.
 */
public class CommonTitleBar implements View.OnClickListener {

    /**
     * The host screen, which the default back button finishes.
     */
    private Activity mActivity;

    @BindView(R.id.ll_head_view)
    View llHeadView;

    @BindView(R.id.header_back_btn)
    ImageView mHeaderBackBtn;

    @BindView(R.id.header_logo)
    ImageView mHeaderLogo;

    @BindView(R.id.header_title)
    TextView mHeaderTitle;

    @BindView(R.id.header_search)
    TextView mHeaderSearch;

    @BindView(R.id.tv_header_left)
    TextView mTvHeaderLeft;

    @BindView(R.id.tv_header_right)
    TextView mTvHeaderRight;

    @BindView(R.id.header_home_btn)
    ImageView mHeaderHomeBtn;

    public CommonTitleBar(Activity activity) {
        this.mActivity = activity;

        // Only the title shows (the layout hides the rest) until the screen asks for more.
        ButterKnife.bind(this, activity);
    }

    public void setTitle(String title) {
        mHeaderTitle.setText(title);
    }

    /**
     * Shows the back icon, which closes the activity.
     */
    public void showLeftIcon() {
        mHeaderBackBtn.setVisibility(View.VISIBLE);
        // Sends the click to onClick below, whose back-button case finishes mActivity.
        mHeaderBackBtn.setOnClickListener(this);
    }

    public void setLeftIcon(int iconId, View.OnClickListener listener) {
        mHeaderBackBtn.setVisibility(View.VISIBLE);
        mHeaderBackBtn.setImageResource(iconId);
        // This replaces the listener, so the back button stops finishing the activity unless the
        // caller's listener does that itself.
        mHeaderBackBtn.setOnClickListener(listener);
    }

    /**
     * Like the other setters, this makes the view visible before filling it; no method here hides
     * the left text again.
     */
    public void setLeftText(String text, View.OnClickListener listener) {
        mTvHeaderLeft.setVisibility(View.VISIBLE);
        mTvHeaderLeft.setText(text);
        mTvHeaderLeft.setOnClickListener(listener);
    }

    /**
     * Each call shows the right text again, even after hideRightText.
     */
    public void setRightText(String text, View.OnClickListener listener) {
        mTvHeaderRight.setVisibility(View.VISIBLE);
        mTvHeaderRight.setText(text);
        mTvHeaderRight.setOnClickListener(listener);
    }

    public void hideRightText() {
        hideRightText(true);
    }

    /**
     * Passing false shows the view again with its last text and listener; GONE means it takes no
     * space in the bar.
     */
    public void hideRightText(boolean isHide) {
        mTvHeaderRight.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled here; the other views get the listeners passed to the
        // setters.
        switch (view.getId()) {
            case R.id.header_back_btn:
                mActivity.finish();
                break;
        }
    }
}
