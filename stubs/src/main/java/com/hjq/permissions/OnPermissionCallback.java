// Stand-in for XXPermissions (not served): the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** [permissions] granted; [allGranted] when they are all the ones asked for. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** [permissions] refused; [doNotAskAgain] when the system won't ask again (settings only). */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
