/*
 * Mutable holder for five string IDs (express, video, interaction, splash, app) with a plain
 * getter and setter for each. Every field is private and starts as null, and the setters store the
 * given value without checking it.
 */
package com.peldevo.scenemodule.model;

public class KSInfo {



    private String KS_ExpressId;

    private String KS_VideoId;

    public String getKS_ExpressId() {
        return KS_ExpressId;
    }

    public void setKS_ExpressId(String KS_ExpressId) {
        this.KS_ExpressId = KS_ExpressId;
    }

    public String getKS_InteractionId() {
        return KS_InteractionId;
    }

    public void setKS_InteractionId(String KS_InteractionId) {
        this.KS_InteractionId = KS_InteractionId;
    }

    /**
     * Declared after its accessors; Java lets methods use an instance field from anywhere in the
     * class, so this order has no effect on behaviour.
     */
    private String KS_InteractionId;

    public String getKS_SplashId() {
        return KS_SplashId;
    }

    public void setKS_SplashId(String KS_SplashId) {
        this.KS_SplashId = KS_SplashId;
    }

    private String KS_SplashId;

    public String getKS_Appid() {
        return KS_Appid;
    }

    public void setKS_Appid(String KS_Appid) {
        this.KS_Appid = KS_Appid;
    }

    private String KS_Appid;

    public String getKS_VideoId() {
        return KS_VideoId;
    }

    public void setKS_VideoId(String KS_VideoId) {
        this.KS_VideoId = KS_VideoId;
    }
}
