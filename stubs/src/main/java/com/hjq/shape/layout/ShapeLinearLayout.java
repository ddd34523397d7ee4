// Stand-in for ShapeView's ShapeLinearLayout (not served by a registry): a plain view with a ShapeDrawableBuilder.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeLinearLayout extends android.widget.LinearLayout {
  private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);

  public ShapeLinearLayout(Context context) {
    super(context);
  }

  public ShapeLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShapeDrawableBuilder getShapeDrawableBuilder() {
    return shapeDrawableBuilder;
  }
}
