/*
 * Shows a dialog built around a centre image, with a bottom image button and a delete icon. Each
 * button dismisses the dialog and then tells the skip listener: the delete icon calls onDismiss
 * and the bottom image calls onSkipClick. A touch outside the dialog also closes it, but the
 * listener is not told. The image setters use views found in onCreate, so they work only after the
 * dialog has been created, for example after show.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.DataInitConfig;

public class ChristmasDialog extends Dialog implements DialogInterface.OnDismissListener {
    private Context mContext;
    private View view;
    private DialogCallback callback;
    private DataInitConfig mConfig = DataInitConfig.getInstance();
    private OnSkipclickLienter onskiplienter;
    /**
     * When run, it closes the dialog; onDismiss removes any pending post of it from the root view,
     * so it cannot run after the dialog has already closed.
     */
    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private ImageView skip_task;
    private ImageView iv_center;

    public ChristmasDialog(Context context) {
        super(context, R.style.AlertDialogAnimations);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window animation set here takes the place of any animation from the style passed to
        // the constructor.
        getWindow().setWindowAnimations(R.style.Today_task_Animation);
        view = View.inflate(mContext, R.layout.christmas_dialog, null);
        // An outside touch cancels the dialog, and canceling dismisses it. That path reaches only
        // this class's onDismiss, not the skip listener.
        setCanceledOnTouchOutside(true);
        setContentView(view);
        skip_task = (ImageView) view.findViewById(R.id.skip_task);
        ImageView iv_del = (ImageView) view.findViewById(R.id.iv_del);
        iv_center = (ImageView) view.findViewById(R.id.iv_center);
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // This needs a listener set through setOnSkipClickLienter before the tap; the
                // listener is told after dismiss has been called.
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
        // A Dialog holds one dismiss listener, so calling setOnDismissListener later would replace
        // this one and stop the runnable cleanup.
        setOnDismissListener(this);


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (view != null) {
            view.removeCallbacks(dismissRunnable);
        }

    }

    /**
     * iv_center is null until onCreate runs, so this has to be called after the dialog has been
     * created.
     */
    public void setCenterIma(int id) {
        iv_center.setImageResource(id);
    }

    public void setBottomImg(int id) {
        skip_task.setImageResource(id);
    }

    public void setOnSkipClickLienter(OnSkipclickLienter listener) {
        this.onskiplienter = listener;
    }

    public interface OnSkipclickLienter {
        public void onSkipClick();

        public void onDismiss();
    }

    public interface DialogCallback {
        public void submit();
    }
}
