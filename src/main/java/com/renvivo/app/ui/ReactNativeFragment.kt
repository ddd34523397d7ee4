package com.renvivo.app.ui

import android.os.Bundle
import androidx.core.os.bundleOf

fun getReactFragment(initialRoute: String): ReactNativeFragment{
    return ReactNativeFragment().apply {
        arguments =  Bundle().apply {
            /**
             * RN 组件名
             */
            putString("arg_component_name", "ReactNativeApp")
            // Uses the same initialRoute key as ReactNativeActivity's launch options.
            putBundle("arg_launch_options", bundleOf("initialRoute" to initialRoute))
            /**
             * 不启用 Fabric
             */
            putBoolean("arg_fabric_enabled", false)
        }
    }
}

/**
 * A React Native page inside the app's screens: React Native's own fragment, given the component
 * name, launch options and Fabric switch of getReactFragment; it runs on the app's ReactNativeHost.
 */
class ReactNativeFragment : com.facebook.react.ReactFragment()
