/*
 * Sends JPush alias, tag and mobile-number requests under integer sequence numbers and matches the
 * asynchronous results back to them. handleAction caches each request in a SparseArray keyed by
 * its sequence and then calls the matching JPushInterface method. The result callbacks look the
 * request up by the sequence in the returned JPushMessage, drop it on success and pass failures to
 * the retry path. A retry is re-sent after a delay under the next value of the shared static
 * counter.
 */
package com.renvivo.parents.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.utils.log.ALog;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.util.Set;

public class TagAliasOperatorHelper {

    /**
     * Action codes stored in TagAliasBean.action; alias requests act only on SET, DELETE and GET,
     * while tag requests act on all six.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;

    /**
     * Message.what values for the delay handler: re-send a TagAliasBean or a mobile-number String.
     */
    public static final int DELAY_SEND_ACTION = 1;
    public static final int DELAY_SET_MOBILE_NUMBER_ACTION = 2;

    /**
     * Shared mutable counter for request keys; the delay handler increments it before each
     * re-send, so with the counter at 1 a retried request goes out under key 2.
     */
    public static int sequence = 1;

    private static TagAliasOperatorHelper mInstance;


    /**
     * Pending requests keyed by sequence; values are TagAliasBean instances or mobile-number
     * Strings.
     */
    private SparseArray<Object> setActionCache = new SparseArray<Object>();
    /**
     * Application context captured by init; the delayed re-send does nothing while it is null.
     */
    private Context context;

    private TagAliasOperatorHelper() {
    }

    /**
     * Creates the single instance lazily inside a class-level lock, checking for null again inside
     * so two racing threads do not both construct one.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (null == mInstance) {
            synchronized (TagAliasOperatorHelper.class) {
                if (null == mInstance) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }


    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * first calls getInstance; that thread must have a Looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler delaySendHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELAY_SEND_ACTION:
                    if (msg.obj instanceof TagAliasBean) {
                        sequence++;
                        TagAliasBean tagAliasBean = (TagAliasBean) msg.obj;
                        setActionCache.put(sequence, tagAliasBean);
                        if (null != context) {
                            handleAction(context, sequence, tagAliasBean);
                        }
                    }
                    break;
                case DELAY_SET_MOBILE_NUMBER_ACTION:
                    if (msg.obj instanceof String) {
                        sequence++;
                        String mobileNumber = (String) msg.obj;
                        setActionCache.put(sequence, mobileNumber);
                        if (null != context) {
                            handleAction(context, sequence, mobileNumber);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold an
     * Activity, then resumes JPush if MyPushProcess reports it stopped; handleAction for beans and
     * both result callbacks call this first.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        if (MyPushProcess.getInstance().isPushStopped(RenvivoAppction.getApplication())) {
            JPushInterface.resumePush(RenvivoAppction.getApplication());
        }
    }
    public Object get(int key) {
        return setActionCache.get(key);
    }

    public Object remove(int key) {
        Object removed = setActionCache.get(key);
        setActionCache.remove(key);
        return removed;
    }

    public void put(int key, Object tagAliasBean) {
        setActionCache.put(key, tagAliasBean);
    }

    /**
     * Caches the number under its sequence before calling JPush so a later result can be matched
     * to it.
     */
    private void handleAction(Context context, int sequence, String mobileNumber) {
        put(sequence, mobileNumber);
        JPushInterface.setMobileNumber(context, sequence, mobileNumber);
    }


