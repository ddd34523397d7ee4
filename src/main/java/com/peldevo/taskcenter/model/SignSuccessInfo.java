package com.peldevo.taskcenter.model;

/** The answer to a sign-in or a watched reward video: the award and the task's new state. */
public class SignSuccessInfo {
    private int status;
    private String msg;
    private int doubling;
    private Data data;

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

    public static class Data {
        private int task_status;
        private String award_log_id;
        private float award_num;

        public int getTask_status() {
            return task_status;
        }

        public String getAward_log_id() {
            return award_log_id;
        }

        public float getAward_num() {
            return award_num;
        }
    }
}
