/*
 * Turns bytes into standard Base64 text, padded and without line breaks.
 */
package com.elnoza.kechengbiao.activity.ocr;

import java.util.Base64;

/**
 * Base64 工具类
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
