/*
 * Holds a rule name with experience and point scores as strings, read from JSON, with getters and
 * setters.
 */
package com.renvivo.parents.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Points {

    private String rulename;
    private String experiencescore;
    private String pointscore;

    /**
     * Each key is optional and a missing one leaves its field null. Since each read is guarded by
     * has, a JSON null becomes the string "null" rather than throwing.
     */
    public Points(JSONObject json) throws JSONException {
        if (json.has("rulename")) {
            this.rulename = json.getString("rulename");
        }
        if (json.has("experiencescore")) {
            this.experiencescore = json.getString("experiencescore");
        }
        if (json.has("pointscore")) {
            this.pointscore = json.getString("pointscore");
        }
    }

    public String getRulename() {
        return rulename;
    }

    public void setRulename(String rulename) {
        this.rulename = rulename;
    }

    public String getExperiencescore() {
        return experiencescore;
    }

    public void setExperiencescore(String experiencescore) {
        this.experiencescore = experiencescore;
    }

    public String getPointscore() {
        return pointscore;
    }

    public void setPointscore(String pointscore) {
        this.pointscore = pointscore;
    }
}
