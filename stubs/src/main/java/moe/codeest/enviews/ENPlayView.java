// Stand-in for ENViews (shipped with GSYVideoPlayer, not served): the players' play/pause button; play() shows the pause bars, pause() the play triangle.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * setDuration only stores the value here: this stub swaps the icon at once, where the library's
 * ENPlayView animates between play and pause over that duration.
 */
public class ENPlayView extends View {
    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;

    private int currentState = STATE_PAUSE;
    private int duration = 1200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void play() {
        currentState = STATE_PLAY;
        invalidate();
    }

    public void pause() {
        currentState = STATE_PAUSE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        if (currentState == STATE_PLAY) {
            canvas.drawRect(w * 0.3f, h * 0.25f, w * 0.43f, h * 0.75f, paint);
            canvas.drawRect(w * 0.57f, h * 0.25f, w * 0.7f, h * 0.75f, paint);
        } else {
            path.reset();
            path.moveTo(w * 0.35f, h * 0.25f);
            path.lineTo(w * 0.75f, h * 0.5f);
            path.lineTo(w * 0.35f, h * 0.75f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
