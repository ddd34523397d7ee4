/*
 * Animated dialog with a close icon, a skip button and a centre image; its layout depends on
 * RenvivoAppction.isParentApp. Both buttons dismiss first and then report to OnSkipclickLienter:
 * close as onDismiss, skip as onSkipClick. The view is built in onCreate, so setCenterIma needs
 * the dialog created, and setOnSkipClickLienter must be called before either button is tapped.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;

public class FlowerDialog extends Dialog implements DialogInterface.OnDismissListener{

	private Context mContext;
	private View view;
	private ImageView iv_center;

	private DialogCallback callback;


	private OnSkipclickLienter onskiplienter;
	public FlowerDialog(Context context) {
		super(context, R.style.AlertDialogAnimations);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置窗口弹出动画
		getWindow().setWindowAnimations(R.style.Today_task_Animation);
		if(!RenvivoAppction.isParentApp){
			view = View.inflate(mContext,
					R.layout.flower_dialog_teacher, null);
		}else{
			view = View.inflate(mContext,
					R.layout.flower_dialog_parent, null);
		}
		setCanceledOnTouchOutside(true);
		setContentView(view);
		Button skip_task = (Button) view.findViewById(R.id.skip_task);
		ImageView iv_del = (ImageView) view.findViewById(R.id.iv_del);
		iv_center = (ImageView) view.findViewById(R.id.iv_center);

		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
                onskiplienter.onDismiss();
			}
		});
		
		skip_task.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				onskiplienter.onSkipClick();
			}
		});
        // Registers the dialog itself, so every dismissal, including an outside tap, reaches
        // onDismiss below.
        setOnDismissListener(this);
	}

	/**
	 * Removes dismissRunnable from the view's queue, so a dismiss posted through the view cannot
	 * run after the dialog has closed.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if(view != null){
			view.removeCallbacks(dismissRunnable);
		}
	}

	/**
	 * Closes the dialog when run; onDismiss can cancel it only if it was posted on view.
	 */
	Runnable dismissRunnable = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}
	};
	
	/**
	 * iv_center is assigned in onCreate, so the dialog must have been created before this is
	 * called.
	 */
	public void setCenterIma(int res){
		iv_center.setImageResource(res);
	}

    public void setOnSkipClickLienter(OnSkipclickLienter onSkipclickLienter){
		this.onskiplienter = onSkipclickLienter;
	}
	public interface DialogCallback{
		void submit();
	}
	public interface OnSkipclickLienter{
		void onSkipClick();
		void onDismiss();
	}

}
