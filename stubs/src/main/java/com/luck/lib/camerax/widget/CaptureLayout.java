// Stand-in for PictureSelector's CameraX capture bar (not served): a record button that starts and ends a recording, with cancel and confirm buttons beside it.
package com.luck.lib.camerax.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.lib.camerax.listener.CaptureListener;
import com.luck.lib.camerax.listener.TypeListener;

public class CaptureLayout extends LinearLayout {
    /** Button features: 1 photo only, 2 video only, 3 both. */
    private int buttonFeatures = 3;
    private CaptureListener captureListener;
    private TypeListener typeListener;
    private final TextView left;
    private final TextView capture;
    private final TextView right;
    private long recordStart;
    private boolean recording;

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        left = button(context, "Delete");
        capture = button(context, "Record");
        right = button(context, "Done");
        left.setOnClickListener(v -> {
            if (typeListener != null) typeListener.cancel();
        });
        right.setOnClickListener(v -> {
            if (typeListener != null) typeListener.confirm();
        });
        capture.setOnClickListener(v -> onCapture());
        setIconLeftVisible(false);
        setIconRightVisible(false);
    }

    private TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 24, 32, 24);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    /**
     * The library's button takes a photo on a press and records on a long press; here a tap either
     * takes a photo, when buttonFeatures is 1, or starts and then stops a recording. recordShort,
     * changeTime, recordZoom and recordError are never called.
     */
    private void onCapture() {
        if (captureListener == null) return;
        if (buttonFeatures == 1) {
            captureListener.takePictures();
        } else if (!recording) {
            recording = true;
            recordStart = SystemClock.elapsedRealtime();
            capture.setText("Stop");
            captureListener.recordStart();
        } else {
            recording = false;
            capture.setText("Record");
            captureListener.recordEnd(SystemClock.elapsedRealtime() - recordStart);
        }
    }

    public void setButtonFeatures(int features) {
        buttonFeatures = features;
    }

    /** Shows the default words on the cancel and confirm buttons. */
    public void setIconSrc() {
        left.setText("Delete");
        right.setText("Done");
    }

    public void setCaptureListener(CaptureListener listener) {
        captureListener = listener;
    }

    public void setTypeListener(TypeListener listener) {
        typeListener = listener;
    }

    public void setButtonCaptureEnabled(boolean enabled) {
        capture.setEnabled(enabled);
    }

    public void setButtonCaptureActivated(boolean activated) {
        capture.setActivated(activated);
    }

    public void setIconLeftVisible(boolean visible) {
        left.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setIconRightVisible(boolean visible) {
        right.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Back to the idle bar: not recording, cancel and confirm hidden. */
    public void resetCaptureLayout() {
        recording = false;
        capture.setText("Record");
        setIconLeftVisible(false);
        setIconRightVisible(false);
    }
}
