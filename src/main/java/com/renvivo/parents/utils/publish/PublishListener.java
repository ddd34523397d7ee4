/*
 * Groups two publish callbacks: one receives PublishData when a request starts, the other receives
 * PublishUtils.Result when it ends.
 */
package com.renvivo.parents.utils.publish;

public interface PublishListener {
    public interface PublishStartListener extends PublishListener {
        public void onPublishStart(PublishData publishData);
    }

    public interface PublishEndListener extends PublishListener {
        public void onPublishEnd(PublishUtils.Result result);
    }
}
