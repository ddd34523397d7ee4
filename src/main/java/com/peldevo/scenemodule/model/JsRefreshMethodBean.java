package com.peldevo.scenemodule.model;

/** A script to run in the open H5 page whose address ends with the given suffix. */
public class JsRefreshMethodBean {
    private String suffix;
    private String js;

    public String getSuffix() {
        return suffix;
    }

    public String getJs() {
        return js;
    }
}
