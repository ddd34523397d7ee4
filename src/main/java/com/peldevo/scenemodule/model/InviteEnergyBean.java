package com.peldevo.scenemodule.model;

/** The energy counts after an invite reward: bottles and draws left. */
public class InviteEnergyBean {
    private int status;
    private String msg;
    private int bottlenum;
    private int number;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getBottlenum() {
        return bottlenum;
    }

    public int getNumber() {
        return number;
    }
}
