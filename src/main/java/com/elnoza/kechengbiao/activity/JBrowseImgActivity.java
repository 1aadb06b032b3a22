/*
 * Shows a list of image paths full screen in a pager, starting at a chosen page. PreviewAdapter
 * builds the pages, and onCreate registers this activity as its callback. The adapter calls back
 * on a tap, on each drag step and when a drag ends. Drag steps move the whole pager down and fade
 * it, keeping the distance in dragY. The drag end reads dragY to either close or snap back.
 */
package com.elnoza.kechengbiao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.widget.GFViewPager;
import com.elnoza.kechengbiao.widget.PreviewAdapter;
import com.elnoza.kechengbiao.widget.zoonview.DataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏浏览图片：左右翻页，可缩放，单击或未放大时下拉关闭
 */
public class JBrowseImgActivity extends Activity implements PreviewAdapter.OnPreviewCallback {

    private GFViewPager vpImg;
    private PreviewAdapter adapter;
    /**
     * 当前下拉的距离
     */
    private float dragY;

    /**
     * 图片在控件中显示的区域（屏幕坐标）
     */
    public static Rect getDrawableBoundsInView(ImageView view) {
        // Starts as the whole view in its own coordinates, which is also the answer when no
        // drawable is set.
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        Drawable d = view.getDrawable();
        if (d != null) {
            RectF rect = new RectF(d.getBounds());
            // The image matrix carries the scale and shift of the view's scale type. For example,
            // a 100×50 drawable drawn at scale 2 maps to 0,0,200,100, and with no padding and the
            // view at screen 10,20 the result is 10,20,210,120.
            view.getImageMatrix().mapRect(rect);
            rect.round(bounds);
            bounds.offset(view.getPaddingLeft(), view.getPaddingTop());
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        bounds.offset(location[0], location[1]);
        return bounds;
    }

    /**
     * 打开浏览，从第 position 张开始
     */
    public static void start(Activity activity, ArrayList<String> paths, int position, List<Rect> bounds) {
        Intent intent = new Intent(activity, JBrowseImgActivity.class);
        // These extra keys must match the ones onCreate reads.
        intent.putStringArrayListExtra("paths", paths);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_browse_img);

        List<DataInfo> items = new ArrayList<>();
        for (String path : getIntent().getStringArrayListExtra("paths")) {
            items.add(new DataInfo(path, 0));
        }
        int position = getIntent().getIntExtra("position", 0);

        vpImg = findViewById(R.id.vp_img);
        vpImg.setAdapter(adapter = new PreviewAdapter(this, items));
        adapter.setPreviewCallback(this);
        vpImg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.setSelect(position);
            }
        });
        // With position 0 the pager is already on that page and fires no page-selected event, so
        // the adapter is also told directly on the next line.
        vpImg.setCurrentItem(position, false);
        adapter.setSelect(position);
    }

    @Override
    public void onItemClick() {
        finish();
    }

    /**
     * Negative yOffset is clamped to 0, so dragging upward leaves the pager where it is.
     */
    @Override
    public void onDrag(float xOffset, float yOffset) {
        // 图片跟着手指下移并渐隐
        dragY = Math.max(0, yOffset);
        vpImg.setTranslationY(dragY);
        // Alpha falls linearly with distance: on a 2000 px pager a 500 px drag gives 0.75, and at
        // the full height or more it stays at 0.
        vpImg.setAlpha(1 - Math.min(1f, dragY / vpImg.getHeight()));
    }

    @Override
    public void onDragFinish() {
        // 下拉超过五分之一屏关闭，否则复位
        if (dragY > vpImg.getHeight() / 5f) {
            // On a 2000 px pager the limit is 400 px, so a 401 px drag closes the screen and a 400
            // px one snaps back.
            finish();
            return;
        }
        // Resetting dragY keeps a later drag end from reading the old distance.
        dragY = 0;
        vpImg.setTranslationY(0);
        vpImg.setAlpha(1f);
    }
}
