package com.renvivo.app.app.weight.shape

import android.content.Context
import android.util.AttributeSet
import com.allen.library.helper.ShapeBuilder

/** An edit text whose background shape (colour, corners) is set through [shapeBuilder]. */
class ShapeEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.appcompat.widget.AppCompatEditText(context, attrs) {

    val shapeBuilder: ShapeBuilder? = ShapeBuilder()
}
