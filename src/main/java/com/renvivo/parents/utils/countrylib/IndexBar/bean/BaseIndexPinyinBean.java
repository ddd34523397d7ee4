package com.renvivo.parents.utils.countrylib.IndexBar.bean;

import com.renvivo.app.app.utils.PinYinStringHelper;

/**
 * A list entry that the index bar groups by the first letter of its target's pinyin.
 */
public abstract class BaseIndexPinyinBean {
    private String suspensionTag = "#";

    /** The text whose pinyin decides the entry's letter. */
    public abstract String getTarget();

    /** False keeps the tag the entry was given (for entries pinned above the letters). */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** Whether the entry's letter header is drawn above the first entry of its letter. */
    public boolean isShowSuspension() {
        return true;
    }

    public String getSuspensionTag() {
        return suspensionTag;
    }

    public BaseIndexPinyinBean setSuspensionTag(String suspensionTag) {
        this.suspensionTag = suspensionTag;
        return this;
    }

    /** Sets the tag from the target's pinyin: "A".."Z", else "#". */
    void updateTag() {
        if (isNeedToPinyin()) {
            suspensionTag = PinYinStringHelper.getAlpha(getTarget());
        }
    }
}
