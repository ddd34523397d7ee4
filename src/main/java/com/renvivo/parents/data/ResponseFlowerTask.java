/*
 * Holds a flower task response: several totals kept as strings, and three task lists (today,
 * novice, game) that share the Task type. Task is a plain bean of display text, strings that look
 * numeric, and one boolean flag. No getter here swaps null for a default. Each list and text field
 * is therefore null until it is set, except available_score, which starts as "0".
 */
package com.renvivo.parents.data;

import java.util.ArrayList;

public class ResponseFlowerTask {
    private String by_flower_total;
    private String contribution;
    private String my_flower_total;
    /**
     * Starts as "0" rather than null, so reading it before any value is set yields text that
     * parses as zero. Passing null to the setter removes that default.
     */
    private String available_score = "0";
    /**
     * None of the three task lists is created here, so callers must null-check them before
     * iterating.
     */
    private ArrayList<Task> today_task;
    private ArrayList<Task> novice_task;
    private ArrayList<Task> game_task;

    public String getBy_flower_total() {
        return by_flower_total;
    }

    public void setBy_flower_total(String by_flower_total) {
        this.by_flower_total = by_flower_total;
    }

    public String getContribution() {
        return contribution;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    public String getMy_flower_total() {
        return my_flower_total;
    }

    public void setMy_flower_total(String my_flower_total) {
        this.my_flower_total = my_flower_total;
    }

    public ArrayList<Task> getToday_task() {
        return today_task;
    }

    public void setToday_task(ArrayList<Task> today_task) {
        this.today_task = today_task;
    }

    public ArrayList<Task> getNovice_task() {
        return novice_task;
    }

    public void setNovice_task(ArrayList<Task> novice_task) {
        this.novice_task = novice_task;
    }

    public ArrayList<Task> getGame_task() {
        return game_task;
    }

    public void setGame_task(ArrayList<Task> game_task) {
        this.game_task = game_task;
    }

    public String getAvailable_score() {
        return available_score;
    }

    public void setAvailable_score(String available_score) {
        this.available_score = available_score;
    }

    /**
     * One task entry. min_number, max_number, score and activity_score are strings, so any
     * arithmetic on them needs parsing by the caller and must allow for null or non-numeric text.
     */
    public static class Task {
        private String code;
        private String desc;
        private String max_number;
        private String min_number;
        private String name;
        private String score;
        private String btn;
        private String icon;
        private String activity_score;
        private String activity_score_desc;
        /**
         * Defaults to false. Its accessors are named isHideStatistics and setHideStatistics.
         */
        private boolean isHideStatistics;

        public boolean isHideStatistics() {
            return isHideStatistics;
        }

        public void setHideStatistics(boolean isHideStatistics) {
            this.isHideStatistics = isHideStatistics;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getMax_number() {
            return max_number;
        }

        public void setMax_number(String max_number) {
            this.max_number = max_number;
        }

        public String getMin_number() {
            return min_number;
        }

        public void setMin_number(String min_number) {
            this.min_number = min_number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getBtn() {
            return btn;
        }

        public void setBtn(String btn) {
            this.btn = btn;
        }

        public String getIcon() {
            return icon;
        }

        public String getActivity_score() {
            return activity_score;
        }

        public void setActivity_score(String activity_score) {
            this.activity_score = activity_score;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getActivity_score_desc() {
            return activity_score_desc;
        }

        public void setActivity_score_desc(String activity_score_desc) {
            this.activity_score_desc = activity_score_desc;
        }
    }

}
