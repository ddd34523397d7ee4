/*
 * Listener that is called once a pull-down refresh has finished.
 */
package com.renvivo.parents.utils;

/**
 * 下拉刷新结束监听
 */
public interface DiscoverRefreshEndListener {
    void onRefreshEnd();
}