    /**
     * The caller chooses the sequence, and the bean is cached before the JPush call so the later
     * result carrying that sequence can find it. A null bean returns after init without caching,
     * and an action code that does not fit the chosen branch is cached but sends nothing.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        init(context);
        if (null == tagAliasBean) {
            return;
        }

        put(sequence, tagAliasBean);

        if (tagAliasBean.isAliasAction) {
            switch (tagAliasBean.action) {
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                case ACTION_SET:
                    ALog.dToFile("PushDebug","调用极光的设置setAlias方法,参数是:sequence"+sequence+"---alias:"+tagAliasBean.alias);
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                    break;
                case ACTION_GET:
                    JPushInterface.getAlias(context, sequence);
                    break;
                default:
                    break;
            }
        } else {
            switch (tagAliasBean.action) {
                case ACTION_ADD:
                    JPushInterface.addTags(context, sequence, tagAliasBean.tags);
                    break;
                case ACTION_SET:
                    ALog.dToFile("PushDebug","调用极光的设置setTags方法,参数是:sequence"+sequence+"---tags:"+tagAliasBean.tags);
                    JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteTags(context, sequence, tagAliasBean.tags);
                    break;
                case ACTION_CHECK:
                    //一次只能check一个TAG
                    String tag = (String) tagAliasBean.tags.toArray()[0];
                    // tags must hold at least one entry; only the first in the set's iteration
                    // order is checked.
                    JPushInterface.checkTagBindState(context, sequence, tag);
                    break;
                case ACTION_GET:
                    JPushInterface.getAllTags(context, sequence);
                    break;
                case ACTION_CLEAN:
                    JPushInterface.cleanTags(context, sequence);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Returns true only when the device is online, the code is 6002 or 6014 and a bean is given;
     * the bean is then posted as DELAY_SEND_ACTION after 1000 * 20 = 20000 ms. Other codes are
     * only logged, and both callers ignore the return value.
     */
    private boolean RetryActionIfNeeded(int errorCode, TagAliasBean tagAliasBean) {
        // 如果网络不连接 返回
        if (!NetworkUtils.isConnected(context)) {
            return false;
        }
        // 重试
        switch (errorCode) {
            case 6002:
            case 6014:
                if (null != tagAliasBean) {
                    ALog.dToFile("PushDebug","设置极光推送" + (tagAliasBean.isAliasAction ? "Alias" : "TAG") + "失败,错误码:" + errorCode);
                    Message message = new Message();
                    message.what = DELAY_SEND_ACTION;
                    message.obj = tagAliasBean;
                    delaySendHandler.sendMessageDelayed(message, 1000 * 20 );
                    return true;
                }
                break;
            default:
                ALog.dToFile("PushDebug","设置极光推送配置失败,配置错误代码:" + errorCode);
                break;
        }
        return false;
    }

    /**
     * A sequence with nothing cached is ignored. On error code 0 the entry is removed; otherwise
     * it stays under its old key, and any retry is cached under a new one.
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        init(context);
        TagAliasBean tagAliasBean = (TagAliasBean) setActionCache.get(sequence);
        if (null == tagAliasBean) {
            return;
        }

        if (jPushMessage.getErrorCode() == 0) {
            setActionCache.remove(sequence);
            ALog.d("PushDebug", "TAG设置成功:" + jPushMessage.getErrorCode() +
                    ",设置的别名是:" + jPushMessage.getTags());
        } else {
            ALog.d("PushDebug", "TAG别名设置失败:" + jPushMessage.getErrorCode());
            RetryActionIfNeeded(jPushMessage.getErrorCode(), tagAliasBean);
        }
    }

    /**
     * Same lookup as the tag callback, plus saving the alias through MyPushProcess on success: an
     * empty string after DELETE, the alias JPush returns after SET, nothing after GET.
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        init(context);
        TagAliasBean tagAliasBean = (TagAliasBean) setActionCache.get(sequence);
        if (null == tagAliasBean) {
            return;
        }

        if (jPushMessage.getErrorCode() == 0) {
            setActionCache.remove(sequence);
            if (tagAliasBean.getAction() == ACTION_DELETE) {
                // 删除用户设置的别名
                MyPushProcess.getInstance().saveUserAlias("");
                ALog.d("PushDebug", "Alias别名设置删除成功,别名是:" + jPushMessage.getAlias());
            } else if (tagAliasBean.getAction() == ACTION_SET) {
                // 保存用户设置的别名
                MyPushProcess.getInstance().saveUserAlias(jPushMessage.getAlias());
                ALog.d("PushDebug", "Alias别名设置成功,别名是:" + jPushMessage.getAlias());
            }
        } else {
            ALog.d("PushDebug", "Alias别名设置失败:" + jPushMessage.getErrorCode());
            RetryActionIfNeeded(jPushMessage.getErrorCode(), tagAliasBean);
        }
    }


    /**
     * One alias or tag request: isAliasAction picks which switch in handleAction runs, action
     * picks the call, and tags or alias carry the payload for that branch.
     */
    public static class TagAliasBean {
        private int action;
        private Set<String> tags;
        private String alias;
        private boolean isAliasAction;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public Set<String> getTags() {
            return tags;
        }

        public void setTags(Set<String> tags) {
            this.tags = tags;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public boolean isAliasAction() {
            return isAliasAction;
        }

        public void setAliasAction(boolean aliasAction) {
            isAliasAction = aliasAction;
        }

        @Override
        public String toString() {
            return "TagAliasBean{" +
                    "action=" + action +
                    ", tags=" + tags +
                    ", alias='" + alias + '\'' +
                    ", isAliasAction=" + isAliasAction +
                    '}';
        }
    }
}
