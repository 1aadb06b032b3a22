/*
 * Connects a MemberTypeAdapter row holder to the views of its row layout. The constructor looks up
 * the five fields by id and assigns them, and unbind clears them again, so each binding object is
 * used once and then released.
 */
package com.elnoza.kechengbiao.adapter.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class MemberTypeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MemberTypeAdapter.MyViewHolder target;

  /**
   * Each lookup throws an exception naming the field when the id is missing from source. The typed
   * lookups also require the view to be a TextView.
   */
  public MemberTypeAdapter$MyViewHolder_ViewBinding(MemberTypeAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.llMemberType = Utils.findRequiredView(source, R.id.ll_member_type, "field 'llMemberType'");
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvTypeMoney = Utils.findRequiredViewAsType(source, R.id.tv_type_money, "field 'tvTypeMoney'", TextView.class);
    target.tvTypeMoneyOld = Utils.findRequiredViewAsType(source, R.id.tv_type_money_old, "field 'tvTypeMoneyOld'", TextView.class);
    target.ivHot = Utils.findRequiredView(source, R.id.iv_hot, "field 'ivHot'");
  }

  @Override
  public void unbind() {
    MemberTypeAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMemberType = null;
    target.tvTypeName = null;
    target.tvTypeMoney = null;
    target.tvTypeMoneyOld = null;
    target.ivHot = null;
  }
}
