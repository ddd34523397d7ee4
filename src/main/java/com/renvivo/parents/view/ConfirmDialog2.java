/*
 * Shows a two-button confirmation dialog whose layout is inflated once in the constructor. Because
 * of that, the text, colour and visibility setters can change it before or after it is shown.
 * Button handlers are wired in onCreate, which Android runs on the first show. Each tap disables
 * its button, notifies the callback and dismisses the dialog, and show re-enables both buttons.
 * One callback object serves both buttons: its submit runs on the right button, and its cancel
 * runs on the left button or back key only when it also implements the cancel interface.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvivo.parents.R;

public class ConfirmDialog2 extends Dialog {
	private View view;
	private Context mContext;
	private Button btn_ok;
	private Button btn_cancel;
	/**
	 * When false, the back key is still consumed, so back does nothing at all.
	 */
	private boolean canBack = true; //默认设置 返回键 可以点击退出
	/**
	 * Non-null only when the object given to setCallback implements DialogCallback; it is then the
	 * same object as sureCallback.
	 */
	private DialogCallback callback;

	public ConfirmDialog2(Context context) {
		super(context, R.style.AlertDialogBGT);
		this.mContext = context;
		// Inflated without a parent so onCreate can set it as content. The setters below search
		// this view, not the dialog window, so they work before onCreate has run.
		view = View.inflate(mContext, R.layout.dialog_confirm2, null);
		setCanceledOnTouchOutside(false);
	}

	public void setCanBack(boolean canBack) {
		this.canBack = canBack;
	}

	public Button getLeftButton() {
		return (Button)view.findViewById(R.id.btn_cancel);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content must be set before init, because init finds the buttons through the dialog's own
		// findViewById.
		setContentView(view);
		init(view);
	}

	public void init(View parentView) {
		btn_ok = findViewById(R.id.btn_ok);
		btn_cancel = findViewById(R.id.btn_cancel);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once so repeated taps before the dismissal cannot run submit twice;
				// show turns it back on.
				btn_ok.setClickable(false);
				if(sureCallback!=null)
                 sureCallback.submit();
				if (isShowing())
					dismiss();

			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_cancel.setClickable(false);
				if( callback!=null)
                    callback.cancel();
				if (isShowing())
					dismiss();
			}
		});
	}

	private DialogSureCallback sureCallback;

	public void setCallback(DialogSureCallback callback) {
		this.sureCallback = callback;
		if( callback instanceof DialogCallback ){
			this.callback=(DialogCallback) callback;
		}
	}

	@Override
	public void show() {
		if( mContext instanceof Activity ){
			Activity activity=(Activity)mContext;
			// A finishing Activity gets no dialog: show returns silently and the buttons keep
			// their clickable state.
			if( activity.isFinishing()){
				return ;
			}else{
				// On first display super.show runs onCreate, which assigns btn_ok and btn_cancel,
				// so enabling them has to come after it.
				super.show();
				btn_ok.setClickable(true);
				btn_cancel.setClickable(true);
			}
		}else{
			super.show();
			btn_ok.setClickable(true);
			btn_cancel.setClickable(true);
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) { //表示按返回键
			if (canBack) {
				if( callback !=null)
					callback.cancel();
				if(isShowing())
				dismiss();
			}
			// The back key is reported as handled whether or not canBack allowed the dismissal.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



	public void setTitle(int res) {
		TextView textView = (TextView)view.findViewById(R.id.tv_tips);
		textView.setText(res);
	}

	public void setTitle(String str) {
		TextView textView = (TextView)view.findViewById(R.id.tv_tips);
		textView.setText(str);
	}

	public void setText(String str) {
		TextView textView = (TextView)view.findViewById(R.id.lbl_dialog_text);
		textView.setText(str);
	}
	
	public void setTextGravite(int let) {
		TextView textView = (TextView)view.findViewById(R.id.lbl_dialog_text);
		textView.setGravity(let);
	}
	
	public void setTextSize(int let) {
		TextView textView = (TextView)view.findViewById(R.id.lbl_dialog_text);
		textView.setTextSize(let);;
	}

	public void setRightBtnText(int res) {
		Button button = (Button)view.findViewById(R.id.btn_ok);
		button.setText(res);
	}

	public void setRightBtnText(String str) {
		Button button = (Button)view.findViewById(R.id.btn_ok);
		button.setText(str);
	}

	public void setLeftBtnColor(int color) {
		Button button = (Button)view.findViewById(R.id.btn_cancel);
		button.setTextColor(color);
	}
	
	public void setLeftBtnText(int res) {
		Button button = (Button)view.findViewById(R.id.btn_cancel);
		button.setText(res);
	}

	public void setLeftBtnText(String str) {
		Button button = (Button)view.findViewById(R.id.btn_cancel);
		button.setText(str);
	}

	public void setRigthBtnColor(int color) {
		Button button = (Button)view.findViewById(R.id.btn_ok);
		button.setTextColor(color);
	}

	/**
	 * Hides the left button and the divider and gives the right button the single-button
	 * background; the hidden left button keeps its click handler.
	 */
	public void setSingleButton() {
		Button left = (Button)view.findViewById(R.id.btn_cancel);
		left.setVisibility(View.GONE);
		View divider = view.findViewById(R.id.btn_mid_divider);
		divider.setVisibility(View.GONE);
		Button right = (Button)view.findViewById(R.id.btn_ok);
		right.setBackgroundResource(R.drawable.selector_confirm_dialog_sig);
	}

	public interface  DialogSureCallback{
		void submit();
	}
	public interface  DialogCallback extends DialogSureCallback{
		void cancel();
	}
}
