/*
 * Read-only: text holds the recognised text and questions the matched QuestionEntity items, null
 * unless filled from outside.
 */
package com.elnoza.kechengbiao.model;

import java.util.List;

/**
 * 识别出的文字和匹配到的题目
 */
public class SearchQuestionResult {
    private String text;
    private List<QuestionEntity> questions;

    public String getText() {
        return text;
    }

    public List<QuestionEntity> getQuestions() {
        return questions;
    }
}
