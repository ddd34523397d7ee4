// Stand-in for the Hina analytics SDK (not served): a screen that names itself for page-view events.
package com.hina.analytics;

import org.json.JSONObject;

public interface IScreenAutoTracker {
    default String getPageUrl() {
        return getClass().getName();
    }

    default JSONObject getPageCustomProperties() {
        return null;
    }
}
