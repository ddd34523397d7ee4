package com.peldevo.scenemodule.listener;

/** Result of an activity report. */
public interface ReportCompletListener {
    void reportSuccess();

    void reportFail();
}
