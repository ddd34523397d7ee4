/*
 * Runs a network and RTMP push diagnostic: on creation it fetches test endpoints from the server,
 * then checks connectivity and Wi-Fi, downloads a test video unless already cached, resolves the
 * service host, and pushes the video to the RTMP URL through the shared MyRtmpHandle singleton.
 * Each stage appends a line to a scrolling log TextView and on success calls the next stage;
 * blocking work runs on plain threads and posts results back with runOnUiThread. Test outcomes end
 * in endTest, which reveals the copy and recheck buttons and may upload the log. isStop, set in
 * onDestroy, is checked at each stage so late callbacks stop the chain.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetTestRtmpUrlController;
import com.renvivo.parents.controller.UploadNetLogController;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.elrefen.myrtmp.MyRtmpHandle;
import com.elrefen.myrtmp.PushCallback;
import com.renvivo.parents.http.RenvivoMessage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.net.InetAddress;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测试网络与RTMP推流
 */
public class TestRtmpActivity extends BaseActivity implements View.OnClickListener {


    public static void launch(Activity activity) {

        Intent intent = new Intent(activity, TestRtmpActivity.class);

        activity.startActivity(intent);

    }

    /**
     * Blocks a second push while one runs; set on the UI thread before the push thread starts,
     * cleared on that thread once pushRtmpFile returns, and read by the progress callback to
     * decide whether to log.
     */
    boolean isPushing = false;
    /**
     * True only once a test has passed the connectivity and Wi-Fi checks; endTest reads it to
     * decide on uploading the log and then clears it.
     */
    boolean isUploadLog = false;
    /**
     * Set in onDestroy and never reset; every asynchronous stage checks it so callbacks arriving
     * after the screen closes do no further work.
     */
    boolean isStop = false;

    /**
     * The three URLs below are filled from the first element of the GETTESTRTMPURL response;
     * ServiceUrl is resolved as a host name in the DNS step, rtmpUrl is the push target and
     * videoUrl the download source.
     */
    private String ServiceUrl;
    private String rtmpUrl;
    private String videoUrl;
    /**
     * Cached video name; the download is renamed to it, and its presence lets a later test skip
     * downloading.
     */
    private String videoFileName = "test.mp4";

    /**
     * Ends with a separator so file names can be appended directly, e.g. ".../TestNet/" +
     * "test.mp4".
     */
    private String cacheDir;
    private String videoFilePath;

