/*
 * Mutable holder for five string IDs (interaction, app, video, express, splash) and one boolean
 * flag, each with a plain getter and setter. The strings start as null and the flag starts false;
 * setters store what they are given without validation.
 */
package com.peldevo.scenemodule.model;

public class TTInfo {

    /**
     * Defaults to false, so isCSJ_InterFullScreenType returns false until the setter is called
     * with true.
     */
    private boolean CSJ_InterFullScreenType=false;

    public boolean isCSJ_InterFullScreenType() {
        return CSJ_InterFullScreenType;
    }

    public void setCSJ_InterFullScreenType(boolean CSJ_InterFullScreenType) {
        this.CSJ_InterFullScreenType = CSJ_InterFullScreenType;
    }

    public String getCSJ_InteractionId() {
        return CSJ_InteractionId;
    }

    public void setCSJ_InteractionId(String CSJ_InteractionId) {
        this.CSJ_InteractionId = CSJ_InteractionId;
    }

    /**
     * Fields are declared after their accessors throughout this class; Java resolves instance
     * fields regardless of declaration order.
     */
    private String CSJ_InteractionId;

    public String getCSJ_Appid() {
        return CSJ_Appid;
    }

    public void setCSJ_Appid(String CSJ_Appid) {
        this.CSJ_Appid = CSJ_Appid;
    }

    private String CSJ_Appid;

    public String getCSJ_VideoId() {
        return CSJ_VideoId;
    }

    public void setCSJ_VideoId(String CSJ_VideoId) {
        this.CSJ_VideoId = CSJ_VideoId;
    }

    private String CSJ_VideoId;

    public String getCSJ_Express_ID() {
        return CSJ_Express_ID;
    }

    public void setCSJ_Express_ID(String CSJ_Express_ID) {
        this.CSJ_Express_ID = CSJ_Express_ID;
    }

    private String CSJ_Express_ID;

    public String getCSJ_SplashId() {
        return CSJ_SplashId;
    }

    public void setCSJ_SplashId(String CSJ_SplashId) {
        this.CSJ_SplashId = CSJ_SplashId;
    }

    private String CSJ_SplashId;


}
