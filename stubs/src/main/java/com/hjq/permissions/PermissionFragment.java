// Stand-in for XXPermissions (not served): a headless fragment that asks the system for the
// permissions and hands the answer to the callback, then to the interceptor's finish step.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends each request straight to requestPermissions and reports the split of granted and denied
 * names. XXPermissions instead opens its own settings page for a special permission such as
 * MANAGE_EXTERNAL_STORAGE.
 */
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 0x5e;

    private List<String> permissions;
    private OnPermissionInterceptor interceptor;
    private OnPermissionCallback callback;

    static void request(Activity activity, List<String> permissions, OnPermissionInterceptor interceptor,
            OnPermissionCallback callback) {
        if (!(activity instanceof FragmentActivity)) {
            // Asks nothing from an activity that is not a FragmentActivity and only reports the
            // current state, unlike XXPermissions, which also requests from a plain Activity.
            XXPermissions.deliver(activity, permissions, callback);
            interceptor.finishPermissionRequest(activity, permissions, true, callback);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Activity activity = requireActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean doNotAskAgain = true;
            for (String name : denied) {
                doNotAskAgain &= !shouldShowRequestPermissionRationale(name);
            }
            callback.onDenied(denied, doNotAskAgain);
        }
        interceptor.finishPermissionRequest(activity, permissions, false, callback);
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
