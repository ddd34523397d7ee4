package com.peldevo.scenemodule.model;

/** Answer of the account sync: status 1 with the task-server member. */
public class LoginBean {
    private int status;
    private String msg;
    private MemberBean member;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public MemberBean getMember() {
        return member;
    }

    public static class MemberBean {
        private int uid;

        public int getUid() {
            return uid;
        }
    }
}
