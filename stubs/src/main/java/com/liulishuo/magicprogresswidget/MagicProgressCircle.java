// Stand-in for MagicProgressCircle (not served by a registry): draws a progress ring from percent (0..1).
package com.liulishuo.magicprogresswidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressCircle extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float percent;
  private int startColor = Color.parseColor("#FF9800");
  private int endColor = Color.parseColor("#1E88E5");

  public MagicProgressCircle(Context context) {
    this(context, null);
  }

  public MagicProgressCircle(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
  }

  public float getPercent() {
    return percent;
  }

  public void setPercent(float percent) {
    this.percent = Math.max(0f, Math.min(1f, percent));
    invalidate();
  }

  public void setStartColor(int color) {
    startColor = color;
    invalidate();
  }

  public void setEndColor(int color) {
    endColor = color;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float inset = paint.getStrokeWidth() / 2;
    RectF r = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
    paint.setColor(Color.LTGRAY);
    canvas.drawArc(r, 0, 360, false, paint);
    // The library sweeps a gradient from the start color to the end color along the arc; this stub
    // paints the whole arc in the start color and switches to the end color only at a full ring.
    paint.setColor(percent < 1f ? startColor : endColor);
    canvas.drawArc(r, -90, 360 * percent, false, paint);
  }
}
