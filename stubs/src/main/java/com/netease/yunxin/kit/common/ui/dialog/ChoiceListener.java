// Stand-in for the NetEase IM UIKit: answer of a two-button dialog.
package com.netease.yunxin.kit.common.ui.dialog;

public interface ChoiceListener {
    void onPositive();

    void onNegative();
}
