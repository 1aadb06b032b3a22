package com.elnoza.kechengbiao.intf;

import android.graphics.drawable.Drawable;

/**
 * 图片加载回调接口
 */

public interface LoadImageListener {

    /**
     * 任务开始的回调
     */
    void onLoadingStart();

    /**
     * 任务失败的回调
     */
    void onLoadingFailed(Exception e, Drawable errorDrawable);

}
