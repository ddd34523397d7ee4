package com.peldevo.taskcenter.model;

import java.util.List;

/** The coin balance and one page of the coin records. */
public class MyGoldBean {
    private int status;
    private String msg;
    private int credits;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getCredits() {
        return credits;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One coin record: what it was for, the coins, when. */
    public static class DataBean {
        private String ctype;
        private String amount;
        private String addtime;

        public String getCtype() {
            return ctype;
        }

        public String getAmount() {
            return amount;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
