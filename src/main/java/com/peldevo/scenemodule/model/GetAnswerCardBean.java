package com.peldevo.scenemodule.model;

/** The answer of the quiz's answer-card reward. */
public class GetAnswerCardBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
