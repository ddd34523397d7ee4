/*
 * Base attendance record built from JSON. It keeps the time string and the capture fields, then
 * parses the time into a millisecond value and a morning/afternoon flag used for grouping.
 * Subclasses call this constructor first and then add their own fields and attendday.
 */
package com.renvivo.parents.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤数据
 */

public class AttendanceModel {

    /**
     * attendtime
     * capture
     * machineTypeName
     * ipccapture
     * attendday   考勤数据不返回日期 需要自己添加
     * is_disinfect 是否在消毒时间段内 0: 不在消毒时间段  1：在消毒时间段内
     */

    public String attendtime;

    public String capture;
    public String ipccapture;
    private String machineTypeName;

    public long time;
    public int timeType = 0;  // 0 表示 属于 早上时间  1表示表示晚上时间

    /**
     * This constructor never sets attendday, so it stays null unless a subclass or caller fills
     * it.
     */
    public String attendday;

    public boolean isDisinfect = false; //判断 是否需要 展示 消毒图标


    public AttendanceModel(JSONObject jsonObject) throws JSONException {
        this.attendtime = jsonObject.has("attendtime") ? jsonObject.getString("attendtime") : "";
        this.capture = jsonObject.has("capture") ? jsonObject.getString("capture"): "";
        this.ipccapture = jsonObject.has("ipccapture") ? jsonObject.getString("ipccapture"): "";
        this.machineTypeName = jsonObject.has("machineTypeName") ? jsonObject.getString("machineTypeName") : "";

        // attendtime is parsed as HH:mm:ss with no date, so the result falls on 1 January 1970 in
        // the default time zone, and time holds that instant rather than a real day. AM_PM gives 0
        // before noon and 1 from noon on: "07:45:10" gives 0 and "17:30:00" gives 1. An empty or
        // malformed string throws ParseException, which is caught here, leaving time 0 and
        // timeType 0, so such a record counts as morning.
        try {
            SimpleDateFormat serverSDF = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            Date date = serverSDF.parse(this.attendtime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            this.time = date.getTime();
            this.timeType = calendar.get(Calendar.AM_PM);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    public String getAttendtime() {
        return attendtime;
    }

    public void setAttendtime(String attendtime) {
        this.attendtime = attendtime;
    }

    public String getCapture() {
        return capture;
    }

    public void setCapture(String capture) {
        this.capture = capture;
    }
    public String getIpccapture() {
        return ipccapture;
    }

    public void setIpccapture(String ipccapture) {
        this.ipccapture = ipccapture;
    }
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getAttendday() {
        return attendday;
    }

    public void setAttendday(String attendday) {
        this.attendday = attendday;
    }

    public String getMachineTypeName() {
        return machineTypeName;
    }

    public void setMachineTypeName(String machineTypeName) {
        this.machineTypeName = machineTypeName;
    }
}
