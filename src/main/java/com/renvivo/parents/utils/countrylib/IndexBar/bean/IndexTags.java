/*
 * Refreshes each entry's tag from pinyin, then sorts the list in place: pinned entries first, then
 * letters A to Z, then "#".
 */
package com.renvivo.parents.utils.countrylib.IndexBar.bean;

import java.util.Collections;
import java.util.List;

/**
 * Tags and orders entries for the index bar: by letter, "#" last, pinned entries (no pinyin) first.
 */
public final class IndexTags {
    private IndexTags() {
    }

    public static void sort(List<? extends BaseIndexPinyinBean> datas) {
        for (BaseIndexPinyinBean bean : datas) {
            bean.updateTag();
        }
        // Collections.sort is stable, so entries with the same tag keep their input order. For
        // example, tags [#, B, A] come out as A, B, #.
        Collections.sort(datas, (a, b) -> {
            if (a.isNeedToPinyin() != b.isNeedToPinyin()) {
                return a.isNeedToPinyin() ? 1 : -1;
            }
            boolean aHash = "#".equals(a.getSuspensionTag());
            boolean bHash = "#".equals(b.getSuspensionTag());
            if (aHash != bHash) {
                return aHash ? 1 : -1;
            }
            return a.getSuspensionTag().compareTo(b.getSuspensionTag());
        });
    }
}
