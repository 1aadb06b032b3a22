/*
 * Callback for a row click, receiving the clicked view and its bound position.
 */
package com.baidu.ocr.ui.selectlanguage;

import android.view.View;

/**
 * RecyclerView点击事件监听类
 */
public interface OnRecyclerViewItemClickListener {
    void onRecyclerViewItemClick(View view, int position);
}
