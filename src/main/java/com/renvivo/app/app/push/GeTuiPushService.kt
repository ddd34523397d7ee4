/*
 * Empty subclass of the Getui SDK's PushService, adding no behaviour.
 */
package com.renvivo.app.app.push

import com.igexin.sdk.PushService

class GeTuiPushService : PushService()
