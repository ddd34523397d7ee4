/*
 * Uploads local images, audio and video to Qiniu cloud storage through the Qiniu UploadManager,
 * then hands the resulting keys or URLs to a caller-supplied callback. Each constructor asks for
 * an upload token, which arrives in callbackMessages under code 801 and is stored in a static
 * field that every instance shares. The executeRun methods build a SendThread queue and start it
 * on a new thread. That thread waits for the token, then uploads one file at a time; each Qiniu
 * completion removes the file and starts the next, either directly or, for sourceTag 0 or 1,
 * through a handler on a dedicated Looper thread. For those two tags, each uploaded URL is also
 * cached in a database by file path and task id, and cached entries younger than two days are
 * reused instead of uploaded again.
 */
package com.renvivo.parents.http;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.utils.BitmapUtil;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FileSizeUtil;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.ImageCompressorUtil;
import com.renvivo.parents.utils.QiniuUtils;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.dynamicDb.DynamicUploadCacheDao;
import com.renvivo.parents.utils.dynamicDb.QiniuDBCacheModel;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.publish.PublishUpdateFile;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RenvivoHandler.Callback so that the token reply sent through mHandler by
 * TokenController reaches callbackMessages.
 */
public class UploadImage implements RenvivoHandler.Callback {

    private DataInitConfig mDataInitConfig;
    private RenvivoHandler mHandler;
    private TokenController mTokenController;
    private Callback mUploadCallback;
    private Boolean isThumbnail = false;//是否是生成缩略图的方式
    private UploadProgressCallback progressCallback;
    private UploadProgressWrapCallback mUploadProgressWrapCallback;
    /**
     * Passed to both progress callbacks and to UploadCallbackForCode, and used with the file path
     * as the lookup key in the upload cache database.
     */
    private long mId;//区分不同的Post任务id
    /**
     * Created only when sourceTag is 0 or 1, on its own Looper thread; stop and callbackResult
     * quit that looper and set this back to null.
     */
    private Handler handler;
    /**
     * Checked by run, sendImage, complete and the handler; it is never reset in this class, so
     * once stop has been called this instance starts no further uploads.
     */
    private boolean isStop = false;//取消上传
    /**
     * Passed to PublishUpdateFile.createKey when a queued file has no key yet.
     */
    private boolean fileUploadToTemp = false;//文件上传到七牛云的临时文件夹
    /**
     * When true, SendThread.run clears the complete flag on every queued file, so getUpdateFile
     * uploads them again instead of reusing their stored keys.
     */
    private boolean isReUpload = false;//是否需要重新标记文件上传状态
    /**
     * Always the most recently started queue. Every put names it as the completion handler, and
     * stop, callbackMessages and the handler thread all act on it.
     */
    private SendThread mRunnable;
    private int sourceTag = -1;//0为消息；1为公告
    /**
     * Set by complete on a 401 response; callbackMessages checks it to resume the paused queue
     * once a fresh token arrives, then clears it.
     */
    private Boolean isAbortUpload = false;//上传之前,是否需要重新请求token
    /**
     * Any value of 0 or more appends QiniuUtils watermark parameters to image URLs, both in
     * complete and in getUpdateFile. A negative value turns this off, and because the default is 0
     * watermarks apply unless the caller changes it.
     */
    private int watermarkMode = 0;

    /**
     * Every constructor requests a token straight away. The reply arrives asynchronously, so an
     * upload started immediately afterwards waits for it inside SendThread.run.
     */
    public UploadImage(DataInitConfig paramDataInitConfig, UploadCallback paramCallback) {
        mUploadCallback = paramCallback;
        mDataInitConfig = paramDataInitConfig;
        mHandler = new RenvivoHandler(this);
        mTokenController = new TokenController();
        mTokenController.init(mDataInitConfig, mHandler);
        mTokenController.sendToken();
    }

    public UploadImage(DataInitConfig paramDataInitConfig, Boolean isThumbnail, UploadCallback paramCallback) {
        this.isThumbnail = isThumbnail;
        mUploadCallback = paramCallback;
        mDataInitConfig = paramDataInitConfig;
        mHandler = new RenvivoHandler(this);
        mTokenController = new TokenController();
        mTokenController.init(mDataInitConfig, mHandler);
        mTokenController.sendToken();
    }

    public UploadImage(DataInitConfig paramDataInitConfig, UploadCallbackForCode paramCallback, long id) {
        mUploadCallback = paramCallback;
        mDataInitConfig = paramDataInitConfig;
        mHandler = new RenvivoHandler(this);
        mTokenController = new TokenController();
        mTokenController.init(mDataInitConfig, mHandler);
        mTokenController.sendToken();
        mId = id;
    }

