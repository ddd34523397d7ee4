/*
 * Reports whether RECORD_AUDIO is already granted; it only checks and never asks the user.
 */
package com.renvivo.parents.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the app may record sound.
 */
public class CheckAudioPermission {

	public static boolean isHasPermission(Context context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
	}
}
