package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.renvivo.app.StartedActivities
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Opens each screen from the intent its caller builds; returns one line per screen that did not reach RESUMED. */
fun openEach(screens: List<Pair<String, () -> Intent>>): String = screens.mapNotNull { (name, start) ->
    try {
        val intent = start()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val state = (controller.get() as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState
        controller.pause().stop().destroy()
        while (StartedActivities.next() != null) Unit
        if (state != null && state != Lifecycle.State.RESUMED) "$name: $state" else null
    } catch (e: Throwable) {
        generateSequence(e) { it.cause }.last().let { c -> "$name: $c @ ${c.stackTrace.firstOrNull { it.className.startsWith("com.renvivo") }}" }
    }
}.joinToString("\n")

/** Gives [context]'s connectivity a network with internet: the older pages send only while the device has one. */
fun networkUp(context: android.content.Context) {
    val network = context.getSystemService(android.net.ConnectivityManager::class.java)
    shadowOf(network).setNetworkCapabilities(network.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        .also { shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) })
}
