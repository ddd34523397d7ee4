/*
 * Shows one image of a picker preview pager and lets the user mark it as unchecked in the host
 * PickerPreviewActivity. Each page gets its MultiImageModel and position from the fragment
 * arguments. All pages share the activity's mUnCheckPos set, where a present position means
 * unchecked. Pressing the top-left area removes every unchecked image from activity.allImglists
 * and returns.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.PickerPreviewActivity;
import com.renvivo.parents.data.MultiImageModel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.view.ProgressWheel;
import com.renvivo.parents.view.photoview.PhotoView;
import com.renvivo.parents.view.photoview.PhotoViewAttacher;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

public class PickerPreviewImageFragment extends BaseFragment implements View.OnClickListener {

    private MultiImageModel mImageUrl;
    private PickerPreviewActivity activity;
    private PhotoView mImageView;//大图片
    private LinearLayout topLeft;
    private ProgressWheel pb;
    private CheckBox checkBox;
    private int position;
    /**
     * Packs the model as a Parcelable under "model" and the position under "position"; onCreate
     * reads the same keys back.
     */
    public static PickerPreviewImageFragment newInstance(MultiImageModel imgurl, int position) {
        final PickerPreviewImageFragment f = new PickerPreviewImageFragment();

        final Bundle args = new Bundle();
        args.putParcelable("model", imgurl);
        args.putInt("position", position);

        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null?(MultiImageModel)getArguments().getParcelable("model"):null;
        position = getArguments() != null?getArguments().getInt("position"):0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BigViewClickListener  onPhotoTap = new BigViewClickListener();
        final View v = inflater.inflate(R.layout.item_pickerpreview_img, container, false);
        mImageView = (PhotoView) v.findViewById(R.id.gallery_image);
        topLeft = (LinearLayout) v.findViewById(R.id.top_left);
        topLeft.setOnClickListener(this);
        pb = (ProgressWheel) v.findViewById(R.id.load_pb);
        activity = (PickerPreviewActivity) getActivity();
        checkBox = (CheckBox) v.findViewById(R.id.iamge_checkbox);
        // Toggles this page's position in the shared set: adding it marks the image unchecked, and
        // removing it marks the image checked again.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set<Integer> set = activity.mUnCheckPos;
                if (set.contains(position)){
                    set.remove(position);
                }
                else {
                    set.add(position);
                }
            }
        });
        mBasehandler = new RenvivoHandler(this);
        mImageView.setOnPhotoTapListener(onPhotoTap);
        if (null != mImageUrl){
            // A path containing "http" is handed to Glide as the model object itself. Any other
            // path is treated as a local file and loaded by its absolute path.
            if (mImageUrl.getLocalImgPath().contains("http")){
                Glide.with(getActivity())
                        .load(mImageUrl)
                        .into(mImageView);
            }
            else {
                File file = new File(mImageUrl.getLocalImgPath());
                Glide.with(getActivity())
                        .load(file.getAbsolutePath())
                        .into(mImageView);
            }
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left:
                //重置源数据
                int index = 0;
                // Positions in mUnCheckPos refer to the list before any removal, so index counts
                // every element visited, removed or not. Removing through the iterator keeps the
                // walk valid. Example: with four images and {1, 3} unchecked, the second and
                // fourth images are removed and two remain.
                Iterator<MultiImageModel> iterator = activity.allImglists.iterator();
                while (iterator.hasNext()){
                    iterator.next();
                    if (activity.mUnCheckPos.contains(index)){
                        iterator.remove();
                    }
                    ++index;
                }
                // Leaves the preview only after the list has been pruned.
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Photo taps are listened for but do nothing on this page.
     */
    class BigViewClickListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {

        }
    }

}
