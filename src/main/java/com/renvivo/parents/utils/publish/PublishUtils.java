/*
 * Queues publish jobs, uploads any local files for a job, then sends the backend request through
 * the job's controller and reports the outcome to a listener chosen by the job's code.
 * publishEvent posts each PublishData to a main-looper handler after 200 ms. The handler skips ids
 * already in flight, records the job in mIdToPublishData and calls the start listener. It then
 * either hands the files to UploadImage or sends the request at once. A successful upload sends
 * the request, and the reply comes back through callbackMessages. The reply and failure paths
 * remove the id from the map and post a WHAT_END Result, which notifyPublishEnd gives to the end
 * listener; that map entry is what marks a job as running.
 */
package com.renvivo.parents.utils.publish;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.dynamicDb.DynamicUploadCacheDao;
import com.renvivo.parents.utils.log.ALog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 发布工具类
 */
public class PublishUtils implements UploadImage.UploadCallbackForCode, RenvivoHandler.Callback {

    /**
     * Handler message codes: WHAT_END carries a finished Result to the listeners, and WHAT_PUSH
     * carries a new PublishData to start.
     */
    private final static int WHAT_END = 3;
    private final static int WHAT_PUSH = 2;

    /**
     * The static mHandler works through sInstance. The private constructor means a publish can
     * only be queued after getInstance has set it.
     */
    private static PublishUtils sInstance;
    /**
     * Holds at most one listener per code.
     */
    private SparseArray<PublishListener> mCodeToListener = new SparseArray<>();
    /**
     * Jobs in flight, keyed by the caller's id. An entry exists from processData until a result is
     * queued or removePublish runs; uploadSuccessCallback and callbackMessages ignore ids that are
     * no longer here.
     */
    private HashMap<Long, PublishData> mIdToPublishData = new HashMap<>();
    protected static DataInitConfig mDataInitConfig = RenvivoAppction.getDataInitConfig();
    /**
     * Copied onto every UploadImage created in uploadQiNiu.
     */
    private boolean fileUploadToTemp = false;
    //是发送还是重发
    private boolean isReUpload = false;

    public void setFileUploadToTemp(boolean fileUploadToTemp) {
        this.fileUploadToTemp = fileUploadToTemp;
    }

    public void setReUpload(boolean reUpload) {
        isReUpload = reUpload;
    }

    /**
     * Every controller is initialised with this handler, so backend replies arrive in
     * callbackMessages.
     */
    protected RenvivoHandler mBasehandler = new RenvivoHandler(this);

    /**
     * Synchronized so that two threads making the first call at once still get the same instance.
     */
    public static synchronized PublishUtils getInstance() {
        if (sInstance == null) {
            sInstance = new PublishUtils();
        }
        return sInstance;
    }

    private PublishUtils() {
    }

    /**
     * One value shared by all jobs, so a newer upload overwrites an older start time. It is reset
     * to 0 after logging, so the duration is logged once per upload start.
     */
    private long publishDynamicStartTime;//用于发布耗时统计，万一出问题，打印日志

    /**
     * Fails the whole job with resultCode -1 at the first file path that does not exist, and
     * uploads nothing. If the job has already left the map, for example after removePublish, it
     * returns without queuing a result.
     */
    private void uploadQiNiu(final PublishData publishData) {
        publishDynamicStartTime = System.currentTimeMillis();
        // Works on a separate list object, so later changes to the job's own list do not change
        // what is checked and uploaded.
        List<PublishUpdateFile> updateFiles = new ArrayList<>(publishData.getUpdateFile());
        // 检查图片是否存在
        for (PublishUpdateFile publishUpdateFile : updateFiles) {
            if (!FileUtils.isFileExists(publishUpdateFile.filePath)) {
                PublishData data = mIdToPublishData.get(publishData.getId());
                if (data == null) {
                    return;
                }
                Result result = new Result(publishData.getmCode(), publishData.getId(), -1, null, data);
                mIdToPublishData.remove(publishData.getId());
                mHandler.sendMessage(mHandler.obtainMessage(WHAT_END, result));
                return;
            }
        }

        // The job id is passed so that uploadSuccessCallback can find the job again when the
        // upload finishes.
        UploadImage upImg = new UploadImage(RenvivoAppction.getDataInitConfig(),
                PublishUtils.this, publishData.getId(), publishData.uploadProgressCallback);
        upImg.setFileUploadToTemp(fileUploadToTemp);
        upImg.setSourceTag(0);
        upImg.setReUpload(isReUpload);
        // Attaches the uploader to the job; removePublish stops the uploader it finds on the job.
        publishData.setUploadImage(upImg);
        upImg.setWatermarkMode(0);
        upImg.executeRunNew(updateFiles, publishData.isOriginal);
    }

