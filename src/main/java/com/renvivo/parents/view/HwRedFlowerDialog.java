/*
 * Shows the hw_red_flower layout in a dialog that closes itself 2000 ms after each start, or
 * earlier when the view or the area outside it is touched.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.renvivo.parents.R;

/**
 * 显示红花并在2秒后自动关闭的Dialog
 * 
 */
public class HwRedFlowerDialog extends Dialog implements DialogInterface.OnDismissListener {
	private Context mContext;
	
	private View view;
	
	Runnable dismissRunnable = new Runnable(){

		@Override
		public void run() {
			HwRedFlowerDialog.this.dismiss();
		}

		

	};

	public interface DialogCallback {
		public void submit();
	}

	public HwRedFlowerDialog(Context context) {
		super(context, R.style.AlertDialogBGT3);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(mContext, R.layout.hw_red_flower, null);
		this.setCanceledOnTouchOutside(true);
		setContentView(view);
		
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// The dialog is its own dismiss listener; a later setOnDismissListener call from outside
		// would replace it.
		setOnDismissListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		view.postDelayed(dismissRunnable,2000);
	}

	

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (view != null){
			// Removes the pending timer, so a dialog dismissed early and shown again is not closed
			// by the old callback.
			view.removeCallbacks(dismissRunnable);
		}
		
	}
}
