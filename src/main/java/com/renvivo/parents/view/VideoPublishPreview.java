/*
 * Lays out its children like a RelativeLayout, but swallows every touch event without dispatching
 * it, so nothing inside the preview reacts to touches.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class VideoPublishPreview extends RelativeLayout {
	public VideoPublishPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoPublishPreview(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return true;
	}
}
