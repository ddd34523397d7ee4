// Stand-in for XXPermissions (not served): the steps of a request, which the app wraps to explain
// why it asks; by default launchPermissionRequest asks the system.
package com.hjq.permissions;

import android.app.Activity;
import java.util.List;

public interface OnPermissionInterceptor {
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        PermissionFragment.request(activity, allPermissions, this, callback);
    }

    default void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest,
            OnPermissionCallback callback) {
    }
}
