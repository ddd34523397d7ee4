/*
 * Holds access rights and a weekly schedule of begin/end time slots as a Serializable object
 * graph. The constructor creates an empty Right and an empty week list, so neither starts null.
 * Right, Week and BeginEndTime are non-static inner classes. Each instance therefore keeps a
 * reference to its enclosing model, must be created as model.new Week(), and is serialized along
 * with it.
 */
package com.renvivo.parents.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XmlDataTimeModel implements Serializable {
    /**
     * Explicit serialVersionUID; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 3185583844949019012L;
    public String right;
    public Right classRight;
    public List<Week> mTimeList;

    public XmlDataTimeModel() {
        classRight = new Right();
        mTimeList = new ArrayList<>();
    }

    /**
     * Scans mTimeList linearly and returns the first Week whose week equals day, or null when none
     * matches. With duplicate days, the later entries are never returned.
     */
    public Week getWeek(int day) {
        for (Week time : mTimeList
                ) {
            if (time.week == day) return time;
        }
        return null;
    }

    @Override
    public String toString() {
        return "XmlDataTimeModel{" +
                "right='" + right + '\'' +
                ", classRight=" + classRight +
                ", mTimeList=" + mTimeList +
                '}';
    }

    /**
     * 从Node节点解析    allright、Right、Trip
     */
    public class Right implements Serializable{
        /**
         * All fields except manageuser are plain ints, which stay 0 until set.
         */
        public int alarm;
        public String manageuser;
        public int node;
        public int ptz;
        public int screen;
        public int talk;
        public int video;
        public int videonum;
        @Override
        public String toString() {
            return "Right{" +
                    "alarm=" + alarm +
                    ", manageuser='" + manageuser + '\'' +
                    ", node=" + node +
                    ", ptz=" + ptz +
                    ", screen=" + screen +
                    ", talk=" + talk +
                    ", video=" + video +
                    ", videonum=" + videonum +
                    '}';
        }
    }

    /**
     * 从Node节点解析    Week
     */
    public class Week implements Serializable{
        private static final long serialVersionUID = 1L;
        public int week;
        public List<BeginEndTime> mBeginEndTimeList;

        public Week() {
            mBeginEndTimeList = new ArrayList<>();
        }

        public void setWeek(int week) {
            this.week = week;
        }

        /**
         * Appends without checking order or overlap; the list keeps insertion order.
         */
        public void addBeginEndTime(String begin, String end) {
            mBeginEndTimeList.add(new BeginEndTime(begin, end));
        }

        @Override
        public String toString() {
            return "Week{" +
                    "week=" + week +
                    ", mBeginEndTimeList=" + mBeginEndTimeList +
                    '}';
        }
    }

    /**
     * 从Week节点解析 tripnode
     */
    public class BeginEndTime implements Serializable{
        /**
         * Times are kept as the raw strings given, with no parsing.
         */
        public String begin;
        public String end;

        public BeginEndTime(String begin, String end) {
            this.begin = begin;
            this.end = end;
        }

        @Override
        public String toString() {
            return "BeginEndTime{" +
                    "begin='" + begin + '\'' +
                    ", end='" + end + '\'' +
                    '}';
        }
    }

}
