// Stand-in for ENViews (shipped with GSYVideoPlayer, not served): the players' loading ring; start() spins it, reset() stops it.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    public static final int STATE_PRE = 0;
    public static final int STATE_DOWNLOADING = 1;

    private int currentState = STATE_PRE;
    private float angle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ENDownloadView(Context context) {
        this(context, null);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void start() {
        currentState = STATE_DOWNLOADING;
        invalidate();
    }

    public void reset() {
        currentState = STATE_PRE;
        angle = 0;
        invalidate();
    }

    /**
     * Draws only a white ring, spun 10 degrees per 30 ms redraw while downloading; ENViews draws
     * an animated download arrow instead.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, angle, currentState == STATE_DOWNLOADING ? 270 : 360, false, paint);
        if (currentState == STATE_DOWNLOADING) {
            angle = (angle + 10) % 360;
            postInvalidateDelayed(30);
        }
    }
}
