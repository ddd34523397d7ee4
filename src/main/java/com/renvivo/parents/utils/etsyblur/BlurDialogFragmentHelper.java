package com.renvivo.parents.utils.etsyblur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

/**
 * Blurs the screen behind a dialog fragment while it shows: a small copy of the activity's window,
 * stretched back over it (which softens it), laid over the activity until the dialog goes.
 */
public class BlurDialogFragmentHelper {
    private static final int DOWN_SCALE = 8;

    private final DialogFragment mFragment;
    private ImageView mBlurView;

    public BlurDialogFragmentHelper(DialogFragment fragment) {
        mFragment = fragment;
    }

    public void onCreate() {
    }

    /** The dialog's own window does not dim: the blurred copy takes its place. */
    public void onActivityCreated() {
        if (mFragment.getDialog() != null && mFragment.getDialog().getWindow() != null) {
            mFragment.getDialog().getWindow().setDimAmount(0f);
        }
    }

    public void onStart() {
        Activity activity = mFragment.getActivity();
        if (activity == null || mBlurView != null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() / DOWN_SCALE;
        int h = decor.getHeight() / DOWN_SCALE;
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / DOWN_SCALE, 1f / DOWN_SCALE);
        decor.draw(canvas);
        mBlurView = new ImageView(activity);
        mBlurView.setScaleType(ImageView.ScaleType.FIT_XY);
        mBlurView.setImageDrawable(new BitmapDrawable(activity.getResources(), small));
        ((ViewGroup) decor).addView(mBlurView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onDismiss() {
        if (mBlurView != null && mBlurView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mBlurView.getParent()).removeView(mBlurView);
        }
        mBlurView = null;
    }
}
