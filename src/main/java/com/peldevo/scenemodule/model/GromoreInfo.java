/*
 * Mutable holder for ad IDs: an app ID, an interaction ID, and three express/video ID pairs
 * labelled DEFAULT, IDIOM and ANSWER. Every field is private and reached only through a getter and
 * setter that copy the reference with no validation, so every value is null until it is set.
 */
package com.peldevo.scenemodule.model;

public class GromoreInfo {


    /**
     * DEFAULT pair; the IDIOM and ANSWER pairs below are stored separately, and no getter here
     * falls back to these values when one of those is null.
     */
    private String ExpressId_DEFAULT;
    private String VideoId_DEFAULT;

    /**
     * IDIOM pair, set and read independently of the other two pairs.
     */
    private String ExpressId_IDIOM;
    private String VideoId_IDIOM;

    /**
     * ANSWER pair, also independent; a caller must pick the pair itself.
     */
    private String ExpressId_ANSWER;
    private String VideoId_ANSWER;

    private String Gromore_Appid;
    private String Gromore_InteractionId;

    public String getExpressId_DEFAULT() {
        return ExpressId_DEFAULT;
    }

    public void setExpressId_DEFAULT(String expressId_DEFAULT) {
        ExpressId_DEFAULT = expressId_DEFAULT;
    }

    public String getVideoId_DEFAULT() {
        return VideoId_DEFAULT;
    }

    public void setVideoId_DEFAULT(String videoId_DEFAULT) {
        VideoId_DEFAULT = videoId_DEFAULT;
    }

    public String getExpressId_IDIOM() {
        return ExpressId_IDIOM;
    }

    public void setExpressId_IDIOM(String expressId_IDIOM) {
        ExpressId_IDIOM = expressId_IDIOM;
    }

    public String getVideoId_IDIOM() {
        return VideoId_IDIOM;
    }

    public void setVideoId_IDIOM(String videoId_IDIOM) {
        VideoId_IDIOM = videoId_IDIOM;
    }

    public String getExpressId_ANSWER() {
        return ExpressId_ANSWER;
    }

    public void setExpressId_ANSWER(String expressId_ANSWER) {
        ExpressId_ANSWER = expressId_ANSWER;
    }

    public String getVideoId_ANSWER() {
        return VideoId_ANSWER;
    }

    public void setVideoId_ANSWER(String videoId_ANSWER) {
        VideoId_ANSWER = videoId_ANSWER;
    }

    public String getGromore_Appid() {
        return Gromore_Appid;
    }

    public void setGromore_Appid(String gromore_Appid) {
        Gromore_Appid = gromore_Appid;
    }

    public String getGromore_InteractionId() {
        return Gromore_InteractionId;
    }

    public void setGromore_InteractionId(String gromore_InteractionId) {
        Gromore_InteractionId = gromore_InteractionId;
    }
}
