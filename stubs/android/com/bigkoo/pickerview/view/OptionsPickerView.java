// Stand-in for Android-PickerView (com.bigkoo.pickerview): the options picker, a bottom dialog with a title,
// 取消/确定 and one NumberPicker per option list given.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Dialog mDialog;
    private final TextView mTitle;
    private final NumberPicker[] mPickers = new NumberPicker[3];

    public OptionsPickerView(Context context, final OnOptionsSelectListener selectListener, final OnOptionsSelectChangeListener changeListener) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onOptionsSelect(mPickers[0].getValue(), mPickers[1].getValue(), mPickers[2].getValue(), v);
                }
                mDialog.dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);

        LinearLayout wheels = new LinearLayout(context);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (changeListener != null) {
                    changeListener.onOptionsSelectChanged(mPickers[0].getValue(), mPickers[1].getValue(), mPickers[2].getValue());
                }
            }
        };
        for (int i = 0; i < mPickers.length; i++) {
            mPickers[i] = new NumberPicker(context);
            mPickers[i].setVisibility(View.GONE);
            mPickers[i].setOnValueChangedListener(onChange);
            wheels.addView(mPickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheels);
        // This stub always shows the picker in a Dialog, whereas the library's picker by default
        // is added to the activity's decor view rather than shown as a dialog.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    /**
     * One wheel per non-empty list, showing its items' strings; a null list leaves its wheel out.
     */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        List<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < mPickers.length; i++) {
            NumberPicker picker = mPickers[i];
            if (lists[i] == null || lists[i].isEmpty()) {
                picker.setVisibility(View.GONE);
                continue;
            }
            String[] names = new String[lists[i].size()];
            for (int j = 0; j < names.length; j++) {
                names[j] = String.valueOf(lists[i].get(j));
            }
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(names.length - 1);
            picker.setDisplayedValues(names);
            picker.setWrapSelectorWheel(false);
            picker.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectOptions(int option1) {
        mPickers[0].setValue(option1);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickers[0].setValue(option1);
        mPickers[1].setValue(option2);
        mPickers[2].setValue(option3);
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
