/*
 * Holds the caller's own ranking, a rule link and a list of ranking entries, and passes them
 * between Android components as a Parcelable. The two strings are written first and the list last.
 * The Parcel constructor reads them back in that same order.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣圈查看自己排行榜
 */

public class ReportRanking implements Parcelable {
    private String currentranking; // 自己排行榜
    private String rulelink;
    private List<ReportRankingData> list;

    public String getCurrentranking() {
        return currentranking;
    }

    public void setCurrentranking(String currentranking) {
        this.currentranking = currentranking;
    }

    public String getRulelink() {
        return rulelink;
    }

    public void setRulelink(String rulelink) {
        this.rulelink = rulelink;
    }

    public List<ReportRankingData> getList() {
        return list;
    }

    public void setList(List<ReportRankingData> list) {
        this.list = list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currentranking);
        dest.writeString(this.rulelink);
        dest.writeList(this.list);
    }

    public ReportRanking() {
    }

    /**
     * Always builds a fresh ArrayList before readList fills it, so a rebuilt object has a non-null
     * list. ReportRankingData's class loader is passed so the list elements can be restored.
     */
    protected ReportRanking(Parcel in) {
        this.currentranking = in.readString();
        this.rulelink = in.readString();
        this.list = new ArrayList<ReportRankingData>();
        in.readList(this.list, ReportRankingData.class.getClassLoader());
    }

    public static final Parcelable.Creator<ReportRanking> CREATOR = new Parcelable.Creator<ReportRanking>() {
        @Override
        public ReportRanking createFromParcel(Parcel source) {
            return new ReportRanking(source);
        }

        @Override
        public ReportRanking[] newArray(int size) {
            return new ReportRanking[size];
        }
    };
}
