/*
 * A text view whose background is a rounded GradientDrawable owned by its Delegate. Callers change
 * the fill and stroke through getDelegate; each change puts the shape back as the background.
 */
package com.peldevo.scenemodule.weight;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view on a rounded background whose fill and stroke colours can be changed. */
public class RoundTextView extends AppCompatTextView {
    private final Delegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The Delegate must be created after super returns, since its constructor reads resources
        // and the current background of this view.
        delegate = new Delegate();
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public class Delegate {
        private final GradientDrawable shape = new GradientDrawable();
        private int strokeWidth;

        Delegate() {
            // The radius is 16dp in pixels: at density 3 it is 48 px.
            shape.setCornerRadius(getResources().getDisplayMetrics().density * 16);
            // The stroke is about 1dp but never under 1 px, so it still shows at density 0.75.
            strokeWidth = Math.max(1, (int) getResources().getDisplayMetrics().density);
            // A background set in XML is kept until a colour setter replaces it with the shape.
            if (getBackground() == null) {
                setBackground(shape);
            }
        }

        public void setBackgroundColor(int color) {
            shape.setColor(color);
            // Setting the shape again makes sure it replaces any other background.
            setBackground(shape);
        }

        public void setStrokeColor(int color) {
            shape.setStroke(strokeWidth, color);
            setBackground(shape);
        }
    }
}
