package com.renvivo.app.app.weight.loadCallBack

import com.renvivo.app.R
import com.kingja.loadsir.callback.Callback

/** The page state of loading. */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_loading

    /** A tap while loading does nothing. */
    override fun onReloadEvent(context: android.content.Context, view: android.view.View): Boolean = true
}
