/*
 * Single-method callback, invoked to start image selection; takes and returns nothing.
 */
package com.elnoza.kechengbiao.intf;

/**
 * 点击，弹出选择图片
 */
public interface SelectImageListener {
    void selectPic();
}
