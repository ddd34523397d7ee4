/*
 * Shows a single post: the author header with follow and collect state, the post's content blocks,
 * up to three recommended posts, a paged comment list and a box for writing a comment. The post
 * model either arrives as a Parcelable extra or is fetched by id. Once the model is known,
 * initData fills the views and starts the recommendation and comment requests. Every server reply
 * comes back through onEventEnd, keyed by message code, which updates the shared model, the
 * comment offset start and the adapter rows. On back, the updated model and a delete flag are
 * returned to the caller.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.PostDetailsAdapter;
import com.renvivo.parents.controller.DeletePostController;
import com.renvivo.parents.controller.FansInattentionAndAttentionController;
import com.renvivo.parents.controller.GetPostByIdController;
import com.renvivo.parents.controller.GetPostCommentController;
import com.renvivo.parents.controller.PostAddCommentController;
import com.renvivo.parents.controller.PostDelCommentController;
import com.renvivo.parents.controller.PostLikeController;
import com.renvivo.parents.controller.PostReportController;
import com.renvivo.parents.controller.RecommendationController;
import com.renvivo.parents.controller.SetCollectController;
import com.renvivo.parents.data.DiscoverPostModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.PostCommentModel;
import com.renvivo.parents.data.PostDetailsModel;
import com.renvivo.parents.data.UserHomeModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.ScrollBottomLoadRecyclerView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailsActivity extends BaseActivity implements View.OnClickListener, ScrollBottomLoadRecyclerView.OnScrollBottomListener, PostDetailsAdapter.OnItemListener {
    /**
     * Request code for opening a user's homepage, from both the header avatar and comment avatars;
     * onActivityResult matches it to refresh the author's follow state.
     */
    private static final int REQUEST_CODE_HOMEPAGE = 1001;

    PostDetailsAdapter adapter;
    DiscoverPostModel model;
    RelativeLayout userinfo;
    RelativeLayout editlayout;
    ScrollBottomLoadRecyclerView recyclerView;
    /**
     * Post id, read from the intent when no model was passed and otherwise overwritten with
     * model.getPostId() in initData; used for comment paging, adding comments and deleting the
     * post.
     */
    String id;
    ImageView avatar;
    ImageView official_mark;
    TextView name;
    TextView date;
    TextView attention;
    EditText edit;
    private View send;
    private ImageView collection;
    /**
     * Offset of the next comment page. It grows by each page's size and by one per added comment,
     * and shrinks by one per deleted comment. It resets to 0 when no type 3 item remains. Example:
     * two full pages of 10 give 20, and posting a comment makes it 21.
     */
    int start = 0;
    /**
     * Page size; a reply with fewer than this many comments turns load-more off.
     */
    int count = 10;
    /**
     * Set by onCommentLikeClick; while non-null, the next successful POST_LIKE reply is applied to
     * this comment instead of the post, and then it is cleared.
     */
    PostCommentModel likeModel = null;
    /**
     * True only when launched through launchForMyPost and the post author's id equals the
     * signed-in user's id; switches the title's right button to a delete menu.
     */
    boolean isMyPost;

    /**
     * Marks the launch as "my post", but initData still requires the author to match the signed-in
     * user; the resultCode argument is passed on as the request code.
     */
    public static void launchForMyPost(Fragment fragment, String id, int resultCode) {
        Intent intent = new Intent(fragment.getContext(), PostDetailsActivity.class);
        intent.putExtra("isMyPost", true);
        intent.putExtra("id", id);
        fragment.startActivityForResult(intent, resultCode);
    }

    /**
     * Passes only an id, so onCreate fetches the post before anything is shown.
     */
    public static void launch(Activity activity, String id, int resultCode) {
        Intent intent = new Intent(activity, PostDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, resultCode);
    }

    public static void launch(Fragment fragment, String id, int resultCode) {
        Intent intent = new Intent(fragment.getContext(), PostDetailsActivity.class);
        intent.putExtra("id", id);
        fragment.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.title_post_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before the model check because both branches below touch the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);
        initView();
        // A "model" extra skips the network fetch; none of the launch helpers here put one.
        model = getIntent().getParcelableExtra("model");
        if (model == null) {
            id = getIntent().getStringExtra("id");
            // With neither a model nor an id there is nothing to load, so the screen closes at
            // once.
            if (TextUtils.isEmpty(id)) {
                finish();
                return;
            }
            // Header, input bar and list stay hidden until the GETPOSTBYID reply reaches initData,
            // which makes them visible.
            userinfo.setVisibility(View.INVISIBLE);
            editlayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            pushEvent(new GetPostByIdController(), RenvivoMessage.GETPOSTBYID, id);
        } else {
            initData();
        }
    }

    @Override
    public void onBackPressed() {
        if (model != null) {
            Intent intent = new Intent();
            if (isDelete) {
                intent.putExtra("isDelete", true);
            }
            intent.putExtra("data", model);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    private void initView() {
        userinfo = (RelativeLayout) findViewById(R.id.user_info);
        editlayout = (RelativeLayout) findViewById(R.id.edit_layout);
        recyclerView = (ScrollBottomLoadRecyclerView) findViewById(R.id.recycler_view);
        avatar = (ImageView) findViewById(R.id.avatar);
        official_mark = (ImageView) findViewById(R.id.official_mark);
        name = (TextView) findViewById(R.id.name);
        date = (TextView) findViewById(R.id.date);
        attention = (TextView) findViewById(R.id.attention);
        edit = (EditText) findViewById(R.id.edit);
        send = findViewById(R.id.send);
        // All clicks on these views go to onClick, which tells them apart by reference or id.
        send.setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        avatar.setOnClickListener(this);
        attention.setOnClickListener(this);
        collection = (ImageView) findViewById(R.id.collection);
        collection.setOnClickListener(this);

        adapter = new PostDetailsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOnScrollBottomListener(this);
        // Load-more stays off until a comment reply returns a full page.
        recyclerView.hasMoreLoad(false);
        adapter.setOnItemListener(this);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only drives the send button's look; whitespace-only text still selects it, but
                // onClick trims the text and rejects it, so "  " shows an active button yet sends
                // nothing.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    send.setSelected(true);
                } else {
                    send.setSelected(false);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting to drag the list closes the keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftInput(edit);
                }
            }
        });

        // Tapping anywhere on the content root also closes the keyboard.
        getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(edit);
            }
        });
    }

    /**
     * Runs once the model is known, either directly from onCreate or after the GETPOSTBYID reply.
     */
    private void initData() {
        if (model == null)
            return;

        adapter.setPostModel(model);
        userinfo.setVisibility(View.VISIBLE);
        editlayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        id = model.getPostId();

        // Both the launch flag and an author match are needed, so a post opened from "my posts" by
        // another user's id gets the normal title button.
        isMyPost = getIntent().getBooleanExtra("isMyPost", false) && mDataInitConfig.getNewUserId().equals(model.getUserId());

        titleHelp.setTitleCenterText(model.getCircleName());
        updateHead(model);
        updateData(model, null, null);

        recyclerView.hasMoreLoad(false);
        recyclerView.hideBottomView();

        // Both requests go out without a progress dialog and their replies arrive in onEventEnd;
        // start is still 0 here, so the first comment page is requested.
        pushEventNoDialog(new RecommendationController(), RenvivoMessage.RECOMMENDATION, id, model.getCircleId());
        pushEventNoDialog(new GetPostCommentController(), RenvivoMessage.GETCOMMENTSBYFOURM, id, start, count);

        if (isMyPost) {
            titleHelp.setTitleRightVisibility(View.VISIBLE);
            titleHelp.setTitleRightImage(R.drawable.more_enter);
        } else {
            titleHelp.setTitleRightVisibility(View.VISIBLE);
            View view = titleHelp.addTitleRightView(R.layout.title_right_post_details);
            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.circle_count_text);
                String number = model.getCircleNum();
                // A count of up to four characters is shown as is, and longer ones become "9999+":
                // "856" shows as "856", "12345" as "9999+"; an empty value is kept as it is.
                textView.setText((TextUtils.isEmpty(number) || number.length() <= 4 ? number : "9999+") + getString(R.string.post_detail_a_hot_chat));
            }
        }
    }

    /**
     * Each non-null argument refreshes its own section, so callers can pass just the post, just
     * the recommendations or just a comment page. The type 2 row carries both the like and comment
     * counts and the recommendation list. Both parts reuse that row when it exists, so neither
     * wipes the other's fields.
     */
    private void updateData(DiscoverPostModel model, ArrayList<DiscoverPostModel> recommendations, ArrayList<PostCommentModel> commentModels) {
        if (model != null) {
            // Title row, with the browse count turned into a string.
            PostDetailsModel postDetailsModel = new PostDetailsModel(model.getTitle(), model.getBrowseCount() + "");
            adapter.replaceTitleItem(postDetailsModel);

            ArrayList<DiscoverPostModel.PostContentModel> contentModels = model.getContentModels();
            if (contentModels != null) {
                ArrayList<PostDetailsModel> datas = new ArrayList<>();
                for (int i = 0; i < contentModels.size(); i++) {
                    // One type 0 row per content block, and the whole content list is replaced
                    // each time.
                    PostDetailsModel contentItem = new PostDetailsModel(0);
                    contentItem.setContentModel(contentModels.get(i));
                    datas.add(contentItem);
                }
                adapter.replaceAllContent(datas);
            }

            PostDetailsModel recommendItem = null;
            int index = adapter.getTypeIndex(2);
            if (index >= 0) {
                recommendItem = adapter.getItem(index);
            } else {
                recommendItem = new PostDetailsModel(2);
            }
            recommendItem.setCommentCount(model.getCommentCount());
            recommendItem.setLikeCount(model.getLikeCount());
            // "1" means the current user has liked the post; any other value counts as not liked.
            recommendItem.setLike("1".equals(model.getIsLike()));
            adapter.replaceRecommendItem(recommendItem);
        }
        if (recommendations != null) {
            PostDetailsModel recommendItem = null;
            int index = adapter.getTypeIndex(2);
            if (index >= 0) {
                recommendItem = adapter.getItem(index);
            } else {
                recommendItem = new PostDetailsModel(2);
            }
            recommendItem.setRecommends(recommendations);
            adapter.replaceRecommendItem(recommendItem);
        }
        if (commentModels != null) {
            // A short page ends paging: with count 10, a reply of 7 comments turns load-more off,
            // and a reply of 10 keeps it on.
            if (commentModels.size() < count) {
                recyclerView.hasMoreLoad(false);
            } else {
                recyclerView.hasMoreLoad(true);
            }

            ArrayList<PostDetailsModel> datas = new ArrayList<>();
            for (PostCommentModel commentModel : commentModels) {
                datas.add(new PostDetailsModel(commentModel));
            }
            // start 0 means a first page or a reload after all comments were removed, so the list
            // is replaced and an empty result shows the "comment first" prompt; later pages are
            // appended.
            if (start == 0) {
                adapter.replaceAllComment(datas);
                if (datas.size() == 0) {
                    recyclerView.setText(getString(R.string.post_d_comment_first));
                }
            } else {
                adapter.addAllCommentItem(datas);
            }
            // Moves the offset past what was just received, so the next onBottomLoad asks for the
            // following page.
            start += commentModels.size();
        }
    }

    /**
     * Redraws the header from the model; called after every follow or collect change so the
     * buttons match the model again.
     */
    private void updateHead(DiscoverPostModel discoverPostModel) {
        // Avatar is loaded at 100x100 through the shared circle transform, with the default avatar
        // as placeholder.
        LoadBitmap.setBitmapCallback(avatar, discoverPostModel.getAvatar(), 100, 100, R.drawable.parent_default_avatar, callback);
        name.setText(discoverPostModel.getName());
        date.setText(DateUtil.getAfterNumberOfDays(discoverPostModel.getDate()));

        // "1" means followed: grey "已关注" text and a selected button; any other value gives the
        // white "+关注" state.
        if ("1".equals(discoverPostModel.getIsAttention())) {
            attention.setTextColor(Color.parseColor("#999999"));
            attention.setText("已关注");
            attention.setSelected(true);
        } else {
            attention.setText("+关注");
            attention.setTextColor(Color.WHITE);
            attention.setSelected(false);
        }

        if ("1".equals(discoverPostModel.getIsCollected())) {
            collection.setSelected(true);
        } else {
            collection.setSelected(false);
        }

        if ("1".equals(discoverPostModel.getIsOfficial())) {
            official_mark.setVisibility(View.VISIBLE);
        } else {
            official_mark.setVisibility(View.GONE);
        }

        // The follow button is hidden on the user's own post, and nothing in this class makes it
        // visible again.
        if (discoverPostModel.getUserId().equals(mDataInitConfig.getNewUserId())) {
            attention.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Timestamps for the one-second throttle on collect and follow taps.
     */
    private long lastCollectionTime = 0L;
    private long lastAttentionTime = 0L;

    @Override
    protected void onEventEnd(int what, int status, String msg) {
        if (what == RenvivoMessage.GETPOSTBYID) {
            if (status == 0) {
                try {
                    JSONArray array = new JSONArray(msg);
                    // Only the first array element is used as the post.
                    model = new DiscoverPostModel(array.getJSONObject(0));
                    initData();
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        if (what == RenvivoMessage.GETCOMMENTSBYFOURM) {
            // The loading indicator is ended before the status check, so it also stops when the
            // request fails.
            recyclerView.endLoad();
            if (status == 0) {
                try {
                    JSONArray array = new JSONArray(msg);
                    ArrayList<PostCommentModel> commentModels = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        commentModels.add(new PostCommentModel(array.getJSONObject(i)));
                    }
                    updateData(null, null, commentModels);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (what == RenvivoMessage.RECOMMENDATION) {
            if (status == 0) {
                try {
                    JSONArray array = new JSONArray(msg);
                    ArrayList<DiscoverPostModel> discoverPostModels = new ArrayList<>();
                    // At most three recommendations are kept, however many are returned.
                    for (int i = 0; i < array.length() && i < 3; i++) {
                        discoverPostModels.add(new DiscoverPostModel(array.getJSONObject(i)));
                    }
                    updateData(null, discoverPostModels, null);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        if (what == RenvivoMessage.POST_LIKE && status == 0) {
            // The like reply carries no target, so likeModel decides whether it belongs to a
            // comment or to the post.
            if (likeModel != null) {
                // The new state is derived by flipping the stored one, so "0" becomes liked ("1")
                // and anything else becomes "0".
                boolean isLike = "0".equals(likeModel.getIszan());
                likeModel.setIszan(isLike ? "1" : "0");
                try {
                    int count = Integer.parseInt(likeModel.getZancount());
                    // The count changes by one and is clamped at zero: liking "5" gives "6", and
                    // unliking "0" stays "0". A non-numeric count stays unchanged while the like
                    // flag has already flipped.
                    likeModel.setZancount((isLike ? "" + (count + 1) : "" + ((count - 1) < 0 ? 0 : count - 1)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                likeModel = null;
                adapter.notifyDataSetChanged();
            } else {
                // Post likes flip the model's flag and integer count the same way, then copy both
                // into the type 2 row so the list shows them.
                boolean isLike = "0".equals(model.getIsLike());
                model.setIsLike(isLike ? "1" : "0");
                model.setLikeCount(isLike ? model.getLikeCount() + 1 : ((model.getLikeCount() - 1) < 0 ? 0 : model.getLikeCount() - 1));
                int index = adapter.getTypeIndex(2);
                if (index >= 0) {
                    PostDetailsModel recommendModel = adapter.getItem(index);
                    recommendModel.setLike(isLike);
                    recommendModel.setLikeCount(model.getLikeCount());
                    adapter.notifyDataSetChanged();
                }
            }
        }

        if (what == RenvivoMessage.FANS_ATTENTION) {
            if (status == 0) {
                // The follow flag flips only on success, but updateHead runs either way, so a
                // button selected early in onClick returns to the model's state if the request
                // fails.
                boolean isAttention = "0".equals(model.getIsAttention());
                model.setIsAttention(isAttention ? "1" : "0");
            }
            updateHead(model);
        }

        if (what == RenvivoMessage.POST_REPORT && status == 0) {
            RenvivoToast.showSuccess(getString(R.string.post_detail_report));
        }

        if (what == RenvivoMessage.POST_DELCOMMENT && status == 0) {
            // The comment row was already removed in the long-click menu; this only lowers the
            // count and mirrors it into the type 2 row.
            model.setCommentCount(model.getCommentCount() - 1);
            int indexRecommend = adapter.getTypeIndex(2);
            if (indexRecommend >= 0) {
                PostDetailsModel recommendItem = adapter.getItem(indexRecommend);
                recommendItem.setCommentCount(model.getCommentCount());
            }
            adapter.notifyDataSetChanged();
            // With no type 3 item left, paging restarts at 0 and reloads. Otherwise start drops by
            // one so the next page does not skip a comment that moved up: from 10, a deletion
            // makes the next request start at 9.
            if (adapter.getTypeIndex(3) < 0) {
                start = 0;
                onBottomLoad(recyclerView);
            } else {
                start--;
            }
            RenvivoToast.showSuccess(getString(R.string.post_detail_del_s));
        }

        if (what == RenvivoMessage.SETCOLLECT && status == 0) {
            // Any value other than "0" becomes "0", and "0" becomes "1"; the toast text is chosen
            // after the flip, so it reports the new state.
            model.setIsCollected(!"0".equals(model.getIsCollected()) ? "0" : "1");
            updateHead(model);
            RenvivoToast.showSuccess(getString(model.getIsCollected().equals("0") ? R.string.post_detail_cancle_collection : R.string.post_detail_s_collection));
        }

        if (what == RenvivoMessage.POST_ADDCOMMENT) {
            // Re-enables the send button that onClick disabled, whatever the status, so a failed
            // send can be retried.
            send.setClickable(true);
            if (status == 0) {
                RenvivoToast.showSuccess(getString(R.string.post_detail_comment_s));
                try {
                    JSONArray array = new JSONArray(msg);
                    JSONObject object = array.getJSONObject(0);
                    PostCommentModel newPost = new PostCommentModel(object);
                    model.setCommentCount(model.getCommentCount() + 1);
                    int indexRecommend = adapter.getTypeIndex(2);
                    if (indexRecommend >= 0) {
                        PostDetailsModel recommendItem = adapter.getItem(indexRecommend);
                        recommendItem.setCommentCount(model.getCommentCount());
                    }
                    // The new comment goes to the top, and start rises by one because the server's
                    // list now has one more entry ahead of the next page.
                    adapter.addCommentItemToFirst(new PostDetailsModel(newPost));
                    start++;
                    // Re-applies the current has-more state after the insert.
                    recyclerView.hasMoreLoad(recyclerView.hasMore());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (what == RenvivoMessage.DEL_POST) {
            if (status == 0) {
                RenvivoToast.showSuccess(getString(R.string.post_detail_del_s));
                // Lets onBackPressed tell the caller the post was deleted.
                isDelete = true;
                onBackPressed();
            }
        }
    }

    boolean isDelete;

    @Override
    public void onClick(View v) {
        if (model == null) {
            return;
        }

        if (v == avatar) {
            HomepageActivity.launch(this, model.getUserId(), REQUEST_CODE_HOMEPAGE);
            UMengUtils.pushEvent("e_b_click_post_details_top_avatar", model.getCircleName());
        }

        if (v.getId() == R.id.send) {
            String content = edit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast(getString(R.string.apply_recod_hint_input_content));
                return;
            }
            // The input is cleared and the button disabled before the reply arrives, so a failed
            // send does not bring the text back.
            edit.setText("");
            hideSoftInput(edit);
            send.setClickable(false);
            pushEvent(new PostAddCommentController(), RenvivoMessage.POST_ADDCOMMENT, id, content);
            UMengUtils.pushEvent("e_b_click_post_details_comment", model.getCircleName());
        }

        if (v.getId() == R.id.share) {
            ShareDialogActivity.launch(this, 0, model.getPostUrl(), false, "", "", "", model.getTitle(), true);
            UMengUtils.pushEvent("e_b_click_post_details_share", model.getCircleName());
        }

        if (v.getId() == R.id.collection) {
            // ignore repeated taps within one second
            if (System.currentTimeMillis() - lastCollectionTime > 1000) {
                lastCollectionTime = System.currentTimeMillis();
                // Asks for the opposite of what the button shows ("1" to collect, "0" to remove);
                // the model changes only in the SETCOLLECT reply.
                pushEvent(new SetCollectController(), RenvivoMessage.SETCOLLECT, model.getPostId(), !collection.isSelected() ? "1" : "0");
                UMengUtils.pushEvent("e_b_click_post_details_collection", model.getCircleName());
            }
        }

        if (attention == v) {
            if (System.currentTimeMillis() - lastAttentionTime > 1000) {
                lastAttentionTime = System.currentTimeMillis();
                try {
                    JSONObject object = new JSONObject();
                    // When not followed, a "link" of "1" is sent and the button is selected at
                    // once; the model flag itself changes only when the FANS_ATTENTION reply
                    // succeeds.
                    if ("0".equals(model.getIsAttention())) {
                        object.put("link", "1");
                        attention.setSelected(true);
                        UMengUtils.pushEvent("e_b_click_discover_attention", "帖子详情");
                    } else {
                        attention.setSelected(false);
                        object.put("link", "0");
                        UMengUtils.pushEvent("e_b_click_discover_unattention", "帖子详情");
                    }
                    object.put("userid", model.getUserId());
                    pushEvent(new FansInattentionAndAttentionController(), RenvivoMessage.FANS_ATTENTION, object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onRightTitleClick(View view) {
        if (model == null)
            return;

        if (isMyPost) {
            BottomMenuDialog menuDialog = new BottomMenuDialog(this);
            menuDialog.addMenu(new MenuModel(1, getString(R.string.video_record_del)));
            menuDialog.addMenu(new MenuModel(2, getString(R.string.cancel)));
            menuDialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
                @Override
                public void onClick(MenuModel menuModel, View view, int position) {
                    if (menuModel.id == 1) {
                        pushEvent(new DeletePostController(), RenvivoMessage.DEL_POST, id);
                    }
                    menuDialog.dismiss();
                }
            });
            menuDialog.show();
        } else {
            DiscoveryCircleDetailActivity.launch(this, model.getCircleId());
            UMengUtils.pushEvent("e_b_click_post_details_circle", model.getCircleName());
        }
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadRecyclerView recyclerView) {
        pushEventNoDialog(new GetPostCommentController(), RenvivoMessage.GETCOMMENTSBYFOURM, id, start, count);
    }

    /**
     * Request code for the comment-details screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_COMMENT_DETAILS = 1002;
    /**
     * Adapter position of the comment last opened in details, or -1 before any.
     */
    int clickCommentPosition = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_COMMENT_DETAILS) {
            if (clickCommentPosition > 0) {
                if (resultCode == Activity.RESULT_OK) {
                    PostDetailsModel detailsModel = adapter.getItem(clickCommentPosition);
                    if (detailsModel == null) {
                        return;
                    }
                    PostCommentModel commentModel = data.getParcelableExtra("data");
                    if (commentModel == null) {
                        return;
                    }
                    if (commentModel.equals(detailsModel.getCommentModel())) {
                        detailsModel.setCommentModel(commentModel);
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
        }

        if (requestCode == REQUEST_CODE_HOMEPAGE) {
            if (resultCode == Activity.RESULT_OK) {
                UserHomeModel homeModel = data.getParcelableExtra("data");
                if (model.getUserId().equals(homeModel.getUserid())) {
                    model.setIsAttention(homeModel.getIslinked());
                    updateHead(model);
                }
            }
        }
    }

    @Override
    public void onCommentClick(View view, int position, final PostCommentModel commentModel) {
        // Saved so onActivityResult can find the row once the details screen returns.
        clickCommentPosition = position;
        PostDetailsCommentActivity.launch(this, model.getPostId(), commentModel, REQUEST_CODE_COMMENT_DETAILS);
        UMengUtils.pushEvent("e_b_click_post_details_comment_details", model.getCircleName());
    }

    @Override
    public void onCommentLongClick(View view, final int position, final PostCommentModel commentModel) {
        BottomMenuDialog menuDialog = new BottomMenuDialog(this);
        menuDialog.addMenu(new MenuModel(1, getString(R.string.copy_message)));
        if (mDataInitConfig.getNewUserId().equals(commentModel.getUserid())) {
            menuDialog.addMenu(new MenuModel(2, getString(R.string.delete_message)));
        } else {
            menuDialog.addMenu(new MenuModel(3, getString(R.string.report)));
        }
        menuDialog.addMenu(new MenuModel(4, getString(R.string.cancel)));
        menuDialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
            @Override
            public void onClick(MenuModel menuModel, View view, int index) {
                if (menuModel.id == 1) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, commentModel.getContent()));
                } else if (menuModel.id == 2) {
                    // The row is removed before the request is sent; the POST_DELCOMMENT reply
                    // then adjusts the count and the paging offset.
                    adapter.remove(position);
                    pushEvent(new PostDelCommentController(), RenvivoMessage.POST_DELCOMMENT, commentModel.getId(), "0");
                    menuDialog.dismiss();
                } else if (menuModel.id == 3) {
                    // Comments are reported with type "1", while onReportClick reports the post
                    // with type "3".
                    showReportDialog("1", commentModel.getId());
                    UMengUtils.pushEvent("e_b_click_post_details_comment_report", model.getCircleName());
                } else {
                    // The cancel entry closes the menu here.
                    menuDialog.dismiss();
                }
            }
        });
        menuDialog.show();
    }

    @Override
    public void onCommentLikeClick(View view, int position, boolean isLike, PostCommentModel commentModel) {
        // The request's first argument is "1" for a comment, against "0" in onPostLikeClick;
        // likeModel sends the reply to this comment.
        likeModel = commentModel;
        pushEvent(new PostLikeController(), RenvivoMessage.POST_LIKE, "1", commentModel.getId(), !isLike ? "0" : "1");
        UMengUtils.pushEvent(isLike ? "e_b_click_post_details_comment_like" : "e_b_click_post_details_comment_unlike", model.getCircleName());
    }

    @Override
    public void onAvatarClick(View view, int position, PostCommentModel commentModel) {
        HomepageActivity.launch(this, commentModel.getUserid(), REQUEST_CODE_HOMEPAGE);
        UMengUtils.pushEvent("e_b_click_post_details_avatar", model.getCircleName());
    }

    @Override
    public void onPostLikeClick(View view, int position, boolean isLike) {
        pushEvent(new PostLikeController(), RenvivoMessage.POST_LIKE, "0", model.getPostId(), isLike ? "1" : "0");
        UMengUtils.pushEvent(isLike ? "e_b_click_post_details_like" : "e_b_click_post_details_unlike", model.getCircleName());
    }

    @Override
    public void onRecommendClick(View view, int position, DiscoverPostModel discoverPostModel) {
        launch(this, discoverPostModel.getPostId(), 0);
        UMengUtils.pushEvent("e_b_click_post_details_recommend", model.getCircleName());
    }

    @Override
    public void onReportClick(View view, int position) {
        showReportDialog("3", model.getPostId());
        UMengUtils.pushEvent("e_b_click_post_details_report", model.getCircleName());
    }

    /**
     * One circle transform shared by all instances and used for the header avatar.
     */
    private static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Offers six report reasons and a cancel entry. Choosing a reason sends its text with the
     * given type and id, and a successful POST_REPORT reply shows a success toast.
     */
    private void showReportDialog(final String type, final String id) {
        BottomMenuDialog menuDialog = new BottomMenuDialog(this);
        menuDialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().getString(R.string.chirstmas_Illegal_information)));
        menuDialog.addMenu(new MenuModel(2, RenvivoAppction.getApplication().getString(R.string.chirstams_erotic_vulgarity)));
        menuDialog.addMenu(new MenuModel(3, RenvivoAppction.getApplication().getString(R.string.chirstams_advertising)));
        menuDialog.addMenu(new MenuModel(4, RenvivoAppction.getApplication().getString(R.string.chirstams_smash)));
        menuDialog.addMenu(new MenuModel(5, RenvivoAppction.getApplication().getString(R.string.chirstams_Plagiarize_my_content)));
        menuDialog.addMenu(new MenuModel(6, RenvivoAppction.getApplication().getString(R.string.chirstams_republish)));
        menuDialog.addMenu(new MenuModel(7, RenvivoAppction.getApplication().getString(R.string.publish_grwing_cancle)));
        menuDialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
            @Override
            public void onClick(MenuModel menuModel, View view, int position) {
                if (menuModel.id == 7) {
                    menuDialog.dismiss();
                } else {
                    pushEvent(new PostReportController(), RenvivoMessage.POST_REPORT, type, id, menuModel.text);
                }
            }
        });
        menuDialog.show();
    }
}
