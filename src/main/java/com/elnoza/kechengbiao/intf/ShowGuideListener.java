/*
 * Single-method callback, invoked to show the guide; takes and returns nothing.
 */
package com.elnoza.kechengbiao.intf;

/**
 * 点击，显示引导页
 */
public interface ShowGuideListener {
    void showGuide();
}
