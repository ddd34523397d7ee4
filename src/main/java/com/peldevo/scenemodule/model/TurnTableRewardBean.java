package com.peldevo.scenemodule.model;

/** The turntable's result: whether a prize was won, the coins, and the video multiplier. */
public class TurnTableRewardBean {
    private int is_correct;
    private float gold;
    private int bei;
    private String unit;
    private int logid;
    private String award_log_id;

    public int getIs_correct() {
        return is_correct;
    }

    public float getGold() {
        return gold;
    }

    public int getBei() {
        return bei;
    }

    public String getUnit() {
        return unit;
    }

    public int getLogid() {
        return logid;
    }

    public String getAward_log_id() {
        return award_log_id;
    }
}
