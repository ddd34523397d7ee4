/*
 * Wraps RxPermissions to request Android runtime permissions for an activity or a fragment and
 * reports the result through small callback interfaces. The combined request reports one answer
 * for the whole set. The per-permission request reports each name as granted, denied, or denied
 * with "never ask again". The subscriptions are not kept (CheckResult is suppressed), so callers
 * get no handle to dispose them.
 */
package com.renvivo.parents.permission;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionUtil {
    /**
     * 全部压入一起请求，后费一个单独的对象
     * @param activity
     * @param permissionRequestSuccessCallBack
     * @param permissions
     */
    @SuppressLint("CheckResult")
    public static void checkPermission(@NonNull FragmentActivity activity,final PermissionRequestSuccessCallBack permissionRequestSuccessCallBack,String... permissions) {
        // request() emits a single Boolean, which is true only if every listed permission is
        // granted. Any denial reaches onUserHasAlreadyTurnedDownAndDontAsk, whether or not "never
        // ask again" was checked.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if(granted){
                            permissionRequestSuccessCallBack.onHasPermission();
                        }else{
                            permissionRequestSuccessCallBack.onUserHasAlreadyTurnedDownAndDontAsk();
                        }
                    }
                });
    }

    /**
     * 请求，一个一个来
     * @param activity
     * @param permissionRequestSuccessCallBack
     * @param permissions
     */
    @SuppressLint("CheckResult")
    public static void checkPermissionEash(@NonNull FragmentActivity activity,final PermissionRequestEashSuccessInfoCallBack permissionRequestSuccessCallBack,String... permissions) {
        // requestEach() emits one Permission per requested name, so the callback fires once for
        // each of them. For example, asking for camera and storage gives two calls.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .requestEach(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Granted is checked first. A denial is then split on
                        // shouldShowRequestPermissionRationale, which is false once the user has
                        // chosen "never ask again".
                        if (permission.granted) {
                            // 用户已经同意该权限
                            permissionRequestSuccessCallBack.onHasPermission(permission.name);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            permissionRequestSuccessCallBack.onUserHasAlreadyTurnedDown(permission.name);
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            // 说明用户已经选择了不再询问，当申请该权限时，此次回调中的 granted 值恒为 false
                            permissionRequestSuccessCallBack.onUserHasAlreadyTurnedDownAndDontAsk(permission.name);
                        }
                    }
                });
    }
    /**
     * Same flow as the activity overload, with RxPermissions bound to the fragment instead.
     */
    @SuppressLint("CheckResult")
    public static void checkPermission(@NonNull Fragment fragment, final PermissionRequestSuccessCallBack permissionRequestSuccessCallBack, String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        rxPermissions
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if(granted){
                            permissionRequestSuccessCallBack.onHasPermission();
                        }else{
                            permissionRequestSuccessCallBack.onUserHasAlreadyTurnedDownAndDontAsk();
                        }
                    }
                });
    }
    /**
     * The denial method has an empty default body, so callers that only care about success
     * implement just onHasPermission.
     */
    public interface PermissionRequestSuccessCallBack{
        void onHasPermission();
        default void onUserHasAlreadyTurnedDownAndDontAsk() {}
    }
    /**
     * All three methods are abstract and receive the permission name, because requestEach reports
     * each permission separately.
     */
    public interface PermissionRequestEashSuccessInfoCallBack{
        void onHasPermission(String permissionName);
        void onUserHasAlreadyTurnedDown(String permissionName);
        void onUserHasAlreadyTurnedDownAndDontAsk(String permissionName);
    }
}
