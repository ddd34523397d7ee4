// Stand-in for ShapeView's ShapeDrawableBuilder (not served by a registry): builds a GradientDrawable (checked state too).
package com.hjq.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Covers just fill, checked fill, stroke and corner radius, while ShapeView's builder also handles
 * gradients, shadows and more view states.
 */
public class ShapeDrawableBuilder {
  private final View view;
  private int solidColor;
  private Integer solidCheckedColor;
  private int strokeColor;
  private int strokeSize;
  private float radius;

  public ShapeDrawableBuilder(View view) {
    this.view = view;
  }

  public int getSolidColor() {
    return solidColor;
  }

  public ShapeDrawableBuilder setSolidColor(int color) {
    solidColor = color;
    return this;
  }

  public ShapeDrawableBuilder setSolidCheckedColor(int color) {
    solidCheckedColor = color;
    return this;
  }

  public ShapeDrawableBuilder setStrokeColor(int color) {
    strokeColor = color;
    return this;
  }

  public ShapeDrawableBuilder setStrokeSize(int size) {
    strokeSize = size;
    return this;
  }

  public ShapeDrawableBuilder setRadius(float radius) {
    this.radius = radius;
    return this;
  }

  private GradientDrawable shape(int color) {
    GradientDrawable d = new GradientDrawable();
    d.setColor(color);
    d.setCornerRadius(radius);
    if (strokeSize > 0) d.setStroke(strokeSize, strokeColor);
    return d;
  }

  public void intoBackground() {
    if (solidCheckedColor == null) {
      view.setBackground(shape(solidColor));
      return;
    }
    StateListDrawable states = new StateListDrawable();
    states.addState(new int[] {android.R.attr.state_checked}, shape(solidCheckedColor));
    states.addState(new int[] {}, shape(solidColor));
    view.setBackground(states);
  }
}
