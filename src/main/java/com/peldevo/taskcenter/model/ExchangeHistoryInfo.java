/*
 * Holds one response for the exchange history: a status code, a message and the records that
 * CoinExchangeAdapter shows row by row. It defines only getters, so its fields keep their Java
 * defaults (0 or null) unless filled from outside.
 */
package com.peldevo.taskcenter.model;

import java.util.List;

/** One page of the coin exchanges: coins, money, state and time of each. */
public class ExchangeHistoryInfo {
    private int status;
    private String msg;
    private List<DataInfo> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataInfo> getData() {
        return data;
    }

    /**
     * One exchange record; money, status_text and addtime are strings that the adapter puts on the
     * row unchanged.
     */
    public static class DataInfo {
        private int coins;
        private String money;
        private String status_text;
        private String addtime;

        public int getCoins() {
            return coins;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
