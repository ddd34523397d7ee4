/*
 * A single callback through which an ALIPayResult is handed back to the caller.
 */
package com.renvivo.parents.utils;

/**
 * 结果回调
 */

public interface ALIPayResultCallback {

    void callback(ALIPayResult result);
}
