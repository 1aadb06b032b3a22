/*
 * Read-only translation reply: trans_result lists the translated lines in order, and each
 * TransResultBean carries one line's output in dst.
 */
package com.elnoza.kechengbiao.model;

import java.util.List;

/**
 * 翻译结果: one entry per translated line.
 */
public class OcrTranslationModel {
    private List<TransResultBean> trans_result;

    public List<TransResultBean> getTrans_result() {
        return trans_result;
    }

    public static class TransResultBean {
        private String dst;

        public String getDst() {
            return dst;
        }
    }
}
