// Stand-in for the EZVIZ SDK (not served): one recorded piece of a camera, with its times as "yyyyMMddHHmmss".
package com.videogo.openapi.bean.resp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CloudPartInfoFile {
    private String startTime;
    private String endTime;

    public CloudPartInfoFile(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getBegin() {
        return startTime;
    }

    public String getEnd() {
        return endTime;
    }

    public long getStartMillis() {
        return millis(startTime);
    }

    public long getEndMillis() {
        return millis(endTime);
    }

    @Override
    public int hashCode() {
        return (startTime + endTime).hashCode();
    }
}
