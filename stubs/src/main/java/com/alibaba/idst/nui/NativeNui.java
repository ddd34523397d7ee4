// Stand-in for the Alibaba NUI speech engine (a native engine, not rebuilt): a dialog opens the audio and pulls it from the callback until stopped, then pauses it and reports the transcription complete, with no recognised text; release closes the audio.
package com.alibaba.idst.nui;

public class NativeNui {
    private INativeNuiCallback callback;
    private volatile boolean running;
    private Thread dialog;

    public int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        return 0;
    }

    public int setParams(String params) {
        return callback == null ? -1 : 0;
    }

    public synchronized int startDialog(Constants.VadMode mode, String params) {
        if (callback == null || running) return -1;
        awaitDialog(); // a stopped dialog's last callbacks come first
        running = true;
        final INativeNuiCallback cb = callback;
        dialog = new Thread(() -> {
            cb.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
            byte[] buffer = new byte[640];
            while (running) {
                if (cb.onNuiNeedAudioData(buffer, buffer.length) < 0) {
                    cb.onNuiEventCallback(Constants.NuiEvent.EVENT_MIC_ERROR, -1, 0, null, null);
                    break;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
            running = false;
            cb.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE, 0, 0, null, null);
        }, "nui-dialog");
        dialog.start();
        return 0;
    }

    public synchronized int stopDialog() {
        running = false;
        return 0;
    }

    public int release() {
        stopDialog();
        awaitDialog();
        if (callback != null) callback.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        callback = null;
        return 0;
    }

    private void awaitDialog() {
        Thread last = dialog;
        if (last == null || last == Thread.currentThread()) return;
        try {
            last.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
