/*
 * Outer wrapper of the search reply; the recognised text and questions sit one level down in data.
 */
package com.elnoza.kechengbiao.model;

/**
 * 拍照搜题的返回
 */
public class SearchQuestionBaseResult {
    private SearchQuestionResult data;

    public SearchQuestionResult getData() {
        return data;
    }
}
