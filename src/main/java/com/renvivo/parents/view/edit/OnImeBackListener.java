package com.renvivo.parents.view.edit;

/**
 * Told when the back key closes the soft keyboard over the editor's WebView.
 */
public interface OnImeBackListener {
    void onImeBack();
}
