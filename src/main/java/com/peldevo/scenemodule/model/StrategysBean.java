/*
 * Holds one ad type's strategy for a channel as a list of platform entries. getInfos hands back
 * the held list itself, not a copy, so a caller that sorts or edits it changes the bean's list.
 * The list may be null when nothing filled it.
 */
package com.peldevo.scenemodule.model;

import java.util.List;

/** One ad type's strategy: the platforms to try, in order, and how often each. */
public class StrategysBean {
    private int channel_id;
    private int ad_type;
    private List<Infos> infos;

    public int getChannel_id() {
        return channel_id;
    }

    public int getAd_type() {
        return ad_type;
    }

    public List<Infos> getInfos() {
        return infos;
    }

    public static class Infos {
        /**
         * The field name is kept as spelled, since the getter name follows it.
         */
        private int plarform_id;
        private int num;
        private int listorder;
        private int strategy_type;

        public int getPlarform_id() {
            return plarform_id;
        }

        public int getNum() {
            return num;
        }

        public int getListorder() {
            return listorder;
        }

        public int getStrategy_type() {
            return strategy_type;
        }
    }
}
