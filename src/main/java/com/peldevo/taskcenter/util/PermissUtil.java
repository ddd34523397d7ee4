/*
 * Checks and requests usage-stats access, and picks a package to act on. isGrantedUsagePremission
 * reads the AppOps mode, and openUSAGE_Setting opens the system screen where the user can grant
 * it. getCurrentPkg filters a comma-separated list against installed apps, this app's own package
 * and the shared TaskCenterItemEvent.pulledPkg collection.
 */
package com.peldevo.taskcenter.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.peldevo.scenemodule.util.AppUtil;
import com.peldevo.scenemodule.util.StringUtilMy;

public class PermissUtil {

	/**
	 * When AppOps reports MODE_DEFAULT, the user has made no choice, so the manifest permission
	 * check decides. Otherwise only MODE_ALLOWED counts as granted, and any exception yields
	 * false.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@SuppressWarnings("ResourceType")
	public static boolean isGrantedUsagePremission(Context context){
		try {
			AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
			boolean granted = false;
			if (mode == AppOpsManager.MODE_DEFAULT) {
				granted = (context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
			} else {
				granted = (mode == AppOpsManager.MODE_ALLOWED);
			}
			return granted;
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}


	public static void openUSAGE_Setting(Context context) {
		try {
			Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
			// FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity. A failure such
			// as no matching settings screen is caught and printed.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
          e.printStackTrace();
		}
	}

	/**
	 * 从逗号分隔的包名中取第一个已安装、非本应用且未拉起过的包名
	 */
	public static String getCurrentPkg(Context context,String pageNames){
		try {
			if(StringUtilMy.stringAvalable(pageNames)){
              // Entries are not trimmed, so a space after a comma becomes part of the name checked
              // by isInstall.
              String[] packNames = pageNames.split(",");
              if(packNames != null && packNames.length >0){
					for(int i=0;i<packNames.length;i++){
						String pkgName = packNames[i];
						// The first entry passing every test wins, so list order sets priority;
						// e.g. for "a,b,c" where a is not installed and b is in pulledPkg, c is
						// returned.
						if(StringUtilMy.stringAvalable(pkgName)&&AppUtil.isInstall(context,pkgName) && !pkgName.equals(context.getPackageName()) && !TaskCenterItemEvent.pulledPkg.contains(pkgName)){
							return pkgName;
						}
					}
			  }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string, not null, means no entry qualified or an exception occurred.
		return "";
	}

}
