package com.peldevo.taskcenter.model;

/** Which super reward is on offer: type 1 video (with its ad and log id), type 2 app install (package), 3 none. */
public class SuperTypeInfo {
    private int status;
    private String msg;
    private int type;
    private int coin;
    private int ad;
    private int logid;
    private String packagename;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public int getCoin() {
        return coin;
    }

    public int getAd() {
        return ad;
    }

    public int getLogid() {
        return logid;
    }

    public String getPackagename() {
        return packagename;
    }
}
