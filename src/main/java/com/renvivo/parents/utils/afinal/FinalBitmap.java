/*
 * Clears the image cache: Glide's disk cache, then LoadBitmap's display config cache. Glide's
 * clearDiskCache must not run on the main thread.
 */
package com.renvivo.parents.utils.afinal;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.renvivo.parents.utils.LoadBitmap;

/**
 * 图片缓存 (设置里的清除缓存): 加载由 LoadBitmap (Glide) 完成, 这里清它的磁盘缓存. 在后台线程调用.
 */
public class FinalBitmap {
	private static final FinalBitmap INSTANCE = new FinalBitmap();

	public static FinalBitmap getInstance() {
		return INSTANCE;
	}

	public void clearDiskCache() {
		Glide.get(Utils.getApp()).clearDiskCache();
	}

	public void clearDiskCacheForBackgroud() {
		clearDiskCache();
		LoadBitmap.clearDisplayConfigCache();
	}
}
