/*
 * Read-only title and link for one carousel message; both stay null unless filled from outside.
 */
package com.elnoza.kechengbiao.model;

/**
 * 首页轮播的一条消息：标题和点开的网页地址
 */
public class WebMessageModel {

    private String msgTitle;
    private String url;

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getUrl() {
        return url;
    }
}
