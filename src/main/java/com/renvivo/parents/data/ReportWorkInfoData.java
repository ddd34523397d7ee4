/*
 * Holds an activity value, a rank and a title, together with a ContentBean of per-category counts.
 * Every value is a string with plain accessors. Nothing here parses or validates, so any
 * conversion to numbers is left to callers.
 */
package com.renvivo.parents.data;

public class ReportWorkInfoData {

    private String activevalue;
    private String rank;
    private String title;
    /**
     * Stays null until setContent is called; getContent does not create a default ContentBean.
     */
    private ContentBean content;

    public String getActivevalue() {
        return activevalue;
    }

    public void setActivevalue(String activevalue) {
        this.activevalue = activevalue;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Declared static, so it can be created without a ReportWorkInfoData instance.
     */
    public static class ContentBean {

        /**
         * Each count starts as "0", so reading a count that was never set gives "0" rather than
         * null.
         */
        private String loginnum = "0";
        private String dynamicnum = "0";
        private String dynamicnum_video = "0";
        private String commentnum = "0";
        private String messagenum = "0";
        private String sharenum = "0";
        private String notifynum = "0";
        private String homeworknum = "0";
        private String reviewnum = "0";
        private String becommentnum = "0";
        /**
         * Unlike the other counts, newsnum starts as "". Integer.parseInt on an unset value would
         * therefore throw NumberFormatException unless it is checked first.
         */
        private String newsnum = "";

        /**
         * 审核
         */
        public String getReviewnum() {
            return reviewnum;
        }

        /**
         * 审核
         */
        public void setReviewnum(String reviewnum) {
            this.reviewnum = reviewnum;
        }

        /**
         * 被互动
         */
        public String getBecommentnum() {
            return becommentnum;
        }

        /**
         * 被互动
         */
        public void setBecommentnum(String becommentnum) {
            this.becommentnum = becommentnum;
        }

        /**
         * 新闻
         */

        public String getNewsnum() {
            return newsnum;
        }

        /**
         * 新闻
         */
        public void setNewsnum(String newsnum) {
            this.newsnum = newsnum;
        }

        public String getLoginnum() {
            return loginnum;
        }

        public void setLoginnum(String loginnum) {
            this.loginnum = loginnum;
        }

        public String getDynamicnum() {
            return dynamicnum;
        }

        public void setDynamicnum(String dynamicnum) {
            this.dynamicnum = dynamicnum;
        }

        public String getDynamicnum_video() {
            return dynamicnum_video;
        }

        public void setDynamicnum_video(String dynamicnum_video) {
            this.dynamicnum_video = dynamicnum_video;
        }

        public String getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(String commentnum) {
            this.commentnum = commentnum;
        }

        public String getMessagenum() {
            return messagenum;
        }

        public void setMessagenum(String messagenum) {
            this.messagenum = messagenum;
        }

        public String getSharenum() {
            return sharenum;
        }

        public void setSharenum(String sharenum) {
            this.sharenum = sharenum;
        }

        public String getNotifynum() {
            return notifynum;
        }

        public void setNotifynum(String notifynum) {
            this.notifynum = notifynum;
        }

        public String getHomeworknum() {
            return homeworknum;
        }

        public void setHomeworknum(String homeworknum) {
            this.homeworknum = homeworknum;
        }

        /**
         * getReview and setReview read and write the same reviewnum field as getReviewnum and
         * setReviewnum. A value set through either pair is visible through the other.
         */
        public String getReview() {
            return reviewnum;
        }

        public void setReview(String reviewnum) {
            this.reviewnum = reviewnum;
        }
    }
}
