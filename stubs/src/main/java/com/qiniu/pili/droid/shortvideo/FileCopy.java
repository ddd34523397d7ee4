// Stand-in helper of the Qiniu short-video stand-ins: the media natives are not rebuilt, so a trim or transcode writes the source's bytes to the destination.
package com.qiniu.pili.droid.shortvideo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class FileCopy {
    /** Error code of a source that can't be read or a destination that can't be written. */
    static final int ERROR_IO = -1;

    static void copy(String src, String dst, PLVideoSaveListener listener, boolean[] canceled) {
        File out = new File(dst);
        File dir = out.getParentFile();
        if (dir != null) dir.mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[64 * 1024];
            long total = new File(src).length();
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (canceled[0]) {
                    listener.onSaveVideoCanceled();
                    return;
                }
                os.write(buffer, 0, n);
                done += n;
                listener.onProgressUpdate(total > 0 ? (float) done / total : 1f);
            }
        } catch (IOException e) {
            listener.onSaveVideoFailed(ERROR_IO);
            return;
        }
        listener.onProgressUpdate(1f);
        listener.onSaveVideoSuccess(dst);
    }

    private FileCopy() {
    }
}
