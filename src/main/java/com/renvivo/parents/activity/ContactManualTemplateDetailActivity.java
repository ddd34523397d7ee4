/*
 * Shows the entries of one contact-manual template in a paged list. The user can pick an entry to
 * send its content back through EventBus, or delete an entry on the server. launch passes the
 * template id and name as Intent extras, and initView reads them and requests the first page.
 * Pull-down, bottom-scroll and a successful delete all go through requestData, and every result
 * comes back through onEventEnd, which replaces or appends adapter rows depending on
 * nextListPosition. nextListPosition is the shared paging offset: it is reset to 0 for a fresh
 * load and advanced by count after each page that is shown.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ContactManualTemplateDetailAdapter;
import com.renvivo.parents.controller.TemplateDetailController;
import com.renvivo.parents.data.CommentTeamlateDetail;
import com.renvivo.parents.event.SelectContactTemplateEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ContactManualTemplateDetailActivity extends BaseActivity implements PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener, ContactManualTemplateDetailAdapter.onItemClikListener {

    private ScrollBottomLoadListView mListView;
    private ContactManualTemplateDetailAdapter mAdapter;
    /**
     * Offset sent as "start". A value of 0 makes the next response replace the list, and any other
     * value appends to it. It grows by count after each shown page, e.g. 0 → 20 → 40.
     */
    int nextListPosition = 0;
    /**
     * Page size sent as "count". A page shorter than this marks the end of the data.
     */
    int count = 20;
    private ImageView noDataView;
    private String templateId = "";
    private String templateName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_manual_templatedetail);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Both extras are written by launch. If the activity is started without them,
        // getStringExtra returns null and these replace the empty defaults.
        templateId = intent.getStringExtra("templateId");
        templateName = intent.getStringExtra("templateName");
        titleHelp.setTitleCenterText(templateName);
        mListView = (ScrollBottomLoadListView) findViewById(R.id.lv_template);
        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mAdapter = new ContactManualTemplateDetailAdapter();
        mAdapter.setonItemClikListener(this);
        mListView.setAdapter(mAdapter);
        // The footer stays hidden until the first response decides whether more pages exist.
        mListView.hideBottomView();
        noDataView = (ImageView) findViewById(R.id.no_data);
        // The first load shows the blocking progress dialog; later pull-down and bottom loads use
        // the silent variant.
        requestData(true);
    }

    @Override
    public void onStartRun(PulldownableListView view) {
        // A pull-down refresh restarts paging, so the response replaces the rows instead of
        // appending.
        nextListPosition = 0;
        requestData(false);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView view) {
        // Keeps nextListPosition as the last page left it, so this fetches the following offset.
        requestData(false);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
    }


    public static void launch(Context context, String templateId,String templateName) {
        Intent intent = new Intent(context, ContactManualTemplateDetailActivity.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("templateName", templateName);
        context.startActivity(intent);
    }


    /**
     * Both branches build the same start/count/id map; isNeedDialog only chooses pushEvent (with
     * progress dialog) or pushEventNoDialog. Exceptions are printed and swallowed, so a failed
     * send leaves the list as it was.
     */
    private void requestData(boolean isNeedDialog) {
        if (isNeedDialog) {
            try {

                Map<String, String> map = new HashMap<String, String>();
                map.put("start", nextListPosition + "");
                map.put("count", count + "");
                map.put("id", templateId);
                pushEvent(new TemplateDetailController(), RenvivoMessage.GET_CONTACT_MANUAL_TEMPLATE_DETAIL, new Object[]{map});

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {

                Map<String, String> map = new HashMap<String, String>();
                map.put("start", nextListPosition + "");
                map.put("count", count + "");
                map.put("id", templateId);
                pushEventNoDialog(new TemplateDetailController(), RenvivoMessage.GET_CONTACT_MANUAL_TEMPLATE_DETAIL, new Object[]{map});
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onEventEnd(int protoclType, int statecode, String message) {
        super.onEventEnd(protoclType, statecode, message);
        // The dialog is hidden for every message type, including ones this switch does not handle.
        hideDialog();
        switch (protoclType) {

            case RenvivoMessage.GET_CONTACT_MANUAL_TEMPLATE_DETAIL:

                // Both spinners are stopped because the request may have come from either a
                // pull-down or a bottom load.
                mListView.endLoad();
                mListView.endRun();
                if (statecode == 0) {
                    try {
                        JSONArray array = new JSONArray(message);
                        List<CommentTeamlateDetail> commentTeamlateDetails = CommentTeamlateDetail.parseData(array);

                        // With count 20, a page of 20 rows keeps bottom loading on, and a page of
                        // 13 turns it off.
                        if (commentTeamlateDetails.size() < count) {
                            mListView.hasMoreLoad(false);
                        } else {
                            //还有更多加载
                            mListView.hasMoreLoad(true);
                        }
                        // An empty first page clears any old rows and shows the empty image.
                        // Returning here leaves nextListPosition at 0.
                        if (commentTeamlateDetails.size()==0 && nextListPosition==0){
                            noDataView.setVisibility(View.VISIBLE);
                            mListView.hideBottomView();
                            mAdapter.replaceAll(commentTeamlateDetails);
                            return;
                        }
                        noDataView.setVisibility(View.GONE);
                        if (nextListPosition == 0) {
                            mAdapter.replaceAll(commentTeamlateDetails);
                        } else {
                            mAdapter.addAll(commentTeamlateDetails);
                        }
                        // Advanced after every parsed page except an empty first one. A failed
                        // request or parse leaves it unchanged, so the next load retries the same
                        // offset.
                        nextListPosition = nextListPosition + count;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.OPENREVIEW_DELTEMPLATE:
                    if (statecode==0){
                        RenvivoToast.showSuccess(getString(R.string.contact_tamlate_del_s));
                        // After a delete the list is reloaded from offset 0 with the progress
                        // dialog.
                        nextListPosition=0;
                        requestData(true);
                    }
                break;
            default:
                break;
        }
    }

    private ConfirmDialog dialog;
    @Override
    public void onItemClik(CommentTeamlateDetail item) {
        // Ignores taps while the confirm dialog is already open, so only one is ever showing.
        if (dialog != null && dialog.isShowing()) return;
        UMengUtils.pushEvent("e_c_click_contact_select_template");
        dialog = new ConfirmDialog(this);
        String tips = RenvivoAppction.getApplication().getString(R.string.contact_teamlate_fugai_tips);
        dialog.setText(tips);
        dialog.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                // The event is posted only for non-empty content, but the screen closes after
                // confirming either way.
                if (item!=null && !TextUtils.isEmpty(item.content)){
                    EventBus.getDefault().post(new SelectContactTemplateEvent(item.content));
                }
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    private ConfirmDialog dialog2;

    @Override
    public void onItemDelClik(CommentTeamlateDetail item) {
        // Same single-dialog guard as onItemClik. Entries without an id cannot be deleted.
        if (dialog2 != null && dialog2.isShowing()) return;
        if (TextUtils.isEmpty(item.id)) return;
        dialog2 = new ConfirmDialog(this);
        String tips = RenvivoAppction.getApplication().getString(R.string.contact_temlate_del_tips);
        dialog2.setText(tips);
        dialog2.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                try {
                    // The id is sent as a JSON string such as {"id":"<item id>"}. The success
                    // result is handled in onEventEnd under OPENREVIEW_DELTEMPLATE.
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("id",item.id);
                    pushEvent(new TemplateDetailController(), RenvivoMessage.OPENREVIEW_DELTEMPLATE,new Object[]{jsonObject.toString()});
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {

            }
        });
        dialog2.show();
    }
}
