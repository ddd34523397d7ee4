/*
 * Zips the app's internal log folder on a pool thread and uploads the archive to OSS, then reports
 * the object key or a failure to a caller's callback. with() builds a new instance each time, and
 * its constructor sets up an OSS client with STS credentials and a dispatcher on the main looper.
 * auto() stores the callback and queues ZipThread. ZipThread zips the folder, builds the object
 * key and starts an asynchronous put. The callback from getPutCallback logs the outcome, deletes
 * the local zip and passes success or failure on.
 */
package com.renvivo.parents.utils;

import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.oss.OssService;
import com.renvivo.parents.utils.oss.STSGetter;
import com.renvivo.parents.utils.oss.UICallback;
import com.renvivo.parents.utils.oss.UIDispatcher;

import java.io.File;
import java.io.IOException;

/**
 * android端日志自动上传类
 *
 * 规则:
 1.所有日志压缩为1个zip文件后上传到阿里云
 2.上传路径规则为 log/ +（当前年份） + android + (用户名+用户id+当前毫秒数的MD5作为唯一标识+zip文件后缀)
 */
public class AndroidLogAutoUpload {

    private OssService ossService;
    private UIDispatcher uiDispatcher;
    /**
     * Set by auto and read when the upload completes. It may be null, and then the result is only
     * logged.
     */
    private UploadLogCallback uploadLogCallback;

    public static AndroidLogAutoUpload with() {
        return new AndroidLogAutoUpload();
    }

    //初始化oss服务
    private AndroidLogAutoUpload() {
        ossService = initOssService(OssService.endpoint, OssService.bucket);
        uiDispatcher = new UIDispatcher(Looper.getMainLooper());
    }

    private OssService initOssService(String endpoint, String bucket) {
        // The STS URL is the server address followed by the STS path. Both are read from the app's
        // init config when the instance is built.
        String Url = RenvivoAppction.getDataInitConfig().getValue("server_address") + RenvivoAppction.getDataInitConfig().getValue("url_openaliyunsts_getstsreadauth");
        STSGetter credentialProvider = new STSGetter(Url);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
        OSSClient oss = new OSSClient(RenvivoAppction.getApplication(), endpoint, credentialProvider, conf);
        return new OssService(oss, bucket);
    }

    /**
     * Builds a key such as log/<yyyy>/android/<MD5 of name + userId + current millis>.zip. The
     * millisecond time makes keys from the same user differ between runs.
     */
    private String getOSSKey() {
        //log/年份/android/用户标识+.zip后缀
        StringBuilder builder = new StringBuilder();
        builder.append("log").append("/");
        builder.append(CalendarUtil.getNowTime("yyyy")).append("/");
        builder.append("android").append("/");
        builder.append(MD5.getMD5(RenvivoAppction.getDataInitConfig().getName() + RenvivoAppction.getDataInitConfig().getUserId() + System.currentTimeMillis()));
        builder.append(".zip");
        return builder.toString();
    }

    //自动上传
    public void auto(UploadLogCallback callback) {
        // Overwrites any earlier callback, so on one instance only the latest caller is told the
        // result.
        uploadLogCallback = callback;
        // Zipping and uploading run off the calling thread, and auto returns at once.
        ThreadPoolManager.getInstance().execute(new ZipThread());
    }

    //oss失败错误处理
    private void ossExceptionHandler(String zipFile) {
        // Removes the local zip once it is no longer needed. It is called after a successful
        // upload, after a failed one, and when no OSS service exists.
        File file = new File(zipFile);
        if (file.exists()) {
            file.delete();
        }
    }

    //异步抽象回调
    private UICallback<PutObjectRequest, PutObjectResult> getPutCallback() {
        return new UICallback<PutObjectRequest, PutObjectResult>(uiDispatcher) {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String object = request.getObjectKey();
                String ETag = result.getETag();
                String requestid = result.getRequestId();
                String callback = result.getServerCallbackReturnBody();
                ALog.dToFile("AndroidLogAutoUpload", "自动上传日志到阿里云成功!" + "key:" + object);
                ALog.d("oss", "object:" + object + "--" + "ETag:" + ETag + "---" + "requestid:" + requestid + "---" + "callback:" + callback);
                // The zip is removed as soon as the put succeeds. The key is kept in object so the
                // success runnable can still report it.
                ossExceptionHandler(request.getUploadFilePath());
                // addCallback gets the success runnable and null for failure; the failure path
                // below passes them the other way round.
                addCallback(new Runnable() {
                    @Override
                    public void run() {
                        ALog.dToFile("AndroidLogAutoUpload", "日志自动上传成功!");
                        if (uploadLogCallback != null) {
                            uploadLogCallback.onUploadLogSuccess(object);
                        }
                    }
                }, null);
                super.onSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // info keeps the last exception text. When both exceptions are present the service
                // one wins, because it is written second.
                String info = "";
                if (clientException != null) {
                    clientException.printStackTrace();
                    info = clientException.toString();
                }
                if (serviceException != null) {
                    ALog.e("ErrorCode", serviceException.getErrorCode());
                    ALog.e("RequestId", serviceException.getRequestId());
                    ALog.e("HostId", serviceException.getHostId());
                    ALog.e("RawMessage", serviceException.getRawMessage());
                    info = serviceException.toString();
                }
                ALog.eToFile("AndroidLogAutoUpload oss info", info);
                // The local zip is dropped on failure too, so this archive is not retried.
                ossExceptionHandler(request.getUploadFilePath());
                addCallback(null, new Runnable() {
                    @Override
                    public void run() {
                        if (uploadLogCallback != null) {
                            uploadLogCallback.onUploadLogFailure();
                        }
                    }
                });
                super.onFailure(request, clientException, serviceException);
            }
        };
    }

    //压缩线程
    private class ZipThread extends Thread {
        @Override
        public void run() {
            super.run();
            File file = new File(FileUtils.getAppInternalLogPath());
            // The archive is named by the current millis and written inside the log folder it
            // zips.
            File zfile = new File(FileUtils.getAppInternalLogPath() + "/" + System.currentTimeMillis() + "Log.zip");
            // result stays false when the folder is missing or empty, or when zipping throws. In
            // that case nothing is uploaded and the callback is never called.
            boolean result = false;
            if (file.exists()) {
                if (file.listFiles().length > 0) {
                    try {
                        result = ZipUtils.zipFile(file, zfile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (result) {
                //上传阿里云
                if (ossService != null) {
                    String key = getOSSKey();
                    // The put runs asynchronously, and its outcome arrives later in the callback
                    // built by getPutCallback.
                    ossService.asyncPutFile(key, zfile.getAbsolutePath(), getPutCallback(), null);
                } else {
                    ossExceptionHandler(zfile.getAbsolutePath());
                }
            }
        }
    }

    public interface UploadLogCallback {

        void onUploadLogSuccess(String objectKey);

        void onUploadLogFailure();
    }
}
