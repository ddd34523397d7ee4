// Stand-in for SuperTextView's ShapeRelativeLayout (not served by a registry): a plain RelativeLayout with a ShapeBuilder.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import com.allen.library.helper.ShapeBuilder;

public class ShapeRelativeLayout extends android.widget.RelativeLayout {
  private final ShapeBuilder shapeBuilder = new ShapeBuilder();

  public ShapeRelativeLayout(Context context) {
    super(context);
  }

  public ShapeRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShapeBuilder getShapeBuilder() {
    return shapeBuilder;
  }
}
