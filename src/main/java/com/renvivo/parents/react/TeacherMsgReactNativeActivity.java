/*
 * Hosts one React Native component for the teacher messaging screen inside the titled base
 * activity, and adds a title-bar menu for contacts, read-all and group-chat actions. The start
 * methods put the component name and an optional extra bundle into the intent. onCreate mounts
 * that component on the shared ReactInstanceManager, and each lifecycle, back, key, new-intent and
 * activity-result callback is passed on to that manager. A permission request from JavaScript is
 * stored with its listener, and the result is handed to that listener from onResume through a
 * deferred callback.
 */
package com.renvivo.parents.react;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.BaseActivity;
import com.renvivo.parents.activity.TeacherContactsActivity;
import com.renvivo.parents.data.HxLoginModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.event.ClearImAllMsgEvent;
import com.renvivo.parents.service.NeteaseIMService;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.TitleIconMenuPopWindow;
import com.renvivo.parents.view.title.TitleHelp;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import org.greenrobot.eventbus.EventBus;

public class TeacherMsgReactNativeActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    /**
     * Set by onRequestPermissionsResult; onResume runs it and then clears it, so the listener is
     * answered only once the activity is resumed.
     */
    private Callback mPermissionsCallback;
    /**
     * Listener handed over by requestPermissions; cleared only after it returns true for a result.
     */
    private PermissionListener mPermissionListener;
    /**
     * The menu built last; kept so that a tap while it is still showing is ignored.
     */
    private TitleIconMenuPopWindow window;

    /**
     * Starts the screen with only a component name; onCreate finishes at once if that name is null
     * or empty.
     */
    public static void start(Context context, String conponent) {
        Intent intent = new Intent(context, TeacherMsgReactNativeActivity.class);
        intent.putExtra("Component", conponent);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument start, plus a bundle stored under "map" that onCreate wraps as the
     * component's "extra" initial property.
     */
    public static void start(Context context, String conponent, Bundle bu) {
        Intent intent = new Intent(context, TeacherMsgReactNativeActivity.class);
        intent.putExtra("Component", conponent);
        intent.putExtra("map", bu);
        context.startActivity(intent);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute mActivityAttribute) {
        super.initActivityAttribute(mActivityAttribute);
        mActivityAttribute.isTitleLeftButton = true;
        mActivityAttribute.titleContentText = getString(R.string.chat_im_title);
        mActivityAttribute.isTitleRightButton = true;
        mActivityAttribute.titleRightImgId = R.drawable.icon_right_add;
    }

    @Override
    protected void onRightTitleClick(View v) {
        showMsgDialog(v);
    }

    /**
     * Builds a new menu on each call unless the previous one is still showing. The entries depend
     * on the login model: with enableChat "1" and chatMode "0", isGroupChat is false and only
     * contacts (id 1) is added, while "1" and "1" give group chat, contacts and read all.
     */
    private void showMsgDialog(View v) {
        if (window != null) {
            if (window.isShowing()) {
                return;
            }
        }
        window = new TitleIconMenuPopWindow(this);
        HxLoginModel model = mDataInitConfig.getHxLoginModel();
        window = new TitleIconMenuPopWindow(this);
        boolean isGroupChat = "1".equals(model.enableChat) && "1".equals(model.chatMode);
        // menu ids: 1 = contacts, 2 = read all, 3 = new group chat
        if (isGroupChat) {
            window.addMenu(new MenuModel(3, getString(R.string.new_msg_group_chat), R.drawable.icon_new_msg_group_chat));
            window.addMenu(new MenuModel(1, getString(R.string.new_msg_contact), R.drawable.icon_new_msg_contact));
            window.addMenu(new MenuModel(2, getString(R.string.new_msg_read_all), R.drawable.new_msg_read_all));
        }else {
            window.addMenu(new MenuModel(1, getString(R.string.new_msg_contact), R.drawable.icon_new_msg_contact));
        }
        // The switch works on the id of the tapped entry, so these cases must match the MenuModel
        // ids added above.
        window.setMenuClickListener((currentMenu, menu, menuSource) -> {
            switch (currentMenu.id) {
                case 3:
                    UMengUtils.pushEvent("msg_option", "newChat");
                    if ("1".endsWith(model.chatMode)) {
                        Intent intent = new Intent(this, ReactNativeActivity.class);
                        intent.putExtra("Component", "ImTeacherCreatedTeam");
                        startActivity(intent);
                    }
                    break;
                case 1:
                    // Chat mode "1" opens the address-book component in ReactNativeActivity; any
                    // other mode opens the native contacts screen.
                    if ("1".equals(model.chatMode)) {
                        Intent intent = new Intent(this, ReactNativeActivity.class);
                        intent.putExtra("Component", "ImTeacherAddressBook");
                        startActivity(intent);
                    } else {
                        TeacherContactsActivity.Companion.launch(this);
                    }
                    UMengUtils.pushEvent("msg_option", "contacts");
                    break;
                case 2:
                    NeteaseIMService.Companion.clearAllMsg();
                    UMengUtils.pushEvent("msg_option", "read");
                    if ("1".endsWith(model.chatMode)) {
                        NeteaseIMService.Companion.clearAllMsg();
                    } else {
                        // In this branch the user confirms first, and ClearImAllMsgEvent is posted
                        // on the default EventBus only from the dialog callback.
                        ConfirmDialog dialog = new ConfirmDialog(this);
                        dialog.setText(R.string.dialog_read_all_c);
                        dialog.setCallback(() -> EventBus.getDefault().post(new ClearImAllMsgEvent()));
                        dialog.show();
                    }
                    break;
                default:
                    break;
            }
        });

        // isDestroyed needs API 17; the check keeps the popup from being shown for an activity
        // that has already been destroyed.
        if (Build.VERSION.SDK_INT >= 17 && !isDestroyed()) {
            window.showPopupWindow(v, 18, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String component = getIntent().getStringExtra("Component");
        if (TextUtils.isEmpty(component)) {
            finish();
            return;
        }
        setContentView(R.layout.actvity_teacher_rn_msg);
        mReactRootView = findViewById(R.id.rootView);
        // The manager comes from a shared holder, so other React screens may use it too; this
        // activity reports only its own host events to it.
        mReactInstanceManager = ReactInstanceManagerUtils.INSTANCE.getReactInstanceManager();

        // When a "map" bundle was passed, the props become a new bundle holding it under "extra",
        // e.g. map {id=5} gives {extra={id=5}}; with no map, null props are passed.
        Bundle bundle = getExtraMap();
        if (bundle != null) {
            bundle = new Bundle();
            bundle.putBundle("extra", getExtraMap());
        }

        mReactRootView.startReactApplication(mReactInstanceManager, component, bundle);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Passing this activity as the back handler lets React call invokeDefaultOnBackPressed
        // when JavaScript does not consume back.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
        // A permission result saved while the activity was paused is delivered here once; the
        // field is then cleared so a later resume does not replay it.
        if (mPermissionsCallback != null) {
            mPermissionsCallback.invoke();
            mPermissionsCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The root view is unmounted before the manager is told that the host is gone.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to React first; the default action runs only through
        // invokeDefaultOnBackPressed or when no manager is set.
        if (mReactInstanceManager != null) {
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
        // The hardware menu key opens the React developer options and is consumed; other keys go
        // to the base class.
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
     * Returns true when the manager took the intent, and in that case the base onNewIntent is
     * skipped.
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
        // The result is not handled here: it is wrapped in a callback that onResume runs, and the
        // listener is dropped only when it returns true.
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
        // Keeps one listener, replacing any earlier one, then asks the system; the answer comes
        // back through onRequestPermissionsResult.
        mPermissionListener = listener;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public int checkSelfPermission(String permission) {
        return ActivityCompat.checkSelfPermission(this, permission);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Before API 23 there are no runtime permission rationales, so false is returned.
        if (Build.VERSION.SDK_INT>=23){
            return super.shouldShowRequestPermissionRationale(permission);
        } else {
            return false;
        }
    }
}
