/*
 * Stores the fetched media rules in the app-wide view model's mediaRules, then calls
 * NIMUtils.initImConfig once the rules are set.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.im.NIMUtils
import com.renvivo.app.data.model.bean.MediaRule

internal object GetMediaRulesCallback : (MediaRule) -> Unit {
    override fun invoke(it: MediaRule) {
        getAppViewModel().mediaRules.value = it
        NIMUtils.initImConfig()
    }
}
