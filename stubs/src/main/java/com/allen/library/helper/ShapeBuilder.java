// Stand-in for SuperTextView's ShapeBuilder (not served by a registry): builds a GradientDrawable background.
package com.allen.library.helper;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeBuilder {
  private int solidColor = 0;
  private float topLeft, topRight, bottomLeft, bottomRight;

  public ShapeBuilder setShapeSolidColor(int color) {
    solidColor = color;
    return this;
  }

  public ShapeBuilder setShapeCornersRadius(float radius) {
    topLeft = topRight = bottomLeft = bottomRight = radius;
    return this;
  }

  public ShapeBuilder setShapeCornersTopLeftRadius(float radius) {
    topLeft = radius;
    return this;
  }

  public ShapeBuilder setShapeCornersTopRightRadius(float radius) {
    topRight = radius;
    return this;
  }

  public ShapeBuilder setShapeCornersBottomLeftRadius(float radius) {
    bottomLeft = radius;
    return this;
  }

  public ShapeBuilder setShapeCornersBottomRightRadius(float radius) {
    bottomRight = radius;
    return this;
  }

  public void into(View view) {
    GradientDrawable d = new GradientDrawable();
    d.setColor(solidColor);
    d.setCornerRadii(new float[] {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
    view.setBackground(d);
  }
}
