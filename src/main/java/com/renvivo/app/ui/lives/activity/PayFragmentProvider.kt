package com.renvivo.app.ui.lives.activity

import com.renvivo.app.ui.ReactNativeFragment
import com.renvivo.app.ui.getReactFragment

/**
 * Payment page, hosted as a hidden React Native SunshineStack screen.
 */
@JvmField
internal val PayFragmentProvider: () -> ReactNativeFragment = {
    getReactFragment("SunshineStack?initialRoute=ParentIndexScreen&hidden=1")
}
