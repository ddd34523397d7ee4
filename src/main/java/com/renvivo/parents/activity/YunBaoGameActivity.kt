/*
 * Hosts a YunBao SDK game plugin. onCreate makes the status bar transparent, sets the layout, then
 * binds the SDK singleton to this activity, configures it with the logged-in parent's gameCowId
 * and shows plugin 20. The listener logs reward events and closes the activity when the game
 * exits, and onDestroy tears the SDK down.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.renvivo.parents.R
import com.renvivo.parents.data.ParentLoginData
import com.renvivo.parents.utils.statusUtils.StatusBarUtil
import com.dalteren.yunbao.YunBaoSdk
import com.dalteren.yunbao.plugin.OnPluginListener
import com.dalteren.yunbao.plugin.Reward

class YunBaoGameActivity : BaseActivity() {

    companion object {
        val TAG = "YunBaoGameActivity"
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, YunBaoGameActivity::class.java))
        }
    }

    //插件Id
    private val pluginId = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparentForWindow(this)
        setContentView(R.layout.activity_yunbao_game)
        initView()
    }

    /**
     * The activity is bound and configured before the listener is set and the plugin is shown, so
     * the callbacks are in place when the game starts.
     */
    private fun initView() {
        YunBaoSdk.getInstance().initActivity(this)
        YunBaoSdk.getInstance().initSetting(this, ParentLoginData.gameCowId)
        //设置是否显示关闭按钮
        YunBaoSdk.getInstance().setShowCloseBtn(true)
        YunBaoSdk.getInstance().setOnPluginListener(mPluginListener)
        YunBaoSdk.getInstance().showPlugin(this, pluginId)
    }

    /**
     * Only rewards and cancellations are logged; entering the game and ad rewards are ignored.
     */
    private val mPluginListener = object : OnPluginListener {
        override fun onGetReward(reward: Reward, pluginId: Int) {
            Log.v(TAG, "onGetReward --- " + "插件Id : " + pluginId + ", " + "奖励名称 : " + reward.name + ", " + "奖励Id : " + reward.id + ", " + "奖励类型 : " + reward.type + ", " + "奖励数量 : " + reward.num)
        }

        override fun onEnterGame(pluginId: Int) {

        }

        override fun onGetAdReward(reward: Reward, pluginId: Int) {
        }

        override fun onCancelReward(reward: Reward, pluginId: Int) {
            Log.v(TAG, "onCancelReward")
        }

        // Exiting the game finishes the activity, which in turn destroys the SDK instance in
        // onDestroy.
        override fun onExitGame(pluginId: Int) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        YunBaoSdk.getInstance().destroy()
    }
}
