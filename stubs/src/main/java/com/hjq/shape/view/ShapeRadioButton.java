// Stand-in for ShapeView's ShapeRadioButton (not served by a registry): a plain view with a ShapeDrawableBuilder.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeRadioButton extends androidx.appcompat.widget.AppCompatRadioButton {
  private final ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder(this);

  public ShapeRadioButton(Context context) {
    super(context);
  }

  public ShapeRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShapeDrawableBuilder getShapeDrawableBuilder() {
    return shapeDrawableBuilder;
  }
}
