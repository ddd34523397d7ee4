package com.peldevo.taskcenter.model;

/** The host channel's gold balance of the user. */
public class MineGoldBeanChannel {
    private int balance;
    private int today_amount;

    public int getBalance() {
        return balance;
    }

    public int getToday_amount() {
        return today_amount;
    }
}
