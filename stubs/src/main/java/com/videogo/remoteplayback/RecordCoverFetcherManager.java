// Stand-in for the EZVIZ SDK's record cover fetcher (covers come from the camera, not rebuilt): it can't reach a device, so its start fails.
package com.videogo.remoteplayback;

import android.content.Context;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.List;

public class RecordCoverFetcherManager {
    public interface RecordCoverFetcherInitCallBack {
        void onFetcherInitSuccess();

        void onFetcherInitFailed();
    }

    public interface RecordCoverFetcherCallBack {
        void onGetCoverSuccess(int index, byte[] bytes);

        void onGetCoverFailed(int index);
    }

    private static final RecordCoverFetcherManager INSTANCE = new RecordCoverFetcherManager();

    public static RecordCoverFetcherManager getInstance() {
        return INSTANCE;
    }

    public void initFetcher(Context context, String deviceSerial, int cameraNo, RecordCoverFetcherInitCallBack callBack) {
        callBack.onFetcherInitFailed();
    }

    /** Each file's cover fails without the device. */
    public void requestRecordCover(List<EZDeviceRecordFile> files, RecordCoverFetcherCallBack callBack) {
        for (EZDeviceRecordFile file : files) callBack.onGetCoverFailed(file.getSeq());
    }
}