    ViewGroup layout;
    ScrollView scrollview;
    TextView textView;
    TextView tv_test_net_result;
    TextView tv_test_rtmp_result;
    Button btn_copy_result;
    Button btn_recheck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_rtmp);

        initView();

        // Registered before any push can start so progress and status events from the singleton
        // reach this screen; removed again in onDestroy.
        MyRtmpHandle.getInstance().setCallback(rtmpCallback);

        cacheDir = FileUtils.getDiskCacheDir(this, "TestNet").getAbsolutePath() + File.separator;
        videoFilePath = cacheDir + videoFileName;

        // The test itself begins only when this request completes in onEventEnd.
        pushEvent(new GetTestRtmpUrlController(), RenvivoMessage.GETTESTRTMPURL);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute titleAttribute) {

        titleAttribute.isTitleLeftButton = true;
        titleAttribute.titleContentText = getString(R.string.title_test_rtmp);

    }

    /**
     * Handles only the endpoint request: element 0 of the JSON array must carry all three
     * non-empty URLs. A non-zero result, malformed or empty array, or a missing field all lead to
     * a non-cancellable dialog whose button leaves the screen.
     */
    @Override
    protected void onEventEnd(int eventId, int result, String resultValue) {

        switch (eventId) {
            case RenvivoMessage.GETTESTRTMPURL:

                // The response may arrive after onDestroy; returning here keeps a closed screen
                // from starting the test or showing a dialog.
                if (isStop) {
                    return;
                }

                boolean isSucc = false;

                if (result == 0) {

                    try {

                        JSONArray array = new JSONArray(resultValue);
                        JSONObject object = array.getJSONObject(0);

                        ServiceUrl = JsonUtils.getString(object, "serviceurl");
                        rtmpUrl = JsonUtils.getString(object, "flowurl");
                        videoUrl = JsonUtils.getString(object, "videourl");

                        if (!TextUtils.isEmpty(ServiceUrl) && !TextUtils.isEmpty(rtmpUrl) && !TextUtils.isEmpty(videoUrl)) {
                            isSucc = true;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                if (isSucc) {
                    startTest();
                } else {

                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setText(R.string.test_rtmp_get_url_fail);
                    dialog.setSingleButton();
                    dialog.setCanBack(false);
                    dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                        @Override
                        public void submit() {

                            onBackPressed();
                        }
                    });
                    dialog.show();

                }


                break;
        }


    }

    private void initView() {

        layout = (ViewGroup) findViewById(R.id.layout);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        textView = (TextView) findViewById(R.id.textView);
        // Lets the log TextView scroll its own content; the touch listener below keeps the outer
        // ScrollView from taking those drags.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_test_net_result = (TextView) findViewById(R.id.tv_test_net_result);
        tv_test_rtmp_result = (TextView) findViewById(R.id.tv_test_rtmp_result);
        btn_copy_result = (Button) findViewById(R.id.btn_copy_result);
        btn_recheck = (Button) findViewById(R.id.btn_recheck);

        resetView();

        btn_copy_result.setOnClickListener(this);
        btn_recheck.setOnClickListener(this);

        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //解决ScrollView与TextView滑动冲突的问题
                scrollview.requestDisallowInterceptTouchEvent(true);

                // Returning false leaves the event to the TextView's normal handling after the
                // parent has been told not to intercept.
                return false;
            }
        });

    }

    /**
     * Returns the screen to its pre-test state: results and buttons hidden, recheck unclickable so
     * it cannot be pressed mid-test, log cleared and scrolled to the top.
     */
    private void resetView() {

        btn_recheck.setClickable(false);
        tv_test_net_result.setVisibility(View.GONE);
        tv_test_rtmp_result.setVisibility(View.GONE);
        btn_copy_result.setVisibility(View.GONE);
        btn_recheck.setVisibility(View.GONE);

        textView.setText("");
        textView.scrollTo(0, 0);

    }


    /**
     * Copy puts the whole log on the clipboard as plain text and does nothing when the log is
     * empty; recheck runs the full test again.
     */
    @Override
    public void onClick(View view) {

        if (view == btn_copy_result) {

            try {

                String str = textView.getText().toString();

                if (TextUtils.isEmpty(str)) {
                    return;
                }

                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (manager != null) {
                    ClipData data = ClipData.newPlainText("text", str);
                    manager.setPrimaryClip(data);
                    RenvivoToast.showSuccess(getString(R.string.copy_succeed));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (view == btn_recheck) {
            resetView();
            startTest();
        }


    }

    /**
     * Appends a line and scrolls so the newest line stays visible. With 20 lines of 30px (offset
     * 600) in a 400px view with 10px top and bottom padding (maxScrollY 380), it scrolls to 220.
     * Before layout the height is 0, so the text is appended without scrolling.
     */
    private void refreshAlarmView(final String msg) {
        textView.append(msg + "\n");


        //滑动到文本最底端
        if (textView.getHeight() == 0) {
            return;
        }

        int offset = textView.getLineCount() * textView.getLineHeight();
        int maxScrollY = textView.getHeight() - textView.getPaddingTop() - textView.getPaddingBottom();

        if (offset > maxScrollY) {
            textView.scrollTo(0, offset - maxScrollY);
        }
    }


    /**
     * The view's selected state mirrors the outcome alongside the text.
     */
    private void setNetworkStatus(boolean isSucc) {
        tv_test_net_result.setVisibility(View.VISIBLE);
        tv_test_net_result.setSelected(isSucc);
        tv_test_net_result.setText(isSucc ? R.string.test_rtmp_net_enable : R.string.test_rtmp_net_disenable);
    }

    private void setPushStatus(boolean isSucc) {
        tv_test_rtmp_result.setVisibility(View.VISIBLE);
        tv_test_rtmp_result.setSelected(isSucc);
        tv_test_rtmp_result.setText(isSucc ? R.string.test_rtmp_push_enable : R.string.test_rtmp_push_fail);
    }

    /**
     * Uploads the log text without a progress dialog only when isUploadLog is set, then clears the
     * flag so a later endTest call does not upload the same run again.
     */
    private void endTest() {

        btn_copy_result.setVisibility(View.VISIBLE);
        btn_recheck.setVisibility(View.VISIBLE);
        btn_recheck.setClickable(true);

        String str = textView.getText().toString();
        if (isUploadLog && !TextUtils.isEmpty(str)) {
            pushEventNoDialog(new UploadNetLogController(), RenvivoMessage.UPLOADNETLOG, new Object[]{str});
        }

        isUploadLog = false;

    }

    /**
     * Branches on isStartNetworkTest: -2 (no network) fails at once, -1 (connected but not Wi-Fi)
     * warns in a dialog and ends, and 0 (Wi-Fi) proceeds, skipping the download when the cached
     * video exists.
     */
    private void startTest() {

        if (isStop) {
            return;
        }

        resetView();
        isUploadLog = false;
        refreshAlarmView(getString(R.string.test_rtmp_test_neting));


        int result = isStartNetworkTest();

        if (result == -2) {

            refreshAlarmView(getString(R.string.test_rtmp_net_fail));
            setNetworkStatus(false);
            endTest();

        } else if (result == 0) {

            isUploadLog = true;

            if (FileUtils.isFileExists(videoFilePath)) {
                startNetworkTest();
            } else {
                startDownloadVideo();
            }

        } else {

            refreshAlarmView(getString(R.string.test_rtmp_wifi_disenable));

            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setText(R.string.test_rtmp_wifi_tip);
            dialog.setSingleButton();
            dialog.show();

            endTest();
        }


    }

    /**
     * Connectivity is checked first, so -1 is returned only when a non-Wi-Fi connection is
     * actually up.
     */
    private int isStartNetworkTest() {

        if (!NetWorkStateUtils.checkNetworkState(this)) {
            return -2;
        }

        if (NetWorkStateUtils.getNetworkType(this) != NetWorkStateUtils.NetType.WIFI) {
            return -1;
        }

        return 0;
    }

    /**
     * Downloads to temp.mp4 and renames it only on success, so an interrupted download never sits
     * at videoFilePath; a stale temp file is deleted before each attempt. The request is tagged
     * with this activity so onDestroy can cancel it.
     */
    private void startDownloadVideo() {

        if (isStop) {
            return;
        }


        showWaitDialog(getString(R.string.test_rtmp_loading), true);

        try {

            String tempPath = cacheDir + "temp.mp4";
            if (FileUtils.isFileExists(tempPath)) {
                FileUtils.deleteFile(tempPath);
            }

            OkHttpUtils.get().url(videoUrl).tag(this).build().execute(new FileCallBack(cacheDir, "temp.mp4") {

                @Override
                public void onResponse(File response, int id) {

                    hideDialog();

                    // Success is judged by the file existing after the rename, so a failed rename
                    // counts as a failed download.
                    FileUtils.rename(tempPath, videoFileName);

                    if (FileUtils.isFileExists(videoFilePath)) {
                        startNetworkTest();

                    } else {
                        downloadVideoFail();
                    }

                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    ALog.e("total:" + total + ">>>>progress:" + progress);
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                    hideDialog();
                    // After the screen closes, an error only dismisses the wait dialog.
                    if (isStop) {
                        return;
                    }
                    downloadVideoFail();
                }


            });

        } catch (Exception e) {


            // An exception thrown while building or starting the request is handled like a failed
            // download.
            hideDialog();
            downloadVideoFail();
        }

    }

    private void downloadVideoFail() {

        refreshAlarmView(getString(R.string.test_rtmp_video_down_fail));

        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setText(R.string.test_rtmp_video_down_fail_tip);
        dialog.setSingleButton();
        dialog.show();
        endTest();
    }

    /**
     * InetAddress.getByName can block on a network lookup, which Android does not allow on the
     * main thread, so it runs on a new thread. An exception or empty address counts as failure,
     * and the result is posted back to the UI thread because it updates views.
     */
    private void startNetworkTest() {

        if (isStop) {
            return;
        }

        refreshAlarmView(getString(R.string.test_rtmp_test_dnsing));

        new Thread(new Runnable() {
            @Override
            public void run() {

                boolean isSucc = false;

                try {

                    InetAddress address = InetAddress.getByName(ServiceUrl);
                    isSucc = !TextUtils.isEmpty(address.getHostAddress());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                final boolean finalIsSucc = isSucc;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (finalIsSucc) {
                            refreshAlarmView(getString(R.string.test_rtmp_test_dns_succeed));
                            setNetworkStatus(true);
                            startPushTest();

                        } else {

                            refreshAlarmView(getString(R.string.test_rtmp_test_dns_fail));
                            setNetworkStatus(false);
                            endTest();
                        }

                    }
                });
            }
        }).start();

    }

    /**
     * pushRtmpFile blocks until the push finishes, so it runs on its own thread; a result of 0 is
     * reported as success and any other value is appended to the failure message.
     */
    private void startPushTest() {

        if (!isPushing && !isStop) {

            isPushing = true;
            refreshAlarmView(getString(R.string.test_rtmp_start_push_test));
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // Checked again on the worker thread because the screen may close between
                    // starting the thread and this point.
                    if (isStop) {
                        return;
                    }

                    int result = MyRtmpHandle.getInstance().pushRtmpFile(rtmpUrl, videoFilePath);
                    // Cleared before posting the result, so progress callbacks still queued on the
                    // UI thread stop being logged.
                    isPushing = false;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshAlarmView(result == 0 ? getString(R.string.test_rtmp_push_succeed) : getString(R.string.test_rtmp_push_fail_err) + result);
                            refreshAlarmView(getString(R.string.test_rtmp_push_end));

                            setPushStatus(result == 0);
                            endTest();
                        }
                    });
                }
            }).start();

        }


    }


    /**
     * Every callback posts to the UI thread before touching the log or views.
     */
    PushCallback rtmpCallback = new PushCallback() {

        @Override
        public void progress(final long total, final long length, final int rate) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (!isStop) {

                        if (isPushing) {
                            // rate is divided by 1000 with integer division, so 256900 is shown as
                            // 256.
                            refreshAlarmView(String.format(getString(R.string.test_rtmp_progress), total, length, rate / 1000));
                        }

                    } else {
                        // A progress event after the screen has closed stops the push on the
                        // shared handle.
                        MyRtmpHandle.getInstance().stop();
                    }

                }
            });


        }

        @Override
        public void pushStatus(int id, final int status) {


            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Only these two status codes produce a log line; every other status is
                    // ignored.
                    if (status == -3101) {
                        refreshAlarmView(getString(R.string.test_rtmp_push_connect_fail));

                    } else if (status == -3102) {
                        refreshAlarmView(getString(R.string.test_rtmp_push_interrupt));
                    }

                }
            });


        }

        @Override
        public void errorInfo(final int errorCode, final String errorInfo) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    refreshAlarmView(getString(R.string.test_rtmp_err) + errorCode + "，errInfo：" + errorInfo);

                }
            });


        }
    };


    /**
     * Sets isStop so pending stages bail out, stops any push in progress, detaches the callback
     * from the singleton, and cancels downloads tagged with this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStop = true;
        MyRtmpHandle.getInstance().stop();
        MyRtmpHandle.getInstance().removeCallback();
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
