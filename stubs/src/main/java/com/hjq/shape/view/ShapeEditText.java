// Stand-in for ShapeView's ShapeEditText (not served by a registry): a plain view with a ShapeDrawableBuilder.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeEditText extends androidx.appcompat.widget.AppCompatEditText {
  private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);

  public ShapeEditText(Context context) {
    super(context);
  }

  public ShapeEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShapeDrawableBuilder getShapeDrawableBuilder() {
    return shapeDrawableBuilder;
  }
}
