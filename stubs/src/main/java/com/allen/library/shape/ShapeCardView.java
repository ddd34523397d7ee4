// Stand-in for SuperTextView's ShapeCardView (not served by a registry): a plain CardView with a ShapeBuilder.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import com.allen.library.helper.ShapeBuilder;

public class ShapeCardView extends androidx.cardview.widget.CardView {
  private final ShapeBuilder shapeBuilder = new ShapeBuilder();

  public ShapeCardView(Context context) {
    super(context);
  }

  public ShapeCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShapeBuilder getShapeBuilder() {
    return shapeBuilder;
  }
}
