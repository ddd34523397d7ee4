/*
 * Shows a two-button dialog that only forwards taps to the listener given to setOnDialglienter. It
 * never dismisses itself, so the listener has to close it.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renvivo.parents.R;

public class ConfirmRevocationDialog extends Dialog {
    private Button btn_ok;
    private Button btn_cancel;
    private View   view;

    public ConfirmRevocationDialog(Context context) {
        this(context, R.style.AlertDialogBGT);
    }

    public ConfirmRevocationDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Inflated here but set as content in onCreate, so the buttons are found and wired only on
        // the first show.
        view = View.inflate(context, R.layout.confirm_revocation_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        initView();
    }

    private OnDialogLienter onDialogLienter;

    private void initView() {
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap handlers call the listener directly, so setOnDialglienter has to be
                // called before the dialog is shown.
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

    public void setOnDialglienter(OnDialogLienter onDialglienter) {
        onDialogLienter = onDialglienter;
    }


    @Override
    public void show() {
        super.show();
    }
    public interface OnDialogLienter {
        void OnBtnCancelListener();

        void OnBtnOkListener();
    }

}
