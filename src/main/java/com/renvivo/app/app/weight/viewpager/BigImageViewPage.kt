package com.renvivo.app.app.weight.viewpager

import android.content.Context
import android.util.AttributeSet

/** The big-image pager of the current app: the older code base's one (multi-touch errors caught). */
class BigImageViewPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.renvivo.parents.view.BigImageViewPage(context, attrs)
