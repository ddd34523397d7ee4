package com.renvivo.base.callback.databind

import androidx.databinding.ObservableField

/** An ObservableField of Int that is never null (starts at 0). */
class IntObservableField(value: Int = 0) : ObservableField<Int>(value) {
    override fun get(): Int = super.get() ?: 0
}
