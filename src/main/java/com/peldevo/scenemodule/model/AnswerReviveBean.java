package com.peldevo.scenemodule.model;

/** The answer to a quiz revive: status and the award. */
public class AnswerReviveBean {
    private int status;
    private String msg;
    private NormalCallBack.Data data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public NormalCallBack.Data getData() {
        return data;
    }
}