    public UploadImage(DataInitConfig paramDataInitConfig, UploadCallbackForCode paramCallback, long id, UploadProgressCallback progressCallback) {
        mUploadCallback = paramCallback;
        mDataInitConfig = paramDataInitConfig;
        mHandler = new RenvivoHandler(this);
        mTokenController = new TokenController();
        mTokenController.init(mDataInitConfig, mHandler);
        mTokenController.sendToken();
        this.progressCallback = progressCallback;
        mId = id;
    }

    /**
     * The only constructor that takes a wrap callback; that callback receives the raw percent of
     * the current file, while progressCallback receives the overall percent for the whole queue.
     */
    public UploadImage(DataInitConfig dataInitConfig, Callback callback, long id, UploadProgressCallback progressCallback, UploadProgressWrapCallback wrapCallback) {
        mUploadCallback = callback;
        mDataInitConfig = dataInitConfig;
        mHandler = new RenvivoHandler(this);
        mTokenController = new TokenController();
        mTokenController.init(mDataInitConfig, mHandler);
        mTokenController.sendToken();
        this.progressCallback = progressCallback;
        mUploadProgressWrapCallback = wrapCallback;
        mId = id;
    }

    public long getmId() {
        return mId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public int getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(int sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setFileUploadToTemp(boolean fileUploadToTemp) {
        this.fileUploadToTemp = fileUploadToTemp;
    }

    public void setReUpload(boolean reUpload) {
        isReUpload = reUpload;
    }

    /**
     * Flags the queue as cancelled so that upCancellationSignal reports true to the Qiniu upload
     * in progress. Files still in the queue are not cleared; isStop makes sendImage and complete
     * return early instead.
     */
    public void stop() {
        isStop = true;
        if (null != mRunnable) {
            mRunnable.isCancelled = true;
        }
        if (sourceTag == 0 || sourceTag == 1) {
            if (handler != null) {
                // quitSafely lets messages already due be handled and then ends Looper.loop, so
                // the looper thread started by executeRunNew can finish.
                handler.getLooper().quitSafely();
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    /**
     * 上传到七牛云
     *
     * @param fileList 需要上传的文件集合
     */
    public void executeRunNew(List<PublishUpdateFile> fileList, Boolean isOriginal) {
        // An empty or null list returns at once, and neither the success nor the failure callback
        // is called.
        if (fileList == null || fileList.size() == 0)
            return;

        // mTokenKey is static, so a token fetched by any instance is reused here; if none is
        // cached yet, another request goes out and SendThread.run waits for it.
        if (StringUtil.stringIsNull(mTokenKey)) {
            mTokenController.sendToken();
        }

        // Replaces mRunnable with the new queue; from here on the handler thread and stop act only
        // on this one.
        mRunnable = new SendThread(fileList, isOriginal);
        Thread thread = new Thread(mRunnable);
        thread.start();
        // For message and notice uploads, a second thread prepares a Looper and creates handler.
        // complete then posts to it, so the next compression and put run on this thread rather
        // than inside the Qiniu completion callback. The field is assigned only once that thread
        // has run.
        if (sourceTag == 0 || sourceTag == 1) {
            new Thread() {
                @SuppressLint("HandlerLeak")
                public void run() {
                    super.run();
                    Looper.prepare();
                    handler = new Handler() {

                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // The message code is ignored; any message starts the next file unless
                            // the upload has been stopped.
                            if ((mRunnable != null) && !isStop) {
                                mRunnable.sendImage();
                            }
                        }

                    };
                    // Blocks this thread until stop or callbackResult calls quitSafely on its
                    // looper.
                    Looper.loop();
                }

            }.start();
        }

    }


    /**
     * 上传单个文件到七牛云
     *
     * @param file 需要上传的文件
     */
    public void executeRunNew(PublishUpdateFile file, Boolean isOriginal) {
        // Wraps the one file in a list and then repeats the same start sequence as the list
        // overload, including the Looper thread for sourceTag 0 or 1.
        if (file == null)
            return;

        List<PublishUpdateFile> fileList = new ArrayList<>();
        fileList.add(file);
        if (StringUtil.stringIsNull(mTokenKey)) {
            mTokenController.sendToken();
        }

        mRunnable = new SendThread(fileList, isOriginal);
        Thread thread = new Thread(mRunnable);
        thread.start();
        if (sourceTag == 0 || sourceTag == 1) {
            new Thread() {
                public void run() {
                    super.run();
                    Looper.prepare();
                    handler = new Handler() {

                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if ((mRunnable != null) && !isStop) {
                                mRunnable.sendImage();
                            }
                        }

                    };
                    Looper.loop();
                }

            }.start();
        }

    }

    /**
     * 通过本地文件路径集合上传
     *
     * @param objectList 本地文件或文件路径集合
     * @param isOriginal 是否为原图
     */
    public void executeRun(List<Object> objectList, Boolean isOriginal) {
        // Null or empty input returns without calling any callback.
        if (objectList == null || objectList.size() == 0)
            return;

        List<PublishUpdateFile> fileList = new ArrayList<>();
        for (int i = 0; i < objectList.size(); i++) {
            Object mObject = objectList.get(i);
            String path = "";
            if (mObject instanceof File) {
                // A File contributes its absolute path; any other element goes through string
                // concatenation, so a String stays as it is and a null element becomes the text
                // "null".
                path = ((File) mObject).getAbsolutePath();
            } else {
                path = path + mObject;
            }
            fileList.add(new PublishUpdateFile(path));
        }

        executeRunNew(fileList, isOriginal);
    }

    public void executeRun(List<Object> objectList) {
        // Defaults to non-original mode, so images are compressed to bytes before they are
        // uploaded.
        executeRun(objectList, false);
    }


    /**
     * Shared by all instances. complete clears it on a 401 response, and sendImage refuses to
     * start while it is empty.
     */
    private static String mTokenKey;
    /**
     * Public and static, so every user sees it change; callbackMessages overwrites it whenever a
     * token reply carries a non-null QiniuUrl.
     */
    public static String QINIUURL = "http://media.example/";//获取七牛云存储位置,以便获取相应的七牛云地址

    /**
     * Builds a fresh UploadManager for each queue. If the disk cache directory cannot be resolved,
     * the exception is logged and both the recorder and the key generator stay null, so chunked
     * uploads keep no resume record.
     */
    private UploadManager getUploadManager() {
        FileRecorder fileRecorder = null;
        try {
            File dir = FileUtils.getDiskCacheDir(RenvivoAppction.getApplication(), "qiniu");
            fileRecorder = !TextUtils.isEmpty(dir.getAbsolutePath()) ? new FileRecorder(dir.getAbsolutePath()) : null;
        } catch (Exception e) {
            ALog.d("UploadImage", "断点记录文件保存的文件夹路径不可用,异常信息e:" + e.getMessage());
            Log.w("QiniuUpload", "断点记录文件保存的文件夹路径不可用");
        }

        KeyGenerator keyGen = fileRecorder != null ? new KeyGenerator() {
            public String gen(String key, File file) {
                // The record name joins the upload key with the reversed absolute path. For
                // example, key k1 and file /sdcard/x.jpg give k1_._gpj.x/dracds/, so the same key
                // uploaded from different files keeps separate records.
                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                return path;
            }
        } : null;
        // UrlModule.qiniuZone receives the builder first and returns it, so the zone is set before
        // the size and timeout options are chained on.
        Configuration config = UrlModule.qiniuZone(new Configuration.Builder()).chunkSize(CHUNKSIZE)  // 分片上传时，每片的大小
                .putThreshhold(THRESHHOLD)   // 启用分片上传阀值
                .connectTimeout(CONNECTTIMEOUT)           // 链接超时(秒)
                .responseTimeout(RESPONSETIMEOUT)         // 服务器响应超时(秒)
                .recorder(fileRecorder, keyGen)          // recorder分片上传时，已上传片记录器
                .build();
        return new UploadManager(config);
    }


    /**
     * 2097152 bytes is 2 MiB per chunk, and 4194304 bytes is a 4 MiB threshold; files larger than
     * the threshold are sent in chunks that the recorder can resume.
     */
    private static final int CHUNKSIZE = 2097152;
    private static final int THRESHHOLD = 4194304;
    private static final int CONNECTTIMEOUT = 10;
    private static final int RESPONSETIMEOUT = 60;

    class TokenController extends BaseController {

        /**
         * Sends the request under code 801, which is the case callbackMessages switches on for the
         * token reply.
         */
        public void sendToken() {
            send(mDataInitConfig.getUrl("uploads_getToken"), 801);
        }
    }


    private <UploadOptions> UploadOptions getUploadOptions() {
        return null;
    }

    /**
     * Expects the reply text to be a JSON array. Each object that has uploadToken overwrites the
     * shared token, so the last such object wins, and the loop stops at the first object without
     * one. For example, [{"uploadToken":"t1","QiniuUrl":"u"}] sets mTokenKey to t1 and QINIUURL to
     * u.
     */
    @Override
    public boolean callbackMessages(Message paramMessage) {
        switch (paramMessage.what) {
            case 801://获取上传七牛token的回调

                try {
                    JSONArray array = new JSONArray(paramMessage.obj.toString());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        if (json.has("uploadToken")) {
                            mTokenKey = json.getString("uploadToken");
                            //获取七牛云地址
                            if (json.has("QiniuUrl") && !json.isNull("QiniuUrl")) {
                                QINIUURL = json.getString("QiniuUrl");
                            }
                        } else {
                            break;
                        }
                    }
                    // Set only after a 401 response. The paused file is still queued and
                    // incomplete, so this sendImage call retries it with the new token: through
                    // the Looper thread for tags 0 and 1, or directly on this callback's thread
                    // otherwise.
                    if (isAbortUpload) {//重新获取了Token,继续上传
                        if (sourceTag == 0 || sourceTag == 1) {
                            handler.sendEmptyMessage(2);
                        } else {
                            mRunnable.sendImage();
                        }
                        isAbortUpload = false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    //在token失效重复请求时,JSONException会产生异常,导致图片不上传,这里主动进行上传回调
                    if (mRunnable != null && mRunnable.isExecute) {
                        mRunnable.isExecute = false;
                        callbackFailedResult();
                    }
                }
                break;
        }
        return false;
    }

    /**
     * A marker type only; callbackResult and callbackFailedResult use instanceof checks to decide
     * which subtype method to call.
     */
    public interface Callback {

    }

    public interface UploadCallback extends Callback {

        void uploadSuccessCallback(List<String> mUrlList);
    }

    /**
     * The only callback type that is told about failures; callbackFailedResult ignores every other
     * type.
     */
    public interface UploadCallbackForFailed extends UploadCallback {
        void uploadFailed();
    }

    public interface UploadCallbackForCode extends Callback {

        void uploadSuccessCallback(List<String> mUrlList, long id);

    }

    /**
     * progress gives the fraction done across the whole queue, from 0 to 1; complete fires once
     * for each file that uploads successfully.
     */
    public interface UploadProgressCallback {

        void progress(long id, double percent);

        void complete(long id, PublishUpdateFile publishUpdateFile);
    }

    public interface UploadProgressWrapCallback {
        void progress(double percent);
    }

    /**
     * Holds one upload batch and receives every Qiniu completion for it. Uploads run one after
     * another: a put starts only from run, from complete, or from a token resume, and never more
     * than one at a time from the same queue.
     */
    class SendThread implements Runnable, UpCompletionHandler {

        /**
         * True while run is waiting for a token. It is cleared once the first sendImage has been
         * issued, or by callbackMessages when token parsing fails.
         */
        boolean isExecute = true;
        /**
         * A private copy of the caller's list. Files leave it as they finish or are skipped, so
         * its size is the number of files still to upload, including the current one.
         */
        List<PublishUpdateFile> list = new ArrayList<>();
        PublishUpdateFile curFile = null;
        UploadManager mUploadManager = null;
        /**
         * Keys or URLs in the order they finished, including cached and already-completed entries
         * added by getUpdateFile; this list is what the success callback receives.
         */
        List<String> backList = new ArrayList<>();
        Boolean isOriginal = false;
        /**
         * Measured just before each put, and divided by the elapsed time in complete to get the
         * upload rate that is reported.
         */
        private double fileSize;
        private long startTime;
        private long endTime;
        //取消上传
        boolean isCancelled = false;
        boolean isMp4 = false;//是否是视频
        /**
         * Qiniu polls this during a put; it returns true once stop has set isCancelled.
         */
        UpCancellationSignal upCancellationSignal = new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                ALog.dToFile("UploadImage", "upCancellationSignal:" + isCancelled);
                return isCancelled;
            }
        };
        /**
         * Overall progress treats every file as an equal share. For example, three files with one
         * done gives backList size 1 and list size 2 (the current file stays queued until
         * complete), so the total is 3; at 0.5 of the current file the result is 1/3 + 0.5/3 =
         * 0.5.
         */
        UpProgressHandler progressHandler = new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if (progressCallback != null) {
                    int haveUpload = backList.size(); // 已经上传的
                    double totalTaskNum = list.size() + haveUpload; // 总任务数量
                    double taskProgress = percent / totalTaskNum;
                    double globalProgress = (haveUpload / totalTaskNum) + taskProgress;
                    ALog.dToFile("UploadImage", "进度打印key:" + key + "----进度值:" + globalProgress);
                    progressCallback.progress(mId, globalProgress);
                }
                if (mUploadProgressWrapCallback != null) {
                    mUploadProgressWrapCallback.progress(percent);
                }
            }
        };

