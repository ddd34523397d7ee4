/*
 * Mutable holder for a set of string settings: an app ID and app key, a video ID with two scene
 * IDs, an interaction ID, and two express placements (dialog and page), each with an ID and a
 * scene ID. Every field is private and starts as null, and each has a getter and setter that store
 * or return the reference unchanged. Field names begin in lowercase while the accessors capitalize
 * them, so callers use getTopOn_X and setTopOn_X for a field named topOn_X.
 */
package com.peldevo.scenemodule.model;

public class TopOnInfo {

    public String getTopOn_Appid() {
        return topOn_Appid;
    }

    public void setTopOn_Appid(String topOn_Appid) {
        this.topOn_Appid = topOn_Appid;
    }

    private String topOn_Appid;

    public String getTopOn_AppKey() {
        return topOn_AppKey;
    }

    public void setTopOn_AppKey(String topOn_AppKey) {
        this.topOn_AppKey = topOn_AppKey;
    }

    private String topOn_AppKey;

    public String getTopOn_VideoId() {
        return topOn_VideoId;
    }

    public void setTopOn_VideoId(String topOn_VideoId) {
        this.topOn_VideoId = topOn_VideoId;
    }


    /**
     * The video placement has one ID but two scene IDs stored below; nothing in this class links a
     * scene ID to its placement ID, so callers must pair them.
     */
    private String topOn_VideoId;


    /**
     * Starts as null; the getter returns null until setTopOn_Video_idiomSceneId is called.
     */
    private String topOn_Video_idiomSceneId;

    public String getTopOn_Video_idiomSceneId() {
        return topOn_Video_idiomSceneId;
    }

    public void setTopOn_Video_idiomSceneId(String topOn_Video_idiomSceneId) {
        this.topOn_Video_idiomSceneId = topOn_Video_idiomSceneId;
    }

    public String getTopOn_Video_answerSceneId() {
        return topOn_Video_answerSceneId;
    }

    public void setTopOn_Video_answerSceneId(String topOn_Video_answerSceneId) {
        this.topOn_Video_answerSceneId = topOn_Video_answerSceneId;
    }

    private String topOn_Video_answerSceneId;

    public String getTopOn_InteractionId() {
        return topOn_InteractionId;
    }

    public void setTopOn_InteractionId(String topOn_InteractionId) {
        this.topOn_InteractionId = topOn_InteractionId;
    }

    private String topOn_InteractionId;


    public String getTopOn_Dialog_Express_ID() {
        return topOn_Dialog_Express_ID;
    }

    public void setTopOn_Dialog_Express_ID(String topOn_Dialog_Express_ID) {
        this.topOn_Dialog_Express_ID = topOn_Dialog_Express_ID;
    }

    /**
     * Dialog express ID, paired by name with topOn_Dialog_Express_SceneId below; the two are set
     * separately and may be left inconsistent.
     */
    private String topOn_Dialog_Express_ID;


    public String getTopOn_Dialog_Express_SceneId() {
        return topOn_Dialog_Express_SceneId;
    }

    public void setTopOn_Dialog_Express_SceneId(String topOn_Dialog_Express_SceneId) {
        this.topOn_Dialog_Express_SceneId = topOn_Dialog_Express_SceneId;
    }

    private String topOn_Dialog_Express_SceneId;


    public String getTopOn_Page_Express_ID() {
        return topOn_Page_Express_ID;
    }

    public void setTopOn_Page_Express_ID(String topOn_Page_Express_ID) {
        this.topOn_Page_Express_ID = topOn_Page_Express_ID;
    }

    /**
     * Page express ID, paired by name with topOn_Page_Express_SceneId below and, like the dialog
     * pair, set independently of it.
     */
    private String topOn_Page_Express_ID;


    public String getTopOn_Page_Express_SceneId() {
        return topOn_Page_Express_SceneId;
    }

    public void setTopOn_Page_Express_SceneId(String topOn_Page_Express_SceneId) {
        this.topOn_Page_Express_SceneId = topOn_Page_Express_SceneId;
    }

    private String topOn_Page_Express_SceneId;


}
