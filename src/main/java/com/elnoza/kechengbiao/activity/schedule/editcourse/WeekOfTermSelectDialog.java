/*
 * Turns a week bitmask into a grid of numbered check boxes and back. The constructor checks each
 * box from the given mask, the caller attaches the OK and cancel actions, and getWeekOfTerm
 * rebuilds the mask from the boxes.
 */
package com.elnoza.kechengbiao.activity.schedule.editcourse;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridLayout;

import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.finals.AppConfig;

/**
 * 选择上课周：每周一个勾选框，第n周对应第n-1位
 */
public class WeekOfTermSelectDialog extends Dialog {

    private CheckBox[] weekBoxes = new CheckBox[AppConfig.getMaxWeekNum()];

    public WeekOfTermSelectDialog(Context context, int weekOfTerm) {
        super(context, R.style.dialog_custom_style);
        setContentView(R.layout.dialog_week_of_term);
        GridLayout glWeeks = findViewById(R.id.gl_weeks);
        for (int i = 0; i < weekBoxes.length; i++) {
            weekBoxes[i] = new CheckBox(context);
            weekBoxes[i].setText(String.valueOf(i + 1));
            // Example: a mask of 6 (binary 110) checks the boxes for weeks 2 and 3.
            weekBoxes[i].setChecked((weekOfTerm >> i & 1) == 1);
            glWeeks.addView(weekBoxes[i]);
        }
    }

    public void setPositiveBtn(View.OnClickListener listener) {
        // Only a listener is attached; closing the dialog is up to it.
        findViewById(R.id.btn_ok).setOnClickListener(listener);
    }

    public void setNegativeBtn(View.OnClickListener listener) {
        findViewById(R.id.btn_cancel).setOnClickListener(listener);
    }

    /**
     * 勾选的周
     */
    public int getWeekOfTerm() {
        // Built from the boxes alone, so bits of the starting mask beyond the box count are not
        // kept.
        int weekOfTerm = 0;
        for (int i = 0; i < weekBoxes.length; i++) {
            if (weekBoxes[i].isChecked()) {
                weekOfTerm |= 1 << i;
            }
        }
        return weekOfTerm;
    }
}
