// Stand-in for SuperTextView's ShapeConstraintLayout (not served by a registry): a plain ConstraintLayout with a ShapeBuilder.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import com.allen.library.helper.ShapeBuilder;

public class ShapeConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
  private final ShapeBuilder shapeBuilder = new ShapeBuilder();

  public ShapeConstraintLayout(Context context) {
    super(context);
  }

  public ShapeConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShapeBuilder getShapeBuilder() {
    return shapeBuilder;
  }
}
