package com.renvivo.parents.adpater;

import android.content.Context;

/**
 * The picture grid of a post's detail page: the post picture grid (DynamicImageAdapter).
 */
public class DynamicImageDetailAdapter extends DynamicImageAdapter {
    public DynamicImageDetailAdapter(Context context) {
        super(context);
    }
}
