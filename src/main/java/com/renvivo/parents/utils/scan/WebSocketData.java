/*
 * Builds the JSON text frames for the scan WebSocket. Each frame has a "tag" naming its type and a
 * "msg" object with its fields; for example, a ping for mid "m1" gives tag "ping" and msg
 * {"mid":"m1"}.
 */
package com.renvivo.parents.utils.scan;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketData {
    public static String getPingRequest(String mid) {
        JSONObject send = new JSONObject();
        try {
            send.put("tag", "ping");

            JSONObject msg = new JSONObject();
            // JSONObject.put with a null value removes the key, so null arguments produce frames
            // without those fields.
            msg.put("mid", mid);

            send.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return send.toString();
    }

    public static String getSnRequest(String mid, String sid) {

        JSONObject send = new JSONObject();
        try {
            send.put("tag", "sn");

            JSONObject msg = new JSONObject();
            msg.put("mid", mid);
            msg.put("sid", sid);

            send.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return send.toString();
    }

    /**
     * ts is the value the server sent back in its reply to the "sn" request. This frame is the
     * second and last request of a scan check.
     */
    public static String getScanRequest(String mid, String sid, String ts, String user, String role, String cardid) {
        JSONObject send = new JSONObject();
        try {
            send.put("tag", "scan");

            JSONObject msg = new JSONObject();
            msg.put("mid", mid);
            msg.put("sid", sid);
            msg.put("ts", ts);
            msg.put("user", user);
            msg.put("role", role);
            msg.put("cardid", cardid);

            send.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return send.toString();
    }
}
