/*
 * Mutable holder for a new and an old notice model plus two flags, retract and edit mode. It has
 * only the default constructor, so a sender fills every value through setters, and unset models
 * read as null.
 */
package com.renvivo.parents.event;

import com.renvivo.parents.data.NewNoticeModel;

public class NewNoticePublishEvent {


    private NewNoticeModel newNotice;
    private NewNoticeModel oldNotice;
    /**
     * Stays false unless setRetract is called.
     */
    private boolean isRetract = false;


    public void setEditModel(boolean editModel) {
        isEditModel = editModel;
    }

    public boolean isEditModel() {
        return isEditModel;
    }

    /**
     * Declared after its accessors, but Java still sets it to false before any setter can run.
     */
    private boolean isEditModel = false;

    public boolean isRetract() {
        return isRetract;
    }

    public void setRetract(boolean retract) {
        isRetract = retract;
    }

    public NewNoticeModel getNewNotice() {
        return newNotice;
    }

    public void setNewNotice(NewNoticeModel newNotice) {
        this.newNotice = newNotice;
    }

    public NewNoticeModel getOldNotice() {
        return oldNotice;
    }

    public void setOldNotice(NewNoticeModel oldNotice) {
        this.oldNotice = oldNotice;
    }
}
