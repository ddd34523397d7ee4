package com.peldevo.scenemodule.model;

/** The answer of the quiz's double-card reward. */
public class GetAnswerDoubleCardBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
