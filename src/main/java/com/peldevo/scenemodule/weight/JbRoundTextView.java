package com.peldevo.scenemodule.weight;

import android.content.Context;
import android.util.AttributeSet;

/** The gold ("jb") round text button of the quiz reward dialog. */
public class JbRoundTextView extends RoundTextView {
    public JbRoundTextView(Context context) {
        super(context);
    }

    public JbRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
