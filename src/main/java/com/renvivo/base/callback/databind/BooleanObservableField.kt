package com.renvivo.base.callback.databind

import androidx.databinding.ObservableField

/** An ObservableField of Boolean that is never null (starts at false). */
class BooleanObservableField(value: Boolean = false) : ObservableField<Boolean>(value) {
    override fun get(): Boolean = super.get() ?: false
}
