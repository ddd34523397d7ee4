/*
 * Shows a paged list of relation entries and lets the user reply to one through a comment dialog
 * pinned to the bottom of the screen. Pages of count rows are requested from offset start.
 * onEventEnd parses each reply, replaces or appends the adapter rows, advances start and clears
 * the unread relevant counter. Pulling down resets start to 0, reaching the bottom requests the
 * next page, and tapping a row's comment control opens the dialog. A sent reply stores its action
 * id in actionId, so a successful comment can trigger a point-system request whose result shows a
 * flower toast.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.MyRelateAdapter;
import com.renvivo.parents.controller.DynamicCommentController;
import com.renvivo.parents.controller.GetMyRelateListController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.data.MyRelateModel;
import com.renvivo.parents.data.UnreadlistModel;
import com.renvivo.parents.fragments.DynamicFragment;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRelatedActivity extends BaseActivity implements PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener, MyRelateAdapter.CommentOnClickListener {
    ScrollBottomLoadListView listView;
    MyRelateAdapter adapter;
    /**
     * Offset of the next page to request. At 0 the next reply replaces the list; at any other
     * value the reply is appended.
     */
    int start = 0;
    /**
     * Page size sent with every list request, and also the threshold that decides whether another
     * page exists.
     */
    int count = 10;
    /**
     * Image shown in place of the list when there are no rows to display.
     */
    private ImageView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrelate);

        initView();

        // First request at offset 0; its reply is handled in onEventEnd under GETUSERRELATION.
        pushEvent(new GetMyRelateListController(), RenvivoMessage.GETUSERRELATION, start, count);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page resume to Umeng analytics; it is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.isTitleLeftButton = true;
        attribute.titleContentText = getString(R.string.title_my_relate);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyRelatedActivity.class);
        activity.startActivity(intent);
    }

    private void initView() {
        listView = (ScrollBottomLoadListView) findViewById(R.id.myrelate_list);
        emptyView = (ImageView) findViewById(R.id.empty_view);
        // The footer stays hidden until a reply tells the list whether more pages exist.
        listView.hideBottomView();
        adapter = new MyRelateAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnPullDownListener(this);
        listView.setOnScrollBottomListener(this);
        // The activity itself receives the pull-down, scroll-to-bottom and comment-click
        // callbacks.
        adapter.setCommentOnClickListener(this);
    }

    /**
     * Handles the completion of the list request, the comment request and the point-system
     * request, each matched by event id.
     */
    @Override
    protected void onEventEnd(int eventId, int actionResult, String data) {
        super.onEventEnd(eventId, actionResult, data);
        hideDialog();

        if (eventId == RenvivoMessage.GETUSERRELATION) {
            // Both loading indicators stop before the result is checked, so a failed request also
            // ends them.
            listView.endLoad();
            listView.endRun();

            if (actionResult == 0) {
                try {
                    // Expects an array whose first object holds a relations array. A missing key
                    // throws and skips the rest of this branch, including the unread reset below.
                    JSONArray array = new JSONArray(data).getJSONObject(0).getJSONArray("relations");
                    ArrayList<MyRelateModel> repeats = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        repeats.add(new MyRelateModel(array.getJSONObject(i)));
                    }

                    // A short page means there is nothing more to load. With count 10, a page of 7
                    // rows turns paging off, and a page of 10 leaves it on.
                    if (repeats.size() < count)
                        listView.hasMoreLoad(false);
                    else
                        listView.hasMoreLoad(true);


                    // The empty image shows when this page is empty and either it reloads from 0
                    // or the adapter is empty. The early return also skips the unread reset below.
                    if (repeats.size() == 0 && (start == 0 || adapter.getAllItem().size() == 0)) {
                        adapter.replaceAll(repeats);
                        emptyView.setVisibility(View.VISIBLE);
                        listView.hideBottomView();
                        return;
                    } else {
                        emptyView.setVisibility(View.GONE);

                        // start 0 means a first load or a pull-down, so the rows are replaced;
                        // otherwise they are appended.
                        if (start == 0)
                            adapter.replaceAll(repeats);
                        else
                            adapter.addAllItem(repeats);

                        // Advances by the page size, not by the row count: start 0 with 7 rows
                        // still becomes 10. An empty later page while rows are shown also lands
                        // here, so start goes from 10 to 20.
                        start += count;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs only when the page parsed without error. It clears the relevant unread
                // count in the shared config and, in the parent app, flags DynamicFragment to
                // refresh.
                UnreadlistModel model = mDataInitConfig.getUnreadList();
                model.relevant = 0;
                mDataInitConfig.setUnreadList(model);
                if (RenvivoAppction.isParentApp)
                    DynamicFragment.isRefresh = true;
            }
        }

        // After a reply succeeds, the actionId stored by sendComment is forwarded to the point
        // system as an addComment request.
        if (eventId == RenvivoMessage.DYNAMIC_PUBLISH_COMMENT) {
            if (actionResult == 0) {
                showToast(getString(R.string.my_relate_revert_s));
                if (actionId != null) {
                    pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_COMMEND, "addComment", actionId);
                }
            }
        }

        // Point-system results are matched by this literal event id.
        final int ID_PointSystemController_945 = 945;
        if (eventId == ID_PointSystemController_945) {
            if (actionResult == 0) {


                if (RenvivoAppction.isParentApp) {
                    try {
                        JSONObject obj = new JSONArray(data).getJSONObject(0);
                        int flower = obj.getInt("flower");
                        // ex_flower defaults to 0 when absent. With flower 3 and ex_flower 2, the
                        // toast shows the formatted extra-flower tip and the total 5; with
                        // ex_flower absent, it shows the congratulations text and 3.
                        int exFlower = JsonUtils.getInt(obj, "ex_flower", 0);

                        if(flower>0){
                            String comment = getString(R.string.post_detail_comment_r);
                            String congratulations = getString(R.string.flower_congratulations);
                            String exFlowerTips = exFlower>0?String.format(getString(R.string.ex_flower_tips), exFlower):congratulations;
                            FlowerCustomizeToast.Companion.show(
                                    comment,
                                    exFlowerTips,
                                    String.valueOf(flower+exFlower));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject obj = new JSONArray(data).getJSONObject(0);
                        obj.getInt("exp");
                        int flower = obj.getInt("flower");

                        if (flower > 0) {
                            RenvivoToast.showSafe(
                                    "",
                                    getString(R.string.publish_s_performance) + flower,
                                    R.drawable.toast_flower);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Recorded whenever the point-system request succeeded, even if no toast was shown
                // or parsing failed.
                FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_comment");
            }
        }
    }

    @Override
    public void onStartRun(PulldownableListView view) {
        start = 0;
        pushEventNoDialog(new GetMyRelateListController(), RenvivoMessage.GETUSERRELATION, start, count);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView view) {
        // Requests the page at the current start, which onEventEnd advanced after the previous
        // page.
        pushEventNoDialog(new GetMyRelateListController(), RenvivoMessage.GETUSERRELATION, start, count);
    }

    @Override
    public void onClick(int position) {
        showCommentDialog(adapter.getItem(position));
    }

    /**
     * Action id of the most recent reply sent. It is read when the comment result arrives, so a
     * later reply overwrites an earlier one that is still pending.
     */
    private String actionId = null;
    /**
     * Builds a comment dialog for one row. The send button, the IME send action and the Enter key
     * each dismiss it and send any non-empty text as a reply to that row.
     */
    private void showCommentDialog(final MyRelateModel item) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_comment_input);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final EditText editText = (EditText) window.findViewById(R.id.txtComment);
        final TextView txtSend = (TextView) window.findViewById(R.id.comment_send);

        editText.setEnabled(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The hint names the user being replied to.
        editText.setHint(getString(R.string.christmas_msg_detail_reply) + item.getUsername() + ":");

        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                editText.clearFocus();
                dialog.dismiss();
                if (item != null) {
                    if (editText.getText().toString().length() > 0) {
                        sendComment(editText.getText().toString(), item);
                    }
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Here actionId is the IME action code passed in, not the field of the same name.
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    editText.clearFocus();
                    dialog.dismiss();
                    if (item != null) {
                        if (v.getText().toString().length() > 0) {
                            sendComment(editText.getText().toString(), item);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is acted on, so a single Enter press does not send
                // twice.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    editText.clearFocus();
                    dialog.dismiss();
                    if (item != null) {
                        if (((TextView) v).getText().toString().length() > 0) {
                            sendComment(editText.getText().toString(), item);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Anchors the dialog to the bottom edge with these offsets; the attributes are applied
        // before show.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;

        dialog.onWindowAttributesChanged(wl);

        dialog.show();
    }

    /**
     * Builds the comment parameters from the row and sends them without a dialog. The row's user
     * id goes in as parentcommentid and the row id goes in as pid.
     */
    public void sendComment(String content, final MyRelateModel item) {
        actionId = item.getActionid();
        // The content is URL-encoded with the platform default charset before it is placed in the
        // map.
        content = URLEncoder.encode(content);
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("actionid", item.getActionid());
        paramMap.put("parentcommentid", item.getUserid());
        paramMap.put("content", content);
        paramMap.put("pid", item.getId());
        pushEventNoDialog(new DynamicCommentController(), paramMap, RenvivoMessage.DYNAMIC_PUBLISH_COMMENT);
    }
}
