// Stand-in for SuperTextView's ShapeLinearLayout (not served by a registry): a plain LinearLayout with a ShapeBuilder.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import com.allen.library.helper.ShapeBuilder;

public class ShapeLinearLayout extends android.widget.LinearLayout {
  private final ShapeBuilder shapeBuilder = new ShapeBuilder();

  public ShapeLinearLayout(Context context) {
    super(context);
  }

  public ShapeLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShapeBuilder getShapeBuilder() {
    return shapeBuilder;
  }
}
