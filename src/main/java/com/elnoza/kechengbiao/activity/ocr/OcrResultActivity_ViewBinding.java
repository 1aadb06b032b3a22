/*
 * Connects OcrResultActivity to its layout. The constructor looks up the image and rich-text views
 * by id, assigns them to the activity's fields, and wires the back, copy and reset views to the
 * activity's onClick through debouncing listeners. unbind reverses this once, clearing the fields
 * and listeners, and throws if it is called again.
 */
package com.elnoza.kechengbiao.activity.ocr;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daquexian.flexiblerichtextview.FlexibleRichTextView;
import com.elnoza.kechengbiao.R;

public class OcrResultActivity_ViewBinding implements Unbinder {
  private OcrResultActivity target;

  private View viewIvBack;

  private View viewBtnCopy;

  private View viewBtnReset;

  public OcrResultActivity_ViewBinding(OcrResultActivity target) {
    // With only the activity given, views are searched under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OcrResultActivity_ViewBinding(final OcrResultActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when an id is absent from the layout, and the error message names the
    // field or method.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", FlexibleRichTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // All three views share the activity's onClick, which tells them apart by id.
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
    // settled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onClick'");
    viewBtnCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    viewBtnReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OcrResultActivity target = this.target;
    // target is cleared first, which is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvResult = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnCopy.setOnClickListener(null);
    viewBtnCopy = null;
    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;
  }
}
