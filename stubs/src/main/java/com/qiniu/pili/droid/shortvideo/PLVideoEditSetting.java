// Stand-in for the Qiniu short-video SDK's edit settings (native SDK, not served).
package com.qiniu.pili.droid.shortvideo;

/**
 * Stores each value as set, without checks; each setter returns this for chaining.
 */
public class PLVideoEditSetting {
    private String sourceFilepath;
    private String destFilepath;
    private boolean gifPreviewEnabled = true;

    public PLVideoEditSetting setSourceFilepath(String path) {
        sourceFilepath = path;
        return this;
    }

    public String getSourceFilepath() {
        return sourceFilepath;
    }

    public PLVideoEditSetting setDestFilepath(String path) {
        destFilepath = path;
        return this;
    }

    public String getDestFilepath() {
        return destFilepath;
    }

    public PLVideoEditSetting setGifPreviewEnabled(boolean enabled) {
        gifPreviewEnabled = enabled;
        return this;
    }

    public boolean isGifPreviewEnabled() {
        return gifPreviewEnabled;
    }
}
