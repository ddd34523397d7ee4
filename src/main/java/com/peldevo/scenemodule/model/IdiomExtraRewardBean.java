/*
 * The server's answer for the idiom game's extra rewards: a status and a message, an award
 * payload, and a list with one entry per level. It has getters only, so the fields are filled from
 * outside by name.
 */
package com.peldevo.scenemodule.model;

import java.util.List;

/** The idiom game's extra rewards: per level, how many more right answers unlock its coins. */
public class IdiomExtraRewardBean {
    private int status;
    private String msg;
    /**
     * The same payload type as the quiz revive answer uses.
     */
    private NormalCallBack.Data data;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public NormalCallBack.Data getData() {
        return data;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int status;
        private int level;
        private int limit;
        private int max_limit;
        /**
         * A float, like the other coin amounts in these answers, so a fraction is kept.
         */
        private float reward_gold;
        private int task_id;

        public int getStatus() {
            return status;
        }

        public int getLevel() {
            return level;
        }

        public int getLimit() {
            return limit;
        }

        public int getMax_limit() {
            return max_limit;
        }

        public float getReward_gold() {
            return reward_gold;
        }

        public int getTask_id() {
            return task_id;
        }
    }
}
