/*
 * Non-cancelable dialog shown before a permission request. Both buttons store a timestamp two days
 * ahead in SPUtils under NEXT_PERMISSIONS_TIME and then dismiss, and only the agree button calls
 * the caller's onAgree. ButterKnife binds the two button fields in onCreate, so they stay null
 * until then.
 */
package com.elnoza.kechengbiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.util.SPUtils;

public class RequestPermissionDialog extends Dialog {

    /**
     * Preference key whose stored value is an epoch time in milliseconds.
     */
    public final static String NEXT_PERMISSIONS_TIME = "NEXT_PERMISSIONS_TIME";
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    private CancellationInterfaces cancellationInterfaces;

    public interface CancellationInterfaces {
        void onAgree();
    }

    public RequestPermissionDialog(Context context, CancellationInterfaces cancellationInterfaces) {
        super(context, R.style.dialog_custom_style);
        this.cancellationInterfaces = cancellationInterfaces;
        // Back and outside taps are ignored, so one of the two buttons must be pressed.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_request_permission);
        // Binding must follow setContentView, because the views are looked up in the window's
        // content.
        ButterKnife.bind(this);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 24*60*60*1000*2 = 172,800,000 ms, which is two days; the product fits in an int
                // and is widened when added to the long current time.
                SPUtils.getInstance(getContext()).put(NEXT_PERMISSIONS_TIME, System.currentTimeMillis() + 24 * 60 * 60 * 1000 * 2);
                dismiss();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.getInstance(getContext()).put(NEXT_PERMISSIONS_TIME, System.currentTimeMillis() + 24 * 60 * 60 * 1000 * 2);
                // The callback runs before dismissal; an agree press with a null callback from the
                // constructor would fail here.
                cancellationInterfaces.onAgree();
                dismiss();
            }
        });
    }
}
