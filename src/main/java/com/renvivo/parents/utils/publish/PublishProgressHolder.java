/*
 * Callback for anything that displays a publish request's progress value.
 */
package com.renvivo.parents.utils.publish;

public interface PublishProgressHolder {
    void onProgress(int progress);
}
