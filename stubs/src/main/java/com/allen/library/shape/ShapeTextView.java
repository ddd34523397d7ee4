// Stand-in for SuperTextView's ShapeTextView (not served by a registry): a plain TextView with a ShapeBuilder.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import com.allen.library.helper.ShapeBuilder;

public class ShapeTextView extends androidx.appcompat.widget.AppCompatTextView {
  private final ShapeBuilder shapeBuilder = new ShapeBuilder();

  public ShapeTextView(Context context) {
    super(context);
  }

  public ShapeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShapeBuilder getShapeBuilder() {
    return shapeBuilder;
  }
}
