/*
 * register reads the current state once, then the default network callback reports each change
 * through changed, which drops repeats so only real transitions reach mNetworkStateCallback. One
 * shared instance comes from the companion's lazy property.
 */
package com.renvivo.base.network.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.renvivo.base.callback.livedata.event.EventLiveData

/** Watches the default network and posts a [NetState] to [mNetworkStateCallback] each time it comes or goes. */
class NetworkStateManager private constructor() {

    val mNetworkStateCallback = EventLiveData<NetState>()

    private var connected: Boolean? = null

    fun register(context: Context) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        connected = manager.activeNetwork != null
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = changed(true)
            override fun onLost(network: Network) = changed(false)
        })
    }

    private fun changed(isConnected: Boolean) {
        if (connected == isConnected) return
        connected = isConnected
        // postValue, since network callbacks arrive off the main thread.
        mNetworkStateCallback.postValue(NetState(isConnected))
    }

    companion object {
        val instance: NetworkStateManager by lazy { NetworkStateManager() }
    }
}
