/*
 * On a load failure, switches the activity's loadSir view to its error state; nothing happens
 * while loadSir is null.
 */
package com.renvivo.app.ui.ai.smartmeeting.activity

import com.renvivo.app.app.ext.showError
import com.renvivo.base.network.AppException

class LoadErrorHandler(private val activity: SmartMeetingActivity) : Function1<AppException, Unit> {
            override fun invoke(it: AppException) {
                activity.loadSir?.showError()
            }
        }
