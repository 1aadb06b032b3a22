/*
 * Base for dialog fragments hosted by a BaseActivity. It keeps the host, inflates the subclass
 * layout into mRootView, and once the view exists calls findIds, initViews and updateView in that
 * order. Only initViews and getLayoutResource must be overridden.
 */
package com.elnoza.kechengbiao.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
    protected BaseActivity mBaseActivity;

    public BaseDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        // Any other host is rejected with a RuntimeException. The host is stored before the
        // superclass attach runs.
        if (context instanceof BaseActivity) mBaseActivity = (BaseActivity) context;
        else {
            throw new RuntimeException(context.toString()
                    + " must implement ABC_Listener");
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container and returned as the fragment's view.
        mRootView = inflater.inflate(getLayoutResource(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findIds();
        initViews();
        updateView();
    }

    public abstract int getLayoutResource();


    public void findIds() {

    }

    protected abstract void initViews();

    protected View mRootView;

    public void updateView() {

    }
}
