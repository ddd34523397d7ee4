package com.peldevo.taskcenter.weight;

import android.content.Context;

import com.peldevo.scenemodule.weight.ToastCoinNum;

/** The task centre's "+N coins" toast: the scene module's coin toast. */
public class ToastUtilCoin {
    public static void showImageToas(Context context, String text) {
        ToastCoinNum.showImageToas(context, text);
    }
}
