package com.renvivo.app.app.common

import com.renvivo.app.app.app
import com.renvivo.parents.utils.SdkInitUtils

/**
 * Starts the SDKs that wait for the user's consent to the privacy policy: WelcomeActivity calls it
 * once the consent is stored. The older code base's start does the same through SdkInitUtils.
 */
object SdkInitManager {
    fun init() {
        SdkInitUtils.initUmentSdk(app)
        SdkInitUtils.initTxX5WebView(app)
    }
}
