/*
 * The phone-fragment draw's answer, with getters only. The fields are never set in code, so they
 * are filled from outside by field name, and each name has to match its key.
 */
package com.peldevo.scenemodule.model;

/** The phone-fragment draw's result: whether it was won, the coins, and the draw counts. */
public class FragRewardBean {
    private int is_correct;
    /**
     * A float, so a fractional coin amount keeps its fraction here.
     */
    private float gold;
    private String unit;
    private String award_log_id;
    private String deshu_key;
    private int bottlenum;
    private int number;

    public int getIs_correct() {
        return is_correct;
    }

    public float getGold() {
        return gold;
    }

    public String getUnit() {
        return unit;
    }

    public String getAward_log_id() {
        return award_log_id;
    }

    public String getDeshu_key() {
        return deshu_key;
    }

    public int getBottlenum() {
        return bottlenum;
    }

    public int getNumber() {
        return number;
    }
}
