/*
 * Binds a TableViewHolder's hours, name and room text views and its divider view by id into the
 * holder's fields. The holder sets its own row click listener, so none is attached here. unbind
 * nulls all four fields and throws if it is repeated.
 */
package com.elnoza.kechengbiao.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class MainAdapter$TableViewHolder_ViewBinding implements Unbinder {
  private MainAdapter.TableViewHolder target;

  public MainAdapter$TableViewHolder_ViewBinding(MainAdapter.TableViewHolder target, View source) {
    this.target = target;

    target.tvClassHours = Utils.findRequiredViewAsType(source, R.id.tv_class_hours, "field 'tvClassHours'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvClassAddress = Utils.findRequiredViewAsType(source, R.id.tv_class_address, "field 'tvClassAddress'", TextView.class);
    // The divider is bound as a plain View, so no type cast is checked for it.
    target.vClassLine = Utils.findRequiredView(source, R.id.v_class_line, "field 'vClassLine'");
  }

  @Override
  public void unbind() {
    MainAdapter.TableViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassHours = null;
    target.tvClassName = null;
    target.tvClassAddress = null;
    target.vClassLine = null;
  }
}
