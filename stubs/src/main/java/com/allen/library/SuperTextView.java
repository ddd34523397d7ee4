// Stand-in for SuperTextView (not served by a registry): a row with a left text (the layout's sLeftTextString), a right text and a right icon.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
  private final TextView leftTextView;
  private final TextView rightTextView;
  private final ImageView rightIconIV;

  public SuperTextView(Context context) {
    this(context, null);
  }

  public SuperTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    leftTextView = new TextView(context);
    rightTextView = new TextView(context);
    rightTextView.setGravity(Gravity.END);
    rightIconIV = new ImageView(context);
    addView(leftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    addView(rightTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    addView(rightIconIV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    // Only sLeftTextString is read from the layout, as a string resource or plain text; the real
    // SuperTextView also applies its other attributes, such as right text, icons and colours.
    if (attrs != null) {
      int label = attrs.getAttributeResourceValue(RES_AUTO, "sLeftTextString", 0);
      leftTextView.setText(label != 0 ? context.getText(label) : attrs.getAttributeValue(RES_AUTO, "sLeftTextString"));
    }
  }

  private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

  public void setLeftString(String text) {
    leftTextView.setText(text);
  }

  public String getLeftString() {
    return leftTextView.getText().toString();
  }

  public void setRightString(String text) {
    rightTextView.setText(text);
  }

  public String getRightString() {
    return rightTextView.getText().toString();
  }

  public SuperTextView setRightTextColor(int color) {
    rightTextView.setTextColor(color);
    return this;
  }

  public TextView getLeftTextView() {
    return leftTextView;
  }

  public TextView getRightTextView() {
    return rightTextView;
  }

  public ImageView getRightIconIV() {
    return rightIconIV;
  }
}
