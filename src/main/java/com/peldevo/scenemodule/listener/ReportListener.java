package com.peldevo.scenemodule.listener;

/** Result of a task report; success carries the award log id. */
public interface ReportListener {
    void reportSuccess(String logid);

    void reportFail();
}
