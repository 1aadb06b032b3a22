/*
 * Inflates dialog_bottom_menu, fills its list with the given strings through a plain ArrayAdapter,
 * and wires both the rows and the cancel text to close the dialog. Only a row tap reaches the
 * listener; cancel just dismisses. The window is pinned to the bottom edge, sized to the screen
 * width and as tall as its content.
 */
package com.elnoza.kechengbiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.blankj.utilcode.util.ScreenUtils;
import com.elnoza.kechengbiao.R;

/**
 * Menu that slides up from the bottom: one row per item and a cancel row. A tapped item closes the
 * dialog and is handed to the listener.
 */
public class BottomCirTraDialog extends Dialog {

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> adapterView, View view, int position, long id);
    }

    public BottomCirTraDialog(Context context, final SelectDialogListener listener, String[] items) {
        super(context, R.style.MyDialogStyleBottom);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_menu, null);
        ListView lvMenu = view.findViewById(R.id.lv_menu);
        // Each string becomes one text row in array order, so a row's position equals its index in
        // items.
        lvMenu.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                // Dismissing first means the menu is already closing when the listener runs, even
                // if the listener opens another screen.
                dismiss();
                // Callers match position against the items array they passed in.
                listener.onItemClick(adapterView, v, position, id);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        // Full screen width at the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width comes from the screen at build time, so a later rotation does not resize an
        // already built dialog.
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The edited params take effect only once written back to the window here.
        getWindow().setAttributes(layoutParams);
    }
}
