/*
 * Hosts a React Native component in a root view created in code. In the parent app, with the game
 * feature on, it also sets up a game plugin on the same activity. onCreate mounts the component on
 * the shared ReactInstanceManager, sets up the plugin, and then registers on the default EventBus;
 * a ShowYunbaoGameEvent opens the plugin. The isShowYunbaoGame flag keeps the plugin from opening
 * twice and is reset by the plugin's exit callback and by onDestroy. Back, key, intent, lifecycle
 * and permission handling match TeacherMsgReactNativeActivity: calls go to the manager, and
 * permission results are passed on from onResume.
 */
package com.renvivo.parents.react;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.activity.BaseActivity;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.event.ShowYunbaoGameEvent;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.soloader.SoLoader;
import com.dalteren.yunbao.YunBaoSdk;
import com.dalteren.yunbao.plugin.OnPluginListener;
import com.dalteren.yunbao.plugin.Reward;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YunBaoGameRNActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private Callback mPermissionsCallback;
    private PermissionListener mPermissionListener;
    /**
     * Passed to showPlugin and printed in the reward log lines.
     */
    private int pluginId = 20; // 注册的插件Id

    public static void start(Context context, String conponent) {
        Intent intent = new Intent(context, YunBaoGameRNActivity.class);
        intent.putExtra("Component", conponent);
        context.startActivity(intent);
    }

    public static void start(Context context, String conponent, Bundle bu) {
        Intent intent = new Intent(context, YunBaoGameRNActivity.class);
        intent.putExtra("Component", conponent);
        intent.putExtra("map", bu);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads React Native's native libraries before any React view is created here; false means
        // no native exopackage is used.
        SoLoader.init(this, false);
        String component = getIntent().getStringExtra("Component");
        if (TextUtils.isEmpty(component)) {
            finish();
            return;
        }
        mReactInstanceManager = ReactInstanceManagerUtils.INSTANCE.getReactInstanceManager();
        // The root view is built in code and becomes the whole content view after the component
        // has been started.
        mReactRootView = new ReactRootView(this);
        // With a "map" extra {id=5}, the props become {extra={id=5}}; without one, null props are
        // passed.
        Bundle bundle = getExtraMap();
        if (bundle != null) {
            bundle = new Bundle();
            bundle.putBundle("extra", getExtraMap());
        }
        mReactRootView.startReactApplication(mReactInstanceManager, component, bundle);
        setContentView(mReactRootView);
        initView();
        // Registered last, so show events arrive only after the plugin setup in initView has run;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private Bundle getExtraMap() {
        return getIntent().getBundleExtra("map");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    /**
     * True while the plugin is open; set when it is shown, and cleared by onExitGame and
     * onDestroy.
     */
    private boolean isShowYunbaoGame = false;

    private void initView() {
        // Setup runs only in the parent app, with isOpenGame equal to 1 and a gameCowId other than
        // "0"; the activity is passed in first, then the settings with that key, then the close
        // button and the listener.
        if (RenvivoAppction.isParentApp && ParentLoginData.isOpenGame == 1 && !"0".equals(ParentLoginData.gameCowId)) {
            // 第一步：初始化当前页面
            YunBaoSdk.getInstance().initActivity(this);
            // 第二步：传入当前页面和 appKey
            YunBaoSdk.getInstance().initSetting(this, ParentLoginData.gameCowId);
            // 设置插件页面显示关闭按钮
            YunBaoSdk.getInstance().setShowCloseBtn(true);
            YunBaoSdk.getInstance().setOnPluginListener(mPluginListener);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowYunBaoGameCallback(ShowYunbaoGameEvent event) {
        // Runs on the main thread. It repeats the feature check and also needs the flag to be
        // false, so two events in a row open the plugin only once.
        if (RenvivoAppction.isParentApp && ParentLoginData.isOpenGame == 1 && !"0".equals(ParentLoginData.gameCowId) && !isShowYunbaoGame) {
            YunBaoSdk.getInstance().showPlugin(this, pluginId);
            isShowYunbaoGame = true;
        }
    }

    // 设置插件回调监听
    private OnPluginListener mPluginListener = new OnPluginListener() {

        @Override
        public void onGetReward(Reward reward, int gameId) {
            // The reward callbacks only log the reward fields with the plugin id and change no
            // state.
            Log.d("YUNBAOSDK_DEBUG", "onGetReward " + "--- 插件Id : " + pluginId + ", 奖励名称 : "
                    + reward.getName() + ", 奖励Id : " + reward.getId()+ ", 奖励类型 : "
                    + reward.getType() + ", 奖励数量 : " + reward.getNum() + ",order:" + reward.order);
        }

        @Override
        public void onCancelReward(Reward reward, int gameId) {
            Log.d("YUNBAOSDK_DEBUG", "onCancelReward " + "--- 插件Id : " + pluginId + ", 奖励名称 : "
                    + reward.getName() + ", 奖励Id : " + reward.getId() + ", 奖励类型 : "
                    + reward.getType() + ", 奖励数量 : " + reward.getNum());
        }

        @Override
        public void onGetAdReward(Reward reward, int gameId) {
            Log.d("YUNBAOSDK_DEBUG", "onGetAdReward");
        }

        @Override
        public void onEnterGame(int gameId) {
            Log.d("YUNBAOSDK_DEBUG", "onEnterGame");
        }

        @Override
        public void onExitGame(int gameId) {
            // Clearing the flag lets the next ShowYunbaoGameEvent open the plugin again.
            isShowYunbaoGame = false;
            Log.d("YUNBAOSDK_DEBUG", "onExitGame");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // This activity is passed in as the back handler, so React can fall back to
            // invokeDefaultOnBackPressed.
            mReactInstanceManager.onHostResume(this, this);
        }
        // A saved permission result is delivered once, after resuming, and then dropped.
        if (mPermissionsCallback != null) {
            mPermissionsCallback.invoke();
            mPermissionsCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown reverses onCreate: unmount the view, tell the manager, unregister from
        // EventBus, destroy the plugin and reset the flag.
        super.onDestroy();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        EventBus.getDefault().unregister(this);
        if (RenvivoAppction.isParentApp && ParentLoginData.isOpenGame == 1) {
            YunBaoSdk.getInstance().destroy();
        }
        isShowYunbaoGame = false;
    }

    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            // React receives back first; the default action runs through
            // invokeDefaultOnBackPressed or when no manager exists.
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware menu key opens the React developer options and is consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (!newIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    /**
     * Returns true when the manager took the intent, so the base onNewIntent is skipped.
     */
    private boolean newIntent(Intent intent) {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onNewIntent(intent);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Wrapped for onResume to run; the listener is dropped only when it reports that it
        // handled the result.
        mPermissionsCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (mPermissionListener != null && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                    mPermissionListener = null;
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Keeps one listener, replacing any earlier one, and its answer arrives through
        // onRequestPermissionsResult.
        mPermissionListener = listener;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public int checkSelfPermission(String permission) {
        return ActivityCompat.checkSelfPermission(this, permission);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Before API 23 there are no runtime rationales, so false is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            return super.shouldShowRequestPermissionRationale(permission);
        } else {
            return false;
        }
    }
}
