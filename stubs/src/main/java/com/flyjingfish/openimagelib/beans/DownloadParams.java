// Stand-in for OpenImage (not served): the viewer's download button (icon, colour, place, hidden while touching).
package com.flyjingfish.openimagelib.beans;

import android.content.res.ColorStateList;
import android.widget.FrameLayout;

public class DownloadParams {
    private int downloadSrc;
    /**
     * Only stored here; the library uses them to hide the button on touch and colour progress.
     */
    private boolean touchingHide;
    private ColorStateList percentColors;
    private FrameLayout.LayoutParams downloadLayoutParams;

    public int getDownloadSrc() { return downloadSrc; }
    public void setDownloadSrc(int downloadSrc) { this.downloadSrc = downloadSrc; }
    public boolean isTouchingHide() { return touchingHide; }
    public void setTouchingHide(boolean touchingHide) { this.touchingHide = touchingHide; }
    public ColorStateList getPercentColors() { return percentColors; }
    public void setPercentColors(ColorStateList percentColors) { this.percentColors = percentColors; }
    public FrameLayout.LayoutParams getDownloadLayoutParams() { return downloadLayoutParams; }
    public void setDownloadLayoutParams(FrameLayout.LayoutParams params) { this.downloadLayoutParams = params; }
}
