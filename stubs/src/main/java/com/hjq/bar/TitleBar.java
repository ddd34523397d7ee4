// Stand-in for TitleBar (not served by a registry): a row with a back view, a title and a right view.
package com.hjq.bar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
  private final TextView leftView;
  private final TextView titleView;
  private final TextView rightView;
  private OnTitleBarListener listener;

  public TitleBar(Context context) {
    this(context, null);
  }

  public TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    int pad = (int) (12 * getResources().getDisplayMetrics().density);
    leftView = new TextView(context);
    // The stub shows the word Back, no arrow; the library's bar shows a back arrow icon by
    // default.
    leftView.setText("Back");
    leftView.setPadding(pad, pad, pad, pad);
    titleView = new TextView(context);
    titleView.setSingleLine();
    titleView.setPadding(pad, pad, pad, pad);
    rightView = new TextView(context);
    rightView.setPadding(pad, pad, pad, pad);
    addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    leftView.setOnClickListener(v -> { if (listener != null) listener.onLeftClick(this); });
    titleView.setOnClickListener(v -> { if (listener != null) listener.onTitleClick(this); });
    rightView.setOnClickListener(v -> { if (listener != null) listener.onRightClick(this); });
    // Only the title is read from the layout here; the library's bar also reads side titles and
    // icons.
    if (attrs != null) { // the title a layout gives (app:title)
      String ns = "http://schemas.android.com/apk/res-auto";
      int title = attrs.getAttributeResourceValue(ns, "title", 0);
      titleView.setText(title != 0 ? context.getText(title) : attrs.getAttributeValue(ns, "title"));
    }
  }

  public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
    this.listener = listener;
    return this;
  }

  public OnTitleBarListener getOnTitleBarListener() {
    return listener;
  }

  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }

  public TitleBar setTitle(String title) {
    titleView.setText(title);
    return this;
  }

  public TitleBar setTitle(int id) {
    titleView.setText(id);
    return this;
  }

  public CharSequence getTitle() {
    return titleView.getText();
  }

  public void setRightTitle(CharSequence title) {
    rightView.setText(title);
  }

  public TitleBar setRightTitle(String title) {
    rightView.setText(title);
    return this;
  }

  public TitleBar setRightTitle(int id) {
    rightView.setText(id);
    return this;
  }

  public CharSequence getRightTitle() {
    return rightView.getText();
  }

  public TitleBar setRightTitleColor(int color) {
    rightView.setTextColor(color);
    return this;
  }

  public TitleBar setRightTitleSize(float sp) {
    rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    return this;
  }

  public TitleBar setRightIcon(int id) {
    return setRightIcon(id == 0 ? null : getContext().getDrawable(id));
  }

  public TitleBar setRightIcon(Drawable drawable) {
    rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    return this;
  }

  public TitleBar setRightIconTint(int color) {
    rightView.setCompoundDrawableTintList(ColorStateList.valueOf(color));
    return this;
  }

  public TitleBar setLeftIconTint(int color) {
    leftView.setCompoundDrawableTintList(ColorStateList.valueOf(color));
    // Also recolours the left text here; the library's call tints only the icon.
    leftView.setTextColor(color);
    return this;
  }

  public TitleBar setLeftIconSize(int width, int height) {
    // The stub gives the left view no icon, so this is null unless set through getLeftView.
    Drawable d = leftView.getCompoundDrawablesRelative()[0];
    if (d != null) d.setBounds(0, 0, width, height);
    return this;
  }

  public TitleBar setTitleOverflowMode(TextUtils.TruncateAt where) {
    titleView.setEllipsize(where);
    return this;
  }

  public TextView getLeftView() {
    return leftView;
  }

  public TextView getTitleView() {
    return titleView;
  }

  public TextView getRightView() {
    return rightView;
  }
}
