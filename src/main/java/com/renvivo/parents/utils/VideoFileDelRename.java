package com.renvivo.parents.utils;

import java.io.File;

/**
 * What happens to a recorded video once it has been sent: deleted with its cover (isDel true), or
 * kept in its folder under a final name (isDel false) so it stays among the local videos.
 */
public class VideoFileDelRename {

    private final boolean isDel;
    private final String path;

    public VideoFileDelRename(boolean isDel, String path) {
        this.isDel = isDel;
        this.path = path;
    }

    /** Deletes the video and its .png cover. */
    public boolean del() {
        if (!isDel || path == null) {
            return false;
        }
        new File(path.substring(0, path.length() - 3) + "png").delete();
        return new File(path).delete();
    }

    /** Renames the video to final_<time>.mp4 beside it; gives the new path, or null when it could not. */
    public String rename() {
        if (isDel || path == null) {
            return null;
        }
        File file = new File(path);
        File target = new File(file.getParentFile(), "final_" + System.currentTimeMillis() + ".mp4");
        return file.renameTo(target) ? target.getAbsolutePath() : null;
    }
}
