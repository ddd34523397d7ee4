/*
 * Renders one record entry in full: its month and day, its description, and a grid of its images
 * and videos, plus a more button that opens RecordAddFragment on this entry. initView must run
 * before the view is useful, because it looks up the child views and binds the grid adapter. After
 * that, setVisibility refreshes the grid whenever the view becomes visible. Tapping a grid cell
 * either plays a video or opens the image browser at that cell.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BigImageBrowseActivity;
import com.renvivo.parents.activity.VideoPlayActivity;
import com.renvivo.parents.adpater.RecordImagesAdapter;
import com.renvivo.parents.data.ImageModel;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.fragments.RecordAddFragment;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.FragmentUtil;

import java.util.List;

public class RecordMoreView extends LinearLayout implements AdapterView.OnItemClickListener {

    private Context mContext;
    private LinearLayout mView;
    private ImageView mShare, mMore;
    private TextView mMonth, mDay, mTitle;
    private MyGridView mGridView;
    RecordImagesAdapter mGridAdapter;
    private RecordModel mModel;

    /**
     * The stored context is later cast to FragmentActivity, FrameActivity and Activity, so it must
     * be an activity that is all three.
     */
    public RecordMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fragment_record_list_item, this, true);
    }

    /**
     * Can be called again for another entry; each call rebinds the texts and listeners and
     * replaces the grid adapter with a new one.
     */
    public void initView(RecordModel mRecordModel) {
        mModel = mRecordModel;

        mMonth = (TextView) mView.findViewById(R.id.record_item_title_data_month);
        mDay = (TextView) mView.findViewById(R.id.record_item_title_data_day);
        mTitle = (TextView) mView.findViewById(R.id.record_item_content_txt);
        mGridView = (MyGridView) mView.findViewById(R.id.record_item_content_images);
        mShare = (ImageView) mView.findViewById(R.id.record_item_title_data_share);
        mMore = (ImageView) mView.findViewById(R.id.record_item_title_data_more);
        String createDay = mModel.getCreateday();
        // The month label is DateUtil's month of createday followed by the localized month suffix;
        // the day label is its day.
        mMonth.setText(DateUtil.getMonth(createDay) + mContext.getString(R.string.fragment_record_viewpager_title_month));
        mDay.setText(DateUtil.getDay(createDay));
        mTitle.setText(mModel.getDescript());
        mMore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentUtil.addFragmentCenter((FragmentActivity) mContext, new RecordAddFragment((FrameActivity) mContext, "2", mModel), true);
            }
        });
        List<ImageModel> list = mModel.getImageList();
        mGridView.setAdapter(mGridAdapter = new RecordImagesAdapter(mContext, true));
        mGridView.setOnItemClickListener(this);
        mGridAdapter.add(list);
    }


    /**
     * The grid is refreshed only after initView has created an adapter; before that, becoming
     * visible does nothing extra.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (mGridAdapter != null) {
                mGridAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecordImagesAdapter imageAdapter = ((RecordImagesAdapter) parent.getAdapter());
        // A cell whose tag is "2" plays its video URL. Any other tag opens the image browser at
        // the position, passed as a string, over this entry's list.
        if(((ImageModel) imageAdapter.getList().get(position)).getTag().equalsIgnoreCase("2")){
            ImageModel imageModel = (ImageModel) imageAdapter.getList().get(position);
            VideoPlayActivity.launch((Activity) mContext,imageModel.getVideourl());
        }else{
            BigImageBrowseActivity.imageBrower(mContext, position+"", BigImageBrowseActivity.newDynamicModelList(mModel), true);
        }
    }

}
