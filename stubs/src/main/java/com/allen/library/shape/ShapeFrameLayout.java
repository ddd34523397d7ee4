// Stand-in for SuperTextView's ShapeFrameLayout (not served by a registry): a plain FrameLayout with a ShapeBuilder.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import com.allen.library.helper.ShapeBuilder;

public class ShapeFrameLayout extends android.widget.FrameLayout {
  private final ShapeBuilder shapeBuilder = new ShapeBuilder();

  public ShapeFrameLayout(Context context) {
    super(context);
  }

  public ShapeFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShapeBuilder getShapeBuilder() {
    return shapeBuilder;
  }
}
