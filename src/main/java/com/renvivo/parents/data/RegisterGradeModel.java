/*
 * Holds one grade and its classes for the registration screen, built from a server JSON object or
 * from a Parcel. The JSON constructor reads the grade id and name and turns each element of the
 * "class" array into a ClassBean. The Parcel path writes the two strings and then the class list
 * as a typed list, and rebuilds the list with ClassBean.CREATOR. ClassBean follows the same
 * pattern for a class id and name.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 年级 班级 集合
 * 使用注册页面展示校内年级班级集合
 */

public class RegisterGradeModel implements Parcelable {

    private String gradeid;
    private String gradename;
    private List<ClassBean> classList;

    /**
     * A missing or JSON-null id or name becomes "". classList always starts as a new empty list,
     * so a grade without a "class" key still returns a non-null list. If that key holds something
     * other than an array, or an element is not an object, JSONException propagates and no model
     * is created.
     */
    public RegisterGradeModel(JSONObject object) throws JSONException {
        this.gradeid = (object.has("gradeid") && !object.isNull("gradeid")) ? object.getString("gradeid") : "";
        this.gradename = (object.has("gradename") && !object.isNull("gradename")) ? object.getString("gradename") : "";

        classList = new ArrayList<>();
        if (object.has("class")) {
            JSONArray classarray = object.getJSONArray("class");

            for (int i = 0; i < classarray.length(); i++) {
                ClassBean bean = new ClassBean(classarray.getJSONObject(i));
                classList.add(bean);
            }

        }
    }

    public String getGradeid() {
        return gradeid;
    }


    public void setGradeid(String gradeid) {
        this.gradeid = gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public List<ClassBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassBean> classList) {
        this.classList = classList;
    }


    /**
     * The typed list must come after the two strings, because the Parcel constructor reads them in
     * that order. The constructor rebuilds the list with ClassBean.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gradeid);
        dest.writeString(this.gradename);
        dest.writeTypedList(this.classList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike the JSON constructor, this leaves classList null until setClassList is called.
     */
    public RegisterGradeModel() {
    }

    protected RegisterGradeModel(Parcel in) {
        this.gradeid = in.readString();
        this.gradename = in.readString();
        this.classList = in.createTypedArrayList(ClassBean.CREATOR);
    }

    public static final Parcelable.Creator<RegisterGradeModel> CREATOR = new Parcelable.Creator<RegisterGradeModel>() {
        @Override
        public RegisterGradeModel createFromParcel(Parcel source) {
            return new RegisterGradeModel(source);
        }

        @Override
        public RegisterGradeModel[] newArray(int size) {
            return new RegisterGradeModel[size];
        }
    };

    public static class ClassBean implements Parcelable {
        private String classid;
        private String classname;

        /**
         * A missing or JSON-null key yields "" for each of the two fields.
         */
        public ClassBean(JSONObject bean) throws JSONException {
            this.classid = (bean.has("classid") && !bean.isNull("classid")) ? bean.getString("classid") : "";
            this.classname = (bean.has("classname") && !bean.isNull("classname")) ? bean.getString("classname") : "";
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes classid and then classname; the Parcel constructor below reads them back in that
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.classid);
            dest.writeString(this.classname);
        }

        public ClassBean() {
        }

        protected ClassBean(Parcel in) {
            this.classid = in.readString();
            this.classname = in.readString();
        }

        public static final Parcelable.Creator<ClassBean> CREATOR = new Parcelable.Creator<ClassBean>() {
            @Override
            public ClassBean createFromParcel(Parcel source) {
                return new ClassBean(source);
            }

            @Override
            public ClassBean[] newArray(int size) {
                return new ClassBean[size];
            }
        };
    }
}
