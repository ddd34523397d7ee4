/*
 * Holds one recently searched name as a single public string.
 */
package com.renvivo.parents.data;

public class RecentlySearchModel {

    // 最近搜索的历史数据

    public String recentlySearchName;
}
