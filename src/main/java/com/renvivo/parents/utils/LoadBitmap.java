/*
 * Wraps Glide to load pictures into image views, with plain, fixed-size, center-cropped,
 * cross-faded and callback-driven variants. Only the callback path keeps a copy of each shown
 * bitmap in a byte-counted memory cache keyed by address, which getBitmapLoadPath later writes to
 * a cache file for sharing. A transformation callback rewrites the bitmap inside Glide, while a
 * download adapter hears each stage and may replace the bitmap before it is shown. initFinalBitmap
 * sets the context that pauseWork and clearMemoryCache use.
 */
package com.renvivo.parents.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvivo.parents.utils.bitmap.callback.BitmapCallback;
import com.renvivo.parents.utils.bitmap.callback.BitmapDownloadCallbackAdapter;
import com.renvivo.parents.utils.bitmap.callback.BitmapTransformationCallback;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 加载网络 (或本地) 图片到 ImageView (Glide). 经 callback 加载的图片留在内存缓存里, 以地址取回 (分享用).
 */
public class LoadBitmap {

	/** 圆形头像. */
	public static final BitmapCallback CircleTransformation = new CircleBitmapTransformationCallback();

	/**
	 * The capacity is in bytes because sizeOf reports each bitmap's byte count, so about 16 MB of
	 * pixels are kept before the least recently used are evicted.
	 */
	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private static Context sContext;

	public static void initFinalBitmap(Context context) {
		sContext = context.getApplicationContext();
	}

	private static Context context() {
		// Falls back to the application held by the utility library's Utils when initFinalBitmap
		// was never called.
		return sContext != null ? sContext : Utils.getApp();
	}

	public static void setBitmapEx(ImageView view, String url, int placeholder) {
		Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
	}

	public static void setBitmapEx(ImageView view, String url, int width, int height, int placeholder) {
		Glide.with(view).load(url).override(width, height).placeholder(placeholder).error(placeholder).into(view);
	}

	/** 成长记录的图片: 按给出的大小裁剪居中. */
	public static void setBitmapExForRecord(ImageView view, String url, int width, int height, int placeholder) {
		Glide.with(view).load(url).override(width, height).centerCrop().placeholder(placeholder).error(placeholder).into(view);
	}

	/** 淡入显示. */
	public static void setBitmapTransition(ImageView view, String url, int placeholder) {
		Glide.with(view).asBitmap().load(url).transition(BitmapTransitionOptions.withCrossFade())
				.placeholder(placeholder).error(placeholder).into(view);
	}

	/** shape names the form the callback gives the picture ("circle"); the callback does the drawing. */
	public static void setBitmapCallback(ImageView view, String url, int width, int height, int placeholder,
										 BitmapCallback callback, String shape) {
		setBitmapCallback(view, url, width, height, placeholder, callback);
	}

	public static void setBitmapCallback(ImageView view, String url, int placeholder, BitmapCallback callback) {
		setBitmapCallback(view, url, 0, 0, placeholder, callback);
	}

	/**
	 * 处理后显示 (BitmapTransformationCallback), 或把下载的各步告诉 BitmapDownloadCallbackAdapter.
	 * 显示的图片按地址留在内存缓存里.
	 */
	public static void setBitmapCallback(ImageView view, final String url, int width, int height, int placeholder,
										 final BitmapCallback callback) {
		RequestBuilder<Bitmap> request = Glide.with(view).asBitmap().load(url).placeholder(placeholder).error(placeholder);
		// The size is overridden only when both sides are positive; 0 leaves Glide to size to the
		// view.
		if (width > 0 && height > 0) {
			request = request.override(width, height);
		}
		if (callback instanceof BitmapTransformationCallback) {
			// A transformation changes the decoded bitmap, so Glide caches its result under the
			// callback's key (see CallbackTransformation).
			request = request.transform(new CallbackTransformation((BitmapTransformationCallback) callback));
		}
		final BitmapDownloadCallbackAdapter download = callback instanceof BitmapDownloadCallbackAdapter
				? (BitmapDownloadCallbackAdapter) callback : null;
		if (download != null) {
			// Prepare is reported before the request starts.
			download.onBitmapDownloadPrepare();
		}
		request.into(new CustomViewTarget<ImageView, Bitmap>(view) {
			@Override
			protected void onResourceCleared(Drawable placeholderDrawable) {
				// Runs when the request is cleared or replaced; the placeholder stands in.
				view.setImageDrawable(placeholderDrawable);
			}

			@Override
			public void onLoadFailed(Drawable errorDrawable) {
				view.setImageDrawable(errorDrawable);
				if (download != null) {
					download.onBitmapDownloadFail();
				}
			}

			@Override
			public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
				// The adapter may swap the bitmap; a null result is shown as empty and is not
				// cached.
				Bitmap shown = download != null ? download.onDownloadSuccessForProcess(resource) : resource;
				// A copy is cached so the stored bitmap stays valid after Glide reuses or frees
				// the one it delivered; a null config falls back to ARGB_8888.
				Bitmap cached = shown == null ? null
						: shown.copy(shown.getConfig() != null ? shown.getConfig() : Bitmap.Config.ARGB_8888, false);
				if (url != null && cached != null) {
					MEMORY.put(url, cached);
				}
				view.setImageBitmap(shown);
				if (download != null) {
					// Progress is reported only once, as complete, just before success.
					download.onBitmapDownloadLoading(100, 100);
					download.onBitmapDownloadSuccess();
				}
			}
		});
	}

	public static Bitmap getBitmapFromMemoryCache(String url) {
		return url == null ? null : MEMORY.get(url);
	}

	/** 缓存的图片存为文件, 返回路径 (分享本地图片用); 没有缓存时返回原地址. */
	public static String getBitmapLoadPath(String url) {
		Bitmap bitmap = getBitmapFromMemoryCache(url);
		if (bitmap == null) {
			return url;
		}
		// The file is named by the address's MD5, so the same address reuses the same file.
		String path = FileUtils.saveImageToCache(bitmap, MD5.stringToMD5(url));
		return path != null ? path : url;
	}

	/** 列表滑动时暂停加载. */
	public static void pauseWork(boolean pause) {
		if (pause) {
			Glide.with(context()).pauseRequests();
		} else {
			Glide.with(context()).resumeRequests();
		}
	}

	public static void clearMemoryCache() {
		MEMORY.evictAll();
		// Empties both this cache and Glide's own memory cache; clearDisplayConfigCache clears
		// only this one.
		Glide.get(context()).clearMemory();
	}

	public static void clearMemoryCache(String url) {
		if (url != null) {
			MEMORY.remove(url);
		}
	}

	/** 界面不可见时释放内存中的图片. */
	public static void clearDisplayConfigCache() {
		MEMORY.evictAll();
	}

	private static class CallbackTransformation extends BitmapTransformation {
		private final BitmapTransformationCallback callback;

		CallbackTransformation(BitmapTransformationCallback callback) {
			this.callback = callback;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			return callback.onBitmapTransformation(toTransform);
		}

		@Override
		public void updateDiskCacheKey(MessageDigest messageDigest) {
			// The key feeds Glide's disk cache key, so the results of different callbacks are
			// stored apart and the same callback reuses them.
			messageDigest.update(("LoadBitmap." + callback.key()).getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public boolean equals(Object o) {
			// Equality and hash follow the key as well, as Glide's memory cache lookups need.
			return o instanceof CallbackTransformation && ((CallbackTransformation) o).callback.key().equals(callback.key());
		}

		@Override
		public int hashCode() {
			return ("LoadBitmap." + callback.key()).hashCode();
		}
	}
}
