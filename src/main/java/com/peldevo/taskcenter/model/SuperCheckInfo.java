/*
 * Holds a status, a message, a doubling value and a nested Data with the award's status, log id
 * and amount. The outer fields are public and also have getters, while the fields of Data are
 * private.
 */
package com.peldevo.taskcenter.model;

/** The super-reward check: whether a doubled reward is on offer, and its award. */
public class SuperCheckInfo {
    public int status;
    public String msg;
    public int doubling;
    public Data data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getDoubling() {
        return doubling;
    }

    public Data getData() {
        return data;
    }

    /**
     * award_num is a float, so fractional awards are kept, and award_log_id is kept as a string.
     */
    public static class Data {
        private int status;
        private String award_log_id;
        private float award_num;

        public int getStatus() {
            return status;
        }

        public String getAward_log_id() {
            return award_log_id;
        }

        public float getAward_num() {
            return award_num;
        }
    }
}
