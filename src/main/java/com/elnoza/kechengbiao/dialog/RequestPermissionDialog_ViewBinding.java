/*
 * Binding class that assigns the dialog's two TextView fields by view id from a source view and
 * clears them on unbind.
 */
package com.elnoza.kechengbiao.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class RequestPermissionDialog_ViewBinding implements Unbinder {
    private RequestPermissionDialog target;

    public RequestPermissionDialog_ViewBinding(RequestPermissionDialog target) {
        // For a dialog the source is the window's decor view, so the content view must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    public RequestPermissionDialog_ViewBinding(RequestPermissionDialog target, View source) {
        this.target = target;

        // The lookup throws with this field description if the id is missing or the view is not a
        // TextView.
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    }

    @Override
    public void unbind() {
        RequestPermissionDialog target = this.target;
        // A second unbind throws; the target is cleared first so the binding keeps no reference to
        // the dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvClose = null;
        target.tvAgree = null;
    }
}
