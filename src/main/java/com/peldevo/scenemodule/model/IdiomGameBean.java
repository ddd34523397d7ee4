package com.peldevo.scenemodule.model;

/**
 * The idiom game's answer to a level: whether it was right, the two idioms with their meaning
 * and source, the coins won (or the consolation on a wrong answer) and the video multiplier.
 */
public class IdiomGameBean {
    private int logid;
    private int is_correct;
    private String cy1;
    private String cy2;
    private String explain1;
    private String explain2;
    private String chu1;
    private String chu2;
    private String unit;
    private int bei;
    private float gold;
    private String award_log_id;
    private int is_fail_award;
    private int fail_gold;
    private int fail_bei;

    public int getLogid() {
        return logid;
    }

    public int getIs_correct() {
        return is_correct;
    }

    public String getCy1() {
        return cy1;
    }

    public String getCy2() {
        return cy2;
    }

    public String getExplain1() {
        return explain1;
    }

    public String getExplain2() {
        return explain2;
    }

    public String getChu1() {
        return chu1;
    }

    public String getChu2() {
        return chu2;
    }

    public String getUnit() {
        return unit;
    }

    public int getBei() {
        return bei;
    }

    public float getGold() {
        return gold;
    }

    public String getAward_log_id() {
        return award_log_id;
    }

    public int getIs_fail_award() {
        return is_fail_award;
    }

    public int getFail_gold() {
        return fail_gold;
    }

    public int getFail_bei() {
        return fail_bei;
    }
}
