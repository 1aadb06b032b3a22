/*
 * Base for fragments hosted by a BaseActivity. It inflates the subclass layout, binds its
 * annotated view fields, then runs findIds, initViews, updateView and finally onSupportVisible. It
 * also reruns updateView after any activity result, and hands out the schedule data manager tied
 * to the host.
 */
package com.elnoza.kechengbiao.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.elnoza.kechengbiao.activity.schedule.MyScheduleDataManager;

public abstract class BaseFragment extends Fragment {
    protected BaseActivity mBaseActivity;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        // Attaching to any other host throws, so mBaseActivity is set for all later callbacks.
        if (context instanceof BaseActivity) mBaseActivity = (BaseActivity) context;
        else {
            throw new RuntimeException(context.toString()
                    + " must implement ABC_Listener");
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResource(), container, false);
        // Binding here, before onViewCreated, lets findIds and initViews use the annotated fields.
        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findIds();
        initViews();
        updateView();

        onSupportVisible();
    }

    public MyScheduleDataManager getScheduleDataManager() {
        return MyScheduleDataManager.getInstance(mBaseActivity);
    }

    public abstract int getLayoutResource();
    /**
     * Read by BaseFragmentActivity when a page is selected. While this is false, a fragment that
     * implements ShowGuideListener is asked to show its guide.
     */
    public boolean isShowGuide=false;


    public void findIds() {

    }

    protected abstract void initViews();

    protected View mRootView;

    public void updateView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result code, including cancellations.
        updateView();
    }


    public void onSupportVisible() {

    }

}
