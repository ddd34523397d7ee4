/*
 * Shows the list of actions awaiting audit and lets the user select entries and submit them from
 * the title's right button. Pages of ten are requested with GETUNPASSACTIONS, both on pull-down
 * and on bottom load, at the current offset. onEventEnd fills the adapter and sets the paging
 * state and DynamicFragment's unread count. A successful CHECKDYNAMIC submission sets isCheck,
 * reloads from offset 0 and flags DynamicFragment for refresh. If that reload comes back empty,
 * the screen closes instead of showing the no-data view.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.DynamicListCheckAdapter;
import com.renvivo.parents.controller.CheckDynamicController;
import com.renvivo.parents.controller.GetDynamicCheckListController;
import com.renvivo.parents.data.DynamicCheckModel;
import com.renvivo.parents.fragments.DynamicFragment;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.OldTitleHolder;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DynamicCheckActivity extends BaseActivity implements ScrollBottomLoadListView.OnScrollBottomListener, PulldownableListView.OnPullDownListener {

    ScrollBottomLoadListView dynamiclist;
    DynamicListCheckAdapter adapter;
    ImageView nodata;
    int nextListPosition = 0;
    int count = 10;
    /**
     * Set between a successful submission and the reply to the reload it triggers. During that
     * window an empty first page finishes the activity.
     */
    boolean isCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_check);
        initView();
        dynamiclist.hideBottomView();
        // The first load is started through the list's startRun after a 500 ms delay, instead of
        // by sending a request directly.
        dynamiclist.postDelayed(new Runnable() {
            @Override
            public void run() {
                dynamiclist.startRun();
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        dynamiclist = (ScrollBottomLoadListView) findViewById(R.id.dynamic_list);
        nodata = (ImageView) findViewById(R.id.no_data);
        adapter = new DynamicListCheckAdapter(this);
        dynamiclist.setAdapter(adapter);
        dynamiclist.setOnScrollBottomListener(this);
        dynamiclist.setOnPullDownListener(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.isTitleLeftButton = true;
        attribute.titleContentText = getString(R.string.title_dynamic_check_unaudit);
        attribute.isTitleRightButton = true;
        attribute.titleRightText = getString(R.string.title_dynamic_check_sure);

    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, DynamicCheckActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onRightTitleClick(View v) {
        // The right title button is made unclickable while a submission is pending. It becomes
        // clickable again when a list reply arrives or the submission fails. With nothing
        // selected, only a toast is shown.
        ArrayList<DynamicCheckModel> datas = adapter.getSelectItems();
        OldTitleHolder titleHolder = (OldTitleHolder) titleHelp.getViewHolder();
        if (datas.size() > 0) {
            titleHolder.mRightLinear.setClickable(false);
            pushEvent(new CheckDynamicController(), RenvivoMessage.CHECKDYNAMIC, datas);
        } else {
            showToast(getString(R.string.dynamic_check_select_commit));
        }
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView container) {
        // Requests the page at the current offset. The offset moves forward only when onEventEnd
        // shows a non-empty reply.
        pushEventNoDialog(new GetDynamicCheckListController(), RenvivoMessage.GETUNPASSACTIONS, nextListPosition, count);
    }

    @Override
    public void onStartRun(PulldownableListView container) {
        nextListPosition = 0;
        pushEventNoDialog(new GetDynamicCheckListController(), RenvivoMessage.GETUNPASSACTIONS, nextListPosition, count);
    }

    @Override
    protected void onEventEnd(int commandCode, int rsltEventCode, String content) {
        super.onEventEnd(commandCode, rsltEventCode, content);
        switch (commandCode) {
            case RenvivoMessage.GETUNPASSACTIONS:
                // Any list reply, successful or not, makes the submit button clickable again.
                OldTitleHolder titleHolder = (OldTitleHolder) titleHelp.getViewHolder();
                titleHolder.mRightLinear.setClickable(true);
                if (rsltEventCode == 0) {
                    try {
                        JSONArray array = new JSONArray("" + content);
                        // The reply is read as an array whose first object holds the "actions"
                        // array. A parse failure is only printed, and the indicators below are
                        // still ended.
                        JSONArray items = array.getJSONObject(0).getJSONArray("actions");

                        ArrayList<DynamicCheckModel> models = new ArrayList<>();

                        if (items.length() > 0) {
                            for (int i = 0; i < items.length(); i++) {
                                models.add(new DynamicCheckModel(items.getJSONObject(i)));
                            }
                            // The first page clears earlier selections, replaces the list, and
                            // sets the unread count to its size; later pages are appended.
                            if (nextListPosition == 0) {
                                adapter.clearSelectItems();
                                adapter.replaceAll(models);
                                DynamicFragment.unReadCheckDynamicCount = models.size();
                            } else {
                                adapter.addAll(models);
                            }
                        }

                        // An empty first page resets the unread count. Right after a submission
                        // this closes the screen; otherwise it shows the no-data image.
                        if (models.size() == 0 && nextListPosition == 0) {
                            DynamicFragment.unReadCheckDynamicCount = 0;
                            if(isCheck){
                                finish();
                            }else {
                                nodata.setVisibility(View.VISIBLE);
                                dynamiclist.setVisibility(View.GONE);
                            }
                            isCheck = false;
                        } else {
                            nodata.setVisibility(View.GONE);
                            dynamiclist.setVisibility(View.VISIBLE);
                            // Example: 10 items on the first page keep loading on and move the
                            // offset to 10; 4 items turn loading off.
                            if (models.size() < 10) {
                                dynamiclist.hasMoreLoad(false);
                            } else {
                                dynamiclist.hasMoreLoad(true);
                            }
                            nextListPosition += count;
                            isCheck = false;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                dynamiclist.endLoad();
                dynamiclist.endRun();
                break;
            case RenvivoMessage.CHECKDYNAMIC:
                if (rsltEventCode == 0) {
                    isCheck = true;
                    // The reload starts from offset 0 through pushEvent rather than
                    // pushEventNoDialog, so the list reflects what was just submitted.
                    nextListPosition = 0;
                    pushEvent(new GetDynamicCheckListController(), RenvivoMessage.GETUNPASSACTIONS, nextListPosition, count);

                    DynamicFragment.isRefresh = true;//审核完成后刷新列表

                } else {
                    OldTitleHolder titleHolder1 = (OldTitleHolder) titleHelp.getViewHolder();
                    titleHolder1.mRightLinear.setClickable(true);
                }
                break;
        }
    }
}
