/*
 * Process-wide singleton that relays the end of a draw to one registered callback. The callback
 * receives the type given when it was registered, together with the order string passed to
 * luckyDrawOver.
 */
package com.peldevo.scenemodule.util;

public class LuckyDrawManager {
    private volatile static LuckyDrawManager singleton;

    private LuckyDrawManager() {
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the inner check stops two threads from both creating one.
     */
    public static LuckyDrawManager getSingleton() {
        if (singleton == null) {
            synchronized (LuckyDrawManager.class) {
                if (singleton == null) {
                    singleton = new LuckyDrawManager();
                }
            }
        }
        return singleton;
    }

    private LuckyDrawCallback callback;
    public static final String TYPE_COIN = "type_coin" ;
    public static final String TYPE_RED = "type_red" ;

    public interface LuckyDrawCallback{
        void callback(String type,String coinOrder) ;
    }

    /**
     * Each call replaces the previous callback and type, so only the latest registration is
     * notified.
     */
    public void setCallback(String type,LuckyDrawCallback callback){
        this.callback = callback ;
        this.type = type ;
    }

    private String type ;
    /**
     * Does nothing when no callback is set. The callback is not cleared, so each later call
     * notifies it again, and its exceptions are printed and swallowed.
     */
    public void luckyDrawOver(String coinOrder){
        try {
            if(callback != null) {
                callback.callback(type,coinOrder) ;
            }
        }catch (Exception e){e.printStackTrace();}
    }
}
