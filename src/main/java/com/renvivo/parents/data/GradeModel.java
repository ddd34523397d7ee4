/*
 * Builds grade entries from two response layouts; each entry holds a name, its classes and a flag
 * telling whether any class in it is chosen. parseGradeModel2 reads a grade object keyed by grade
 * name whose values are objects of classes. parseGradeModel3 reads a grade array whose items carry
 * gradename and a class array. Both read only the first element of the response array, fill each
 * ClassModel with cid, cname and select, and derive the grade flag from its classes.
 */
package com.renvivo.parents.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GradeModel {

    /**
     * Derived by the parsers: "1" when at least one class has select "1", otherwise "0".
     */
    public String select = "0";// 0:否, 1:是;年级下是否有选中的班级
    public String gradename = "";
    public List<ClassModel> classes = new ArrayList<>();

    /** grade 为以年级名为 key 的对象 */
    public static List<GradeModel> parseGradeModel2(String response) {
        // The returned list is never null, and an empty response array leaves it empty.
        List<GradeModel> grades = new ArrayList<GradeModel>();
        try {
            JSONArray array = new JSONArray(response);
            if (array.length() > 0) {
                JSONObject json0 = array.getJSONObject(0);
                JSONObject gradeJson = json0.getJSONObject("grade");
                Iterator<String> keys = gradeJson.keys();
                while (keys.hasNext()) {
                    GradeModel gm = new GradeModel();
                    // The key itself becomes the grade name, and every class object under it is
                    // read the same way. The class keys are not stored.
                    String gradename = keys.next();
                    JSONObject classJsons = gradeJson.getJSONObject(gradename);
                    Iterator<String> classKeys = classJsons.keys();
                    boolean grade_select = false;
                    while (classKeys.hasNext()) {
                        String classKey = classKeys.next();
                        ClassModel cm = new ClassModel();
                        JSONObject classJson = classJsons.getJSONObject(classKey);
                        String cid = classJson.has("cid") && !classJson.isNull("cid") ?
                                classJson.getString("cid") : "";
                        String cname = classJson.has("cname") && !classJson
                                .isNull("cname") ? classJson.getString("cname") : "";
                        // A class without choose counts as unselected, "0".
                        String select = classJson.has("choose") && !classJson
                                .isNull("choose") ? classJson.getString("choose") : "0";
                        cm.cid = cid;
                        cm.cname = cname;
                        cm.select = select;
                        if ("1".equals(select)) {
                            grade_select = true;
                        }
                        gm.classes.add(cm);
                    }
                    gm.gradename = gradename;
                    // For example, classes with choose "0" and "1" give select "1", while all "0"
                    // or no classes give "0".
                    gm.select = grade_select ? "1" : "0";
                    grades.add(gm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return grades;

    }

    /** grade 为年级数组 */
    public static List<GradeModel> parseGradeModel3(String response) {
        List<GradeModel> grades = new ArrayList<GradeModel>();
        try {
            JSONArray array = new JSONArray(response);
            if (array.length() > 0) {
                JSONObject json0 = array.getJSONObject(0);
                JSONArray gradeJson = json0.getJSONArray("grade");
                for (int i = 0; i < gradeJson.length(); i++) {
                    GradeModel gm = new GradeModel();
                    JSONObject itemJson = gradeJson.getJSONObject(i);
                    // gradename falls back to an empty string, but class is required: a grade
                    // without it throws and ends parsing.
                    String gradename = itemJson.has("gradename") && !itemJson
                            .isNull("gradename") ? itemJson.getString("gradename") : "";
                    JSONArray classJsons = itemJson.getJSONArray("class");
                    boolean grade_select = false;
                    for (int j = 0; j < classJsons.length(); j++) {
                        ClassModel cm = new ClassModel();
                        JSONObject classJson = classJsons.getJSONObject(j);
                        String cid = classJson.has("cid") && !classJson.isNull("cid") ?
                                classJson.getString("cid") : "";
                        String cname = classJson.has("cname") && !classJson
                                .isNull("cname") ? classJson.getString("cname") : "";
                        String select = classJson.has("choose") && !classJson
                                .isNull("choose") ? classJson.getString("choose") : "0";
                        cm.cid = cid;
                        cm.cname = cname;
                        cm.select = select;
                        if ("1".equals(select)) {
                            grade_select = true;
                        }
                        gm.classes.add(cm);
                    }
                    gm.gradename = gradename;
                    gm.select = grade_select ? "1" : "0";
                    grades.add(gm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return grades;

    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Each class's text goes on its own line, so the output spans several lines for a grade
        // with classes.
        for (int i = 0; i < classes.size(); i++) {
            sb.append(classes.get(i).toString() + "\n");
        }

        return "GradeModel{" +
                "select='" + select + '\'' +
                ", gradename='" + gradename + '\'' +
                ", classes=" + sb.toString() +
                '}';
    }
}
