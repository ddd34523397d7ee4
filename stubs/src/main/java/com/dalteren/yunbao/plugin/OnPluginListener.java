// Stand-in for the YunBao game SDK (not served): what a shown game plugin reports.
package com.dalteren.yunbao.plugin;

public interface OnPluginListener {
    void onGetReward(Reward reward, int pluginId);

    void onCancelReward(Reward reward, int pluginId);

    void onGetAdReward(Reward reward, int pluginId);

    void onEnterGame(int pluginId);

    void onExitGame(int pluginId);
}
