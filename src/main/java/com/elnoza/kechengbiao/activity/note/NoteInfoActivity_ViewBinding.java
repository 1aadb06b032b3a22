/*
 * Connects NoteInfoActivity's annotated fields to views in its layout, and routes taps on the
 * keyboard, album and camera buttons to the activity's onClick. The constructor looks up each view
 * by id and stores it in the activity. unbind later clears those fields and removes the listeners.
 */
package com.elnoza.kechengbiao.activity.note;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnoza.kechengbiao.R;

public class NoteInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity is held until unbind. A null here means the bindings are already cleared.
   */
  private NoteInfoActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view7f08007a;

  private View view7f080068;

  private View view7f080067;

  public NoteInfoActivity_ViewBinding(NoteInfoActivity target) {
    // The window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public NoteInfoActivity_ViewBinding(final NoteInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the described field if the layout lacks the id.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    // This view is looked up once and then cast, because it is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.btn_show_keyboard, "field 'btnShowKeyboard' and method 'onClick'");
    target.btnShowKeyboard = Utils.castView(view, R.id.btn_show_keyboard, "field 'btnShowKeyboard'", ImageView.class);
    view7f08007a = view;
    // A debouncing listener drops a click that follows another one immediately.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_pic, "field 'btnAddPic' and method 'onClick'");
    target.btnAddPic = Utils.castView(view, R.id.btn_add_pic, "field 'btnAddPic'", ImageView.class);
    view7f080068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlInput = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'rlInput'", RelativeLayout.class);
    // The camera button has no field, so only its click is wired.
    view = Utils.findRequiredView(source, R.id.btn_add_camera, "method 'onClick'");
    view7f080067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NoteInfoActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.recyclerview = null;
    target.etNote = null;
    target.btnShowKeyboard = null;
    target.btnAddPic = null;
    target.rlInput = null;

    view7f08007a.setOnClickListener(null);
    view7f08007a = null;
    view7f080068.setOnClickListener(null);
    view7f080068 = null;
    view7f080067.setOnClickListener(null);
    view7f080067 = null;
  }
}
