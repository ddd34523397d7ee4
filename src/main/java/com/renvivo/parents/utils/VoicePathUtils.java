package com.renvivo.parents.utils;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Where recorded voice messages go: the app's cache directory "voice/", one file per recording.
 */
public class VoicePathUtils {

	/** The directory, with a trailing separator. */
	public static String getVoiceFileCatalogue() {
		File dir = FileUtils.getDiskCacheDir(Utils.getApp(), "voice");
		return dir.getAbsolutePath() + File.separator;
	}

	/** A new file name stem, from the current time. */
	public static String getVoiceFileName() {
		return String.valueOf(System.currentTimeMillis());
	}
}
