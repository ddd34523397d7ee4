/*
 * Shows centered custom toasts with an optional title, optional content and an icon picked by
 * ToastType or given as a drawable id. Every public call ends in showOnMainThread, which runs on
 * the calling thread if it is the main thread and otherwise posts to a main-looper Handler.
 * showToast then builds a new RenvivoToast instance, whose fields hold the views of that one toast
 * only.
 */
package com.renvivo.parents.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;

/**
 * 用法：
 * RenvivoToast.show("Success message");
 * RenvivoToast.show(RenvivoToast.ToastType.TYPE_FAILURE, "Warning", "Warning message"); -可以传递title和提示内容
 * RenvivoToast.showSafe （多线程下，显示toast）
 *
 */
public class RenvivoToast {

	public enum ToastType {
		TYPE_SUCCESS(0), TYPE_FAILURE(1), TYPE_WARNING(2);

		private int value;

		private ToastType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private TextView titleView;
	private TextView contentView;
	private ImageView imgView;
	private View v;
	private Toast mToast;

	/**
	 * Indexed by ToastType.getValue(), so the order must match the enum: success, failure,
	 * warning.
	 */
	private static int[] icoResIds = new int[]{ R.drawable.toast_y, R.drawable.toast_x, R.drawable.toast_warning};

	private static Handler handler = new Handler(Looper.getMainLooper());

	private void initView() {
		v = LayoutInflater.from(RenvivoAppction.getApplication().getApplicationContext()).inflate(R.layout.toast, null);
		titleView = (TextView) v.findViewById(R.id.title);
		contentView = (TextView) v.findViewById(R.id.content);
		imgView = (ImageView) v.findViewById(R.id.img);
	}

	private void makeViewAndShow(String title, String content, int imgResId) {
		initView();
		mToast = new Toast(RenvivoAppction.getApplication().getApplicationContext());
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setView(v);
		mToast.setGravity(Gravity.CENTER, 0, 0);

		// Empty or null text hides its TextView with GONE, so a toast with only content shows no
		// blank title row.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		if (TextUtils.isEmpty(content)) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(content);
		}

		// An id of 0 falls back to the success icon; the image is made visible in both branches.
		if (imgResId == 0) {
			imgView.setVisibility(View.VISIBLE);
			imgView.setImageResource(R.drawable.toast_y);
		} else {
			imgView.setVisibility(View.VISIBLE);
			imgView.setImageResource(imgResId);
		}
		mToast.show();
	}

	public static void showSuccess(String content) {
		show(ToastType.TYPE_SUCCESS, content, null);
	}

	public static void showFailure(String content) {
		show(ToastType.TYPE_FAILURE, content, null);
	}

	public static void showWarning(String content) {
		show(ToastType.TYPE_WARNING, content, null);
	}

	public static void show(String content) {
		showSuccess(content);
	}

	public static void show(ToastType toastType, String t, String c) {
		ToastType ty;
		// Values outside 0 to 2 cannot index icoResIds and are sent to the success icon; a null
		// toastType would throw here.
		if (toastType.getValue() < 0 || toastType.getValue() > 2) {
			ty = ToastType.TYPE_SUCCESS;
		} else {
			ty = toastType;
		}
		final String title = t;
		final String content = c;
		final int imgResId = icoResIds[ty.getValue()];
		// The success, failure and warning helpers pass null for c, so their text goes in as the
		// title and the content row is hidden.
		show(title, content, imgResId);
	}

	public static void show(String title, String content, int imgResId) {
		showOnMainThread(title, content, imgResId);
	}

	private static void showOnMainThread(String t, String c, int i) {

		final String title = t;
		final String content = c;
		final int imgResId = i;

		if (isMainThread()) {
			showToast(title, content, imgResId);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					showToast(title, content, imgResId);
				}
			});
		}
	}

	private static void showToast(String title, String content, int imgResId) {
		RenvivoToast renvivoToast = new RenvivoToast();
		renvivoToast.makeViewAndShow(title, content, imgResId);
	}

	private static boolean isMainThread() {
		return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
	}


	/**
	 * Unlike show, this always posts, even from the main thread, so the toast appears only after
	 * the current message finishes.
	 */
	public static void showSafe(final String t, final String c, final int i) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				RenvivoToast.show(t, c, i);
			}
		});
	}
}
