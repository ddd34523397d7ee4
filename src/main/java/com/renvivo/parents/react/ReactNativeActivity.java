/*
 * Activity that hosts whichever React Native component is named in the "Component" intent extra,
 * using the shared ReactInstanceManager. The start helpers build that intent, and can also attach
 * a "map" bundle, which onCreate passes to JS nested under the initial prop "extra". Lifecycle,
 * back-press, menu-key, new-intent and activity-result events are forwarded to the manager. For
 * runtime permissions, requestPermissions stores the React listener, and
 * onRequestPermissionsResult wraps the outcome in a deferred callback that onResume runs once the
 * host has resumed.
 */
package com.renvivo.parents.react;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.renvivo.parents.activity.BaseActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.soloader.SoLoader;

public class ReactNativeActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private @Nullable
    Callback mPermissionsCallback;
    private @Nullable
    PermissionListener mPermissionListener;

    /**
     * Starts the activity with only a component name. If that name is null or empty, onCreate
     * finishes the activity at once.
     */
    public static void start(Context context, String componetent) {
        Intent intent = new Intent(context, ReactNativeActivity.class);
        intent.putExtra("Component", componetent);
        context.startActivity(intent);
    }

    public static void start(Context context, String componetent, Bundle bundle) {
        Intent intent = new Intent(context, ReactNativeActivity.class);
        intent.putExtra("Component", componetent);
        // getExtraMap reads this bundle back, and onCreate passes it to JS as the "extra" initial
        // prop.
        intent.putExtra("map", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads React Native's native libraries before the root view is created. false turns off
        // native exopackage loading.
        SoLoader.init(this, false);
        String component = getIntent().getStringExtra("Component");
        // Finishing here leaves both React fields null, which the null checks in onPause,
        // onResume, onDestroy and onBackPressed allow for.
        if (TextUtils.isEmpty(component)) {
            finish();
            return;
        }
        mReactInstanceManager = ReactInstanceManagerUtils.INSTANCE.getReactInstanceManager();
        mReactRootView = new ReactRootView(this);
        Bundle extra = getExtraMap();
        // Without a map extra, the initial props are null. With one, JS gets props shaped as
        // {extra: {...map contents}}.
        Bundle bundle = null;
        if (extra != null) {
            bundle = new Bundle();
            bundle.putBundle("extra", extra);
        }
        mReactRootView.startReactApplication(mReactInstanceManager, component, bundle);
        setContentView(mReactRootView);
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

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
        // The stored permission result runs only after onHostResume, so the React listener sees a
        // resumed host. The callback is then cleared so it fires once.
        if (mPermissionsCallback != null) {
            mPermissionsCallback.invoke();
            mPermissionsCallback = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The component is unmounted before the host is destroyed, so the manager stops rendering
        // into this activity first.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go to JS first. If JS does not handle one, the manager calls
        // invokeDefaultOnBackPressed, which does the normal activity back.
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
        // The menu key opens React Native's developer options dialog and consumes the event.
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
     * Returns true when the manager received the intent, so onNewIntent then skips the superclass
     * call.
     */
    private boolean newIntent(Intent intent) {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onNewIntent(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        // The result is not delivered right away. It is stored and replayed in onResume, after the
        // React host has resumed.
        mPermissionsCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                // The listener is cleared only when it reports that it handled the result;
                // otherwise it stays for a later result.
                if (mPermissionListener != null &&
                        mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                    mPermissionListener = null;
                }
            }
        };
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so React modules waiting on this request code receive it.
        mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        // ActivityCompat returns the outcome through onRequestPermissionsResult, which defers it
        // to the listener stored above.
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public int checkSelfPermission(String permission) {
        return ActivityCompat.checkSelfPermission(this, permission);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // API 23 is the first level with runtime permissions, so on older devices no rationale is
        // ever needed.
        if (Build.VERSION.SDK_INT >= 23) {
            return super.shouldShowRequestPermissionRationale(permission);//大于23的才支持返回true
        }
        return false;
    }
}
