/*
 * Restarts the app through RenvivoAppction on every broadcast it receives, ignoring the context
 * and intent.
 */
package com.renvivo.parents.Receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.renvivo.parents.RenvivoAppction

class LanguageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        RenvivoAppction.restartApp()
    }
}
