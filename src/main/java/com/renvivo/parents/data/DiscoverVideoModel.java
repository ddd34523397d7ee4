/*
 * Plain holder of one discover video entry's fields, set and read directly by other code; only
 * isShowErrInfo (false) and summary ("") have explicit starting values.
 */
package com.renvivo.parents.data;

public class DiscoverVideoModel {
    public int columnId;
    public String title;
    public String subtitle;
    public String author;
    public String views;
    public int scopeType;
    public String scopeValue;
    public String cover;
    public String videoUrl;
    public String uuid;
    public boolean isShowErrInfo=false;
    public String likes;
    public String summary="";
    public int display;
    public String reason;
}
