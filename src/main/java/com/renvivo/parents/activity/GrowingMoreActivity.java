/*
 * Shows every image and video of one record in a grid and hands the possibly changed record back
 * to its caller. launch starts it for result with request code 654 and passes the record as a
 * parcelable extra. Tapping a cell opens either the video player or the large-image browser. When
 * a nested browse returns with code 654, the record and the grid are replaced, and onBackPressed
 * returns whichever record is current under INTENT_BACK_RECORD_DEL.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.RecordImagesAdapter;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.view.MyGridView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

public class GrowingMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String MORE_MODEL_KEY = "MORE_MODEL_KEY";

    public static final int GROWINGMOREACTIVITY_RESULT = 6600;

    private RecordModel mModel;
    private RecordImagesAdapter mAdapter;
    private MyGridView growingMoreList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growing_more);
        mModel = (RecordModel) getIntent().getParcelableExtra(MORE_MODEL_KEY);
        initView();
    }

    private void initView() {
        growingMoreList = (MyGridView) findViewById(R.id.growing_more_list);
        growingMoreList.setOnItemClickListener(this);
        mAdapter = new RecordImagesAdapter(this, true);
        // mModel must be non-null and have an image list; the grid starts from those items.
        mAdapter.add(mModel.getImageList());
        growingMoreList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCenterTitleClick(View view) {
        super.onCenterTitleClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 654 && data != null) {
            // Refresh the image list with the model returned after browsing/deleting
            RecordModel model = (RecordModel) data.getParcelableExtra("INTENT_BACK_RECORD_DEL");
            // Storing the returned record lets onBackPressed pass the latest version back up.
            mModel = model;
            mAdapter.clearAdd(model.getImageList());
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute titleAttribute) {
        super.initActivityAttribute(titleAttribute);
        titleAttribute.isTitleLeftButton = true;
        titleAttribute.titleContentText = getString(R.string.title_growing_more);
    }

    public static void launch(Context mContext, RecordModel model) {
        Intent intent = new Intent(mContext, GrowingMoreActivity.class);
        intent.putExtra(MORE_MODEL_KEY, model);
        ((Activity) mContext).startActivityForResult(intent, 654);
    }

    @Override
    public void onBackPressed() {
        // The launching intent is reused as result data, so it still carries the original extra
        // alongside the updated record.
        Intent intent = getIntent();
        intent.putExtra("INTENT_BACK_RECORD_DEL", mModel);
        // Set before super.onBackPressed, which finishes the activity and delivers this result.
        setResult(654, intent);
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecordImagesAdapter adapter = (RecordImagesAdapter) parent.getAdapter();
        // Items tagged 2 are videos and play by their URL; any other tag opens the image browser
        // at the tapped position, passed as a string.
        if (adapter.getList().get(position).getTag().equalsIgnoreCase("2")) {
            VideoPlayActivity.launch(GrowingMoreActivity.this, adapter.getList().get(position).getVideourl());
        } else {
            BigImageBrowseActivity.imageBrower(this, position + "", BigImageBrowseActivity.newDynamicModelList(mModel), true);
        }
    }
}
