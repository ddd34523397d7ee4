/*
 * Builds one teacher attendance record from server JSON, storing it in the student-oriented fields
 * inherited from CheckOnWorkData. The constructor copies the date range, then reads weekday and
 * teachers from the first attendlist entry only. Each teacher becomes a Students item whose
 * attendtime is also parsed into milliseconds and an AM/PM flag.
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
 * description：考勤老
 */
public class CheckOnWorkForTecModel extends CheckOnWorkData {

    public CheckOnWorkForTecModel(JSONObject json) throws JSONException {
        // Absent keys are skipped; a value that can't be read as the requested type throws
        // JSONException out of the constructor.
        if (json.has("startday")) {
            startday = json.getString("startday");
        }
        if (json.has("endday")) {
            endday = json.getString("endday");
        }
        if (json.has("attendlist")) {
            JSONArray attendlist = json.getJSONArray("attendlist");
            // An empty attendlist leaves weekday and the list untouched.
            if (attendlist.length() > 0) {
                JSONObject atteml = attendlist.getJSONObject(0);
                if (atteml.has("weekday")) {
                    weekday = atteml.getInt("weekday");
                }
                if (atteml.has("teachers")) {
                    // Without a teachers key the inherited list is not replaced.
                    students = new ArrayList<>();
                    JSONArray teachers = atteml.getJSONArray("teachers");
                    for (int i = 0; i < teachers.length(); i++) {
                        JSONObject chl = teachers.getJSONObject(i);
                        // This local shadows the inherited students list, which is why the add
                        // below goes through this.students.
                        Students students = new Students();
                        // Teacher id and name are stored in the student id and name fields;
                        // missing keys become empty strings.
                        students.studentid = chl.has("teacherid") ? chl.getString("teacherid") : "";
                        students.studentname = chl.has("teachername") ? chl.getString("teachername") : "";
                        students.attendtime = chl.has("attendtime") ? chl.getString("attendtime") : "";
                        students.capture = chl.has("capture") ? chl.getString("capture") : "";
                        students.ipccapture = chl.has("ipccapture") ? chl.getString("ipccapture") : "";

                        try {
                            // Only the time of day is parsed, so for "14:05:00" the date part is
                            // the epoch day and timeType becomes Calendar.PM (1); an empty or
                            // malformed attendtime throws and skips both assignments.
                            Date d = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(students.attendtime);
                            Calendar instance = Calendar.getInstance();
                            instance.setTime(d);
                            students.time = d.getTime();
                            students.timeType = instance.get(Calendar.AM_PM);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        this.students.add(students);
                    }
                }
            }
        }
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
