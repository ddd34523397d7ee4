/*
 * Plain holder pairing channel and column ids with a column name.
 */
package com.renvivo.parents.data;

public class PerfectVideoSectionBean {
    public int channelId;
    public int columnId;
    public String columnName;
}
