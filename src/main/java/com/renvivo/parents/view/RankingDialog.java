/*
 * Shows a confirm-style dialog whose layout is inflated in the constructor, so the text and button
 * setters can run before the dialog is first shown. onCreate installs that layout and wires the ok
 * button. A tap on ok disables the button, notifies both registered callbacks, then dismisses.
 * show() re-enables the button. The back key is always consumed; it only cancels and dismisses
 * when canBack is set.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvivo.parents.R;

public class RankingDialog extends Dialog {
	private View view;
	/**
	 * Defaults to true, so back dismisses unless setCanBack(false) is called.
	 */
	private boolean canBack = true;
	private Button btnleft;
	private DialogCallback callback;
	private DialogSureCallback sureCallback;
	private Context mContext;

	public RankingDialog(Context context) {
		super(context, R.style.AlertDialog);
		mContext = context;
		// Inflating here rather than in onCreate lets setTitleText, setText and similar calls work
		// on a dialog that has not been shown yet.
		view = View.inflate(mContext, R.layout.dialog_ranking, null);
		this.setCanceledOnTouchOutside(false);

	}

	/***
	 * 是否能点击返回键退出
	 * 
	 * @param canBack
	 */
	public void setCanBack(boolean canBack) {
		this.canBack = canBack;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
		// init must follow setContentView, because it looks the button up through the dialog's own
		// content.
		init(view);
	}

	public void init(View view) {
		// btnleft is bound to the btn_ok view and stays null until the first show() triggers
		// onCreate.
		btnleft = (Button) this.findViewById(R.id.btn_ok);
		btnleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Disabling before the callbacks run keeps repeated taps from submitting twice;
				// show() turns it back on.
				btnleft.setClickable(false);
				if (callback != null) {
					// When both callbacks are set, callback.submit runs first, then
					// sureCallback.submit.
					callback.submit();
				}
				if (sureCallback != null) {
					sureCallback.submit();
				}
				if (isShowing()) {
					dismiss();
				}

			}
		});

	}

	/***
	 * 设置回调
	 * 
	 * @param callback
	 */
	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}

	public void setSureCallback(DialogSureCallback callback) {
		this.sureCallback = callback;
	}

	@Override
	public void show() {
		super.show();
		// Runs after super.show(), which runs onCreate on the first show, so btnleft is already
		// bound here.
		btnleft.setClickable(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (canBack) {
				// 如果设置了回退，则可以回退
				if (callback != null) {
					// Only the DialogCallback receives cancel, since DialogSureCallback has no
					// cancel method.
					callback.cancel();
				}
				if (isShowing()) {
					dismiss();
				}
			}
			// 如果为回退则直接return true
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/***
	 * 设置标题
	 * 
	 * @param resourceId
	 */
	public void setTitleText(int resourceId) {
		((TextView) view.findViewById(R.id.lbl_dialog_header))
				.setText(resourceId);
	}

	public void setTitleText(String text) {
		((TextView) view.findViewById(R.id.lbl_dialog_header)).setText(text);
	}

	/***
	 * 设置text
	 * 
	 * @param resourceId
	 */
	public void setText(int resourceId) {
		((TextView) view.findViewById(R.id.lbl_dialog_text))
				.setText(resourceId);
	}

	public void setText(String text) {
		((TextView) view.findViewById(R.id.lbl_dialog_text)).setText(text);
	}

	/***
	 * 设置text的大小
	 * 
	 * @param resourceId
	 */
	public void setTextSize(int resourceId) {
		((TextView) view.findViewById(R.id.lbl_dialog_text))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(
						resourceId));
	}

	/***
	 * 设置右边的按钮文字
	 * 
	 * @param resourceId
	 */
	public void setRightBtnText(int resourceId) {
		((Button) view.findViewById(R.id.btn_ok)).setText(resourceId);
	}

	/***
	 * 左边的button color
	 * 
	 * @param resourceId
	 */
	public void setLeftBtnColor(int resourceId) {
		((Button) view.findViewById(R.id.btn_cancel)).setTextColor(resourceId);
	}

	/***
	 * 设置左边的button的值
	 * 
	 * @param resourceId
	 */
	public void setLeftBtnText(int resourceId) {
		((Button) view.findViewById(R.id.btn_cancel)).setText(resourceId);
	}

	/***
	 * 右边的button color
	 * 
	 * @param resourceId
	 */
	public void setRigthBtnColor(int resourceId) {
		((Button) view.findViewById(R.id.btn_ok)).setTextColor(resourceId);
	}

	public interface DialogSureCallback {
		public void submit();
	}

	/**
	 * Extends the submit-only interface, so a DialogCallback also gets cancel when the back key
	 * dismisses the dialog.
	 */
	public interface DialogCallback extends DialogSureCallback {
		public void cancel();
	}
}
