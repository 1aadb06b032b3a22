/*
 * Shows a fixed list of three language labels in a vertical RecyclerView and returns the user's
 * pick to the calling activity. Tapping the header back button finishes without setting a result,
 * so the caller receives the default canceled result. Tapping a row sets RESULT_OK with the row
 * index and finishes. The local list feeds SelectLanguageAdapter, whose holders report clicks
 * through the listener registered here.
 */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.ocr.ui.R;
import com.baidu.ocr.ui.selectlanguage.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectLanguageActivity extends Activity {

    private SelectLanguageAdapter adapter;

    RecyclerView recyclerview;

    private List<Object> data = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_language_list);
        findViewById(R.id.header_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // The order of these adds fixes the returned index: 0 for the first label, 1 for the
        // second and 2 for the third.
        data.add("中文");
        data.add("英语");
        data.add("日语");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list object rather than a copy, so its rows are the three
        // items added above.
        recyclerview.setAdapter(adapter = new SelectLanguageAdapter(this, data));
        // Registering after setAdapter still works, because each holder is handed the listener
        // when it is bound.
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int index) {
                Intent intent = new Intent();
                // The result carries only the clicked position under "language", not the text, so the
                // caller must map it back by that order.
                intent.putExtra("language", index);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
