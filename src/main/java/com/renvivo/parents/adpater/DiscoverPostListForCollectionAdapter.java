/*
 * Shows the same discover post rows as its parent adapter, but for collection models the date line
 * shows when the post was collected.
 */
package com.renvivo.parents.adpater;

import com.renvivo.parents.data.DiscoverPostCollectionModel;
import com.renvivo.parents.data.DiscoverPostModel;
import com.renvivo.parents.utils.DateUtil;

public class DiscoverPostListForCollectionAdapter extends DiscoverPostListAdapter {


    private DiscoverPostListAdapter.onAvatarClickLintener onAvatarClick;

    @Override
    protected void setData(ViewHolder vh, int type, DiscoverPostModel data) {
        super.setData(vh, type, data);
        // Other models keep the post date set by super.
        if (data instanceof DiscoverPostCollectionModel)
        {
            vh.date.setText(DateUtil.getAfterNumberOfDays(((DiscoverPostCollectionModel)data).getCollect_time()));
        }

    }
}
