package com.renvivo.parents.utils.afinal.core;

/**
 * The same adapter under the name the image browser imports.
 */
public class BitmapDownloadCallbackAdapter extends com.renvivo.parents.utils.bitmap.callback.BitmapDownloadCallbackAdapter {
}