    /*
     * 供外部调用
     */
    @Override
    public void uploadSuccessCallback(List<String> fileName, long id) {
        // Called when every file has been uploaded. The returned names are added to the job's
        // params, the controller is bound to mBasehandler again, and then the backend request is
        // sent. Any exception turns into a failed Result with resultCode -1.
        try {
            PublishData pd = mIdToPublishData.get(id);
            if (pd != null) {
                pd.isUpdateFileFinish = true;
                pd.addParams(fileName);
                ALog.dToFile("PublishUtils", "上传图片成功了,开始调用后台接口");
                pd.getmBaseController().init(mDataInitConfig, mBasehandler);
                pd.getmBaseController().contentRequestForId(pd.getmCode(), pd.getId(), pd.getmParams());
                ALog.dToFile("PublishUtils", "上传图片成功了,结束,信息:" + pd.toString());
                long interval = System.currentTimeMillis();
                // Example: a start time of 1000 and a current time of 4500 log 3500 ms. After a
                // reset to 0 nothing more is logged until the next upload starts.
                if (publishDynamicStartTime != 0) {
                    StringBuilder sb = new StringBuilder();
                    for (String s : fileName) {
                        sb.append(s).append(",");
                    }
                    ALog.dToFile("PublishUtils", "发布动态耗时统计:" + (interval - publishDynamicStartTime) + "上传到7牛的文件名称:" + sb.toString());
                    publishDynamicStartTime = 0;
                }
            }
        } catch (Exception e) {
            ALog.dToFile("PublishUtils", "上传的回调异常了,异常" + e.getMessage());
            e.printStackTrace();
            // remove returns null if the job already ended or was cancelled, so no second end
            // result is sent.
            PublishData failed = mIdToPublishData.remove(id);
            if (failed != null) {
                Result result = new Result(failed.getmCode(), id, -1, null, failed);
                mHandler.sendMessage(mHandler.obtainMessage(WHAT_END, result));
            }
        }
    }

