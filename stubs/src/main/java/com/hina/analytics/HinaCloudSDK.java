// Stand-in for the Hina analytics SDK (not served): analytics is not rebuilt; events, the user's
// properties and the common properties are kept in memory, nothing is sent.
package com.hina.analytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONObject;

public final class HinaCloudSDK {

    /** Properties added to every event, read when the event is made. */
    public interface DynamicProperties {
        JSONObject getDynamicProperties();
    }

    private static final HinaCloudSDK INSTANCE = new HinaCloudSDK();

    private final String deviceUId = UUID.randomUUID().toString();
    private final Map<String, Object> userProperties = new LinkedHashMap<>();
    private final Map<String, Long> timers = new LinkedHashMap<>();
    private final List<String> events = new ArrayList<>();
    private DynamicProperties commonProperties;
    private String userUId;

    private HinaCloudSDK() {
    }

    public static HinaCloudSDK getInstance() {
        return INSTANCE;
    }

    public String getDeviceUId() {
        return deviceUId;
    }

    public synchronized void setUserUId(String userUId) {
        this.userUId = userUId;
    }

    public synchronized void userSet(String key, Object value) {
        userProperties.put(key, value);
    }

    public synchronized void registerCommonProperties(DynamicProperties properties) {
        commonProperties = properties;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject common = commonProperties == null ? null : commonProperties.getDynamicProperties();
        events.add(eventName + " " + (properties == null ? "{}" : properties) + (common == null ? "" : " " + common));
    }

    public synchronized void trackTimerStart(String eventName) {
        timers.put(eventName, System.currentTimeMillis());
    }

    public synchronized void trackTimerEnd(String eventName, JSONObject properties) {
        Long start = timers.remove(eventName);
        JSONObject withDuration = properties == null ? new JSONObject() : properties;
        if (start != null) {
            try {
                withDuration.put("event_duration", System.currentTimeMillis() - start);
            } catch (org.json.JSONException ignored) {
                // a duration that can't be written is left out
            }
        }
        track(eventName, withDuration);
    }

    /** The events tracked so far, oldest first. */
    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
