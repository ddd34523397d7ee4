/*
 * Tip dialog with a single acknowledge button. The layout is inflated in the constructor but
 * attached and wired in onCreate, so btn_cancel exists only after the first show. The button, and
 * the back key when canBack is true, both call DialogCallback.cancel and dismiss; outside taps
 * never close the dialog.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvivo.parents.R;

public class FaceEntryTipsDialog extends Dialog {
	private Context mContext;
	private View view;
	private TextView btn_cancel;
	private DialogCallback callback;
    /**
     * When false, the back key is consumed and does nothing, leaving the button as the only way to
     * close.
     */
    private boolean canBack = true;
	public FaceEntryTipsDialog(Context context) {
		super(context, R.style.AlertDialogBGT);
		mContext = context;
		view = View.inflate(context,
				R.layout.dialog_face_entry_tips, null);
        setCanceledOnTouchOutside(false);
	}

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
		init();

	}

	public void init() {
		btn_cancel = (TextView) findViewById(R.id.tv_know);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled on the first tap so a quick double tap cannot call cancel twice; show
				// enables it again.
				btn_cancel.setClickable(false);
				if (callback != null) {
					callback.cancel();
				}
				if (isShowing()) {
					dismiss();
				}
			}
		});
	}

	/**
	 * Accepts the wider interface but stores the object only if it also implements DialogCallback;
	 * any other object is ignored.
	 */
	public void setCallback(DialogSureCallback callback) {
		if (callback instanceof DialogCallback) {
			this.callback = (DialogCallback) callback;
		}
	}

	@Override
	public void show() {
		// A finishing activity is skipped so no window is shown over an activity that is closing.
		if (mContext instanceof Activity) {
			if (((Activity) mContext).isFinishing())
				return;
			super.show();
			// Reset after super.show, which runs onCreate on the first show, so btn_cancel is set
			// by this point.
			btn_cancel.setClickable(true);
		} else {
			super.show();
			btn_cancel.setClickable(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(canBack){
                if (callback != null) {
                    callback.cancel();
                }
                if (isShowing()) {
                    dismiss();
                }
            }
			// Back is always consumed here and never reaches the default cancel handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public interface DialogCallback extends DialogSureCallback {
		void cancel();
	}

	public interface DialogSureCallback {
		void submit();
	}
}
