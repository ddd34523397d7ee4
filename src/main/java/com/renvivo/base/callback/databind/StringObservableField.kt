package com.renvivo.base.callback.databind

import androidx.databinding.ObservableField

/** An ObservableField of String that is never null (starts at ""). */
class StringObservableField(value: String = "") : ObservableField<String>(value) {
    override fun get(): String = super.get() ?: ""
}
