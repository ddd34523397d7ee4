/*
 * Holds one output path string, null until setVideoOutPath is called.
 */
package com.renvivo.parents.event;

public class PublishNewsSelectVideoEvent {
    private String videoOutPath;

    public String getVideoOutPath() {
        return videoOutPath;
    }

    public void setVideoOutPath(String videoOutPath) {
        this.videoOutPath = videoOutPath;
    }
}
