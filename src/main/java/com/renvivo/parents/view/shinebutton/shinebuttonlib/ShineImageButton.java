package com.renvivo.parents.view.shinebutton.shinebuttonlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Like button: a checked/unchecked image that toggles when its OnButtonClickListener's onClick
 * runs (callers wrap it to veto the toggle).
 */
public class ShineImageButton extends AppCompatImageView {
    private boolean checked;

    public ShineImageButton(Context context) {
        super(context);
    }

    public ShineImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    /** Click handling of the button: toggles its checked state. */
    public class OnButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            setChecked(!checked);
        }
    }
}
