/*
 * Read-only question record with four text fields and only getters; SearchQuestionResult carries a
 * list of these.
 */
package com.elnoza.kechengbiao.model;

/**
 * 题目: content, analysis, answer and knowledge point
 */
public class QuestionEntity {
    private String content;
    private String analysis;
    private String answer;
    private String knowledge;

    public String getContent() {
        return content;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getAnswer() {
        return answer;
    }

    public String getKnowledge() {
        return knowledge;
    }
}
