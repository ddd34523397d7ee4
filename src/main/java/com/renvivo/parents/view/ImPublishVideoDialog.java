/*
 * Shows a confirmation dialog with OK and Cancel buttons and a message, built from the
 * publish_video_dialog layout. The layout is inflated in the constructor, but it is attached and
 * its views are looked up only in onCreate, which runs when the dialog is first created or shown,
 * so setMeeageText must wait until then. Button clicks go to a listener typed as
 * ConfirmRevocationDialog.OnDialogLienter, which must be set before either button is pressed.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvivo.parents.R;

public class ImPublishVideoDialog  extends Dialog  {
	
	public interface OnDialogLienter{
		public void OnBtnOkListener();
		public void OnBtnCancelListener();
	}
	
	private Button btn_cancel;
	private Button btn_ok;
	private TextView dialogMessage;

	private View    view;
	private ConfirmRevocationDialog.OnDialogLienter onDialogLienter;

	public ImPublishVideoDialog(Context context) {
		this(context, R.style.AlertDialogBGT);
	}
	public ImPublishVideoDialog(Context context, int theme) {
		super(context, theme);
		view = View.inflate(context, R.layout.publish_video_dialog, null);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
		initView();
	}
	
	private void initView() {
		btn_ok        = (Button)findViewById(R.id.btn_ok);
		btn_cancel    = (Button)findViewById(R.id.btn_cancel);
		dialogMessage = (TextView)findViewById(R.id.lbl_dialog_text);
		
		// Each click calls the listener directly and nothing here dismisses the dialog, so closing
		// it is left to the listener.
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDialogLienter.OnBtnCancelListener();
			}
		});
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDialogLienter.OnBtnOkListener();
			}
		});

	}
	
	public void setOnDialglienter(ConfirmRevocationDialog.OnDialogLienter onDialogLienter) {
		this.onDialogLienter = onDialogLienter;
	}
	
	/**
	 * 设置对话框内容
	 */
	public void setMeeageText(String text){
		dialogMessage.setText(text);
	}
	/**
	 * 显示对话框
	 */
	@Override
	public void show(){
		super.show();
	}
}
