// Stand-in for the camera SDK's session to the centre server (a device service that can't be had): it logs in at once and holds an empty camera tree.
package com.renvivo.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class RenvivoSession {
    /** Event of a session whose camera tree is ready. */
    public static final int SessionRefreshed = 773;
    /** Event of a session that failed. */
    public static final int SessionEncounteredError = 771;
    /** Event of a session whose viewing time ran out. */
    public static final int SessionPlayTimeExpire = 775;
    /** Kinds of error (wparam of SessionEncounteredError). */
    public static final int SessionNetworkFailed = 1025;
    public static final int SessionLoginFailed = 1026;
    public static final int SessionExpire = 1028;
    /** Login failure codes (lparam of SessionLoginFailed). */
    public static final int RESULT_USER_EXIST = 3;
    public static final int RESULT_PASSWORD_ERR = 7;
    public static final int RESULT_MEMORY_ERROR = 9;
    public static final int RESULT_SSERVER_FAILED = 10;
    public static final int RESULT_USER_EXPIRE = 18;
    public static final int RESULT_VERSION_ERROR = 21;
    public static final int RESULT_USER_COUNT_MAX = 23;
    public static final int RESULT_DB_ERROR = 24;

    private static RenvivoSession instance;
    private static int nextId = 1;

    private final List<Handler> handlers = new ArrayList<>();
    private int sessionId;

    public static synchronized RenvivoSession shareInstance() {
        if (instance == null) instance = new RenvivoSession();
        return instance;
    }

    public void Init() {
        sessionId = 0;
    }

    public void addHandler(Handler handler) {
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    /** Opens a session and tells the handlers it is refreshed. */
    public void Login(String server, short port, String user, String password) {
        synchronized (RenvivoSession.class) {
            sessionId = nextId++;
        }
        post(SessionRefreshed, 0, 0);
    }

    public void Logout() {
        sessionId = 0;
    }

    /** Releases the session and its handlers. */
    public void Destory() {
        Logout();
        handlers.clear();
    }

    /** Streams the account may open at once; the centre server grants none here. */
    public int GetMaxStream() {
        return 0;
    }

    /** The account's rights (bit 1: video); the centre server grants none here. */
    public int GetRightMask() {
        return 0;
    }

    /** The viewing schedule (XML) the centre server sends; none here. */
    public String GetXMLtime() {
        return null;
    }

    public int GetSessionId() {
        return sessionId;
    }

    /** Cameras under a node of the tree; none without a centre server. */
    public RenvivoCamera[] GetCamera(String key) {
        return new RenvivoCamera[0];
    }

    /** Child nodes of a node of the tree; none without a centre server. */
    public RenvivoNode[] GetNode(String key) {
        return new RenvivoNode[0];
    }

    private void post(int event, int wparam, int param) {
        for (Handler handler : new ArrayList<>(handlers)) {
            Message msg = handler.obtainMessage();
            Bundle data = new Bundle();
            data.putInt("event", event);
            data.putInt("wparam", wparam);
            data.putInt("param", param);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }
}
