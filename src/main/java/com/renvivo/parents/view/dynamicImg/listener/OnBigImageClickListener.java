package com.renvivo.parents.view.dynamicImg.listener;

import android.app.Activity;
import android.view.View;

/**
 * Told of a tap on the big picture at pos.
 */
public interface OnBigImageClickListener {
    void onClick(Activity activity, View view, int pos);
}
