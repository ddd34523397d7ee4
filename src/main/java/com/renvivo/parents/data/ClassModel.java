/*
 * Class entry for a pinyin-indexed list, supplying cname as the target to BaseIndexPinyinBean.
 */
package com.renvivo.parents.data;

import com.renvivo.parents.utils.countrylib.IndexBar.bean.BaseIndexPinyinBean;

public class ClassModel extends BaseIndexPinyinBean {
    public String select = "0";
    public String cname = "";
    public String cid = "";
    private boolean isTop;


    @Override
    public String toString() {
        return "ClassModel{" +
                "select='" + select + '\'' +
                ", classname='" + cname + '\'' +
                '}';
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Returns this so the flag can be set while building the entry.
     */
    public ClassModel setTop(boolean top) {
        isTop = top;
        return this;
    }

    @Override
    public String getTarget() {
        return cname;
    }

    /**
     * Entries marked top report false here and in isShowSuspension; all others report true.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
}
