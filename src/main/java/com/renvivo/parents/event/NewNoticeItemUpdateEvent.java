/*
 * Wraps one NewNoticeModel reference, fixed at construction because no setter exists; null is
 * stored as is.
 */
package com.renvivo.parents.event;

import com.renvivo.parents.data.NewNoticeModel;

public class NewNoticeItemUpdateEvent {
    private NewNoticeModel mNoticeData;

    public NewNoticeItemUpdateEvent(NewNoticeModel noticeData) {
        this.mNoticeData = noticeData;
    }

    public NewNoticeModel getNoticeData() {
        return mNoticeData;
    }
}
