package com.renvivo.parents.http;

import android.os.Message;
import android.text.TextUtils;

import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.publish.PublishUpdateFile;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one file (a video, or a video's cover) to Qiniu storage: asks the server for an upload
 * token (uploads_getToken, as UploadImage does), puts the file under a key of its own and tells
 * its callback the key (the file's address is sUrl + key), the progress, or a failure.
 * executeCancelled stops a running upload; execute after reset sends it again.
 */
public class UploadVideoToQiNiu implements RenvivoHandler.Callback {

    public interface Callback {
        void success(String url);

        void failed(int errCode);

        void progress(String key, double percent);
    }

    /** The storage's address, before a key; the token reply's QiniuUrl replaces it. */
    public static String sUrl = UploadImage.QINIUURL;

    private static final int TOKEN_COMMAND = 801;

    private final DataInitConfig mDataInitConfig;
    private final BaseController mTokenController = new BaseController();
    private Callback mCallback;
    private String mToken;
    private String mPath;
    private volatile boolean isCancelled;

    public UploadVideoToQiNiu(DataInitConfig dataInitConfig) {
        mDataInitConfig = dataInitConfig;
        mTokenController.init(dataInitConfig, new RenvivoHandler(this));
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** Uploads the file at path, once a token is at hand. */
    public void execute(String path) {
        mPath = path;
        isCancelled = false;
        if (TextUtils.isEmpty(mToken)) {
            mTokenController.send(mDataInitConfig.getUrl("uploads_getToken"), TOKEN_COMMAND);
        } else {
            upload();
        }
    }

    /** Stops the running upload; its callback hears nothing more. */
    public void executeCancelled() {
        isCancelled = true;
    }

    /** Ready to send again after a failure or a cancel. */
    public void reset() {
        isCancelled = false;
    }

    private void upload() {
        if (isCancelled || TextUtils.isEmpty(mPath)) {
            return;
        }
        String key = new PublishUpdateFile(mPath).createKey(false).getKey();
        UpCancellationSignal cancelSignal = () -> isCancelled;
        UploadOptions options = new UploadOptions(null, null, false, (upKey, percent) -> {
            if (!isCancelled && mCallback != null) mCallback.progress(upKey, percent);
        }, cancelSignal);
        new UploadManager(UrlModule.qiniuZone(new Configuration.Builder()).build(), 3) // 3 threads, as UploadManager()
                .put(mPath, key, mToken, (upKey, info, response) -> onComplete(upKey, info), options);
    }

    private void onComplete(String key, ResponseInfo info) {
        if (isCancelled || mCallback == null) {
            return;
        }
        if (info.isOK() || info.statusCode == 614) {// 614: the same file is already stored under this key
            mCallback.success(key);
        } else {
            if (info.statusCode == 401) {// the token expired: the next execute asks for a new one
                mToken = null;
            }
            mCallback.failed(info.statusCode);
        }
    }

    @Override
    public boolean callbackMessages(Message msg) {
        if (msg.what != TOKEN_COMMAND) {
            return false;
        }
        try {
            JSONArray array = new JSONArray(String.valueOf(msg.obj));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                if (json.has("uploadToken")) {
                    mToken = json.getString("uploadToken");
                    if (json.has("QiniuUrl") && !json.isNull("QiniuUrl")) {
                        sUrl = json.getString("QiniuUrl");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(mToken)) {
            if (!isCancelled && mCallback != null) mCallback.failed(msg.arg1);
        } else {
            upload();
        }
        return false;
    }
}
