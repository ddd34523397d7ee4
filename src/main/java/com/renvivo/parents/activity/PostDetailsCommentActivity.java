/*
 * Shows one post comment as a list header with its replies below it, and lets the user reply to
 * that comment or to a single reply, and copy, delete or report replies. The screen starts either
 * from a passed PostCommentModel or from a comment id alone; in the second case it first fetches
 * the comment and only then asks for replies. Every request goes out through pushEvent or
 * pushEventNoDialog, and each result comes back to onEventEnd keyed by message id. onEventEnd
 * updates the adapter, the paging offset start and the reply total kept in model. curCommentId
 * decides where the next reply goes, and on back the updated model is handed to the caller as the
 * "data" extra.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.PostDetailsCommentAdapter;
import com.renvivo.parents.controller.GetPostCommentByIdController;
import com.renvivo.parents.controller.GetPostCommentReplyController;
import com.renvivo.parents.controller.PostAddReplyController;
import com.renvivo.parents.controller.PostDelCommentController;
import com.renvivo.parents.controller.PostReportController;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.PostCommentModel;
import com.renvivo.parents.data.PostCommentReplyModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 帖子评论回复页面
 */
public class PostDetailsCommentActivity extends BaseActivity implements View.OnClickListener, ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    ImageView close;
    TextView commentcount;

    private TextView to_post;

    ScrollBottomLoadListView listview;
    EditText edit;
    ImageView send;
    private PostDetailsCommentAdapter adapter;

    /**
     * Comment shown in the header. Its totalnum is changed locally after replies are added or
     * deleted, and the model is returned on back. When the screen is launched by id, it stays null
     * until POST_GETCOMMENT succeeds.
     */
    private PostCommentModel model;
    private String commentId;
    private String postId;
    /**
     * Target id sent with PostAddReplyController: commentId for a reply to the comment itself, or
     * a reply's id after that reply was tapped.
     */
    private String curCommentId; //当前评论id

    private ImageView avatar;
    private ImageView official_mark;
    private TextView name;
    private TextView content;
    private TextView date;
    private TextView floor;

    LinearLayout layout;


    /**
     * Launches with a ready comment model, so the caller can read the updated model in
     * onActivityResult under requestCode. From API 21 it uses a scene transition, otherwise a
     * bottom slide-in animation.
     */
    public static void launch(Activity fromActivity, String posiId, PostCommentModel model, int requestCode) {
        Intent intent = new Intent(fromActivity, PostDetailsCommentActivity.class);
        intent.putExtra("postId", posiId);
        intent.putExtra("model", model);
        if (Build.VERSION.SDK_INT >= 21) {
            fromActivity.startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(fromActivity).toBundle());
        }else {
            fromActivity.startActivityForResult(intent, requestCode);
            fromActivity.overridePendingTransition(R.anim.activity_bottom_in, 0);
        }
    }

    /**
     * Launches with ids only and a fixed request code of 0; the header is then loaded from the
     * server.
     */
    public static void launch(Activity fromActivity, String posiId,String commentId) {
        Intent intent = new Intent(fromActivity, PostDetailsCommentActivity.class);
        intent.putExtra("postId", posiId);
        intent.putExtra("commentId", commentId);
        if (Build.VERSION.SDK_INT >= 21) {
            fromActivity.startActivityForResult(intent, 0, ActivityOptions.makeSceneTransitionAnimation(fromActivity).toBundle());
        }else {
            fromActivity.startActivityForResult(intent, 0);
            fromActivity.overridePendingTransition(R.anim.activity_bottom_in, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, because Android rejects window features
        // once content is added; that is why it comes first here.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setExitTransition(new Slide(Gravity.BOTTOM));
            getWindow().setEnterTransition(new Slide(Gravity.BOTTOM));
            getWindow().setAllowEnterTransitionOverlap(true);
        }


        setContentView(R.layout.activity_post_details_comment);
        initView();

        model = getIntent().getParcelableExtra("model");
        postId = getIntent().getStringExtra("postId");
        // Without a post id the screen closes at once, and the return skips all further setup.
        if(TextUtils.isEmpty(postId)){
            onBackPressed();
            return;
        }

        // With no model the list stays hidden until the comment arrives, and the to_post link is
        // shown so the post itself can be opened.
        if(model==null){
            listview.setVisibility(View.INVISIBLE);
            commentId = getIntent().getStringExtra("commentId");
            if(TextUtils.isEmpty(commentId)){
                onBackPressed();
                return;
            }
            to_post.setVisibility(View.VISIBLE);
            pushEvent(new GetPostCommentByIdController(),RenvivoMessage.POST_GETCOMMENT, commentId);
        }else {
            to_post.setVisibility(View.GONE);
            commentId = model.getId();
            updateHead();
            listview.setVisibility(View.VISIBLE);
            // start and count are field initialisers (0 and 10), so this first request asks for
            // replies 0 to 9.
            pushEventNoDialog(new GetPostCommentReplyController(),RenvivoMessage.POST_GETCOMMENTSREPLY, commentId, start,count);
        }

        // By default a reply goes to the comment itself.
        curCommentId = commentId;
        showSoftInput(edit);

    }

    @Override
    public void onBackPressed() {
        // A result is set only when a model exists. If the screen was launched by id and the fetch
        // never succeeded, the caller gets the default canceled result.
        if (null != model) {
            Intent intent = new Intent();
            intent.putExtra("data", model);
            setResult(Activity.RESULT_OK, intent);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            super.onBackPressed();
            overridePendingTransition(0, R.anim.activity_bottom_out);
        }
    }

    private void initView() {
        close = (ImageView) findViewById(R.id.close);
        commentcount = (TextView) findViewById(R.id.comment_count);
        to_post = (TextView) findViewById(R.id.to_post);
        listview = (ScrollBottomLoadListView) findViewById(R.id.listview);
        edit = (EditText) findViewById(R.id.edit);
        send = (ImageView) findViewById(R.id.send);
        layout =(LinearLayout) findViewById(R.id.layout);

        close.setOnClickListener(this);
        send.setOnClickListener(this);


        // The header is inflated against the list without being attached, so it gets list layout
        // parameters. Its like button and reply count are hidden on this screen.
        View header = LayoutInflater.from(this).inflate(R.layout.head_post_details_comment, listview, false);
        avatar = (ImageView) header.findViewById(R.id.avatar);
        official_mark = (ImageView) header.findViewById(R.id.official_mark);
        name = (TextView) header.findViewById(R.id.name);
        content = (TextView) header.findViewById(R.id.content);
        date = (TextView) header.findViewById(R.id.date);
        floor = (TextView) header.findViewById(R.id.floor);
        header.findViewById(R.id.like).setVisibility(View.INVISIBLE);
        header.findViewById(R.id.reply_count).setVisibility(View.GONE);
        listview.addHeaderView(header);
        listview.setCanRun(false);
        listview.setOnScrollBottomListener(this);
        adapter = new PostDetailsCommentAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemLongClickListener(this);
        listview.setOnItemClickListener(this);
        to_post.setOnClickListener(this);

        // This listener detects the keyboard closing through layout changes; onDestroy removes it.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The send icon's selected state only mirrors whether there is any text. onClick still
            // checks the trimmed text before sending.
            @Override
            public void afterTextChanged(Editable s) {
                if(s!=null && !TextUtils.isEmpty(s.toString())){
                    send.setSelected(true);
                }else {
                    send.setSelected(false);
                }
            }
        });


        // Tapping the content area outside other click targets hides the keyboard.
        getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(edit);
            }
        });

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState== SCROLL_STATE_TOUCH_SCROLL){
                    hideSoftInput(edit);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * Copies model into the header views and hands it to the adapter; does nothing while model is
     * null. The title count is formatted from the totalnum string.
     */
    private void updateHead() {
        if (model == null) {
            return;
        }

        adapter.setModel(model);

        LoadBitmap.setBitmapCallback(avatar, model.getUseravatar(), 100, 100, R.drawable.parent_default_avatar, LoadBitmap.CircleTransformation);
        content.setText(model.getContent());
        floor.setText(model.getFloor());
        date.setText(DateUtil.getAfterNumberOfDays(model.getCreatedate()));
        name.setText(model.getUsername());
        commentcount.setText(String.format(getString(R.string.post_detail_comment_reply_count), model.getTotalnum()));

        if ("1".equals(model.getIsofficial())) {
            official_mark.setVisibility(View.VISIBLE);
        } else {
            official_mark.setVisibility(View.GONE);
        }

    }

    /**
     * Offset of the next reply page. It grows by the size of each received page, increases by one
     * when a reply is added, and decreases by one when a reply is deleted. count is the page size.
     */
    private int start = 0;
    private int count = 10;

    @Override
    protected void onEventEnd(int id, int state, String result) {
        // Builds model from the first element of the returned array, then requests the first reply
        // page. State 3005 shows the empty message and turns off loading more. Any other state
        // leaves the list hidden.
        if(id==RenvivoMessage.POST_GETCOMMENT){
            if (state == 0) {
                try {
                    JSONArray array = new JSONArray(result);
                    model = new PostCommentModel(array.getJSONObject(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                commentId = model.getId();
                updateHead();
                listview.setVisibility(View.VISIBLE);
                pushEventNoDialog(new GetPostCommentReplyController(),RenvivoMessage.POST_GETCOMMENTSREPLY, commentId, start,count);
            }else if(state==3005){
                listview.setVisibility(View.VISIBLE);
                listview.hasMoreLoad(false);
                listview.setText(getString(R.string.post_detail_commnet_msg));
            }
        }

        if (id == RenvivoMessage.POST_GETCOMMENTSREPLY) {
            // endLoad runs for every reply response, failures included, so the loading footer is
            // always reset.
            listview.endLoad();
            if (state == 0) {
                try {
                    JSONArray array = new JSONArray(result);
                    ArrayList<PostCommentReplyModel> arrayList = new ArrayList();
                    PostCommentReplyModel info = null;
                    for (int i = 0; i < array.length(); i++) {
                        info = new PostCommentReplyModel(array.getJSONObject(i));
                        arrayList.add(info);
                    }
                    // A page shorter than count ends paging. For example, with start 10 and 4
                    // replies received, hasMoreLoad(false) is set and start becomes 14.
                    if (arrayList.size() < count) {
                        listview.hasMoreLoad(false);
                    } else {
                        listview.hasMoreLoad(true);
                    }

                    // start 0 means the first page, or a reload after the total fell to zero, so
                    // the list is replaced instead of appended to.
                    if (start == 0) {
                        adapter.replaceAll(arrayList);
                        if(arrayList.size()==0){
                            showSoftInput(edit);
                            listview.setText(getString(R.string.post_detail_commnet_msg));
                        }
                    } else {
                        adapter.addAllItem(arrayList);
                    }
                    start += arrayList.size();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (id == RenvivoMessage.POST_ADDREPLY) {
            // onClick disabled send, and it is enabled again whatever the outcome.
            send.setClickable(true);
            if (state == 0) {
                edit.setText("");
                edit.setHint(R.string.christmas_msg_detail_reply);
                curCommentId = commentId;
                hideSoftInput(edit);

                RenvivoToast.showSuccess(getString(R.string.my_relate_revert_s));
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    PostCommentReplyModel info = new PostCommentReplyModel(jsonArray.getJSONObject(0));
                    // The new reply is inserted at the top, and start grows by one so the offset
                    // also counts that item.
                    adapter.addItem(0, info);
                    start++;

                    listview.hasMoreLoad(listview.hasMore());

                    // totalnum is a string, so it is parsed, incremented and stored back (for
                    // example "5" becomes "6"). Any failure is caught by the surrounding catch.
                    int num = Integer.parseInt(model.getTotalnum());
                    model.setTotalnum((num + 1) + "");
                    updateHead();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                UMengUtils.pushEvent("e_b_click_post_details_reply");
            }
        }
        if (id == RenvivoMessage.POST_DELCOMMENT) {
            if (state == 0) {
                RenvivoToast.showSuccess(getString(R.string.post_detail_del_s));
                // The reply has already been removed from the adapter by the long-click menu. Here
                // start drops by one, but never below 0, and the total drops by one. When the
                // total reaches "0", start is reset and the first page is reloaded, which replaces
                // the list and shows the empty message.
                if (start > 0) {
                    start--;
                }
                int num = Integer.parseInt(model.getTotalnum());
                model.setTotalnum((num - 1) + "");
                updateHead();
                if("0".equals(model.getTotalnum())){
                    start = 0;
                    onBottomLoad(listview);
                }
            }
        }
        if (id == RenvivoMessage.POST_REPORT) {
            if (state == 0)
                RenvivoToast.showSuccess(getString(R.string.report_successful));
        }
    }


    @Override
    public void onClick(View v) {
        if (v == close) {
            onBackPressed();
        }

        if (v == send) {
            //回复内容
            if (TextUtils.isEmpty(commentId)) {
                return;
            }
            String content = edit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast(getString(R.string.post_detail_comment_input_reply_content));
                return;
            }

            // Send stays disabled until the POST_ADDREPLY response arrives.
            send.setClickable(false);
            pushEvent(new PostAddReplyController(),RenvivoMessage.POST_ADDREPLY, curCommentId, content);
        }

        if (v == to_post) {
            PostDetailsActivity.launch(this, postId, 0);
        }

    }

    /**
     * Asks for the next page from the current start. onEventEnd also calls it directly to reload
     * once the total reaches zero.
     */
    @Override
    public void onBottomLoad(ScrollBottomLoadListView listView) {
        pushEventNoDialog(new GetPostCommentReplyController(), RenvivoMessage.POST_GETCOMMENTSREPLY, commentId, start, count);
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, final long id) {

        // parent.getAdapter() is the list's header-wrapping adapter. The header row returns the
        // null data given to addHeaderView(header), so a long press on the header is ignored.
        final PostCommentReplyModel item = (PostCommentReplyModel) parent.getAdapter().getItem(position);
        if (item == null) {
            return true;
        }

        // Menu ids are 1 copy, 2 delete (only for the current user's own replies), 3 report (only
        // for other users' replies) and 4 cancel.
        final BottomMenuDialog dialog = new BottomMenuDialog(PostDetailsCommentActivity.this);
        dialog.addMenu(new MenuModel(1, getString(R.string.copy_message)));
        if(mDataInitConfig.getNewUserId().equals(item.getUserid())){
            dialog.addMenu(new MenuModel(2, getString(R.string.delete_video)));
        }else {
            dialog.addMenu(new MenuModel(3, getString(R.string.report)));
        }
        dialog.addMenu(new MenuModel(4, getString(R.string.cancel)));
        dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
            @Override
            public void onClick(MenuModel menu, View v, int index) {
                if (menu.id == 1) {
                    ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clip.setPrimaryClip(ClipData.newPlainText(null, item.getContent()));

                } else if (menu.id == 2) {
                    // The reply is removed from the list before the server confirms, and
                    // onEventEnd adjusts the counts on success.
                    adapter.removeItem(item);
                    pushEvent(new PostDelCommentController(),RenvivoMessage.POST_DELCOMMENT, item.getId(), "1");

                } else if (menu.id == 3) {
                    showReportDialog("2", item.getId());

                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Offers report reasons with ids 1 to 6 and cancel with id 7. The text of the chosen reason is
     * sent together with type and id.
     */
    private void showReportDialog(final String type, final String id) {
        final BottomMenuDialog dialog = new BottomMenuDialog(PostDetailsCommentActivity.this);
        dialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().getString(R.string.chirstmas_Illegal_information)));//一级菜单1-6
        dialog.addMenu(new MenuModel(2, RenvivoAppction.getApplication().getString(R.string.chirstams_erotic_vulgarity)));
        dialog.addMenu(new MenuModel(3, RenvivoAppction.getApplication().getString(R.string.chirstams_advertising)));
        dialog.addMenu(new MenuModel(4, RenvivoAppction.getApplication().getString(R.string.chirstams_smash)));
        dialog.addMenu(new MenuModel(5, RenvivoAppction.getApplication().getString(R.string.chirstams_Plagiarize_my_content)));
        dialog.addMenu(new MenuModel(6, RenvivoAppction.getApplication().getString(R.string.chirstams_republish)));
        dialog.addMenu(new MenuModel(7, RenvivoAppction.getApplication().getString(R.string.publish_grwing_cancle)));


        dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
            @Override
            public void onClick(MenuModel menu, View v, int index) {

                if (menu.id == 7) {
                    dialog.dismiss();
                } else {
                    pushEvent(new PostReportController(),RenvivoMessage.POST_REPORT, type, id, menu.text);
                }
            }
        });
        dialog.show();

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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final PostCommentReplyModel item = (PostCommentReplyModel) parent.getAdapter().getItem(position);
        if (item == null) {
            return ;
        }

        // Tapping a reply makes it the reply target and shows its author's name in the hint.
        edit.setHint(String.format(getString(R.string.post_details_comment_reply_hint), item.getUsername()));
        curCommentId = item.getId();
        showSoftInput(edit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Bottom of the layout's visible rect at the first layout pass, taken as the baseline with the
     * keyboard hidden. MIN_VALUE marks it as not yet recorded.
     */
    private int rootBottom = Integer.MIN_VALUE;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener= new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            layout.getGlobalVisibleRect(r);

            if (rootBottom == Integer.MIN_VALUE) {
                rootBottom = r.bottom;
                return;
            }

            // When the bottom is back at or below the baseline, the keyboard is taken as closed.
            // Only if the input is empty are the hint and the reply target reset to the comment,
            // so a typed draft keeps its target.
            if (r.bottom >= rootBottom){
                if(TextUtils.isEmpty(edit.getText().toString())) {
                    edit.setHint(R.string.post_details_comment_edit_reply_hint);
                    curCommentId =commentId;
                }
            }
        }
    };

}
