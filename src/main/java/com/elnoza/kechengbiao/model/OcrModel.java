/*
 * Read-only OCR reply: words_result lists the recognised lines in order, and each WordsResultBean
 * carries one line's text in words.
 */
package com.elnoza.kechengbiao.model;

import java.util.List;

/**
 * 通用文字识别结果: one entry per recognised line.
 */
public class OcrModel {
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
