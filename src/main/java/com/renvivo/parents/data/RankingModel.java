/*
 * Holds a ranking board: the caller's own rank, a description, a rule link and an ordered set of
 * Teacher entries. The set is a LinkedHashSet, so entries keep their insertion order. Teacher's
 * id-based equals and hashCode make the set drop any later entry whose id is already present. Both
 * add methods merge into the existing set, while setTeachList replaces it.
 */
package com.renvivo.parents.data;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 排行榜
 */
public class RankingModel implements Serializable {
    private static final long serialVersionUID = -159159010056172065L;
    private String currentranking; // 自己排行榜
    private String descript;
    private String rulelink;
    private LinkedHashSet<Teacher> teachList = new LinkedHashSet<Teacher>();

    public String getCurrentranking() {
        return currentranking;
    }

    public void setCurrentranking(String currentranking) {
        this.currentranking = currentranking;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getRulelink() {
        return rulelink;
    }

    public void setRulelink(String rulelink) {
        this.rulelink = rulelink;
    }

    public LinkedHashSet<Teacher> getTeachList() {
        return teachList;
    }

    public void setTeachList(LinkedHashSet<Teacher> teachList) {
        this.teachList = teachList;
    }

    public void addTeachList(List<Teacher> teachList) {
        this.teachList.addAll(teachList);
    }

    /**
     * Adding a Teacher whose id matches one already in the set leaves the set unchanged. For
     * example, adding a second entry with id "7" keeps the first one's position and values.
     */
    public void addTeachItme(Teacher item) {
        this.teachList.add(item);
    }


    /**
     * As a non-static inner class, each Teacher holds a reference to its enclosing RankingModel,
     * and that model is serialized along with it.
     */
    public class Teacher implements Serializable {
        public String name;
        public String isleader; //是否是班主任
        public String avatarurl;
        public String ranking;
        public String rank;
        public String experience;
        public String activevalue;
        public String tel;
        public String reactive;
        public String point;
        public String id;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Teacher)) return false;
            Teacher t = (Teacher) o;
            return id != null ? id.equals(t.id) : t.id == null;
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }
    }
}
