/*
 * Process-wide registry of callbacks to fire when the session expires. Listeners are held by soft
 * references, so the registry alone does not keep them reachable once memory runs low. The static
 * callback() notifies live listeners in registration order and does nothing until getInstance()
 * has created the instance.
 */
package com.renvivo.parents.utils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 会话过期
 */
public class ReLoginListener {
    /**
     * Cleared references stay in the list as entries; the loops skip them.
     */
    private ArrayList<SoftReference<ReLoginCallback>> srCallbacks = new ArrayList<>();

    private static ReLoginListener instance;



    private ReLoginListener() {
    }


    /**
     * Lazy creation under the class lock.
     */
    public static synchronized ReLoginListener getInstance() {
        if (instance == null) {
            instance = new ReLoginListener();
        }

        return instance;
    }

    public interface ReLoginCallback {
        public void onReLogin();
    }


    /**
     * 通知所有已注册的回调
     */
    public static void callback(){
        if (instance == null) {
            return;
        }
        instance.run();
    }


    /**
     * The catch sits outside the loop, so an exception from one callback stops the ones after it.
     */
    private void run() {
        try {
            SoftReference<ReLoginCallback> srReLoginListener;
            ReLoginCallback rl;
            for (int i = 0; i < srCallbacks.size(); i++) {
                srReLoginListener = srCallbacks.get(i);
                if (srReLoginListener == null) {
                    continue;
                }
                rl = srReLoginListener.get();
                if (rl == null) {
                    continue;
                }
                rl.onReLogin();    //执行函数
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Duplicates are found by identity and ignored.
     */
    public void addReLoginListener(ReLoginCallback callback) {
        if (callback == null)
            return;

        int intIndex = getCallbackIndex(callback);
        if (intIndex >= 0)
            return;

        srCallbacks.add(new SoftReference(callback));
    }

    public void removeReLoginListener(ReLoginCallback callback) {
        if (callback == null)
            return;

        int intIndex = getCallbackIndex(callback);
        if (intIndex >= 0) {
            srCallbacks.remove(intIndex);
        }
    }


    /**
     * Compares by reference identity; cleared entries never match, so -1 means not registered.
     */
    private int getCallbackIndex(ReLoginCallback callback) {
        if (callback == null)
            return -1;

        SoftReference<ReLoginCallback> srReLoginListener;
        ReLoginCallback rl;
        for (int i = 0; i < srCallbacks.size(); i++) {
            srReLoginListener = srCallbacks.get(i);
            if (srReLoginListener == null) {
                continue;
            }
            rl = srReLoginListener.get();
            if (rl == null) {
                continue;
            }

            if (rl == callback) {
                return i;
            }
        }
        return -1;
    }
}
