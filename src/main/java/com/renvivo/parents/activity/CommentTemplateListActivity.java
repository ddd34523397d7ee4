/*
 * Shows the list of comment-template categories, fetched once when the screen is created. Tapping
 * an entry opens its detail screen, and tapping the search field opens the template search screen.
 * The screen registers on the EventBus for SelectContactTemplateEvent so that it finishes itself
 * when a template is chosen in a screen opened from it. Registration in initView is paired with
 * unregistration in onDestroy.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.CommentTemplateListAdapter;
import com.renvivo.parents.controller.CommentTemplateController;
import com.renvivo.parents.data.CommentTeamlateListModel;
import com.renvivo.parents.event.SelectContactTemplateEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class CommentTemplateListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener ,View.OnClickListener{

    private CommentTemplateListAdapter mAdapter;
    private ImageView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_template);
        initView();
    }

    private void initView() {
        ListView lv = (ListView) findViewById(R.id.lv_comment_template);
        // This view is used only as a button that opens the search screen, so it is read as a
        // plain TextView.
        TextView et = (TextView) findViewById(R.id.search_edit);
        et.setOnClickListener(this);
        lv.setOnItemClickListener(this);
        mAdapter = new CommentTemplateListAdapter();
        lv.setAdapter(mAdapter);

        noDataView = (ImageView) findViewById(R.id.no_data);

        requestData();

        // The screen registers once per creation, and onDestroy undoes it; registering a second
        // time without unregistering would make EventBus throw.
        EventBus.getDefault().register(this);


    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommentTeamlateListModel item = (CommentTeamlateListModel) parent.getAdapter().getItem(position);
        // Entries without an id are ignored. The id "1" also logs an analytics event before the
        // detail screen opens.
        if (item != null && !TextUtils.isEmpty(item.id)) {
            if("1".equals(item.id)){
                UMengUtils.pushEvent("e_c_click_contact_custom_template","点击【自定义模板】");
            }
            ContactManualTemplateDetailActivity.launch(this, item.id,item.title);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.titleContentText = getResources().getString(
                R.string.title_comment_template);
        activityAttribute.isTitleLeftButton = true;
    }

    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, CommentTemplateListActivity.class);
        mContext.startActivity(intent);
    }


    //请求模板list
    private void requestData() {
        // Uses the dialog-showing variant, and onEventEnd hides that dialog again.
        pushEvent(new CommentTemplateController(), RenvivoMessage.GET_COMMENT_TEMPLATE_LIST);
    }

    @Override
    protected void onEventEnd(int eventId, int resultCode, String data) {
        super.onEventEnd(eventId, resultCode, data);
        hideDialog();
        if (eventId == RenvivoMessage.GET_COMMENT_TEMPLATE_LIST) {
            if (resultCode == 0) {
                try {
                    List<CommentTeamlateListModel> d = CommentTeamlateListModel.parseData(new JSONArray(data));
                    // The list is loaded only once, so the adapter is normally still empty here.
                    // An empty reply shows the no-data image and skips replaceAll, while any items
                    // hide the image and replace the adapter's contents.
                    if (d.size() == 0 && mAdapter.getAllItem().size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        mAdapter.replaceAll(d);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, so the no-data image keeps its current
                    // state.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Delivered on the main thread, so finish runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinshPageCallback(SelectContactTemplateEvent event) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        // Only the search field has this listener, so the clicked view's id is not checked.
        UMengUtils.pushEvent("e_c_click_contact_template_searsh");
        CommentTeamplateSearchActivity.launch(this);
    }
}
