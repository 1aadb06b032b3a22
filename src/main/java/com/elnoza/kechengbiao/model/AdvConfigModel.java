/*
 * Read-only holder with no setter or constructor, so description is filled from outside.
 */
package com.elnoza.kechengbiao.model;

/**
 * 启动页广告，description 为图片地址
 */
public class AdvConfigModel {

    private String description;

    public String getDescription() {
        return description;
    }
}
