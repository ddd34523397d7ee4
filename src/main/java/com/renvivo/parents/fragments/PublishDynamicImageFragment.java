/*
 * Shows one image of the publish image browser inside PublishDynmicImageBrowseActivity. The
 * ImageFileModel and page position travel as fragment arguments from newInstance to onCreate.
 * onCreateView reads the shared unchecked set to set the checkbox before any tap and draws the
 * image with LoadBitmap.setBitmapEx. A photo tap prunes the activity's list and closes the
 * browser.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.PublishDynmicImageBrowseActivity;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.ProgressWheel;
import com.renvivo.parents.view.photoview.PhotoView;
import com.renvivo.parents.view.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

/**
 * One page of the publish image browser. A page starts checked unless its position is in the
 * activity's shared mUnCheckPos set, and its checkbox toggles the position there. Tapping the
 * photo drops unchecked images from activity.list and goes back.
 */
public class PublishDynamicImageFragment extends BaseFragment {

    private ImageFileModel mImageUrl;
    private PublishDynmicImageBrowseActivity activity;
    private PhotoView mImageView;//大图片
    private ProgressWheel pb;
    private CheckBox checkBox;
    private int position;
    /**
     * Stores the model as a Serializable under "url" and the position under "position", the keys
     * that onCreate reads.
     */
    public static PublishDynamicImageFragment newInstance(ImageFileModel imgurl, int position) {
        final PublishDynamicImageFragment f = new PublishDynamicImageFragment();

        final Bundle args = new Bundle();
        args.putSerializable("url", imgurl);
        args.putInt("position", position);

        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null?(ImageFileModel)getArguments().getSerializable("url"):null;
        position = getArguments() != null?getArguments().getInt("position"):0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BigViewClickListener  onPhotoTap = new BigViewClickListener();
        final View v = inflater.inflate(R.layout.adapter_iamgebrowse_item, container, false);
        mImageView = (PhotoView) v.findViewById(R.id.gallery_image);

        pb = (ProgressWheel) v.findViewById(R.id.load_pb);
        activity = (PublishDynmicImageBrowseActivity) getActivity();
        checkBox = (CheckBox) v.findViewById(R.id.iamge_checkbox);
        // The checkbox starts from the shared set, so a page rebuilt after swiping shows the state
        // toggled earlier.
        checkBox.setChecked(!activity.mUnCheckPos.contains(position));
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
        // Paths containing "http" are passed through as they are; other paths go through File to
        // become absolute. Both branches call setBitmapEx with the same 500, 500 and 0 arguments.
        if (mImageUrl.getLocalpath().contains("http")){
            LoadBitmap.setBitmapEx(mImageView, mImageUrl.getLocalpath(), 500, 500,0);
        }
        else {
            File file = new File(mImageUrl.getLocalpath());
            LoadBitmap.setBitmapEx(mImageView, file.getAbsolutePath(), 500, 500,0);
        }
        return v;
    }


    class BigViewClickListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            //重置源数据
            int index = 0;
            // index counts every element visited, so the set's positions refer to the list as it
            // was before this walk; with three images and {0} unchecked, only the first is
            // dropped. Removing through the iterator keeps the walk valid.
            Iterator<ImageFileModel> iterator = activity.list.iterator();
            while (iterator.hasNext()){
                iterator.next();
                if (activity.mUnCheckPos.contains(index)){
                    iterator.remove();
                }
                ++index;
            }
            // Returns only after the list has been pruned.
            getActivity().onBackPressed();
        }
    }

}
