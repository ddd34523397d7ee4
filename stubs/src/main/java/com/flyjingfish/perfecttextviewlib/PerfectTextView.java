// Stand-in for PerfectTextView (not served by a registry): a TextView whose start/top drawables take their own clicks.
package com.flyjingfish.perfecttextviewlib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import androidx.appcompat.widget.AppCompatTextView;

public class PerfectTextView extends AppCompatTextView {
  private OnClickListener onDrawableStartClick;
  private OnClickListener onDrawableTopClick;

  public PerfectTextView(Context context) {
    super(context);
  }

  public PerfectTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setDrawableStart(int id) {
    Drawable[] d = getCompoundDrawablesRelative();
    setCompoundDrawablesRelativeWithIntrinsicBounds(id == 0 ? null : getContext().getDrawable(id), d[1], d[2], d[3]);
  }

  public void setDrawableTop(int id) {
    Drawable[] d = getCompoundDrawablesRelative();
    setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], id == 0 ? null : getContext().getDrawable(id), d[2], d[3]);
  }

  public void setOnDrawableStartClickListener(OnClickListener listener) {
    onDrawableStartClick = listener;
  }

  public void setOnDrawableTopClickListener(OnClickListener listener) {
    onDrawableTopClick = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      Drawable[] d = getCompoundDrawablesRelative();
      if (onDrawableStartClick != null && d[0] != null
          && event.getX() <= getPaddingStart() + d[0].getBounds().width()) {
        onDrawableStartClick.onClick(this);
        return true;
      }
      if (onDrawableTopClick != null && d[1] != null
          && event.getY() <= getPaddingTop() + d[1].getBounds().height()) {
        onDrawableTopClick.onClick(this);
        return true;
      }
    }
    return super.onTouchEvent(event);
  }
}
