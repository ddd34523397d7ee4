/*
 * A plain holder for the task server's answer: no code here sets its fields, so their values come
 * only from whatever fills them, and a field left unset keeps the Java default (0, 0.0f or null).
 * The award sits in the nested Data object, which can itself be null.
 */
package com.peldevo.scenemodule.model;

/** The task server's usual answer: status (1 ok), message, and the award it granted. */
public class NormalCallBack {
    private int status;
    private String msg;
    private int doubling;
    private Data data;

    public int getDoubling() {
        return doubling;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String award_log_id;
        private float award_num;
        private String logid;

        public String getAward_log_id() {
            return award_log_id;
        }

        public float getAward_num() {
            return award_num;
        }

        /**
         * Reads the same award_num field as getAward_num, so the two getters always agree.
         */
        public float getAwardNum() {
            return award_num;
        }

        public String getLogid() {
            return logid;
        }
    }
}
