/*
 * Holds one response with a status code, a message and a DataBean of the user's coin figures. All
 * fields are private, are read only through getters, and have getters named one to one after them,
 * snake_case included.
 */
package com.peldevo.taskcenter.model;

/** The user's coins for the exchange page: balance, today's coins, rate and money value. */
public class MineGoldBean {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * money is a double and unit a separate string, so any joining of the amount with its unit is
     * left to the reader.
     */
    public static class DataBean {
        private int credits;
        private int todaycoin;
        private int channel_rate;
        private double money;
        private String unit;

        public int getCredits() {
            return credits;
        }

        public int getTodaycoin() {
            return todaycoin;
        }

        public int getChannel_rate() {
            return channel_rate;
        }

        public double getMoney() {
            return money;
        }

        public String getUnit() {
            return unit;
        }
    }
}
