package com.renvivo.parents.view.picker

/**
 * The earliest selectable date. MIN_MONTH is the only month offered in MIN_YEAR.
 */
internal const val MIN_YEAR = 2019
internal const val MIN_MONTH = 12
internal const val POPUP_WINDOW_ALPHA_SHOW = 0.5f
internal const val POPUP_WINDOW_ALPHA_HIDE = 1f
