// Stand-in for OpenImage (not served): the id of the image view inside a list row the viewer opens from.
package com.flyjingfish.openimagelib.listener;

public interface SourceImageViewIdGet {
    int getImageViewId(Object data, int position);
}
