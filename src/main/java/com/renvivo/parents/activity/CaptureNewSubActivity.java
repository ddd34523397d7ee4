/*
 * Runs the check-in step once the scanner has decoded a QR code. A code whose text starts with
 * "Renvivo" is accepted only for a parent login: it must carry a same-day millisecond time and
 * sends the user's phone number to the server. Any other code must be a JSON object; scan() checks
 * it against the current school and uploads either through MqttController or through the bound
 * WebSocketService. Server results come back through onEventEnd or the socket callback. Whenever a
 * scan is rejected, the code asks the handler to restart the camera preview after 1000 ms so the
 * user can scan again.
 */
package com.renvivo.parents.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.CheckOnWorkListController;
import com.renvivo.parents.controller.MqttController;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.scan.WebSocketService;
import com.renvivo.parents.view.ConfirmDialog;
import com.google.zxing.Result;
import com.renvivo.parents.http.RenvivoMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptureNewSubActivity extends CaptureNewActivity {
    /**
     * Set by the connection callback once the bind completes, and null before that and after a
     * disconnect or onDestroy; scan() refuses to work while it is null.
     */
    WebSocketService webSocketService;

    /**
     * Receives the service through WebSocketService.MyBinder, so the bound service must return
     * that binder type.
     */
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CaptureNewSubActivity.this.webSocketService = ((WebSocketService.MyBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            CaptureNewSubActivity.this.webSocketService = null;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding is asynchronous: an early scan can arrive before onServiceConnected runs, in
        // which case scan() returns false and the preview simply restarts.
        bindService(new Intent(this, WebSocketService.class), connection,
                BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService in onCreate; the field is also cleared because
        // onServiceDisconnected is not called on a normal unbind.
        unbindService(connection);
        webSocketService = null;
        super.onDestroy();
    }

    public static void launch(Context context, boolean autoEnlarged) {
        Intent intent = new Intent(context, CaptureNewSubActivity.class);
        intent.putExtra("autoEnlarged", autoEnlarged);
        context.startActivity(intent);
    }

    @Override
    protected void onHandlerDecode(Result result) {
        final String resultStr = result.getText();
        // Empty decodes are dropped without restarting the preview.
        if (!TextUtils.isEmpty(resultStr)) {
            handleDecodeResult(resultStr);
        }
    }

    /**
     * Handles the decoded contents of a scanned QR code.
     *
     * @param rawResult The contents of the barcode.
     */

    public void handleDecodeResult(String rawResult) {
        ALog.e("rawResult>>>>>>>>", "rawResult==" + rawResult);
        isNetworkConnected();
        // indexOf == 0 means the text starts with "Renvivo"; such codes never reach the JSON path,
        // because this branch always returns.
        if (rawResult.indexOf("Renvivo") == 0) {
            if (mDataInitConfig.isParentLogin()) {
                // The third underscore-separated part is read as milliseconds: for example
                // "Renvivo_a_123" gives temps[2] = "123" and time = 123.
                String[] temps = rawResult.split("_");
                long time;
                try {
                    time = Long.parseLong(temps[2]);
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    Toast.makeText(this, R.string.capture_qr_format_fail, Toast.LENGTH_SHORT).show();
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
                    }
                    return;
                }
                // A zero or negative time restarts the preview silently, without a toast.
                if (time <= 0) {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
                    }
                    return;
                }
                // Only a time on the same local calendar day as the device clock is accepted.
                if (compTime(time)) {
                    CheckOnWorkListController checkOnWorkListController = new CheckOnWorkListController();
                    checkOnWorkListController.init(mDataInitConfig, mBasehandler);
                    // 家长端扫码
                    String phoneNumber = mDataInitConfig.getUserName();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("tel", phoneNumber);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The reply comes back in onEventEnd under event type 815.
                    checkOnWorkListController.send(mDataInitConfig.getUrl("openrollmachine_scancodetouploadattend"), json, 815);
                } else {
                    Toast.makeText(this, R.string.fragment_checkonwork_captrue_time_error, Toast.LENGTH_SHORT).show();
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
                    }
                    ALog.dToFile("CaptureActivity", "打卡时间不正确");
                }
            } else {
                // Only parent logins may use "Renvivo" codes; for other logins this branch reports
                // a format error.
                Toast.makeText(this, R.string.capture_qr_format_fail, Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
                ALog.dToFile("CaptureActivity", "二维码格式不正确");
            }
            return;
        }
        // scan returns true when it has taken over (a request is pending or a dialog is shown); on
        // false the preview must be restarted here.
        try {
            JSONObject json = new JSONObject(rawResult);
            if (!scan(json)) {
                handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.capture_qr_format_fail, Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
            ALog.dToFile("CaptureActivity", "二维码格式不正确");
        }
    }


    /**
     * Checks the JSON fields and starts the upload; returns true if the caller must not restart
     * the preview.
     */
    private boolean scan(JSONObject json) {
        String protocol = "";
        // No toast is shown here; the caller restarts the preview, so a later scan can succeed
        // once the service has connected.
        if (webSocketService == null) {
            return false;
        }
        // 0 means verified; -1 means not verified (the default, a different fid, a missing key, or
        // a sid mismatch); -2 means a bad or out-of-date ts.
        int qrSatus = -1;// 默认没取到
        String mid = "";
        long ts = 0;
        try {
            // getString and getLong throw when a key is missing, so qrSatus stays at -1 and the
            // failure toast is shown.
            if ("10090".equals(json.getString("fid"))) {
                mid = json.getString("mid");
                String sid = json.getString("sid");
                ts = json.getLong("ts");
                // protocol is optional; if it is absent or JSON null it stays "", which picks the
                // WebSocket path.
                if (json.has("protocol") && !json.isNull("protocol")) {
                    protocol = json.getString("protocol");
                }
                String idString = mDataInitConfig.getSchoolID();
                String parse_str = idString + "vendor.example";
                // sid must equal the MD5 of the current school ID plus a fixed suffix, so only
                // codes made for this school pass.
                String localstr = MD5.stringToMD5(parse_str);
                boolean isMqttProtocol = "mqtt".equalsIgnoreCase(protocol);
                // MQTT codes skip the same-day check but still need ts > 0; other codes must also
                // be dated today.
                if (ts > 0 && (isMqttProtocol || compTime(ts))) {
                    if (sid.equals(localstr)) {
                        qrSatus = 0;
                    } else {
                        qrSatus = -1;
                        // On a sid mismatch the user sees a dialog that cannot be cancelled and
                        // whose single button finishes the activity; true is returned so the
                        // preview is not restarted behind it.
                        final ConfirmDialog dialog = new ConfirmDialog(this);
                        String format = getString(R.string.capture_credit_fail);
                        dialog.setText(String.format(format, mDataInitConfig.getCurrentSchoolName()));
                        ALog.dToFile("CaptureActivity", "刷卡失败，请前往" + mDataInitConfig.getCurrentSchoolName() + "刷卡");
                        dialog.setSingleButton();
                        dialog.setCanBack(false);
                        dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                            @Override
                            public void submit() {
                                finish();
                            }
                        });
                        dialog.show();
                        return true;
                    }
                } else {
                    // 无效的ts，时间（日期）不符
                    qrSatus = -2;
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (qrSatus == 0) {
            String id, cardid, role;
            // role is "3" for a parent, "1" for a director and "2" for any other teacher; teacher
            // values come from TeacherLoginData's static fields.
            if (mDataInitConfig.isParentLogin()) {
                id = mDataInitConfig.getParentLoginData().Baby.id;
                cardid = mDataInitConfig.getParentLoginData().Baby.cardnum;
                role = "3";
            } else {
                id = TeacherLoginData.teacherid;
                cardid = TeacherLoginData.cardnum;
                if (mDataInitConfig.isDirector()) {
                    role = "1";
                } else {
                    role = "2";
                }
            }
            final String session = mDataInitConfig.getSession();
            // Whichever path runs next hides this dialog: the socket callback, the early return in
            // uploadScanData, its catch block, or onEventEnd.
            showWaitDialog(getString(R.string.capture_wait), true);
            if (!TextUtils.isEmpty(cardid)) {
                // The card number may be a comma-separated list and only the first entry is sent,
                // for example "A1,B2" becomes "A1".
                String[] cids = cardid.split(",");
                cardid = cids[0];
            }
            final String finalCardnum = cardid;
            // mqtt协议走MqttController上传
            if ("mqtt".equalsIgnoreCase(protocol)) {
                // The MQTT path sends no role, and passes ts as a string; an empty card ID makes
                // uploadScanData stop without sending.
                uploadScanData(mid, session, id, String.valueOf(ts), cardid);
            } else {
                final String finalUserId = id;
                webSocketService.scan(mid, session, id, role, cardid, new WebSocketService.ResultCallback() {

                    @Override
                    public void result(int code, String msg) {
                        hideDialog();
                        // Code 0 always succeeds. Code 1 is a failure for parents but a success
                        // for teachers. Codes 2 and 3 get their own toasts, and any other code
                        // gets the network-error toast.
                        if (code == 0) {
                            Toast.makeText(CaptureNewSubActivity.this,
                                    R.string.capture_succeed,
                                    Toast.LENGTH_SHORT).show();
                            ALog.dToFile("CaptureActivity", "打卡成功" + finalUserId + "----cardnum:" + finalCardnum);
                            finish();
                            // Returning here skips the preview restart, because the activity is
                            // finishing.
                            return;
                        } else if (code == 1) {
                            if (mDataInitConfig.isParentLogin()) {
                                Toast.makeText(CaptureNewSubActivity.this,
                                        R.string.capture_punch_err,
                                        Toast.LENGTH_SHORT).show();
                                ALog.dToFile("CaptureActivity", "打卡失败，请稍后重试 userId:" + finalUserId + "----cardnum:" + finalCardnum);
                            } else {
                                Toast.makeText(CaptureNewSubActivity.this,
                                        R.string.capture_succeed,
                                        Toast.LENGTH_SHORT).show();
                                ALog.dToFile("CaptureActivity", "打卡成功" + finalUserId + "----cardnum:" + finalCardnum);
                                finish();
                            }
                        } else if (code == 2) {
                            Toast.makeText(CaptureNewSubActivity.this,
                                    R.string.capture_net_err,
                                    Toast.LENGTH_SHORT).show();
                            ALog.dToFile("CaptureActivity", "网络不给力，请检查网络设置或使用考勤卡刷卡" + finalUserId + "----cardnum:" + finalCardnum);
                        } else if (code == 3) {
                            Toast.makeText(CaptureNewSubActivity.this,
                                    R.string.capture_system_err,
                                    Toast.LENGTH_SHORT).show();
                            ALog.dToFile("CaptureActivity", "出现系统错误，请稍后重试" + finalUserId + "----cardnum:" + finalCardnum);
                        } else {
                            Toast.makeText(CaptureNewSubActivity.this,
                                    R.string.capture_net_err,
                                    Toast.LENGTH_SHORT).show();
                            ALog.dToFile("CaptureActivity", "周围网络不稳定，请稍候重试或用考勤卡刷卡" + finalUserId + "----cardnum:" + finalCardnum);
                        }
                        // Any path that does not return above restarts the preview after 1000 ms.
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
                        }
                    }
                }, 30000);
            }
            // The preview is not restarted here; the callback or onEventEnd decides that once the
            // result is known.
            return true;
        } else if (qrSatus == -2) {
            Toast.makeText(this, R.string.capture_past_fail,
                    Toast.LENGTH_LONG).show();
            ALog.dToFile("CaptureActivity", "刷卡失败，二维码已过期qrSatus == -2");
        } else {
            Toast.makeText(this, R.string.capture_qr_unpass,
                    Toast.LENGTH_LONG).show();
            ALog.dToFile("CaptureActivity", "二维码验证不通过");
        }
        return false;
    }

    /**
     * 比较时间
     *
     * @param time 传入的时间
     * @return 如果当前时间和传入的时间不是同一天，则返回false
     */
    private boolean compTime(long time) {
        // Both dates are formatted as yyyy-MM-dd in the device's default time zone, so the test is
        // the local calendar day, not a 24-hour window.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Date orgDate = calendar.getTime();
        String orgTime = dateFormatter.format(orgDate);
        Date currentDate = Calendar.getInstance().getTime();
        String currentTime = dateFormatter.format(currentDate);
        ALog.e("rawResult>>>>>>>>", "" + time + "==" + orgTime + "==" + currentTime);
        // 23:59 on one day and 00:01 on the next give different strings and return false, even
        // though they are two minutes apart.
        return orgTime.equals(currentTime);
    }

    /**
     * Builds the MQTT check-in payload (mid, userid, ts, cardid and the session as token) and
     * sends it; the outcome arrives in onEventEnd under MQTT_CARD.
     */
    public void uploadScanData(String mid, String session, String userId, String ts, String cardId) {
        try {
            // If any field is empty, nothing is sent: the wait dialog is hidden and the preview
            // restarts, with no toast.
            if (TextUtils.isEmpty(mid) || TextUtils.isEmpty(session) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(ts)
                    || TextUtils.isEmpty(cardId)) {
                hideDialog();
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
                }
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mid", mid);
            jsonObject.put("userid", userId);
            jsonObject.put("ts", ts);
            jsonObject.put("cardid", cardId);
            jsonObject.put("token", session);
            // The variant without a dialog is used because scan() already shows the wait dialog.
            pushEventNoDialog(new MqttController(), RenvivoMessage.MQTT_CARD, jsonObject.toString());

        } catch (final Exception e) {
            // The dialog and the toast are posted to the main thread, so this catch block works
            // from whichever thread it runs on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDialog();
                    ToastUtils.showShortToastSafe(R.string.capture_net_err);
                }
            });
            e.printStackTrace();
        }
    }

    @Override
    protected void onEventEnd(int eventType, int errCode, String error) {
        super.onEventEnd(eventType, errCode, error);
        // The wait dialog is hidden for every event type before dispatching.
        hideDialog();
        switch (eventType) {
            case RenvivoMessage.MQTT_CARD: {
                if (errCode == 0) {
                    ALog.dToFile("CaptureActivity", "mqtt打卡成功");
                    ToastUtils.showShortToastSafe(R.string.capture_succeed);
                    // On success the screen leaves through onBackPressed rather than finish().
                    onBackPressed();
                    return;
                } else if (errCode == 300006) {
                    ALog.dToFile("CaptureActivity", "mqtt打卡异常,异常代码:300006");
                    //提示考勤刷卡失败，二维码已过期
                    ToastUtils.showShortToastSafe(R.string.capture_past_fail);
                } else if (errCode == 300003) {
                    //非法提交
                    ALog.dToFile("CaptureActivity", "mqtt打卡异常(非法请求),异常代码:300003");
                    ToastUtils.showShortToastSafe(R.string.capture_past_fail2);
                }
                // Every non-zero code restarts the preview, including codes that have no toast of
                // their own.
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
                }
                break;
            }
            case 815: {
                ALog.i("CaptureActivity", error);
                // Any non-zero result for the "Renvivo"-code upload shows the punch-failure toast
                // and restarts scanning; zero confirms and closes the screen.
                if (errCode != 0) {
                    Toast.makeText(this, R.string.capture_punch_err, Toast.LENGTH_SHORT).show();
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
                    }
                    break;
                }
                Toast.makeText(this, R.string.fragment_checkonwork_captrue_update, Toast.LENGTH_SHORT).show();
                ALog.dToFile("CaptureActivity", "扫码打卡好了");
                finish();
                break;
            }
            default:
                break;
        }
    }
}
