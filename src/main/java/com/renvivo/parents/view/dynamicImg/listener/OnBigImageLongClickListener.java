package com.renvivo.parents.view.dynamicImg.listener;

/**
 * Told of a long press on the big picture at imgPath; true when it used up the press.
 */
public interface OnBigImageLongClickListener {
    boolean onLongClick(String imgPath);
}
