package com.renvivo.app.app.weight.shape

import android.content.Context
import android.util.AttributeSet
import com.allen.library.helper.ShapeBuilder

/** A list whose background shape (colour, corners) is set through [shapeBuilder]. */
class ShapeRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.recyclerview.widget.RecyclerView(context, attrs) {

    val shapeBuilder: ShapeBuilder? = ShapeBuilder()
}
