// Stand-in for SuperTextView's ShapeButton (not served by a registry): a plain Button with a ShapeBuilder.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import com.allen.library.helper.ShapeBuilder;

public class ShapeButton extends androidx.appcompat.widget.AppCompatButton {
  private final ShapeBuilder shapeBuilder = new ShapeBuilder();

  public ShapeButton(Context context) {
    super(context);
  }

  public ShapeButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShapeBuilder getShapeBuilder() {
    return shapeBuilder;
  }
}
