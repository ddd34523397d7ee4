/*
 * Runs the JavaScript headless task "initIM" in a background service. Each companion function
 * starts the service with a different "action" extra ("init", "unInit" or "readedMsg").
 * getTaskConfig then adds a "variant" value and passes all extras to the task as its arguments, so
 * the JS side decides what to do from the action string.
 */
package com.renvivo.parents.service

import android.content.Intent
import android.os.Bundle

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.react.ReactInstanceManagerUtils
import com.facebook.react.HeadlessJsTaskService
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.Arguments
import com.facebook.react.jstasks.HeadlessJsTaskConfig

class NeteaseIMService : HeadlessJsTaskService() {

    companion object {
        fun startInitNeteaseIM() {
            val intent = android.content.Intent(RenvivoAppction.getApplication(), NeteaseIMService::class.java)
            val bundle = android.os.Bundle()
            intent.putExtra("action", "init")
            intent.putExtras(bundle)
            // Any exception from startService is swallowed, so a refused start leaves no trace and
            // the caller gets no signal.
            try {
                RenvivoAppction.getApplication().startService(intent)
            } catch (e: Exception) {
            }
        }

        fun stopNeteaseIM() {
            val intent = android.content.Intent(RenvivoAppction.getApplication(), NeteaseIMService::class.java)
            val bundle = android.os.Bundle()
            intent.putExtra("action", "unInit")
            intent.putExtras(bundle)
            try {
                RenvivoAppction.getApplication().startService(intent)
            } catch (e: Exception) {
            }
        }

        fun clearAllMsg() {
            val intent = android.content.Intent(RenvivoAppction.getApplication(), NeteaseIMService::class.java)
            val bundle = android.os.Bundle()
            intent.putExtra("action", "readedMsg")
            intent.putExtras(bundle)
            try {
                RenvivoAppction.getApplication().startService(intent)
            } catch (e: Exception) {
            }
        }
    }

    override fun getTaskConfig(intent: Intent?): HeadlessJsTaskConfig? {
        val extras = intent?.extras
        extras?.let {
            // Writes into the intent's own extras; for example, with isParentApp false the task
            // receives variant "teacher".
            it.putString("variant", if (RenvivoAppction.isParentApp) "parent" else "teacher")
            // The task key must match a headless task registered on the JS side; the task times
            // out after 5000 ms and may run while the app is in the foreground.
            return HeadlessJsTaskConfig(
                    "initIM",
                    Arguments.fromBundle(it),
                    5000,
                    true
            )
        }
        // An intent with no extras yields null, so no task is started for it.
        return null
    }

    override fun getReactNativeHost(): ReactNativeHost? {
        return ReactInstanceManagerUtils.getReactNativeHost()
    }

    override fun onHeadlessJsTaskStart(taskId: Int) {
        super.onHeadlessJsTaskStart(taskId)
    }

    override fun onHeadlessJsTaskFinish(taskId: Int) {
        super.onHeadlessJsTaskFinish(taskId)
    }

}
