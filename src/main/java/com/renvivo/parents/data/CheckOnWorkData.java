/*
 * Turns one attendance response into rows for a list screen. The constructor reads startday and
 * endday, then takes weekday and the student records from only the first attendlist entry. It
 * parses each record's HH:mm:ss time into a millisecond value and a morning/afternoon flag.
 * processData splits the records at the first afternoon one, pairs consecutive records into in/out
 * rows for each half of the day, and adds a placeholder row for a half that has no records.
 */
package com.renvivo.parents.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过接口返回 的 数据 分析后的数据
 */

public class CheckOnWorkData {

    public CheckOnWorkData(JSONObject jsonObject) throws JSONException {

        if (jsonObject.has("startday")) {
            this.startday = jsonObject.getString("startday");
        }

        if (jsonObject.has("endday")) {
            this.endday = jsonObject.getString("endday");
        }

        // students
        if (jsonObject.has("attendlist")) {

            JSONArray attendlist = jsonObject.getJSONArray("attendlist");

            if (attendlist.length() > 0) {

                // Only the first entry of attendlist is used; any further entries are ignored.
                JSONObject obj = attendlist.getJSONObject(0);

                if (obj.has("weekday")) {
                    this.weekday = obj.getInt("weekday");
                }

                if (obj.has("students")) {
                    // The list is created only when the students key exists. Otherwise it stays
                    // null, which processData treats the same as an empty list.
                    students = new ArrayList<>();
                    JSONArray array = obj.getJSONArray("students");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject1 = array.getJSONObject(i);

                        Students entity = new Students();
                        entity.studentid = jsonObject1.has("studentid") ? jsonObject1.getString("studentid") : "";
                        entity.studentname = jsonObject1.has("studentname") ? jsonObject1.getString("studentname") : "";
                        entity.attendtime = jsonObject1.has("attendtime") ? jsonObject1.getString("attendtime") : "";
                        entity.capture = jsonObject1.has("capture") ? jsonObject1.getString("capture") : "";
                        entity.ipccapture = jsonObject1.has("ipccapture") ? jsonObject1.getString("ipccapture") : "";

                        // Uses the same parsing as AttendanceModel: a failed parse leaves time 0
                        // and timeType 0, so the record counts as morning.
                        try {
                            SimpleDateFormat serverSDF = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                            Date date = serverSDF.parse(entity.attendtime);

                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            entity.time = date.getTime();
                            entity.timeType = calendar.get(Calendar.AM_PM);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        students.add(entity);
                    }

                }
            }
        }
    }

    /**
     * Plain record for one attendance entry, filled field by field by the constructor above in
     * JSON array order.
     */
    public static class Students {
        public String studentname;
        public String studentid;
        public String attendtime;
        public String capture;
        public String ipccapture;

        public long time;
        public int timeType = 0;  // 0 表示 属于 早上时间  1表示表示晚上时间
    }

