/*
 * Second step of publishing a post: loads the circle categories, shows them in a three-column
 * grid, lets the user pick at most one and hands it back to the caller. onCreate builds the grid
 * and fires the CIRCLE_LIST request through pushEvent, and the reply lands in onEventEnd, which
 * fills the adapter. onItemClick keeps the single selection in each model's isSelect flag. The
 * right title button reads that flag and returns the chosen model as the "data" extra with
 * RESULT_OK.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.PublishPostNextAdapter;
import com.renvivo.parents.controller.CircleListController;
import com.renvivo.parents.data.CircleCategoryModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

// 发帖第二步：选择圈子
public class PublishPostNextActivity extends BaseActivity implements PublishPostNextAdapter.OnItemClickListener {

    /**
     * The caller gets the chosen CircleCategoryModel in its onActivityResult under this
     * requestCode, in the "data" extra.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, PublishPostNextActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }
    RecyclerView recyclerview;
    PublishPostNextAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_post_next);
        initView();
        CircleListController circleListController = new CircleListController();
        // The server reply comes back asynchronously through onEventEnd, tagged with
        // RenvivoMessage.CIRCLE_LIST.
        pushEvent(circleListController, RenvivoMessage.CIRCLE_LIST);
        titleHelp.addTitleLeftView(R.layout.title_left_publish_post_next);
    }


    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        attribute.isTitleLeftButton = true;
        attribute.titleContentText = getString(R.string.title_publish_post);
        attribute.isTitleRightButton = true;
        attribute.titleRightText = getString(R.string.publish_post_title);
    }

    /**
     * Returns the first item flagged isSelect; onItemClick clears every other flag, so at most one
     * can be flagged.
     */
    @Override
    protected void onRightTitleClick(View view) {
        // 遍历群
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CircleCategoryModel circleCategoryModel = adapter.getItem(i);
            if (circleCategoryModel.isSelect) {
                Intent intent = new Intent();
                intent.putExtra("data", circleCategoryModel);
                setResult(RESULT_OK, intent);
                // The result is set before leaving, so the caller sees RESULT_OK together with the
                // item.
                onBackPressed();
                return;
            }
        }

        // Reached when nothing is selected, including when the list is still empty.
        showToast(getString(R.string.publish_post_next_category));
    }

    private void initView() {
        recyclerview = findViewById(R.id.recycler_view);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PublishPostNextAdapter(this);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

    }

    @Override
    protected void onEventEnd(int kindEvent, int state, String event) {
        // 圈子列表请求
        if (kindEvent == RenvivoMessage.CIRCLE_LIST && state == 0) {
            // A state of 0 counts as success; a parse failure is only printed, and the grid keeps
            // its earlier contents.
            try {
                List<CircleCategoryModel> array = CircleCategoryModel.parseCircleCategoryModel(event);
                adapter.replaceAll(array);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles the tapped item and clears all others, so tapping the selected cell again leaves
     * nothing selected. For example, with items 0 to 2 and item 1 selected, tapping 2 selects only
     * 2, and tapping 2 again selects none.
     */
    @Override
    public void onItemClick(View view, int position) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CircleCategoryModel circleCategoryModel = adapter.getItem(i);

            if (i == position) {
                circleCategoryModel.isSelect = !circleCategoryModel.isSelect;
            } else {
                circleCategoryModel.isSelect = false;
            }
        }
        // A full refresh is used because up to two cells change: the one that was cleared and the
        // one that was toggled.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking; this call is paired with MobclickAgent.onPause in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
