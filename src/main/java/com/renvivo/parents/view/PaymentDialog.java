/*
 * Shows a payment prompt whose message and confirm label depend on the expired flag, then sends
 * the user to a web payment screen or shows a short toast. The layout is inflated in the
 * constructor and attached in onCreate, where initView binds the buttons. Both buttons report to
 * an optional OnDialogLienter and then close the dialog. The overridden dismiss reports cancel
 * again, so every close through dismiss reaches OnBtnCancelListener.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.WebPaymentActivity;
import com.renvivo.parents.http.UrlModule;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;

public class PaymentDialog extends Dialog {
    public PaymentDialog(Context context, int theme, String content,Boolean isExpired) {
        super(context, theme);
        this.content = content;
        // Inflating here with no parent keeps the view ready for setContentView, which runs only
        // when the dialog is first created on show.
        view = View.inflate(context, R.layout.payment_dialog, null);
        this.isExpired = isExpired;
    }
    public PaymentDialog(Context context,Boolean isExpired) {
        this(context, R.style.AlertDialogBGT,"",isExpired);
    }

    public PaymentDialog(Context context, String content) {
        this(context,R.style.AlertDialogBGT,content,false);
    }

    public PaymentDialog(Context context, String content,Boolean isExpired) {
        this(context,R.style.AlertDialogBGT,content,isExpired);
    }

    private Button btn_ok;
    private ImageButton btn_cancel;
    public String content;

    /**
     * The field initializer runs before the constructor body, so the value passed to the
     * constructor always replaces this false.
     */
    public Boolean isExpired =false;
    private DataInitConfig mConfig = DataInitConfig.getInstance();
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        initView();
    }

    private void initView() {
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (ImageButton) findViewById(R.id.btn_cancel);
        TextView text = (TextView)findViewById(R.id.text);
        // Unboxing the Boolean here means a null passed to the constructor throws; in the expired
        // case the content string is never displayed.
        if (isExpired) {
            text.setText(RenvivoAppction.getApplication().getResources().getString(R.string.msg_expire_tips));
            btn_ok.setText(RenvivoAppction.getApplication().getResources().getString(R.string.to_recharge_tips));
        }else {
            text.setText(content);
            btn_ok.setText(RenvivoAppction.getApplication().getResources().getString(R.string.to_buy_tips));
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogLienter != null) {
                    onDialogLienter.OnBtnCancelListener();
                }
                // dismiss also calls OnBtnCancelListener, so a cancel tap delivers that callback
                // twice.
                dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDialogLienter != null) {
                    onDialogLienter.OnBtnOkListener();
                }
                // The dialog closes before navigation, and the listener receives
                // OnBtnCancelListener right after OnBtnOkListener.
                dismiss();

                String string = UrlModule.getH5PayUrl(4);
                // For that locale only the toast appears and the fetched URL goes unused.
                if (MultiLanguageUtil.localLanguageIsLo()){
                    ToastUtils.showShortToast(R.string.google_play_features_no_permission);
                }else {
                    //否则跳转到充值界面
                    WebPaymentActivity.launch(getContext(),string, RenvivoAppction.getApplication().getResources().getString(R.string.title_vip));
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (onDialogLienter!=null)
            onDialogLienter.OnBtnCancelListener();
    }

    private OnDialogLienter onDialogLienter;

    public void setOnDialglienter(OnDialogLienter onDialogLienter) {
        this.onDialogLienter = onDialogLienter;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Neither callback fires when no listener is set, and one OK tap produces both.
     */
    public interface OnDialogLienter {
        void OnBtnOkListener();

        void OnBtnCancelListener();
    }
}
