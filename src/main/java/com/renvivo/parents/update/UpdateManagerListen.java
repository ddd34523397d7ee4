package com.renvivo.parents.update;

/**
 * Callbacks for an update check and any download after it. Check flags are boxed Booleans; the
 * download result is a primitive boolean.
 */
public interface UpdateManagerListen {
    /**
     * 检查更新的结果
     *
     * @param forceUpdate 是否强制更新
     * @param hasNewVersion 是否提示更新，如果当前版本是最新，则不用提示
     * @param newAppVersion 新版本号
     */
    void onCheckResult(Boolean forceUpdate, Boolean hasNewVersion, String newAppVersion);

    /**
     * 下载进度
     *
     * @param progress
     */
    void onDownloadProgress(int progress);

    /**
     * 下载结果
     *
     * @param isSuccess 是否下载成功
     */
    void onDownloadResult(boolean isSuccess);
}
