/*
 * An image view that tints its drawable from a ColorStateList read from its attributes. The colour
 * for the current drawable state is applied with setColorFilter, and it is picked again when the
 * drawable state changes if the list is stateful.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.renvivo.parents.R;

public class TintImageView extends AppCompatImageView {

    private ColorStateList tint = null;

    /**
     * This constructor skips init, so tint stays null and no tint is applied.
     */
    public TintImageView(Context context) {
        super(context);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintImageView,
                defStyleAttr, 0);
        // Index 0 is the first attribute of the TintImageView styleable; it returns null when the
        // attribute is not set.
        tint = a.getColorStateList(0);
        a.recycle();
        if (tint!=null) {
            updateTintColor();
        }

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A list that is not stateful gives the same colour for every state, so it is not
        // reapplied.
        if (tint!=null && tint.isStateful()) {
            updateTintColor();
        }
    }

    private void updateTintColor(){
        // Falls back to 0 when no state in the list matches.
        final int color = tint.getColorForState(getDrawableState(), 0);
        setColorFilter(color);
    }
}
