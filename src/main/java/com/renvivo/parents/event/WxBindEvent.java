/*
 * Wraps one code string given at construction, readable and replaceable through the accessors.
 */
package com.renvivo.parents.event;

public class WxBindEvent {
    private String wxCode;

    public WxBindEvent(String wxCode) {
        this.wxCode = wxCode;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }
}
