/*
 * Blocked-notice list adapter that reuses NotifyAdapter's rows and binding unchanged.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.View;

public class NotifyBlockedAdapter extends NotifyAdapter {

    public NotifyBlockedAdapter(Context context) {
        super(context);
    }

    /**
     * Delegates to NotifyAdapter, so its holders are the same.
     */
    @Override
    protected ViewHolder createViewHolder(View view) {
        return super.createViewHolder(view);
    }


}
