package com.renvivo.parents.utils.oss;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the upload callbacks' follow-ups on the given looper (the main thread).
 */
public class UIDispatcher extends Handler {

	public UIDispatcher(Looper looper) {
		super(looper);
	}
}
