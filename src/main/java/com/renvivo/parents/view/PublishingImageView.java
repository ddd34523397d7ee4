package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The "publishing" mark on a post that is still being uploaded.
 */
public class PublishingImageView extends AppCompatImageView {
    public PublishingImageView(Context context) {
        super(context);
    }

    public PublishingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
