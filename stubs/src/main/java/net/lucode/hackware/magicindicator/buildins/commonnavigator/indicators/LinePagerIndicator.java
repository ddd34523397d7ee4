// Stand-in for MagicIndicator's LinePagerIndicator (not served by a registry): a line under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
  public static final int MODE_MATCH_EDGE = 0;
  public static final int MODE_WRAP_CONTENT = 1;
  public static final int MODE_EXACTLY = 2;

  private int mode;
  private float lineHeight;
  private float lineWidth;
  private float roundRadius;
  private float yOffset;
  private float xOffset;
  private Interpolator startInterpolator = new LinearInterpolator();
  private Interpolator endInterpolator = new LinearInterpolator();
  private List<Integer> colors;
  private List<View> titles = new ArrayList<>();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  protected final RectF lineRect = new RectF();

  public LinePagerIndicator(Context context) {
    super(context);
    lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    lineWidth = 10 * context.getResources().getDisplayMetrics().density;
  }

  @Override
  public void onTitlesPlaced(List<View> titles) {
    this.titles = titles;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (titles.isEmpty()) return;
    View cur = titles.get(Math.min(position, titles.size() - 1));
    View next = titles.get(Math.min(position + 1, titles.size() - 1));
    float[] a = span(cur), b = span(next);
    float left = a[0] + (b[0] - a[0]) * startInterpolator.getInterpolation(positionOffset);
    float right = a[1] + (b[1] - a[1]) * endInterpolator.getInterpolation(positionOffset);
    lineRect.set(left, getHeight() - lineHeight - yOffset, right, getHeight() - yOffset);
    // The library blends the current and next colours by positionOffset; this stub takes only the
    // colour of the current position, so the line's colour jumps when the page changes.
    if (colors != null && !colors.isEmpty()) paint.setColor(colors.get(position % colors.size()));
    invalidate();
  }

  private float[] span(View title) {
    if (mode == MODE_MATCH_EDGE) return new float[] {title.getLeft() + xOffset, title.getRight() - xOffset};
    float center = (title.getLeft() + title.getRight()) / 2f;
    // For MODE_WRAP_CONTENT this stub spans the whole title view less xOffset on each side, where
    // the library measures the title's text content instead.
    float half = mode == MODE_EXACTLY ? lineWidth / 2 : title.getWidth() / 2f - xOffset;
    return new float[] {center - half, center + half};
  }

  @Override
  public void onPageSelected(int position) {
    // The library's onPageSelected does nothing; this stub redraws the line under the selected
    // page with no offset.
    onPageScrolled(position, 0f, 0);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
  }

  public Paint getPaint() {
    return paint;
  }

  public RectF getLineRect() {
    return lineRect;
  }

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public float getLineHeight() {
    return lineHeight;
  }

  public void setLineHeight(float lineHeight) {
    this.lineHeight = lineHeight;
  }

  public float getLineWidth() {
    return lineWidth;
  }

  public void setLineWidth(float lineWidth) {
    this.lineWidth = lineWidth;
  }

  public float getRoundRadius() {
    return roundRadius;
  }

  public void setRoundRadius(float roundRadius) {
    this.roundRadius = roundRadius;
  }

  public float getYOffset() {
    return yOffset;
  }

  public void setYOffset(float yOffset) {
    this.yOffset = yOffset;
  }

  public float getXOffset() {
    return xOffset;
  }

  public void setXOffset(float xOffset) {
    this.xOffset = xOffset;
  }

  public Interpolator getStartInterpolator() {
    return startInterpolator;
  }

  public void setStartInterpolator(Interpolator startInterpolator) {
    this.startInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
  }

  public Interpolator getEndInterpolator() {
    return endInterpolator;
  }

  public void setEndInterpolator(Interpolator endInterpolator) {
    this.endInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
  }

  public List<Integer> getColors() {
    return colors;
  }

  public void setColors(Integer... colors) {
    this.colors = Arrays.asList(colors);
    if (colors.length > 0) paint.setColor(colors[0]);
  }
}
