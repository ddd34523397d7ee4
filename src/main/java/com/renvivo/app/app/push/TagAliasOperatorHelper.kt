/*
 * Sends tag and alias operations to the push SDK and reads back their results. A caller fills a
 * TagAliasBean and passes it, with a sequence number, to handleAction. That method binds or
 * unbinds an alias, or sets or queries tags, and sends the sequence as the SDK serial string.
 * PushIntentService later hands each result code to onTagOperatorResult or onAliasOperatorResult.
 * Every entry point first calls init, which keeps the application context and turns push back on
 * if MyPushProcess reports it stopped.
 */
package com.renvivo.app.app.push

import android.content.Context

import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.utils.log.ALog
import com.igexin.sdk.PushManager
import com.igexin.sdk.Tag

class TagAliasOperatorHelper private constructor() {
    /**
     * One request. isAliasAction picks alias or tag handling, and action holds one of the ACTION_
     * constants. alias is read only on the alias path, and tags only when setting tags.
     */
    class TagAliasBean {
        var action = 0
        var tags: Set<String>? = null
        var alias: String? = null
        var isAliasAction = false
        override fun toString(): String {
            return "TagAliasBean{" +
                    "action=" + action +
                    ", tags=" + tags +
                    ", alias='" + alias + '\'' +
                    ", isAliasAction=" + isAliasAction +
                    '}'
        }
    }

    /**
     * Only the application context is stored here. A null argument leaves the earlier value in
     * place.
     */
    private var context: Context? = null
    fun init(context: Context?) {
        if (context != null) {
            this.context = context.applicationContext
        }
        // Both the check and the turn-on use RenvivoApplication's context, not the argument, so
        // they still run when the argument is null.
        if (MyPushProcess.getInstance()!!.isPushStopped(RenvivoApplication.instance.applicationContext)) {
            PushManager.getInstance().turnOnPush(RenvivoApplication.instance.applicationContext)
        }
    }

    /**
     * A null bean returns after init, so push can still be turned back on without any operation
     * being sent.
     */
    fun handleAction(context: Context?, sequence: Int, tagAliasBean: TagAliasBean?) {
        init(context)
        if (tagAliasBean == null) {
            return
        }
        // For example, isAliasAction=true, action=ACTION_SET, alias="a" and sequence=7 saves "a"
        // and calls bindAlias with serial "7".
        if (tagAliasBean.isAliasAction) {
            when (tagAliasBean.action) {
                ACTION_SET -> {
                    ALog.dToFile(
                        TAG,
                        "调用个推的bindAlias方法,参数是:sequence=" + sequence + "---alias=" + tagAliasBean.alias
                    )
                    val myPushProcess = MyPushProcess.getInstance()!!
                    // The alias is saved before the result arrives. A failed bind reported later
                    // to onAliasOperatorResult empties it again.
                    myPushProcess.saveUserAlias(tagAliasBean.alias)
                    PushManager.getInstance().bindAlias(context, tagAliasBean.alias, sequence.toString())
                }

                // On the alias path, ACTION_QUERY and any other action make no call.
                ACTION_DELETE -> PushManager.getInstance()
                    .unBindAlias(context, tagAliasBean.alias, true, sequence.toString())
            }
        } else {
            // On the tag path, only ACTION_SET and ACTION_QUERY send anything. ACTION_DELETE makes
            // no call.
            when (tagAliasBean.action) {
                ACTION_SET -> {
                    ALog.dToFile(
                        TAG,
                        "设置个推的setTags方法,参数是:sequence=" + sequence + "---tags=" + tagAliasBean.tags
                    )
                    // tags must be non-null here. The array takes its size from the set and is
                    // filled in the set's iteration order, so three tags give three Tag objects
                    // named in that order.
                    val tags = arrayOfNulls<Tag>(tagAliasBean.tags!!.size)
                    for (i in tags.indices) {
                        val tag = Tag()
                        tag.name = tagAliasBean.tags!!.toTypedArray()[i]
                        tags[i] = tag
                    }
                    PushManager.getInstance().setTag(context, tags, sequence.toString())
                }

                ACTION_QUERY -> PushManager.getInstance().queryTag(context, sequence.toString())
            }
        }
    }

    /**
     * Nothing here changes any state. Zero logs success, 20003 logs its own error text, and any
     * other code is logged with its number.
     */
    fun onTagOperatorResult(context: Context?, code: Int, sn: String, action: Int) {
        init(context)

        if (code == 0) {
            ALog.dToFile(TAG, "TAG设置成功!!")
        } else if (code == 20003) {
            ALog.eToFile(TAG, "TAG设置失败: 标签重复")
        } else {
            ALog.eToFile(TAG, "TAG设置失败: $code")
        }
    }

    fun onAliasOperatorResult(context: Context?, code: Int, sn: String, action: Int) {
        init(context)
        // Only the bind and unbind action numbers are handled; any other action does nothing
        // beyond init.
        when (action) {
            // bind alias result
            10010 -> if (code == 0) {
                ALog.dToFile(TAG, "Alias别名绑定成功！！")
            } else {
                ALog.eToFile(TAG, "Alias别名绑定失败: $code")
                // A failed bind resets the alias that handleAction saved to an empty string.
                val myPushProcess = MyPushProcess.getInstance()!!
                myPushProcess.saveUserAlias("")
            }

            // unbind alias result
            10011 -> if (code == 0) {
                ALog.dToFile(TAG, "Alias别名解绑成功！！")
                // Only a successful unbind clears the saved alias. After a failed unbind, the
                // alias is kept.
                val myPushProcess = MyPushProcess.getInstance()!!
                myPushProcess.saveUserAlias("")
            } else {
                ALog.eToFile(TAG, "Alias别名解绑失败: $code")
            }
        }
    }

    companion object {
        private const val TAG = "TagAliasOperatorHelper"
        /**
         * These values go in TagAliasBean.action and are matched in handleAction.
         */
        const val ACTION_SET = 2
        const val ACTION_DELETE = 3
        const val ACTION_QUERY = 5

        /**
         * DCL单例
         */
        private var mInstance: TagAliasOperatorHelper? = null
        /**
         * The first call builds the instance inside a lock on the class and checks again within
         * the lock. Later calls return the stored instance without locking.
         */
        val instance: TagAliasOperatorHelper?
            get() {
                if (mInstance == null) {
                    synchronized(TagAliasOperatorHelper::class.java) {
                        if (mInstance == null) {
                            mInstance = TagAliasOperatorHelper()
                        }
                    }
                }
                return mInstance
            }
    }
}
