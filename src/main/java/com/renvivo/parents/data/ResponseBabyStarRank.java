/*
 * Holds a star ranking response in three parts: the current user's entry (My), a list of ranked
 * entries (Rank) and a single featured entry (Star). Each part is a plain bean filled and read
 * through getters and setters. Only the rank list is guarded against null. getRank creates and
 * keeps an empty list, while getMy and getStar return whatever was set, which may be null.
 */
package com.renvivo.parents.data;

import java.util.ArrayList;

public class ResponseBabyStarRank {
    private My my;
    private ArrayList<Rank> rank;
    private Star star;

    public My getMy() {
        return my;
    }

    public void setMy(My my) {
        this.my = my;
    }

    public ArrayList<Rank> getRank() {
        // A null list is replaced by an empty one and stored, so callers can loop without a null
        // check and later adds to the returned list stay in this object. A list passed to setRank
        // is returned as is, and a null passed there is replaced again on the next call.
        if (rank == null){
            rank = new ArrayList<>(0);
        }
        return rank;
    }

    public void setRank(ArrayList<Rank> rank) {
        this.rank = rank;
    }

    public Star getStar() {
        return star;
    }

    public void setStar(Star star) {
        this.star = star;
    }

    /**
     * Entry for the current user. Unlike Rank it also carries distance_flower, and its flower
     * counts are kept as text, not numbers.
     */
    public static class My{
        private String avatar_url;
        private String distance_flower;
        private String flower;
        private int ranking;
        private String student_name;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getDistance_flower() {
            return distance_flower;
        }

        public void setDistance_flower(String distance_flower) {
            this.distance_flower = distance_flower;
        }

        public String getFlower() {
            return flower;
        }

        public void setFlower(String flower) {
            this.flower = flower;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }
    }

    /**
     * One row of the ranking list. ranking is an int and reads as 0 when never set.
     */
    public static class Rank{
        private String avatar_url;
        private String flower;
        private int ranking;
        private String student_name;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getFlower() {
            return flower;
        }

        public void setFlower(String flower) {
            this.flower = flower;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }
    }

    /**
     * The featured entry, which carries family_number instead of a ranking.
     */
    public static class Star{
        private String avatar_url;
        private int family_number;
        private String flower;
        private String student_name;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public int getFamily_number() {
            return family_number;
        }

        public void setFamily_number(int family_number) {
            this.family_number = family_number;
        }

        public String getFlower() {
            return flower;
        }

        public void setFlower(String flower) {
            this.flower = flower;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }
    }
}
