/*
 * Subclasses NewsAdapter, overriding createHolder only to return the parent's holder unchanged.
 */
package com.renvivo.parents.adpater;

import android.view.View;

public class NewsBlockedAdapter extends NewsAdapter {

    @Override
    protected ViewHolder createHolder(View convertView) {
        return super.createHolder(convertView);
    }

}