        public SendThread(List<PublishUpdateFile> list, Boolean isOriginal) {
            this.list.addAll(list);
            this.isOriginal = isOriginal;
            // Each queue gets its own UploadManager, so configuration changes take effect only for
            // queues created afterwards.
            mUploadManager = getUploadManager();
        }

        public void isMp4(boolean isMp4) {
            this.isMp4 = isMp4;
        }

        @Override
        public void run() {
            // Runs before the wait, so files marked complete by an earlier run of the same list
            // are uploaded again rather than reused.
            if (isReUpload) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setComplete(false);
                }
            }

            // 等待token返回后再开始上传
            while (isExecute) {
                // Spins without sleeping until a token is present or stop is called. If the queue
                // is stopped first, the loop exits without sending anything.
                if (StringUtil.stringIsNull(mTokenKey) && !isStop) {
                    continue;
                }
                if (!isStop) {
                    sendImage();
                }
                isExecute = false;
                break;
            }
        }


        /**
         * With the Qiniu SDK the first argument is the key the file was put under; if a watermark
         * applies, the suffix is appended to it below.
         */
        @Override
        public void complete(String url, ResponseInfo responseInfo, JSONObject response) {
            ALog.dToFile("UploadImage", "图片上传7牛回调complete--isStop的值:" + isStop);
            if (null != responseInfo) {
                ALog.dToFile("UploadImage", "complete,上传信息打印:" + responseInfo.toString() + ">>>backUrl:" + url);
            }
            ALog.dToFile("UploadImage", "图片上传7牛回调complete--isStop的值:" + isStop);
            // Once stopped, results are dropped: neither callback fires and no further file
            // starts.
            if (isStop) {
                ALog.dToFile("UploadImage", "图片上传7牛回调complete-isStop的值为true返回,return");
                return;
            }

            // Status 614 is handled exactly like success, so the file is marked complete and its
            // key is added to the results.
            if (responseInfo.isOK() || responseInfo.statusCode == 614) {//614上传同样key文件,存在的图片,进行和成功一样的操作
                endTime = System.currentTimeMillis();
                long lMsec = endTime - startTime;
                // Rate is size per second. For example, a fileSize of 2.0 uploaded in 500 ms gives
                // 2.0 / 0.5 = 4.0.
                double fileRate = fileSize / (lMsec / (float) 1000);
                // The timing event is chosen by key suffix; keys ending in anything else, such as
                // aac, record no statistics.
                if (url.endsWith("png") || url.endsWith("jpg") || url.endsWith("jpeg")) {
                    UMengUtils.pushTimeEvent("e_img_statistics", "img_upload_time", lMsec, fileSize);
                    UMengUtils.pushTimeEvent("e_img_statistics", "img_upload_rate", fileRate, fileSize);
                } else if (url.endsWith("mp4")) {
                    UMengUtils.pushTimeEvent("e_video_statistics", "video_upload_time", lMsec, fileSize);
                    UMengUtils.pushTimeEvent("e_video_statistics", "video_upload_rate", fileRate, fileSize);
                }
                // Marks the file as done so that getUpdateFile treats it as finished if it is ever
                // scanned again.
                curFile.setComplete(true);
                try {
                    if (progressCallback != null) {
                        ALog.dToFile("UploadImage", "图片上传7牛回调complete-mId:" + mId + "----curFile:" + curFile.toString());
                        progressCallback.complete(mId, curFile);
                    }
                } catch (Exception e) {
                    ALog.dToFile("UploadImage", "图片上传7牛回调complete-异常289:" + e.toString());
                    e.printStackTrace();
                }
                // Both branches add the key to backList and cache it for tags 0 and 1; they differ
                // only in whether the watermark suffix is appended first. The cached value
                // therefore already includes that suffix.
                if (curFile.isImg() && watermarkMode >= 0) {
                    ALog.dToFile("UploadImage", "图片上传7牛回调complete-图片,watermarkMode >= 0");
                    //返回的网路url链接需要拼接上水印图片参数
                    url = url + QiniuUtils.generateWatermark2(watermarkMode, curFile.getFilePath(), isOriginal != null && isOriginal);
                    ALog.dToFile("UploadImage", "图片上传7牛回调complete-返回的带水印图片:" + url);
                    if (sourceTag == 0 || sourceTag == 1) {//消息、公告发布页面的上传
                        long startSaveKey = System.currentTimeMillis();
                        //将本地文件路径对应的七牛url保存到数据库中,供上传中断后直接将七牛的url传给服务端,免去了再次上传
                        DynamicUploadCacheDao.saveQiniuKey(curFile.getFilePath(), url, mId);
                        ALog.dToFile("DynamicUpload", "带水印保存到数据库用时:" + (System.currentTimeMillis() - startSaveKey));
                    }
                    backList.add(url);
                } else {
                    ALog.dToFile("UploadImage", "图片上传7牛回调complete-不用拼接水印,返回的url" + url);
                    backList.add(url);
                    if (sourceTag == 0 || sourceTag == 1) {//消息、公告发布页面的上传
                        long startSaveKey = System.currentTimeMillis();
                        //将本地文件路径对应的七牛url保存到数据库中,供上传中断后直接将七牛的url传给服务端,免去了再次上传
                        DynamicUploadCacheDao.saveQiniuKey(curFile.getFilePath(), url, mId);
                        ALog.dToFile("DynamicUpload", "不带水印保存到数据库用时:" + (System.currentTimeMillis() - startSaveKey));
                    }
                }
                // Removing curFile is what advances the queue. After a 401 it stays in list, and
                // the next sendImage picks the same file again because it is still not complete.
                list.remove(curFile);
            } else {
                // On 401 the shared token is cleared, isAbortUpload is set and the token is
                // refetched. The file stays queued, and the upload resumes only when
                // callbackMessages sees the new token.
                if (responseInfo.statusCode == 401) {
                    mTokenKey = "";//将token置为空
                    isAbortUpload = true;
                    mTokenController.sendToken();//需要重新上传,并且请求token
                    ALog.dToFile("UploadImage", "图片上传7牛回调complete-paramResponseInfo.statusCode == 401 重新请求token");
                    return;
                } else if (responseInfo.statusCode == -1003) {//无网络返回
                    // A no-network result and any other failure both report failure and return.
                    // The current file and the rest of the queue stay in list, and nothing starts
                    // the next put.
                    callbackFailedResult();
                    return;
                } else {
                    ALog.dToFile("UploadImage", "图片上传7牛回调complete-Upload qiniu a image unsuccessful！！！");
                    callbackFailedResult();
                    return;
                }
            }
            // Reached after success. The success callback fires only once the queue is empty and
            // not stopped.
            if ((list.size() == 0) && !isStop) {
                ALog.dToFile("UploadImage", "list.size() == 0 && !isStop");
                callbackResult();
            } else {
                ALog.dToFile("UploadImage", "继续调用sendImage");
                // For tags 0 and 1 the next file is sent through the Looper thread; otherwise
                // sendImage runs again directly inside this completion callback.
                if (sourceTag == 0 || sourceTag == 1) {
                    handler.sendEmptyMessage(2);
                } else {
                    sendImage();
                }
            }
        }

        public void sendImage() {
            // Returns quietly without a token; after a 401, callbackMessages calls this again once
            // the new token has arrived.
            if (StringUtil.stringIsNull(mTokenKey) || isStop) {
                ALog.dToFile("UploadImage", "StringUtil.stringIsNull(mTokenKey) || isStop");
                return;
            }

            curFile = getUpdateFile();
            // A queue made up only of cached, completed or missing files finishes here, because
            // getUpdateFile has moved all of them into backList.
            if (curFile == null) {
                callbackResult();
                ALog.dToFile("UploadImage", "发送图片,curFile==null,已经上传完成了");
                return;
            }

            String path = curFile.getFilePath();
            String key = curFile.getKey();
            boolean isImg = curFile.isImg();
            // The extension is taken only when the last dot comes after the last slash. For
            // example, /a/b.c/clip.mp4 gives .mp4, which marks the file as non-image and turns key
            // k1 into k1.mp4, while /a/b.c/photo gives no extension. The check is case-sensitive,
            // so .MP4 is not matched.
            int tagPosition = path.lastIndexOf("/");
            int position = path.lastIndexOf(".");
            String tag = null;
            if (position > tagPosition && position > 0) {
                tag = path.substring(position, path.length());
                if (".mp4".equals(tag) || ".aac".equals(tag) || ".amr".equals(tag)) {
                    isImg = false;
                }
                // The contains check keeps an extension from being appended twice when the key
                // already holds it.
                if (!isImg && !TextUtils.isEmpty(key) && !key.contains(tag)) {
                    key += tag;
                }
            }
            // Files with no key get one from createKey, and it is written back to curFile so that
            // later scans see it.
            key = TextUtils.isEmpty(key) ? curFile.createKey(fileUploadToTemp).getKey() : key;
            ALog.dToFile("UploadImage", "生成上传到七牛的key:" + key + "本地路劲:" + path);
            curFile.setKey(key);//重新设置key
            curFile.setImg(isImg);//重新设置是不是.jpg .png .jpeg .mp4 文件
            ALog.dToFile("UploadImage", "上传到七牛,是否是isImg:" + isImg);
            byte[] mImageByte = null;
            // Four paths follow: compressed image bytes, a re-encoded original image, an original
            // aac file, and a raw file upload for everything else. An image whose isOriginal is
            // null fails both image checks and falls through to that last branch.
            if ((isOriginal != null && !isOriginal) && isImg) { //是图片 压缩一下
                fileSize = FileSizeUtil.getFileOrFilesSize(path, 3);
                mImageByte = BitmapUtil.compressImageWH(path);
                // Stopping during compression abandons this file without a put, so complete is
                // never called for it.
                if (isStop) {
                    ALog.dToFile("UploadImage", "压缩成功了,isStop==true");
                    return;
                }

                startTime = System.currentTimeMillis();
                if (mImageByte != null) {
                    ALog.dToFile("UploadImage", "开始上传到七牛...key:" + key);
                    String srcExtName = FileUtils.getFileExtension(path);
                    // GIF files, with the extension written exactly as gif or GIF, are uploaded
                    // from their original path, and the compressed bytes are discarded.
                    if (!TextUtils.isEmpty(srcExtName) && ("gif".equals(srcExtName) || "GIF".equals(srcExtName))) {
                        ALog.dToFile("UploadImage", "gif图片直接上传原图，用路径");
                        mUploadManager.put(path, key, mTokenKey, mRunnable, new com.qiniu.android.storage.UploadOptions(null, null, false, progressHandler, upCancellationSignal));
                    }else {
                        ALog.dToFile("UploadImage", "不是gif图，按照文件流上传");
                        mUploadManager.put(mImageByte, key, mTokenKey, mRunnable, new com.qiniu.android.storage.UploadOptions(null, null, false, progressHandler, upCancellationSignal));
                    }
                } else {
                    // When compression returns null, the original file is uploaded from its path
                    // instead.
                    ALog.dToFile("UploadImage", "图片压缩失败,这张图片上传原图path:" + path);
                    mUploadManager.put(path, key, mTokenKey, mRunnable, new com.qiniu.android.storage.UploadOptions(null, null, false, progressHandler, upCancellationSignal));
                }
            } else if ((isOriginal != null && isOriginal) && isImg) {//原图的方式
                fileSize = FileSizeUtil.getFileOrFilesSize(path, 3);
                //获取一个输出路径
                String outPath = new File(RenvivoAppction.getApplication().getExternalFilesDir("compress"), System.currentTimeMillis()+".jpg").getAbsolutePath();
                File mFile = ImageCompressorUtil.compressForDynamic(new File(curFile.getFilePath()),outPath);
                ALog.dToFile("UploadImage", "开始上传到七牛原图:" + (mFile != null ? mFile.getAbsolutePath() : null));
                if (isStop) {
                    ALog.dToFile("UploadImage", "开始上传到七牛原图isStop:" + isStop);
                    return;
                }
                // If the compressor returns null, the untouched original file is uploaded instead.
                if (mFile == null){
                    mFile = new File(curFile.getFilePath());
                    ALog.dToFile("UploadImage", "开始上传到七牛原图curFile.getFilePath():" + curFile.getFilePath());
                }
                startTime = System.currentTimeMillis();
                mRunnable.isMp4(false);
                ALog.dToFile("UploadImage", "开始上传到七牛原图key:" + key);
                String srcExtName = FileUtils.getFileExtension(path);
                if (!TextUtils.isEmpty(srcExtName) && ("gif".equals(srcExtName) || "GIF".equals(srcExtName))) {
                    mUploadManager.put(path, key, mTokenKey, mRunnable, new com.qiniu.android.storage.UploadOptions(null, null, false, progressHandler, upCancellationSignal));
                }else {
                    mUploadManager.put(mFile, key, mTokenKey, mRunnable, new com.qiniu.android.storage.UploadOptions(null, null, false, progressHandler, upCancellationSignal));
                }
            } else if ((isOriginal != null && isOriginal) && !isImg && (".aac".equals(tag))) {//aac录音文件将原文件上传
                mRunnable.isMp4(false);
                mUploadManager.put(curFile.getFilePath(), key, mTokenKey, mRunnable, new com.qiniu.android.storage.UploadOptions(null, null, false, progressHandler, upCancellationSignal));
            } else {
                // Handles video, amr and every other non-image file, plus images whose isOriginal
                // is null, all uploaded straight from the file path.
                startTime = System.currentTimeMillis();
                fileSize = FileSizeUtil.getFileOrFilesSize(path, 3);
                mRunnable.isMp4(true);
                ALog.dToFile("UploadImage", "开始上传到七牛视频key:" + key);
                mUploadManager.put(curFile.getFilePath(), key, mTokenKey, mRunnable, new com.qiniu.android.storage.UploadOptions(null, null, false, progressHandler, upCancellationSignal));
            }
        }

        /**
         * Scans the queue in order and returns the first file that still needs uploading, while
         * moving every file that needs no upload into backList or dropping it. For example, with A
         * complete and keyed, B missing on disk and C new, A's key is added, A and B are removed,
         * and C is returned.
         */
        private PublishUpdateFile getUpdateFile() {
            List<PublishUpdateFile> removeList = new ArrayList<>();
            PublishUpdateFile mFile = null;
            for (int i = 0; i < list.size(); i++) {
                mFile = list.get(i);
                // Only for tags 0 and 1: a file that still exists and has a cached key younger
                // than two days is skipped, and the cached value is added to the results.
                if (((sourceTag == 0 || sourceTag == 1) && FileUtils.isFileExists(mFile.getFilePath()))
                        && (!TextUtils.isEmpty(getDbQiniuFileKey(mFile.getFilePath(), mId)))) {//送达/公告上传,文件在本地存在,并且数据库中存在 文件地址对应的七牛key的 情况
                    //从数据库从读取key
                    long start = System.currentTimeMillis();
                    String qinukeyTmp = getDbQiniuFileKey(mFile.getFilePath(), mId);
                    ALog.dToFile("DynamicUpload", "从数据库查询七牛key用时:" + (System.currentTimeMillis() - start));
                    removeList.add(list.get(i));//移除队列操作
                    // Clearing mFile makes the method return null if the loop ends without
                    // reaching a file that needs uploading.
                    mFile = null;
                    backList.add(qinukeyTmp);//添加到返回的key存储ArrayList
                    ALog.dToFile("DynamicUpload", "从数据库读出来的七牛key:" + qinukeyTmp);
                } else if (!mFile.isComplete() || TextUtils.isEmpty(mFile.getKey())) {
                    if (FileUtils.isFileExists(mFile.getFilePath())) {
                        mFile.setComplete(false);
                        break;
                    } else {
                        removeList.add(list.get(i));
                        mFile = null;
                    }
                } else {
                    removeList.add(list.get(i));
                    mFile = null;
                    // Reuses the stored key and applies the same watermark rule that complete
                    // uses, recomputing the suffix from the file path.
                    if (list.get(i).isImg() && watermarkMode >= 0) {
                        backList.add(list.get(i).getKey() + QiniuUtils.generateWatermark2(watermarkMode, list.get(i).getFilePath(), (isOriginal != null && isOriginal)));
                    } else {
                        backList.add(list.get(i).getKey());
                    }
                }
            }
            // Removal happens after the loop, so the indexes stay valid while the list is being
            // scanned.
            this.list.removeAll(removeList);
            return mFile;
        }

        /**
         * Passes backList itself to the callback; the list keeps receiving entries if this queue
         * is used again.
         */
        private void callbackResult() {
            // Any callback that is not UploadCallbackForCode is cast to UploadCallback.
            if (mUploadCallback instanceof UploadCallbackForCode) {
                ((UploadCallbackForCode) mUploadCallback).uploadSuccessCallback(backList, mId);
                ALog.dToFile("UploadImage", "callbackResult上传完成,设置回调uploadSuccessCallback11111");
            } else {
                ALog.dToFile("UploadImage", "callbackResult上传完成,设置回调uploadSuccessCallback2222");
                ((UploadCallback) mUploadCallback).uploadSuccessCallback(backList);
            }
            // Ends the Looper thread once the batch is done, so it does not keep running after the
            // last file.
            if ((sourceTag == 0 || sourceTag == 1) && handler != null) {
                handler.getLooper().quitSafely();
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }

    }

    /**
     * 获取数据库中本地地址对应存储在七牛的key,
     * 如果本地地址已经对应了七牛的key并且上传时间在两天内,返回七牛的key
     * 如果没有对应七牛key或者上传时间超过两天,都返回null
     */
    private String getDbQiniuFileKey(String mFilePath, long mId) {
        QiniuDBCacheModel cacheDbModel = DynamicUploadCacheDao.queryQiniuKeyByFilePath(mFilePath, mId);
        if (cacheDbModel != null) {
            long currentTime = System.currentTimeMillis();
            long chuo = currentTime - cacheDbModel.localTime;
            // The two-day window is 172,800,000 ms, which fits in an int. A negative age, when the
            // stored time is later than now, is rejected. For example, an entry saved 30 hours ago
            // is 108,000,000 ms old and is returned.
            if (chuo >= 0 && chuo <= (1000 * 60 * 60 * 24 * 2)) { // 2天时间内
                ALog.dToFile("DynamicUpload", "找到了缓存到的七牛key,文件path" + mFilePath + "---本地动态id:" + mId);
                return cacheDbModel.qiniuKey;
            } else {
                ALog.dToFile("DynamicUpload", "时间大于2天时间,原来的key不能用了,返回null,文件path:" + mFilePath + "---本地动态id:" + mId);
                return null;
            }
        } else {
            ALog.dToFile("DynamicUpload", "没有查询到该文件本地对应的数据库中的七牛key,返回null,文件path" + mFilePath + "---本地动态id:" + mId);
            return null;
        }
    }

    /**
     * Failures reach only callbacks of type UploadCallbackForFailed; every other callback type
     * hears nothing when an upload fails.
     */
    private void callbackFailedResult() {
        if (mUploadCallback instanceof UploadCallbackForFailed) {
            ((UploadCallbackForFailed) mUploadCallback).uploadFailed();
        }
    }

    /**
     * Read when each file completes and when getUpdateFile reuses keys, so a change affects only
     * the results produced after it.
     */
    public void setWatermarkMode(int watermarkMode) {
        this.watermarkMode = watermarkMode;
    }
}
