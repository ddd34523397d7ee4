/*
 * Shows an ad image loaded from a URL in a dialog that neither back nor an outside tap can close.
 * The close icon dismisses it and reports onDismiss to the listener, and the image dismisses it
 * and reports onSkipClick. The listener is read at click time, so setOnSkipClickLienter may be
 * called after show.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.LoadBitmap;

/**
 * <p/>
 * 主页运营广告图
 */

public class OperationalActivitiesDialog extends Dialog implements DialogInterface.OnDismissListener {


    public static interface DialogCallback {
        public void submit();
    }

    private ImageView activitiesImg;


    private View view;

    private Context mContext;


    private String imgUrl;


    public OperationalActivitiesDialog(Context context, String url) {
        super(context, R.style.AlertDialogAnimations);
        mContext = context;
        this.imgUrl = url;

    }

    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();

        if (win != null) {
            // Replaces the window animations of the theme given to the constructor with a separate
            // style.
            win.setWindowAnimations(R.style.Today_task_Animation);
        }

        view = View.inflate(mContext, R.layout.layout_operation_positon_ad_view, null);
        setCanceledOnTouchOutside(false);//点击外部是否关闭
        setContentView(view);


        activitiesImg = view.findViewById(R.id.iv_activities_img);

        ImageView delView = view.findViewById(R.id.iv_del);
        setCancelable(false);
        LoadBitmap.setBitmapEx(activitiesImg, imgUrl, R.drawable.shape_loading_bg);

        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

                if (onskiplienter != null) {
                    onskiplienter.onDismiss();
                }

            }
        });

        activitiesImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses before notifying, so the listener acts after the dialog has already
                // started closing.
                dismiss();

                if (onskiplienter != null) {
                    onskiplienter.onSkipClick();
                }

            }
        });


        setOnDismissListener(this);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {


        // Removes any pending post of dismissRunnable from the view's queue so it cannot run once
        // the dialog is gone. view is still null if the dialog is dismissed before onCreate.
        if(view!=null){
            view.removeCallbacks(dismissRunnable);

        }
    }

    private OnSkipclickLienter onskiplienter;

    public void setOnSkipClickLienter(OnSkipclickLienter onskiplienter) {

        this.onskiplienter = onskiplienter;

    }

    public interface OnSkipclickLienter {

        void onDismiss();

        void onSkipClick();

    }


}
