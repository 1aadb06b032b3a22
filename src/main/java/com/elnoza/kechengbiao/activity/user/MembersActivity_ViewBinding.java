/*
 * Binds MembersActivity's header, texts, badge and product grid into its fields and routes taps on
 * the header and the open-member button to the activity's onClick through debouncing listeners. It
 * keeps both clickable views so unbind can detach their listeners; unbind may run only once and
 * nulls every bound field.
 */
package com.elnoza.kechengbiao.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class MembersActivity_ViewBinding implements Unbinder {
  private MembersActivity target;

  private View viewLlUserHead;

  private View viewBtnOpenMember;

  public MembersActivity_ViewBinding(MembersActivity target) {
    // Looks up views under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MembersActivity_ViewBinding(final MembersActivity target, View source) {
    this.target = target;

    View view;
    // ll_user_head serves both as a field and a click source, so one lookup is assigned to both.
    view = Utils.findRequiredView(source, R.id.ll_user_head, "field 'llUserHead' and method 'onClick'");
    target.llUserHead = view;
    viewLlUserHead = view;
    // Taps are debounced before reaching onClick, so a rapid double tap does not open the profile
    // screen or pay dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvMemberStatus = Utils.findRequiredViewAsType(source, R.id.tv_member_status, "field 'tvMemberStatus'", TextView.class);
    target.ivUserHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_user_head_right, "field 'ivUserHeadRight'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_open_member, "method 'onClick'");
    viewBtnOpenMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MembersActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llUserHead = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvMemberStatus = null;
    target.ivUserHeadRight = null;
    target.rvList = null;

    viewLlUserHead.setOnClickListener(null);
    viewLlUserHead = null;
    viewBtnOpenMember.setOnClickListener(null);
    viewBtnOpenMember = null;
  }
}
