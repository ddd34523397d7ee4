/*
 * One attendance list row; viewType 1 is a title, 0 pairs in and out records.
 */
package com.renvivo.parents.data;

public class CheckOnWorkModel {

    public int viewType = 0;        // 1 title， 0 数据
    public int timeType = 0;
    public CheckOnWorkData.Students in;     //上
    public CheckOnWorkData.Students out;    //下
}
