/*
 * A read-only holder for one quiz answer's result; each getter returns its field as it was filled.
 * The flag is_correct is an int rather than a boolean, and bei is an int multiplier kept apart
 * from the float credit.
 */
package com.peldevo.scenemodule.model;

/** The quiz game's answer to a question: right or not, the right answer, coins and multiplier. */
public class QaGameRewardBean {
    private int logid;
    private int is_correct;
    private String answer_title;
    private String true_answer;
    /**
     * Held as a float, so a caller that shows it as whole coins decides itself how to round or cut
     * it.
     */
    private float credit;
    private int bei;
    private String unit;
    private String award_log_id;

    public int getLogid() {
        return logid;
    }

    public int getIs_correct() {
        return is_correct;
    }

    public String getAnswer_title() {
        return answer_title;
    }

    public String getTrue_answer() {
        return true_answer;
    }

    public float getCredit() {
        return credit;
    }

    public int getBei() {
        return bei;
    }

    public String getUnit() {
        return unit;
    }

    public String getAward_log_id() {
        return award_log_id;
    }
}