    /**
     * 将获取的数据进行处理，显示到界面上
     */
    public ArrayList<CheckOnWorkModel> processData() {
        // On each row, viewType 0 marks the first row of a half day, 1 a later row and 2 a
        // placeholder with no records. timeType on the row names the half, 0 for morning and 1 for
        // afternoon.
        ArrayList<CheckOnWorkModel> checkOnWorkModels = new ArrayList<>();

        if (students != null && students.size() > 0) {
            // This is the index of the first afternoon record, or -1 if there is none. Records
            // before it are shown as morning and records from it on as afternoon; the split goes
            // by position, not by each later record's own timeType.
            int firstTimeType = getFirstTimeTypePosition(1);

            if (firstTimeType < 0) {
                // 表示 有签到，并且后续肯定没有签退

                int size = students.size();
                // size / 2 + size % 2 rounds the row count up. With 3 records the rows are (s0 in,
                // s1 out) and (s2 in, no out), because for i = 1 the check 2 < 2 fails and out is
                // null.
                for (int i = 0; i < size / 2 + size % 2; i++) {
                    CheckOnWorkModel model = new CheckOnWorkModel();
                    if (i == 0)
                        model.viewType = 0;
                    else
                        model.viewType = 1;

                    model.timeType = 0;
                    model.in = students.get(i * 2);
                    model.out = i * 2 < size - 1 ? students.get(i * 2 + 1) : null;
                    checkOnWorkModels.add(model);
                }

                // With no afternoon record, the afternoon half gets a single placeholder row after
                // the morning rows.
                CheckOnWorkModel model = new CheckOnWorkModel();
                model.viewType = 2;
                model.timeType = 1;
                checkOnWorkModels.add(model);

            } else if (firstTimeType == 0) {
                int size = students.size();
                // The first record is already afternoon, so the morning half becomes a placeholder
                // and every record is paired into afternoon rows.
                CheckOnWorkModel model = new CheckOnWorkModel();
                model.viewType = 2;
                model.timeType = 0;
                checkOnWorkModels.add(model);

                for (int i = 0; i < size / 2 + size % 2; i++) {
                    CheckOnWorkModel model1 = new CheckOnWorkModel();
                    if (i == 0)
                        model1.viewType = 0;
                    else
                        model1.viewType = 1;

                    model1.timeType = 1;
                    model1.in = students.get(i * 2);
                    model1.out = i * 2 < size - 1 ? students.get(i * 2 + 1) : null;
                    checkOnWorkModels.add(model1);
                }

            } else {
                // 签到和签退 都有

                int start = firstTimeType;
                // Example: 5 records with the first afternoon one at index 3 give start 3 and end
                // 2. The morning loop yields (s0, s1) and (s2, null), and the afternoon loop,
                // offset by start, yields (s3, s4).
                int end = students.size() - firstTimeType;

                for (int i = 0; i < start / 2 + start % 2; i++) {
                    CheckOnWorkModel model = new CheckOnWorkModel();
                    if (i == 0)
                        model.viewType = 0;
                    else
                        model.viewType = 1;

                    model.timeType = 0;
                    model.in = students.get(i * 2);
                    // out is bounded by start rather than size, so the last morning record is
                    // never paired with the first afternoon one.
                    model.out = i * 2 < start - 1 ? students.get(i * 2 + 1) : null;
                    checkOnWorkModels.add(model);
                }

                for (int i = 0; i < end / 2 + end % 2; i++) {
                    CheckOnWorkModel model = new CheckOnWorkModel();
                    if (i == 0)
                        model.viewType = 0;
                    else
                        model.viewType = 1;

                    model.timeType = 1;
                    model.in = students.get(i * 2 + start);
                    model.out = i * 2 < end - 1 ? students.get(i * 2 + 1 + start) : null;
                    checkOnWorkModels.add(model);
                }
            }
        } else {
            // 表示 今天没数据
            CheckOnWorkModel model = new CheckOnWorkModel();
            // Null or empty records still yield two placeholder rows, one for each half day, so
            // the result is never empty.
            model.viewType = 2;
            model.timeType = 0;
            checkOnWorkModels.add(model);

            CheckOnWorkModel model1 = new CheckOnWorkModel();
            model1.viewType = 2;
            model1.timeType = 1;
            checkOnWorkModels.add(model1);

        }
        return checkOnWorkModels;
    }

    /**
     * Linear scan that returns the first index whose timeType equals Type, or -1 if none does.
     * students must be non-null, which processData checks before calling.
     */
    private int getFirstTimeTypePosition(int Type) {
        int i = 0;

        while (i < students.size()) {
            if (students.get(i).timeType == Type)
                return i;
            i++;
        }
        return -1;
    }

    /**
     * 开始时间
     */
    String startday;
    /**
     * 结束时间
     */
    String endday;
    /**
     * Stays 0 when attendlist is missing or empty, or when its first entry has no weekday.
     */
    int weekday;
    ArrayList<Students> students;

    public CheckOnWorkData() {
    }

    public String getStartday() {
        return startday;
    }

    public void setStartday(String startday) {
        this.startday = startday;
    }

    public String getEndday() {
        return endday;
    }

    public void setEndday(String endday) {
        this.endday = endday;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public ArrayList<Students> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<Students> students) {
        this.students = students;
    }
}
