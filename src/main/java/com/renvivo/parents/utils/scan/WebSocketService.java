/*
 * An Android Service that keeps one WebSocket connection to a fixed server and uses it to run scan
 * checks. scan stores the ids, drops any open socket and sends an "sn" request once a connection
 * exists. Incoming frames are parsed on a background HandlerThread: an "sn" reply with ts triggers
 * a "scan" request, and a "scan" reply with a result goes to ResultHandler, which calls the
 * caller's callback on the thread that created the service. After each connect or reply a
 * heartbeat ping is scheduled, and repeated missed replies close the socket. mSocketLock guards
 * mWebSocket between the connect callback, the heartbeat and message sending.
 */
package com.renvivo.parents.utils.scan;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpGet;
import com.koushikdutta.async.http.WebSocket;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketService extends Service {
    private static final String IP = "https://third.service.example:4000";
    /**
     * 4 min 45 s, which is 285000 ms, from a connect or pong until the next ping.
     */
    private static final int HEARTBEATTIME = 60 * 1000 * 4 + 45 * 1000;// 心跳间隔
    /**
     * How long to wait for a reply to a ping before counting it as missed.
     */
    private static final int HEARTBEATTIMEOUT = 10 * 1000;// 心跳超时
    private static final int TIMEOUT = 20 * 1000; // 连接超时

    /**
     * null while disconnected. It is written under mSocketLock.
     */
    WebSocket mWebSocket;
    public static final Object mSocketLock = new Object();
    /**
     * Set while a connect attempt is pending, so that connection() does not start a second one.
     */
    boolean isConnectioning = false;
    private ProcessMessageHandler processMessageHandler;
    private Handler heartbeatHandler;
    private Looper processMessageLooper;

    /**
     * The ids of the current scan. They stay empty strings until scan sets them, and incoming
     * replies are matched against MID and SID.
     */
    private String MID = "";
    private String SID = "";
    private String USER = "";
    private String ROLE = "";
    private String CARDID = "";

    private ResultHandler retsultHandler;
    private ResultCallback resultCallback = null;
    /**
     * Set when scan has no socket, so that connectSucceeded sends the "sn" request once the
     * connection is up.
     */
    private boolean isConnectFinishRequest = false;


    public interface ResultCallback {
        void result(int code, String data);
    }

    /**
     * Used both for a scan timeout and for a connect failure. It clears resultCallback before
     * calling it with -1 and null, and removes any queued result, so the caller gets only this one
     * call.
     */
    private Runnable resultTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (resultCallback == null) return;
            ResultCallback tmpCallback = resultCallback;
            resultCallback = null;
            retsultHandler.removeMessages(0);
            tmpCallback.result(-1, null);
        }
    };

    /**
     * Frames arrive on the socket library's callback thread and are handed to the processing
     * thread as what 0.
     */
    WebSocket.StringCallback messageCallback = new WebSocket.StringCallback() {
        public void onStringAvailable(String s) {
            Message message = processMessageHandler.obtainMessage(0);
            message.obj = s;
            processMessageHandler.sendMessage(message);
        }
    };

    /**
     * Also called by processMessage for a frame tagged "ping", so the server's answer to the ping
     * frame counts as a pong. It resets the miss count and schedules the next ping.
     */
    WebSocket.PongCallback pongCallback = new WebSocket.PongCallback() {
        @Override
        public void onPongReceived(String s) {
            heartbeatHandler.removeCallbacks(heartbeatTimeOutRunnable);
            heartbeatTimeOutCount = 0;

            System.out.println("pong:" + s);
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
            heartbeatHandler.postDelayed(heartbeatRunnable, HEARTBEATTIME);
        }
    };

    /**
     * Runs when the server or the library closes the socket. It stops the heartbeat but does not
     * reconnect.
     */
    CompletedCallback closeCallback = new CompletedCallback() {
        @Override
        public void onCompleted(Exception ex) {
            synchronized (mSocketLock) {
                mWebSocket = null;
            }
            connectClose();
            if (ex != null) ex.printStackTrace();
        }
    };

    /**
     * Does nothing while disconnected. Each ping sent starts a new 10 s reply timeout.
     */
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            String ping = WebSocketData.getPingRequest(MID);
            synchronized (mSocketLock) {
                if (mWebSocket != null) {
                    mWebSocket.send(ping);
                    heartbeatHandler.removeCallbacks(heartbeatTimeOutRunnable);
                    heartbeatHandler.postDelayed(heartbeatTimeOutRunnable, HEARTBEATTIMEOUT);
                }
            }
        }
    };

    private int heartbeatTimeOutCount = 0;

    /**
     * The first three misses each resend the ping at once; on the fourth, with the count at 3, the
     * socket is closed and the count reset. With no socket at all it tries to connect instead.
     */
    Runnable heartbeatTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWebSocket != null) {
                if (heartbeatTimeOutCount < 3) {
                    heartbeatTimeOutCount++;
                    heartbeatHandler.removeCallbacks(heartbeatRunnable);
                    heartbeatHandler.post(heartbeatRunnable);
                } else {
                    heartbeatTimeOutCount = 0;
                    synchronized (mSocketLock) {
                        if (mWebSocket != null) {
                            mWebSocket.close();
                        }
                    }
                }
            } else {
                heartbeatTimeOutCount = 0;
                connection();
            }
        }
    };

    // 接收发送消息请求的广播
    BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.example.websocket.sendMessage".equals(action)) {
                String message = intent.getStringExtra("message");
                if (!TextUtils.isEmpty(message)) {
                    sendMessage(message);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // Frames are parsed on a dedicated thread. heartbeatHandler and ResultHandler use the
        // looper of the thread that runs onCreate.
        HandlerThread handlerThread = new HandlerThread("processMessageT");
        handlerThread.start();
        processMessageLooper = handlerThread.getLooper();
        processMessageHandler = new ProcessMessageHandler(processMessageLooper);
        heartbeatHandler = new Handler();
        retsultHandler = new ResultHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command attempts a connect; connection() returns early if already connected
        // or connecting.
        connection();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 提交一次扫码结果检测
     *
     * @param mid
     * @param sid
     * @param user
     * @param role       角色
     * @param cardid     卡Id
     * @param callback   回调，主线程执行
     * @param timeoutMs  超时时间 > 0 为有效值
     */
    public void scan(String mid, String sid, String user, String role, String cardid, ResultCallback callback, long timeoutMs) {
        // If any argument is empty, scan returns without ever calling the callback.
        if (TextUtils.isEmpty(mid)
                || TextUtils.isEmpty(sid)
                || TextUtils.isEmpty(user)
                || TextUtils.isEmpty(role)
                || TextUtils.isEmpty(cardid)) return;

        // Drops the previous scan's timeout and any queued result before its callback is replaced.
        retsultHandler.removeCallbacks(resultTimeOutRunnable);
        retsultHandler.removeMessages(0);
        resultCallback = null;
        MID = mid;
        SID = sid;
        USER = user;
        ROLE = role;
        CARDID = cardid;
        // closeSocket clears mWebSocket, so the "sn" request normally goes out later from
        // connectSucceeded, not right here.
        closeSocket();
        resultCallback = callback;
        if (!sendMessage(WebSocketData.getSnRequest(MID, SID))) {
            isConnectFinishRequest = true;
            connection();
        }
        // A timeoutMs of 0 or less sets no timeout, so the callback then fires only on a matching
        // result or a connect failure.
        if (timeoutMs > 0) retsultHandler.postDelayed(resultTimeOutRunnable, timeoutMs);
    }

    // 关闭socket
    private void closeSocket() {
        // Swaps in an empty close callback so closeCallback does not run for this close, and stops
        // the heartbeat directly. Removing what 0 discards frames from the old socket that were
        // not yet processed.
        synchronized (mSocketLock) {
            if (mWebSocket != null) {
                mWebSocket.setClosedCallback(new CompletedCallback() {
                    @Override
                    public void onCompleted(Exception ex) {
                    }
                });
                mWebSocket.close();
                mWebSocket = null;
                connectClose();
            }
        }
        processMessageHandler.removeMessages(0);
    }

    /**
     * Returns true whenever a socket exists; the send itself is not confirmed.
     */
    private boolean sendMessage(String message) {
        synchronized (mSocketLock) {
            if (mWebSocket != null) {
                System.out.println("I send a string: " + message);
                mWebSocket.send(message);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the processing thread. Replies whose mid or sid differ from the current scan are
     * ignored. Missing keys or bad JSON throw JSONException, which is caught and printed.
     */
    private void processMessage(String message) {
        System.out.println("I got a string: " + message);
        try {
            JSONObject json = new JSONObject(message);
            String tag = json.getString("tag");
            if ("sn".equals(tag)) {
                JSONObject msg = json.getJSONObject("msg");
                if (msg.has("ts")) {
                    String mid = msg.getString("mid");
                    String sid = msg.getString("sid");
                    String ts = msg.getString("ts");
                    if (TextUtils.isEmpty(ts)) return;
                    if (SID.equals(sid) && MID.equals(mid)) {
                        sendMessage(WebSocketData.getScanRequest(MID, SID, ts, USER, ROLE, CARDID));
                    }
                }
            } else if ("scan".equals(tag)) {
                JSONObject msg = json.getJSONObject("msg");
                if (msg.has("result")) {
                    int result = msg.getInt("result");
                    String mid = msg.getString("mid");
                    String sid = msg.getString("sid");
                    // resultCallback stays set after a result, so each matching "scan" reply
                    // reaches it until the next scan or a timeout.
                    if (MID.equals(mid) && SID.equals(sid)) {
                        retsultHandler.removeCallbacks(resultTimeOutRunnable);
                        Message m = retsultHandler.obtainMessage(0);
                        m.arg1 = result;
                        m.obj = msg.toString();
                        retsultHandler.sendMessage(m);
                    }
                }
            } else if ("ping".equals(tag)) {
                pongCallback.onPongReceived(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the heartbeat. If a scan was waiting for the connection it sends that scan's "sn"
     * request; the flag is cleared even when a field is empty and nothing is sent.
     */
    private void connectSucceeded() {
        System.out.println("websocket connect succeeded!");
        heartbeatHandler.removeCallbacks(heartbeatRunnable);
        heartbeatHandler.postDelayed(heartbeatRunnable, HEARTBEATTIME);
        if (isConnectFinishRequest) {
            isConnectFinishRequest = false;
            if (TextUtils.isEmpty(MID)
                    || TextUtils.isEmpty(SID)
                    || TextUtils.isEmpty(USER)
                    || TextUtils.isEmpty(ROLE)
                    || TextUtils.isEmpty(CARDID)) return;
            sendMessage(WebSocketData.getSnRequest(MID, SID));
        }
    }

    private void connectClose() {
        System.out.println("websocket connect Close!");
        heartbeatHandler.removeCallbacks(heartbeatRunnable);
        heartbeatHandler.removeCallbacks(heartbeatTimeOutRunnable);
    }

    /**
     * On failure the timeout runnable is posted at once, so a pending callback gets -1 and null;
     * no retry is made here.
     */
    private synchronized void connection() {
        if (mWebSocket != null || isConnectioning) return;
        isConnectioning = true;

        AsyncHttpGet get = new AsyncHttpGet(IP);
        get.setTimeout(TIMEOUT);
        AsyncHttpClient.getDefaultInstance().websocket(get, "my-protocol", new AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(Exception ex, WebSocket webSocket) {
                synchronized (mSocketLock) {
                    isConnectioning = false;
                    if (ex != null) {
                        mWebSocket = null;
                        ex.printStackTrace();
                        if (retsultHandler != null) {
                            retsultHandler.removeCallbacks(resultTimeOutRunnable);
                            retsultHandler.post(resultTimeOutRunnable);
                        }
                        return;
                    }
                    mWebSocket = webSocket;
                    webSocket.setStringCallback(messageCallback);
                    webSocket.setClosedCallback(closeCallback);
                    webSocket.setPingCallback(new WebSocket.PingCallback() {
                        @Override
                        public void onPingReceived(String s) {
                            System.out.println("ping:" + s);
                        }
                    });
                    connectSucceeded();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy");
        if (mWebSocket != null) {
            mWebSocket.close();
        }
        // Stops the processing thread. retsultHandler is set to null afterwards, which is why the
        // connect callback checks it for null.
        processMessageLooper.quit();
        heartbeatHandler.removeCallbacks(heartbeatRunnable);
        heartbeatHandler.removeCallbacks(heartbeatTimeOutRunnable);
        retsultHandler.removeMessages(0);
        retsultHandler.removeCallbacks(resultTimeOutRunnable);
        retsultHandler = null;
        resultCallback = null;
    }

    private class ProcessMessageHandler extends Handler {

        ProcessMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = msg.obj + "";
            processMessage(message);
        }
    }

    /**
     * Holds the service through a WeakReference so queued messages do not keep it alive. arg1
     * carries the result code and obj the reply's msg JSON.
     */
    private static class ResultHandler extends Handler {
        WeakReference<WebSocketService> wContext;

        ResultHandler(WebSocketService context) {
            wContext = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            WebSocketService context = wContext.get();
            if (context != null) {
                int result = msg.arg1;
                String data = msg.obj + "";
                if (context.resultCallback != null) {
                    context.resultCallback.result(result, data);
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    /**
     * Lets bound clients get the service instance and call scan directly.
     */
    private MyBinder myBinder = new MyBinder();

    public class MyBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }
}
