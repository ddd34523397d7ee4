/*
 * Draws a rounded track, coloured onBackgroundColor when on and light grey when off, with a white
 * knob at the right or left end. The click listener set in the constructor flips the state and
 * then calls toggleToOn or toggleToOff. setState only stores and redraws, so calling it from code
 * never reaches the listener.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch of the settings pages: a tap flips it and tells OnStateChangedListener; setState
 * only shows a state.
 */
public class SwitchButton extends View {
    private boolean state;
    private int onBackgroundColor = Color.parseColor("#3fdab8");
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // A caller's own setOnClickListener would replace this listener and stop the toggle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped first so the branch below reports the new state.
                setState(!state);
                if (listener != null) {
                    if (state) {
                        listener.toggleToOn();
                    } else {
                        listener.toggleToOff();
                    }
                }
            }
        });
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
        invalidate();
    }

    public void setOnBackgroundColor(int color) {
        onBackgroundColor = color;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48x28dp, bounded by the parent's specs through resolveSize.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(state ? onBackgroundColor : Color.parseColor("#DDDDDD"));
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // Leaves a 2dp ring of track around the knob; e.g. a 28dp height gives a 12dp radius.
        float r = h / 2 - 2 * getResources().getDisplayMetrics().density;
        // The knob centre sits h/2 in from the right edge when on, from the left edge when off.
        canvas.drawCircle(state ? getWidth() - h / 2 : h / 2, h / 2, r, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }
}
