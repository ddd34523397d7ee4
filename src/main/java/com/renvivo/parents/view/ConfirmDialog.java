/*
 * Shows a modal yes/no dialog whose layout is inflated in the constructor, so text and button
 * setters can run before it is shown. The buttons are looked up and wired in onCreate, which runs
 * on the first show, and each button disables itself when tapped so one showing gives one submit
 * or cancel; show makes both clickable again. The OK button calls the submit callback, while
 * cancel and the back key call the cancel callback only if the object given to setCallback also
 * implements DialogCallback.
 */
package com.renvivo.parents.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvivo.parents.R;

@SuppressLint("InflateParams")
public class ConfirmDialog extends Dialog {

	protected View view;

	protected DialogCallback callback;

	protected DialogSureCallback sureCallback;

	protected Button btn_ok;

	protected Button btn_cancel;

	protected Context mContext;

	/**
	 * When false, the back key is consumed but does nothing, so the dialog can only be closed by
	 * its buttons.
	 */
	protected boolean canBack = true;

	public void setCanBack(boolean canBack) {
		this.canBack = canBack;
	}

	/**
	 * Reads from the inflated view, so it works before the dialog is first shown.
	 */
	public Button getLeftButton() {
		return (Button) view.findViewById(R.id.btn_cancel);
	}

	public ConfirmDialog(Context context) {
		super(context, R.style.AlertDialogBGT);
		mContext = context;
		view = View.inflate(mContext, R.layout.dialog_confirm, null);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
		init(view);
	}

	public void init(View view) {
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled before the callback runs so a second tap cannot submit twice; show
				// re-enables it.
				btn_ok.setClickable(false);
				if (null != sureCallback) {
					sureCallback.submit();
				}
				if (isShowing()) {
					dismiss();
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_cancel.setClickable(false);
				if (null != callback) {
					callback.cancel();
				}
				if (isShowing()) {
					dismiss();
				}
			}
		});
	}

	/**
	 * One object serves both roles: a plain DialogSureCallback only handles OK, while a
	 * DialogCallback also receives cancel.
	 */
	public void setCallback(DialogSureCallback callback) {
		this.sureCallback = callback;
		if (callback instanceof DialogCallback) {
			this.callback = (DialogCallback) callback;
		}
	}

	@Override
	public void show() {
		if (mContext instanceof Activity) {
			// Showing a dialog for a finishing Activity is skipped, so neither button is
			// re-enabled in that case.
			if (((Activity) mContext).isFinishing()) {
				return;
			} else {
				super.show();
				// btn_ok and btn_cancel are set in init, which runs from onCreate during
				// super.show(), so this line must follow that call.
				btn_ok.setClickable(true);
				btn_cancel.setClickable(true);
			}
		} else {
			super.show();
			btn_ok.setClickable(true);
			btn_cancel.setClickable(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (canBack) {
			if (null != callback) {
			callback.cancel();
			}
			if (isShowing()) {
			dismiss();
			}
		}
			// The back key is always consumed here, whether or not the dialog closes.
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	public void setText(int text) {
		TextView txt = (TextView) view.findViewById(R.id.lbl_dialog_text);
		txt.setText(text);
	}

	public void setText(CharSequence text) {
		TextView txt = (TextView) view.findViewById(R.id.lbl_dialog_text);
		txt.setText(text);
	}

	public void setTextGravite(int gravite) {
		TextView txt = (TextView) view.findViewById(R.id.lbl_dialog_text);
		txt.setGravity(gravite);
	}

	public void setTextSize(int size) {
		TextView txt = (TextView) view.findViewById(R.id.lbl_dialog_text);
		// size is a dimension resource id. Its pixel value is passed to setTextSize as px.
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(size));
	}

	public void setRightBtnText(int res) {
		Button rightBtn = (Button) view.findViewById(R.id.btn_ok);
		rightBtn.setText(res);
	}

	public void setRightBtnText(String res) {
		Button rightBtn = (Button) view.findViewById(R.id.btn_ok);
		rightBtn.setText(res);
	}

	public void setLeftBtnColor(int resId) {
		((Button)view.findViewById(R.id.btn_cancel)).setTextColor(resId);
	}

	public void setLeftBtnText(String res) {
		Button leftBtn = (Button) view.findViewById(R.id.btn_cancel);
		leftBtn.setText(res);
	}

	public void setLeftBtnText(int res) {
		Button leftBtn = (Button) view.findViewById(R.id.btn_cancel);
		leftBtn.setText(res);
	}
	
	public void setRigthBtnColor(int resId) {
		((Button)view.findViewById(R.id.btn_ok)).setTextColor(resId);
	}
	
	/**
	 * Hides the cancel button and the divider beside it and gives OK the single-button background.
	 */
	public void setSingleButton(){
		view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
		view.findViewById(R.id.btn_mid_divider).setVisibility(View.GONE);
		((Button) view.findViewById(R.id.btn_ok)).setBackgroundResource(R.drawable.selector_confirm_dialog_sig);
	}

	public interface DialogSureCallback {
		void submit();
	}

	public interface DialogCallback extends DialogSureCallback {
		void cancel();
	}
}
