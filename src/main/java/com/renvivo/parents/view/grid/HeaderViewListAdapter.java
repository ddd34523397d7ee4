package com.renvivo.parents.view.grid;

import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A grid's adapter with header and footer rows around the wrapped one (getWrappedAdapter).
 */
public class HeaderViewListAdapter extends android.widget.HeaderViewListAdapter {
    public HeaderViewListAdapter(ArrayList<ListView.FixedViewInfo> headerViewInfos,
                                 ArrayList<ListView.FixedViewInfo> footerViewInfos, ListAdapter adapter) {
        super(headerViewInfos, footerViewInfos, adapter);
    }
}
