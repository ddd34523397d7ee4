package com.renvivo.parents.view;

import android.content.Context;
import android.widget.EditText;

/**
 * The text box of a sticker (CoreStickerView); getEditSize is its text size in pixels.
 */
public class CoreCustomEditView extends EditText {

	public CoreCustomEditView(Context context) {
		super(context);
	}

	public float getEditSize() {
		return getTextSize();
	}
}
