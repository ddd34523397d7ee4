/*
 * Kinds of incoming React Native events, used to tag RnEventData.
 */
package com.renvivo.app.app.react

enum class RnEventType {
    SUNSHINE_BABY_OPEN
}
