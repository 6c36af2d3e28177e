/*
 * Carries one question-and-answer feedback record entirely as strings: the question text and when
 * it was asked, the answer with its author, time and type, several id fields (feedbackId,
 * problemId, questionsID, questionsRelateID), and sortNum, goodNumber, name, time and type. Every
 * member is a plain getter or setter, and nothing is validated, parsed or converted. Numeric or
 * date-like values therefore arrive and leave as raw text, and any ordering by sortNum or askTime
 * needs parsing by the caller.
 */
package com.wp.common.database.beans;

import com.wp.common.net.BaseResponseBean;

import java.io.Serializable;

/**
 * 问题反馈接口
 */
public class YXQuestionBean  extends BaseResponseBean implements Serializable {
    /**
     * Fixed serialization id. It is the same number YXUserBean uses, which is harmless because
     * Java matches the id only against serialized forms of the same class.
     */
    private static final long serialVersionUID = -2882509218971589788L;

    /**
     * Null until setAnswer is called, like every field here; an unanswered question simply leaves
     * the answer fields null.
     */
    private String answer;
    private String answerPerson;
    private String answerTime;
    private String answerType;//回复类型 0提问 1回复
    private String askTime;//问题时间



    private String content;



    private String createTime;




    private String feedbackId;
    private String goodNumber;
    private String name;
    private String problemId;
    private String question;//问题
    private String questionsAnswer;//之前接口回复
    private String questionsAsk;//之前接口提问
    private String questionsID;

    /**
     * Kept apart from questionsID, so one record can name both its own question and a related one
     * without overwriting either.
     */
    private String questionsRelateID;
    /**
     * A string, so ordering by it as text puts "10" before "9"; parse it to a number before
     * sorting.
     */
    private String sortNum;
    private String time;
    private String type;

    public String getAnswer() {
        return answer;
    }

    public String getAnswerPerson() {
        return answerPerson;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getAnswerType() {
        return answerType;
    }

    public String getAskTime() {
        return askTime;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public String getGoodNumber() {
        return goodNumber;
    }

    public String getName() {
        return name;
    }

    public String getProblemId() {
        return problemId;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionsAnswer() {
        return questionsAnswer;
    }

    public String getQuestionsAsk() {
        return questionsAsk;
    }

    public String getQuestionsID() {
        return questionsID;
    }

    public String getQuestionsRelateID() {
        return questionsRelateID;
    }

    public String getSortNum() {
        return sortNum;
    }

    /**
     * Returns the raw time text exactly as it was set; no format is assumed or checked.
     */
    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerPerson(String answerPerson) {
        this.answerPerson = answerPerson;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    /**
     * Any string is stored, including values other than the 0 and 1 listed on the field.
     */
    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public void setAskTime(String askTime) {
        this.askTime = askTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setGoodNumber(String goodNumber) {
        this.goodNumber = goodNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionsAnswer(String questionsAnswer) {
        this.questionsAnswer = questionsAnswer;
    }

    public void setQuestionsAsk(String questionsAsk) {
        this.questionsAsk = questionsAsk;
    }

    public void setQuestionsID(String questionsID) {
        this.questionsID = questionsID;
    }

    public void setQuestionsRelateID(String questionsRelateID) {
        this.questionsRelateID = questionsRelateID;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Stored unchecked, including null; compare it with equals as a string.
     */
    public void setType(String type) {
        this.type = type;
    }
}