    /**
     * 添加一个发布
     *
     * @param id         项目用发布时传入的参数,可以根据Id跟踪发布,更改状态,一般用项目中对应的id
     * @param mController 网络模块
     * @param params     后台需要的参数 顺序与文档中相同,图片参数传list
     */
    public void publishEvent(int code, long id, BaseController mController, List<PublishUpdateFile> updateFile, UploadImage.UploadProgressCallback callback, Object... params) {
        // The job is not put into the map until the delayed message is handled. So isEventRunning
        // stays false during the 200 ms wait, and the duplicate check happens only when the
        // message is handled.
        mController.init(mDataInitConfig, mBasehandler);
        PublishData data = new PublishData(code, id, mController, updateFile, params);
        data.setUploadProgressCallback(callback);
        //发生间隔，200毫秒
        mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_PUSH, data), 200);
    }

    /**
     * 添加一个发布  相比publishEvent多了一个可以指定是否发送原图的boolean参数
     *
     * @param code         项目用发布时传入的参数,可以根据code跟踪发布,更改状态,一般用项目中对应的id,发布失败会在监听器中回调
     * @param id           项目用发布时传入的参数,可以根据Id跟踪发布,更改状态,一般用项目中对应的id,发布失败会在监听器中回调
     * @param mController   网络模块
     * @param updateFile   待上传文件
     * @param isOriginal   文件是否原图
     * @param params       后台需要的参数 顺序与文档中相同,文件参数在上面的参数列表中，图片参数传list
     */
    public void publishEvent(int code, long id, BaseController mController, List<PublishUpdateFile> updateFile,
                             UploadImage.UploadProgressCallback callback, Boolean isOriginal, Object... params) {
        mController.init(mDataInitConfig, mBasehandler);
        PublishData data = new PublishData(code, id, mController, updateFile, params);
        // A null isOriginal is treated as false.
        boolean isOrig = false;
        if (isOriginal != null) {
            isOrig = isOriginal.booleanValue();
        }
        data.setIsOriginal(isOrig);
        data.setUploadProgressCallback(callback);
        //发生间隔，200毫秒
        mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_PUSH, data), 200);
    }

    /**
     * 添加监听
     * SUCCESS由code区分，可以手动区分是否需要观察类的生命周期
     */
    public void addPublishListener(int code, PublishListener listener) {
        // Registering a listener for a code that already has one replaces the old listener.
        if (mCodeToListener.get(code) != null) {
            mCodeToListener.remove(code);
        }
        mCodeToListener.put(code, listener);
    }

    /**
     * 移除取消的发布数据
     * 但是如果发布的内容已经发到后台不会删除后台数据
     * @param id 项目用发布时传入的参数
     */
    public void removePublish(long id) {
        // Once the id is removed, a late upload success or backend reply for it is ignored and no
        // end result is sent. The cache delete runs even when no job was found.
        PublishData data = mIdToPublishData.remove(id);
        if (data != null && data.upImg != null) {
            data.upImg.stop();
        }

        // 还需要删除缓存的文件数据
        DynamicUploadCacheDao.deleteDynamicCacheByDynamicId(id);
    }

    public void removePublishListener(int code) {
        mCodeToListener.remove(code);
    }

    // 事件是否正在发布
    public boolean isEventRunning(long id) {
        // True only while the id is in mIdToPublishData.
        return (mIdToPublishData.get(id) == null ? false : true);
    }

    /**
     * 遇到发布后,立即引导用户并调用此方法
     */
    private void processData(final PublishData pd) {
        // Recorded before the start listener is called and before the upload begins, so any
        // callback that looks up the id finds the job.
        sInstance.mIdToPublishData.put(pd.getId(), pd);
        try {
            // Exceptions thrown by the start listener are caught, so the publish still goes ahead.
            PublishListener listener = mCodeToListener.get(pd.getmCode());
            if (listener != null && listener instanceof PublishListener.PublishStartListener) {
                ((PublishListener.PublishStartListener) listener).onPublishStart(pd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A null or empty file list skips the upload and sends the request straight away.
            if (pd.getUpdateFile() != null && pd.getUpdateFile().size() > 0) {
                sInstance.uploadQiNiu(pd);
            } else {
                pd.getmBaseController().contentRequestForId(pd.getmCode(), pd.getId(), pd.getmParams());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Queues the failure only if the job is still present. If uploadQiNiu already removed
            // it and queued its own result, this avoids a second end.
            if (sInstance.mIdToPublishData.remove(pd.getId()) != null) {
                Result result = new Result(pd.getmCode(), pd.getId(), -1, null, pd);
                mHandler.sendMessage(mHandler.obtainMessage(WHAT_END, result));
            }
        }
    }


    /**
     * Turns a list of names into a JSON array string; for example ["a.jpg", "b.jpg"] becomes
     * ["a.jpg","b.jpg"].
     */
    private String getImageParamsForPost(List<String> srcs) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < srcs.size(); i++) {
            array.put(srcs.get(i));
        }
        return array.toString();
    }

    public static class Result {
        /**
         * 发向后台接口的标识,由mController给出
         */
        public int mCode;
        /**
         * 发向后台接口的一个唯一的ID  用来区分 是哪个发布的情况 ,用例是根据不同的id删除相应的需要等待的发布
         */
        public long id;
        /**
         * resultCode is -1 for local failures such as a missing file or an exception; otherwise it
         * is the reply message's arg1. data is null for local failures and the reply's text
         * otherwise.
         */
        public int resultCode;
        public String data;
        /**
         * 此对象可以得到所发布的数据,内容的显示可以根据此对象生成相应的内容
         */
        public PublishData publishData;

        public Result(int code, long id, int resultCode, String data, PublishData publishData) {
            mCode = code;
            this.id = id;
            this.resultCode = resultCode;
            this.data = data;
            this.publishData = publishData;
        }
    }

    /**
     * Bound to the main looper, so processData and both listener callbacks run on the main thread
     * whichever thread posted the message.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_END:
                    Result result = (Result) msg.obj;
                    sInstance.notifyPublishEnd(result);
                    break;
                case WHAT_PUSH:
                    PublishData data = (PublishData) msg.obj;
                    // 正在发布中的事件不重复处理
                    if (!sInstance.isEventRunning(data.getId())) {
                        sInstance.processData(data);
                    }
                    break;
            }
        }
    };

    @Override
    public boolean callbackMessages(Message msg) {
        // Reads the request code from what, the result from arg1 and the job id from the "id"
        // bundle entry. Always returns false.
        Bundle bundle = msg.getData();
        int code = msg.what;
        int resultCode = msg.arg1;
        long id = bundle.getLong("id");
        // A null obj becomes the string "null" here, not null.
        String data = msg.obj + "";
        PublishData pd = mIdToPublishData.get(id);
        if (pd != null) {
            Result result = new Result(code, id, resultCode, data, pd);
            // Removed before the result is posted, so a later reply for the same id finds no job
            // and is ignored.
            mIdToPublishData.remove(id);
            mHandler.sendMessage(mHandler.obtainMessage(WHAT_END, result));
        }
        return false;
    }

    /**
     * 通知发布的结果
     */
    private void notifyPublishEnd(Result result) {

        // If the code has no listener, or its listener is not a PublishEndListener, the result is
        // dropped.
        PublishListener listener = mCodeToListener.get(result.mCode);
        if (listener != null && listener instanceof PublishListener.PublishEndListener) {
            ((PublishListener.PublishEndListener) listener).onPublishEnd(result);
        }
    }
}
