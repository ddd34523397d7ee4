// Stand-in for okhttputils (not served): writes a response into a file of a directory, telling the progress.
package com.zhy.http.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.ResponseBody;

public abstract class FileCallBack {
    /** Progress of a write: the part done (0..1) of the total bytes. */
    public interface Progress {
        void on(float progress, long total);
    }

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onResponse(File response, int id);

    public abstract void onError(Call call, Exception e, int id);

    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Reports each chunk to the given Progress and never to inProgress, which okhttputils calls on
     * the main thread; an unknown length reports 0.
     */
    public File saveFile(ResponseBody body, Progress progress) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, destFileName);
        long total = body.contentLength();
        long done = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                progress.on(total > 0 ? done * 1f / total : 0f, total);
            }
        }
        return file;
    }
}
