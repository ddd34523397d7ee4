/*
 * Shows a student's avatar and name with a prompt, a bind hint or a temperature reading, and
 * reports a confirmation to a listener. Callers fill the content with setInitUserInfo or
 * setSkipBindInfo, which also set dialogType and userId. setTemperatureInfo then stores a reading
 * and arms a 2000 ms timer. When that timer fires, or enter is pressed, type 0 hands userId and
 * the reading to the listener, type 2 hands two empty strings on enter only, and the dialog
 * closes. The timer handler holds the dialog weakly and is dropped on dismiss. show() re-enables
 * the enter button, which each click disables.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;

public class StudentBleTemperatureDisplayDialog extends Dialog implements DialogInterface.OnDismissListener {

    private Context mContext;
    /**
     * Inflated in the constructor so the setters can fill it before onCreate; they look views up
     * through it rather than through the dialog.
     */
    private View view;
    private TextView cancel, btn_ok;
    private OnDialogEnterClickListener listener;
    private boolean canBack = true;
    private String userId;
    private String temperatureNum;
    private TimerHandler tiemrHandler;
    /**
     * Only 0 and 2 are acted on; any other value makes enter just close the dialog.
     */
    private int dialogType;

    public StudentBleTemperatureDisplayDialog(Context context) {
        super(context, R.style.AlertDialogBGT);
        mContext = context;
        view = View.inflate(mContext, R.layout.dialog_ble_student_temperature, null);
        // With this and onKeyDown, the dialog closes only through its buttons, the timer, or back
        // when canBack is true.
        setCanceledOnTouchOutside(false);
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    //0，表示n条温度
    public void setInitUserInfo(int dialogType, String userAvatar, String userName, String userId) {
        this.userId = userId;
        this.dialogType = dialogType;
        ImageView ivStudentAvatar = (ImageView) view.findViewById(R.id.ivStudentAvatar);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

        TextView tvNum = (TextView) view.findViewById(R.id.tvNum);
        // The placeholder shows while the avatar loads, and the image is circle-cropped at
        // 100x100.
        Glide.with(mContext).load(userAvatar).placeholder(R.drawable.parent_default_avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).override(100, 100).into(ivStudentAvatar);
        tv_name.setText(userName);
        tvNum.setText(R.string.please_temperature_tips);
        tvNum.setTextColor(Color.parseColor("#FF333333"));
        tvNum.setTextSize(13);
    }

    //0，表示n条温度，2表示尚未绑定T设备，跳转到学生绑定页面
    public void setSkipBindInfo(int dialogType, String userAvatar, String userName, String userId) {
        this.userId = userId;
        this.dialogType = dialogType;
        ImageView ivStudentAvatar = (ImageView) view.findViewById(R.id.ivStudentAvatar);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

        TextView tvNum = (TextView) view.findViewById(R.id.tvNum);
        Glide.with(mContext).load(userAvatar).placeholder(R.drawable.parent_default_avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).override(100, 100).into(ivStudentAvatar);
        tv_name.setText(userName);
        // Same as setInitUserInfo but with the bind hint, for the type 2 flow.
        tvNum.setText(R.string.bind_t_device);
        tvNum.setTextColor(Color.parseColor("#FF333333"));
        tvNum.setTextSize(13);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // init() must follow setContentView because it looks views up through the dialog. The
        // timer handler is created by setTemperatureInfo, and onCreate runs once per instance.
        init();
        setOnDismissListener(this);
    }

    public void init() {
        btn_ok = (TextView) findViewById(R.id.enter);
        cancel = (TextView) findViewById(R.id.cancleBtn);
        btn_ok.setOnClickListener(view -> {
            // Disabling enter at once stops a second tap from reaching the listener before the
            // dismiss lands.
            btn_ok.setClickable(false);
            if (dialogType == 0) {
                // Type 0 reports only when both userId and a reading are non-empty; otherwise the
                // click just closes the dialog.
                if (listener != null && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(temperatureNum)) {
                    listener.enterClick(userId, temperatureNum);
                }
            } else if (dialogType == 2) {
                if (listener != null) {
                    listener.enterClick("", "");
                }
            }
            if (this.isShowing()) {
                dismiss();
            }
        });
        cancel.setOnClickListener(view -> {
            // Cancel also disables enter, so a tap on enter during the dismiss is ignored.
            btn_ok.setClickable(false);
            if (this.isShowing()) {
                dismiss();
            }
        });
    }

    public void setSingleBtn() {
        // Works before show because it goes through the inflated view.
        view.findViewById(R.id.cancleBtn).setVisibility(View.GONE);
    }

    public void setRightTextBtn(String text) {
        TextView textView = (TextView) view.findViewById(R.id.enter);
        textView.setText(text);
    }

    @Override
    public void show() {
        // If the owning Activity is finishing, nothing is shown, because a window cannot be added
        // for an activity that is going away.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            super.show();
            // btn_ok is set by init, which runs from onCreate during the first super.show(), so it
            // is set by this point.
            btn_ok.setClickable(true);
        } else {
            super.show();
            btn_ok.setClickable(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed; it closes the dialog only when canBack is true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canBack) {
                if (this.isShowing()) {
                    dismiss();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * color selects green (true) or red (false); it is unboxed, so it must not be null. The
     * reading is drawn at size 25, not the size 13 the setters use.
     */
    public void setTemperatureInfo(String temperature, Boolean color) {
        temperatureNum = temperature;
        TextView tvNum = (TextView) view.findViewById(R.id.tvNum);
        tvNum.setText(R.string.please_temperature_tips);
        tvNum.setTextSize(25);
        tvNum.setText(temperature);
        if (color) {
            tvNum.setTextColor(Color.parseColor("#ff73d737"));
        } else {
            tvNum.setTextColor(Color.parseColor("#FFFB6969"));
        }

        try {
            // Removing the pending message first means each new reading restarts the 2000 ms
            // window, so only the latest reading is confirmed. Before onCreate or after a dismiss
            // the handler is null, so it is created here.
            if (tiemrHandler == null) {
                tiemrHandler = new TimerHandler(StudentBleTemperatureDisplayDialog.this);
            }
            tiemrHandler.removeMessages(1);
            tiemrHandler.sendEmptyMessageDelayed(1, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d("1AAAAA3TT", "onDismiss");
        // Clearing the pending message keeps a confirmation from firing after the dialog closes;
        // nulling the field makes setTemperatureInfo build a new handler.
        if (tiemrHandler != null) {
            tiemrHandler.removeCallbacksAndMessages(null);
            tiemrHandler = null;
        }
    }

    public interface OnDialogEnterClickListener {
        void enterClick(String userId, String temperatureNum);
    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep the dialog
     * alive. It is built with the no-argument constructor on the thread that calls
     * setTemperatureInfo, and runs there.
     */
    private static class TimerHandler extends Handler {

        private WeakReference<StudentBleTemperatureDisplayDialog> reference;

        TimerHandler(StudentBleTemperatureDisplayDialog dialog) {
            reference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            StudentBleTemperatureDisplayDialog activity = reference.get();
            // Other message codes and a dialog that has already been collected are ignored.
            if (msg == null || msg.what != 1 || activity == null) {
                return;
            }
            // Same checks as the enter button for type 0; for type 2 the timer only closes the
            // dialog.
            if (activity.dialogType == 0 && activity.listener != null && !TextUtils.isEmpty(activity.userId) && !TextUtils.isEmpty(activity.temperatureNum)) {
                activity.listener.enterClick(activity.userId, activity.temperatureNum);
            }
            if (activity.isShowing()) {
                activity.dismiss();
            }
        }
    }

    public void setOnDialogEnterClickListener(OnDialogEnterClickListener listener) {
        this.listener = listener;
    }
}
