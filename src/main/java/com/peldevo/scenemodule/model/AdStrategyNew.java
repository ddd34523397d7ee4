package com.peldevo.scenemodule.model;

import java.util.List;

/** The server's ad strategy: per ad type the platform order, and the platforms' ids. */
public class AdStrategyNew {
    private int status;
    private String msg;
    private Data data;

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
        private List<StrategysBean> strategys;
        private List<AdsBean> ads;

        public List<StrategysBean> getStrategys() {
            return strategys;
        }

        public List<AdsBean> getAds() {
            return ads;
        }
    }
}
