/*
 * Wraps an existing Instrumentation so that activity starts made through the seven-argument
 * execStartActivity are checked first. Quick-app intents, and intents whose data points at
 * hapjs.org, are logged and dropped. Every other start is forwarded to the wrapped instance.
 */
package com.renvivo.app.app.utils

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.renvivo.app.app.utils.log.ALog

class InstrumentationProxy(private val mInstrumentation: Instrumentation) : Instrumentation() {

    private val TAG = "HookUtils-Proxy"

    // Only the wrapped Instrumentation is attached to the process thread, so finishing goes to it.
    override fun finish(resultCode: Int, results: Bundle?) = mInstrumentation.finish(resultCode, results)

    /**
     * When a launch is blocked, this returns null without forwarding. Otherwise it returns the
     * wrapped instance's result, or null if that result is not an ActivityResult.
     */
    override fun execStartActivity(
        who: Context,
        contextThread: IBinder?,
        token: IBinder?,
        target: Activity?,
        intent: Intent,
        requestCode: Int,
        options: Bundle?
    ): ActivityResult? {

        intent.component?.let {
            ALog.dToFile(TAG, "execStartActivity() >>> componentName:${it.className} packageName:${it.packageName}")
        }
        ALog.dToFile(TAG, "execStartActivity() >>> who:$who scheme:${intent.scheme}")

        var uri: String? = intent.scheme
        if (!uri.isNullOrEmpty()) {
            uri?.let {
                // Block launches of quick apps
                if (it.startsWith("hap")
                    || it.startsWith("hwfastapp")
                    || intent.dataString?.startsWith("http://hapjs.org/") == true
                    || intent.dataString?.startsWith("https://hapjs.org/") == true
                ) {
                    ALog.dToFile(TAG, "execStartActivity intercept quickApp scheme: ${intent.dataString}")
                    return null
                }
            }
        }

        // The method is looked up on every call and invoked on the wrapped instance rather than on
        // this proxy.
        val activityResultMethod = Instrumentation::class.java.getDeclaredMethod(
            "execStartActivity",
            Context::class.java,
            IBinder::class.java,
            IBinder::class.java,
            Activity::class.java,
            Intent::class.java,
            Int::class.javaPrimitiveType,
            Bundle::class.java
        )

        val result =
            activityResultMethod.invoke(mInstrumentation, who, contextThread, token, target, intent, requestCode, options)

        return result as? ActivityResult
    }
}
