package com.renvivo.app.app.common

import android.content.Context
import com.just.agentweb.AgentWeb

/**
 * The "stnts" object the game host's pages get beside the app's own "android" object. The app calls
 * none of its members; the game pages' own calls are not in the tree.
 */
class GameAndroidJsInterface(private val agent: AgentWeb?, private val context: Context?)
