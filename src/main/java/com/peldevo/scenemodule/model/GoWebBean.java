package com.peldevo.scenemodule.model;

/** An H5 page to open: its address, whether it needs the login parameters, extra parameters. */
public class GoWebBean {
    private String url;
    private int islogin;
    private String paramstr;

    public String getUrl() {
        return url;
    }

    public int getIslogin() {
        return islogin;
    }

    public String getParamstr() {
        return paramstr;
    }
}
