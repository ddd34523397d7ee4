// Stand-in for OpenImage (not served): a long press on a viewer page, with the page, its url and position.
package com.flyjingfish.openimagelib.listener;

import androidx.fragment.app.Fragment;

public interface OnItemLongClickListener {
    void onItemLongClick(Fragment fragment, String url, int position);
}
