/*
 * Shows a confirm dialog that explains why a permission is needed and can open the system settings
 * detail page for this app. The titles and button text come from application string resources. One
 * overload reacts only to confirm. The other also forwards confirm and cancel to an optional
 * callback.
 */
package com.renvivo.parents.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.view.ConfirmDialog2;

public class SetttingPermissionsDialogUtils {

    /**
     * Only the confirm action is handled. It opens this app's detail page in Settings.
     */
    public static void showGotoSettingDialog(Activity context, String permissionInfo){
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.setTitle(RenvivoAppction.getApplication().getString(R.string.dialog_access_request));
        dialog.setText(permissionInfo);
        dialog.setRightBtnText(RenvivoAppction.getApplication().getString(R.string.dialog_access_request_skip));
        dialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
            @Override
            public void submit() {
                // The "package" URI carries this app's package name, so the settings screen opens
                // this app's own detail page and not a generic list.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }
        });
        dialog.show();
    }
    /**
     * Uses DialogCallback so the cancel button can be reported as well. Passing a null callback is
     * allowed, and the dialog then only opens settings on confirm.
     */
    public static void showGotoSettingDialog(Activity context, String permissionInfo, OnDialogClickCallback callback){
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.setTitle(RenvivoAppction.getApplication().getString(R.string.dialog_access_request));
        dialog.setText(permissionInfo);
        dialog.setRightBtnText(RenvivoAppction.getApplication().getString(R.string.dialog_access_request_skip));
        dialog.setCallback(new ConfirmDialog2.DialogCallback() {
            @Override
            public void cancel() {
                if(callback!=null){
                    callback.onClickCancle();
                }
            }

            @Override
            public void submit() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
                // Settings is launched before onClickOK runs, so the callback happens after the
                // intent has been started.
                context.startActivity(intent);
                if(callback!=null){
                    callback.onClickOK();
                }
            }
        });
        dialog.show();
    }
    /**
     * Reports which dialog button was pressed. onClickOK comes after the settings page has been
     * requested.
     */
    public interface OnDialogClickCallback{
        void onClickOK();
        void onClickCancle();
    }
}
