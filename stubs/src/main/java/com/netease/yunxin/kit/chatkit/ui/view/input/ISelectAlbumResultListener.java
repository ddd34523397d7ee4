// Stand-in for the NetEase IM UIKit: pictures picked from the album.
package com.netease.yunxin.kit.chatkit.ui.view.input;

import android.net.Uri;

import java.util.ArrayList;

public interface ISelectAlbumResultListener {
    void onResult(ArrayList<Uri> uris);

    void onCancel();
}
