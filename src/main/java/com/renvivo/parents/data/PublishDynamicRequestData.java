/*
 * Carries the string filters for a publish-dynamic request: class ids, publisher ids, a start time
 * and an end time.
 */
package com.renvivo.parents.data;

public class PublishDynamicRequestData {
    /**
     * 班级ids
     */
    public String classIds;

    /**
     * 用户ids
     */
    public String publisherIds;


    /**
     * 开始时间
     */
    public String startTime;

    /**
     * 结束时间
     */
    public String endTime;


}
