/*
 * Supplies carousel pages from a list of strings. Ordinary entries are image URLs shown in an
 * inflated image page, while entries containing the marker prefix stand for views added through
 * addADData. Image loads report to a shared callback, which saves the most recently requested
 * image to a file and stores its path in DataInitConfig.mShareImgPath, or clears that path on
 * failure.
 */
package com.renvivo.parents.view.website;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.bitmap.callback.BitmapDownloadCallbackAdapter;
import com.renvivo.parents.view.CyclePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeWebsiteAdapter extends CyclePagerAdapter {

    private List<View> adViewList = new ArrayList<>();
    /**
     * This is the caller's list, not a copy: getAllItem returns it, and addADData and
     * replaceWebsiteImage change it in place.
     */
    private List<String> imgs;
    private FragmentActivity mContext;
    private String schoolImgUrl;

    public HomeWebsiteAdapter(FragmentActivity context, List<String> strings) {
        mContext = context;
        imgs = strings;
    }


    @Override
    public int getCount() {
        return imgs != null ? imgs.size() : 0;
    }

    /**
     * Appends each view, plus one marker entry per view suffixed with its index in this batch.
     * Example: two views add the marker with suffix 0 and the marker with suffix 1.
     */
    public void addADData(List<View> views) {
        adViewList.addAll(views);
        for (int i = 0; i < views.size(); i++) {
            imgs.add("ad_gg_hm_201809" + i);
        }
    }

    /**
     * Replaces only slot 0. An empty list is left unchanged.
     */
    public void replaceWebsiteImage(String path) {
        if(imgs.size() > 0) {
            imgs.remove(0);
            imgs.add(0, path);
        }
    }

    @Override
    public View getView(int i) {
        View view = null;
        String imgInfo = imgs.get(i);

        // A marker entry at index i maps to adViewList[i - 1]. Example: an image at 0 followed by
        // two ads gives indices 1 and 2, which map to ad views 0 and 1. A marker at index 0 leaves
        // view null.
        if (imgInfo.contains("ad_gg_hm_201809")) {
            int position = i - 1;
            if (position >= 0) {
                view = adViewList.get(position);
            }
        } else {
            view = View.inflate(mContext, R.layout.adapter_website_img, null);
            ImageView imageView = view.findViewById(R.id.website_img);
            view.setTag("websiteimg");
            // schoolImgUrl holds the URL of the most recently built image page, which the callback
            // later saves. An empty URL clears the saved path immediately.
            schoolImgUrl = TextUtils.isEmpty(imgInfo) ? "" : imgInfo;
            LoadBitmap.setBitmapCallback(imageView, TextUtils.isEmpty(imgInfo) ? "" : imgInfo, R.drawable.icon_website_default, callback);
            if(TextUtils.isEmpty(schoolImgUrl)) {
                DataInitConfig.mShareImgPath = "";
            }
        }
        return view;
    }

    public List<String> getAllItem(){
        return imgs;
    }

    private BitmapDownloadCallbackAdapter callback = new BitmapDownloadCallbackAdapter() {
        @Override
        public void onBitmapDownloadSuccess() {
            // Without both storage permissions, the saved path is left as it was. Any exception
            // while saving resets it to empty.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (!TextUtils.isEmpty(schoolImgUrl)) {
                        DataInitConfig.mShareImgPath = FileUtils.saveImage(LoadBitmap.getBitmapFromMemoryCache(schoolImgUrl), "shareImg" + RenvivoAppction.getDataInitConfig().getUserId());
                    } else {
                        DataInitConfig.mShareImgPath = "";
                    }
                } catch (Exception e) {
                    DataInitConfig.mShareImgPath = "";
                }
            }
        }

        @Override
        public void onBitmapDownloadFail() {
            super.onBitmapDownloadFail();
            DataInitConfig.mShareImgPath = "";
        }

    };
}
