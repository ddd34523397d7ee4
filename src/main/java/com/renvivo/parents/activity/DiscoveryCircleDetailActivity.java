/*
 * Shows one discussion circle: a header with its image, name, description and counts, plus two
 * paged post lists, "newest" and "hot", which take turns in a single list view. The screen is
 * opened either with a full circle model or with only an id, in which case the header data is
 * fetched with a circle-info request. Which tab is selected (read from tabNewest) decides the
 * adapter, the paging offset and the request flag used by every later load. Requests are sent
 * through pushEventNoDialog, and their results come back in onEventEnd, which fills or replaces
 * the matching adapter and moves that tab's offset on by count. A floating tab bar and title
 * appear once the list scrolls past its headers, and results from the post-detail and publish
 * screens patch the lists in onActivityResult.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.DiscoverySearchAdapter;
import com.renvivo.parents.controller.GetDiscoverCircleDatailController;
import com.renvivo.parents.data.CircleCategoryModel;
import com.renvivo.parents.data.DiscoverPostModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.RoundedImageView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, scrolling, pull-down refresh, bottom loading, row
 * taps and avatar taps, so all of these callbacks share the fields below.
 */
public class DiscoveryCircleDetailActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, ScrollBottomLoadListView.OnScrollBottomListener, PulldownableListView.OnPullDownListener, AdapterView.OnItemClickListener, DiscoverySearchAdapter.onAvatarClickLintener {

    /**
     * Equals 0x13, the request code literal that onItemClick passes to PostDetailsActivity and
     * that onActivityResult matches.
     */
    public static final int POST_DETAIL_REQUEST_CODE = 19;
    private ScrollBottomLoadListView recyclerView;
    /**
     * Each tab has its own adapter, so a tab's loaded posts and its isHasLoadMore flag survive
     * switching to the other tab.
     */
    private DiscoverySearchAdapter discoveryCircleDetailNewstAdpter;
    private DiscoverySearchAdapter discoveryCircleDetailHotAdpter;
    private CircleCategoryModel circleCategoryModel = null;
    /**
     * The floating tab bar's tabs, looked up in the activity layout before the headers are added;
     * onScroll copies the header tabs' selection onto them.
     */
    private RelativeLayout tab_group_newest, tab_group_hot;
    private LinearLayout lefTopBack;
    private TextView centerTitle;
    /**
     * tabNewest and tabHot live in the second list header, and their selected state is the one
     * source of truth for which tab is active.
     */
    private RelativeLayout llTab, tabNewest, tabHot;

    private RoundedImageView circleIcon;
    private TextView circleName;
    private TextView tvDesc;
    private TextView memberNum;
    private TextView postNum;
    private ImageView publishPost;

    private View headView;
    private View headView2;
    /**
     * Next start offset for each tab's request; 0 means the next result replaces the list rather
     * than appending to it.
     */
    int hotPostion = 0;
    int newestPostion = 0;
    /**
     * Page size sent as "count" and added to the offset after each non-empty page.
     */
    int count = 10;
    private String circleId;
    /**
     * Last first-visible position recorded while the list was idle; there is only one such field,
     * so a tab switch restores whatever position was last recorded in either list.
     */
    private int firstVisibleItem = 0;
    public final int PUBLISH_POST_REQUEST_CODE = 4660;

    /**
     * Set after a post is published so that the hot list reloads from offset 0 the next time
     * setAdapter shows it.
     */
    public boolean isRefreshHotData = false;


    /**
     * 跳转到此界面
     *
     * @param circleCategoryModel 圈子数据
     */
    public static void launch(Context activity, CircleCategoryModel circleCategoryModel) {
        // Passes the whole model, so onCreate takes the branch that needs no circle-info request.
        Intent intent = new Intent(activity, DiscoveryCircleDetailActivity.class);
        intent.putExtra("circleCategoryModel", circleCategoryModel);
        activity.startActivity(intent);
    }


    /**
     * 跳转到此界面
     *
     * @param circleId 用来请求获取圈子数据的id
     */
    public static void launch(Context activity, String circleId) {
        // Passes only the id; circleId then stays non-empty, and every method that tests it uses
        // the id instead of the model.
        Intent intent = new Intent(activity, DiscoveryCircleDetailActivity.class);
        intent.putExtra("circleId", circleId);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discoverycircle_detail);
        Intent intent = getIntent();
        // When the model extra is present, circleId stays null, so TextUtils.isEmpty(circleId) is
        // true later and code reads circleCategoryModel.id instead.
        if (intent.hasExtra("circleCategoryModel")) {
            circleCategoryModel = intent.getParcelableExtra("circleCategoryModel");
        } else {
            //只传了圈子id，圈子数据需要请求获取
            circleId = intent.getStringExtra("circleId");
        }

        // Runs only after the source is chosen, because initView decides between filling the
        // header and requesting it based on circleId.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be called as a pair.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Both headers are added before setAdapter, as ListView expects on older platforms, and
     * tabNewest is marked selected before setAdapter so the first load fetches the newest page.
     */
    private void initView() {
        publishPost = (ImageView) findViewById(R.id.publish_post_btn);
        publishPost.setOnClickListener(this);
        lefTopBack = (LinearLayout) findViewById(R.id.left_top_back);
        centerTitle = (TextView) findViewById(R.id.tv_center_title);
        recyclerView = (ScrollBottomLoadListView) findViewById(R.id.recyclerview);

        llTab = (RelativeLayout) findViewById(R.id.ll_tab);
        tab_group_newest = (RelativeLayout) findViewById(R.id.tab_newest);
        tab_group_hot = (RelativeLayout) findViewById(R.id.tab_hot);
        tab_group_hot.setOnClickListener(this);
        tab_group_newest.setOnClickListener(this);

        lefTopBack.setOnClickListener(this);
        headView = LayoutInflater.from(this).inflate(R.layout.discoverycircle_detail_headview, null);
        headView2 = LayoutInflater.from(this).inflate(R.layout.discovercircle_head2, recyclerView, false);
        // The two headers take list positions 0 and 1, which is why onScroll compares against 1
        // and why taps on them give no post.
        recyclerView.addHeaderView(headView);
        recyclerView.addHeaderView(headView2);

        circleIcon = (RoundedImageView) headView.findViewById(R.id.riv_circle_img);
        circleName = (TextView) headView.findViewById(R.id.tv_circle_name);
        tvDesc = (TextView) headView.findViewById(R.id.tv_desc);
        memberNum = (TextView) headView.findViewById(R.id.tv_member_num);
        postNum = (TextView) headView.findViewById(R.id.tv_post_num);

        tabNewest = (RelativeLayout) headView2.findViewById(R.id.tab_newest);
        tabHot = (RelativeLayout) headView2.findViewById(R.id.tab_hot);
        // setAdapter and the request helpers read this selection, so it must be set before
        // setAdapter runs below.
        tabNewest.setSelected(true);
        tabHot.setSelected(false);
        tabNewest.setOnClickListener(this);
        tabHot.setOnClickListener(this);
        recyclerView.setOnScrollListener(this);
        recyclerView.setOnPullDownListener(this);
        recyclerView.setOnScrollBottomListener(this);
        discoveryCircleDetailNewstAdpter = new DiscoverySearchAdapter(true);
        discoveryCircleDetailNewstAdpter.setonAvatarClickLintener(this);
        discoveryCircleDetailHotAdpter = new DiscoverySearchAdapter(true);
        discoveryCircleDetailHotAdpter.setonAvatarClickLintener(this);
        // Loads the first newest page; requestServiceData needs either circleId or a non-null
        // circleCategoryModel at this point.
        setAdapter();

        // With a model the header fills at once; with only an id it waits for the
        // DISCOVER_CIRCLE_INFO result in onEventEnd, which then calls initHeadView.
        if (TextUtils.isEmpty(circleId)) {
            initHeadView();
        } else {
            requestCircleInfo();
        }
    }

    private void initHeadView() {
        // Does nothing while no model is known, for example before the circle-info request
        // returns.
        if (circleCategoryModel != null) {
            //图片
            LoadBitmap.setBitmapEx(circleIcon, circleCategoryModel.detailimg, R.drawable.shape_loading_bg);
            //圈子名字
            circleName.setText(circleCategoryModel.name);
            //圈子详情
            tvDesc.setText(circleCategoryModel.dscript);
            //成员数量
            memberNum.setVisibility(View.VISIBLE);
            // member and post are strings shown as received, with the label appended.
            memberNum.setText(circleCategoryModel.member + " 成员");
            //帖子数量
            postNum.setVisibility(View.VISIBLE);
            postNum.setText(circleCategoryModel.post + " 帖子");
            // The top title text is set here, but onScroll controls whether it is visible.
            centerTitle.setText(circleCategoryModel.name);
        }
    }


    @Override
    public void onClick(View v) {
        // The header tabs and the floating tabs share the ids tab_newest and tab_hot, so one case
        // handles a tap on either; only the header tabs store the selection.
        switch (v.getId()) {
            case R.id.left_top_back:
                this.finish();
                break;
            case R.id.tab_newest:
                tabHot.setSelected(false);
                tabNewest.setSelected(true);
                // setAdapter swaps in the newest adapter and either loads its first page or
                // restores the saved scroll position.
                setAdapter();
                break;
            case R.id.tab_hot:
                tabNewest.setSelected(false);
                tabHot.setSelected(true);
                setAdapter();
                break;
            case R.id.publish_post_btn:
                if (NetWorkStateUtils.checkNetworkState(this)) {
                    // Uses the model's id when the screen was opened with a model, and the raw id
                    // otherwise.
                    if (TextUtils.isEmpty(circleId)) {
                        PublishPostActivity.launch(this, circleCategoryModel.id, PUBLISH_POST_REQUEST_CODE);
                        if (circleName != null && !TextUtils.isEmpty(circleName.getText().toString())) {
                            MobclickAgent.onEvent(this, "e_b_click_publish_post_btn", circleName.getText().toString());
                        }
                    } else {
                        PublishPostActivity.launch(this, circleId, PUBLISH_POST_REQUEST_CODE);
                        if (circleName != null && !TextUtils.isEmpty(circleName.getText().toString())) {
                            MobclickAgent.onEvent(this, "e_b_click_publish_post_btn", circleName.getText().toString());
                        }
                    }
                } else {
                    ToastUtils.showShortToast(R.string.network_disconnect);
                }
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Recording only when idle keeps the field at the resting position instead of updating it
        // on every scroll frame.
        if (scrollState == SCROLL_STATE_IDLE) {
            firstVisibleItem = view.getFirstVisiblePosition();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This tests the callback parameter, which shadows the field; once the first visible
        // position is past 1, the floating bar shows and mirrors the active tab.
        if (firstVisibleItem > 1) {
            if (tabNewest.isSelected()) {
                tab_group_newest.setSelected(true);
                tab_group_hot.setSelected(false);
            } else {
                tab_group_newest.setSelected(false);
                tab_group_hot.setSelected(true);
            }
            llTab.setVisibility(View.VISIBLE);
            centerTitle.setVisibility(View.VISIBLE);
        } else {
            llTab.setVisibility(View.GONE);
            centerTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Example: the first switch to hot finds an empty adapter, resets hotPostion to 0 and requests
     * a page; a later switch finds items and only restores firstVisibleItem.
     */
    private void setAdapter() {
        if (tabNewest.isSelected()) {
            recyclerView.setAdapter(discoveryCircleDetailNewstAdpter);
            if (discoveryCircleDetailNewstAdpter != null) {
                if (discoveryCircleDetailNewstAdpter.getCount() == 0) {
                    if (NetWorkStateUtils.checkNetworkState(this)) {
                        showWaitDialog("", false);
                        requestServiceData();
                    } else {
                        ToastUtils.showShortToast(R.string.network_warning);
                    }
                } else {
                    // Jumps to the shared saved position instead of reloading, since this list
                    // already holds data.
                    recyclerView.setSelection(firstVisibleItem);
                }
            }
            // Tells the list whether a bottom load may start, using the flag that onEventEnd
            // stored on this adapter.
            recyclerView.hasMoreLoad(discoveryCircleDetailNewstAdpter.isHasLoadMore);
        } else {
            recyclerView.setAdapter(discoveryCircleDetailHotAdpter);
            if (discoveryCircleDetailHotAdpter != null) {
                // isRefreshHotData forces a reload from offset 0 even when hot posts are already
                // loaded, and it is cleared before the request so the reload happens only once.
                if ((discoveryCircleDetailHotAdpter.getCount() == 0) || isRefreshHotData) {
                    isRefreshHotData = false;
                    setStartRequestPosition(0);
                    if (NetWorkStateUtils.checkNetworkState(this)) {
                        showWaitDialog("", false);
                        requestServiceData();
                    } else {
                        ToastUtils.showShortToast(R.string.network_warning);
                    }
                } else {
                    recyclerView.setSelection(firstVisibleItem);
                }
            }
            recyclerView.hasMoreLoad(discoveryCircleDetailHotAdpter.isHasLoadMore);
        }
        // The row listener is set again after every adapter swap.
        recyclerView.setOnItemClickListener(this);
    }

    /**
     * Result depends on the tab selected at call time, so the tab must be switched before this is
     * read.
     */
    private int getStartRequestPosition() {
        if (tabNewest.isSelected()) {
            return newestPostion;
        } else {
            return hotPostion;
        }
    }

    /**
     * Changes only the active tab's offset, leaving the other tab's paging untouched.
     */
    private void setStartRequestPosition(int position) {
        if (tabNewest.isSelected()) {
            newestPostion = position;
        } else {
            hotPostion = position;
        }

    }

    /**
     * 获取圈子信息
     */
    private void requestCircleInfo() {
        // If neither circleId nor a model is known, the request is sent with an empty JSON object.
        try {
            JSONObject object = new JSONObject();

            if (TextUtils.isEmpty(circleId)) {
                if (circleCategoryModel != null) {
                    object.put("circleid", circleCategoryModel.id);
                }
            } else {
                object.put("circleid", circleId);
            }

            // Unlike requestServiceData, this passes the JSONObject itself rather than its string
            // form.
            pushEventNoDialog(new GetDiscoverCircleDatailController(), RenvivoMessage.DISCOVER_CIRCLE_INFO, new Object[]{object});

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void requestServiceData() {
        try {
            JSONObject object = new JSONObject();
            //0获取最新，1获取最热
            if (tabNewest.isSelected()) {
                object.put("flag", "0");
            } else {
                object.put("flag", "1");
            }
            //获取哪个圈子id
            if (TextUtils.isEmpty(circleId)) {
                // Requires circleCategoryModel to be non-null whenever circleId is empty.
                object.put("circleid", circleCategoryModel.id);
            } else {
                object.put("circleid", circleId);
            }

            //开始
            object.put("start", "" + getStartRequestPosition());
            //获取多少
            object.put("count", "" + count);

            // The event id picks which branch of onEventEnd handles the reply.
            if (tabNewest.isSelected()) {
                pushEventNoDialog(new GetDiscoverCircleDatailController(), RenvivoMessage.DISCOVER_CIRCLE_DATAIL_NEWS, new Object[]{object.toString()});
            } else {
                pushEventNoDialog(new GetDiscoverCircleDatailController(), RenvivoMessage.DISCOVER_CIRCLE_DATAIL_HOT, new Object[]{object.toString()});
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartRun(PulldownableListView listView) {
        if (NetWorkStateUtils.checkNetworkState(this)) {
            requestCircleInfo();
            setStartRequestPosition(0);
            requestServiceData();
        } else {
            ToastUtils.showShortToast(R.string.network_warning);
            // With no request sent, onEventEnd will never run, so both indicators are stopped
            // here.
            recyclerView.endRun();
            recyclerView.endLoad();
        }
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView listView) {
        if (NetWorkStateUtils.checkNetworkState(this)) {
            requestServiceData();
        } else {
            ToastUtils.showShortToast(R.string.network_warning);
            recyclerView.endRun();
            recyclerView.endLoad();
        }
    }

    @Override
    protected void onEventEnd(int eventId, int errorcode, String erromsg) {
        // The dialog and both list indicators are cleared for every event, whether it succeeded or
        // failed.
        hideDialog();
        recyclerView.endLoad();
        recyclerView.endRun();
        switch (eventId) {
            case RenvivoMessage.DISCOVER_CIRCLE_DATAIL_HOT:  //最热帖子
                if (errorcode == 0) {
                    List<DiscoverPostModel> data = DiscoverPostModel.parseDiscoverPostModel(erromsg);
                    // Fewer than 10 posts marks the last page; for example, 7 posts turns off
                    // bottom loading while those 7 are still appended below.
                    if (data.size() < 10) {
                        discoveryCircleDetailHotAdpter.isHasLoadMore = false;
                        recyclerView.hasMoreLoad(false);
                    } else {
                        discoveryCircleDetailHotAdpter.isHasLoadMore = true;
                        recyclerView.hasMoreLoad(true);
                    }
                    // An empty page returns before the offset changes, so a later load asks for
                    // the same start again.
                    if (data.size() == 0)
                        return;
                    // Offset 0 means a first page or a refresh, so the list is replaced and the
                    // saved scroll position is reset.
                    if (hotPostion == 0) {
                        discoveryCircleDetailHotAdpter.replaceAll(data);
                        firstVisibleItem = 0;
                    } else {
                        discoveryCircleDetailHotAdpter.addAll(data);
                    }
                    // The offset moves on by count, not by the number received; 10 posts from
                    // start 0 make hotPostion 10.
                    hotPostion += count;
                }
                break;
            case RenvivoMessage.DISCOVER_CIRCLE_DATAIL_NEWS: //最新帖子
                if (errorcode == 0) {
                    List<DiscoverPostModel> data = DiscoverPostModel.parseDiscoverPostModel(erromsg);
                    if (data.size() < 10) {
                        discoveryCircleDetailNewstAdpter.isHasLoadMore = false;
                        recyclerView.hasMoreLoad(false);
                    } else {
                        discoveryCircleDetailNewstAdpter.isHasLoadMore = true;
                        recyclerView.hasMoreLoad(true);
                    }
                    if (data.size() == 0)
                        return;
                    // Same paging rules as the hot branch, applied to the newest adapter and
                    // offset.
                    if (newestPostion == 0) {
                        discoveryCircleDetailNewstAdpter.replaceAll(data);
                        firstVisibleItem = 0;
                    } else {
                        discoveryCircleDetailNewstAdpter.addAll(data);
                    }
                    newestPostion += count;
                }

                break;
            case RenvivoMessage.DISCOVER_CIRCLE_INFO:  //请求圈子信息
                if (errorcode == 0) {
                    // A missing key makes getString throw, and the broad catch below swallows it,
                    // leaving the header unchanged.
                    try {
                        // The model is replaced only after all keys are read. An empty array keeps
                        // the model and does not change the header.
                        JSONArray array = new JSONArray(erromsg);
                        if (array.length() > 0) {
                            // Only the first element of the array is used as the circle.
                            JSONObject jo = array.getJSONObject(0);
                            //id;
                            String id = jo.getString("id");
                            //圈子名称
                            String name = jo.getString("name");
                            //圈子图片url
                            String img = jo.getString("img");
                            //圈子详情图片url
                            String detailimg = jo.getString("detailimg");
                            //圈子介绍
                            String dscript = jo.getString("dscript");
                            //圈子成员数量
                            String member = jo.getString("member");
                            //圈子帖子数量
                            String post = jo.getString("post");

                            // After this the model is non-null, but circleId keeps its value, so
                            // other methods still prefer the id.
                            circleCategoryModel = new CircleCategoryModel();
                            circleCategoryModel.id = id;
                            circleCategoryModel.name = name;
                            circleCategoryModel.img = img;
                            circleCategoryModel.detailimg = detailimg;
                            circleCategoryModel.dscript = dscript;
                            circleCategoryModel.member = member;
                            circleCategoryModel.post = post;
                            initHeadView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the tap under the circle name, but only once that name has been shown.
        if (circleName != null && !TextUtils.isEmpty(circleName.getText().toString())) {
            UMengUtils.pushEvent("e_b_click_post_details", circleName.getText().toString());
        }
        // Header rows added with addHeaderView(View) give null from getItem, which the null check
        // below skips.
        DiscoverPostModel model = (DiscoverPostModel) parent.getAdapter().getItem(position);
        if (model != null) {
            if (!TextUtils.isEmpty(model.getPostId())) {
                // 0x13 is the code that onActivityResult matches to patch the returned post.
                PostDetailsActivity.launch(this, model.getPostId(), 0x13);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only the active tab's adapter is searched, and only the first post whose id matches
            // is replaced.
            case 0x13:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.hasExtra("data")) {
                        DiscoverPostModel model = data.getParcelableExtra("data");
                        if (model == null) {
                            return;
                        }
                        String modelId = model.getPostId();
                        if (tabNewest.isSelected()) {
                            List<DiscoverPostModel> list = discoveryCircleDetailNewstAdpter.getAllItem();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getPostId().equals(modelId)) {
                                    discoveryCircleDetailNewstAdpter.replaceByPosition(i, model);
                                    return;
                                }
                            }
                        } else {
                            List<DiscoverPostModel> list = discoveryCircleDetailHotAdpter.getAllItem();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getPostId().equals(modelId)) {
                                    discoveryCircleDetailHotAdpter.replaceByPosition(i, model);
                                    return;
                                }
                            }
                        }
                    }
                }
                break;
            // The new post goes to the top of the newest list whatever tab is shown, and the
            // header is re-fetched so its counts update.
            case PUBLISH_POST_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.hasExtra("data")) {
                        isRefreshHotData = true;
                        DiscoverPostModel model = data.getParcelableExtra("data");
                        //请求完成之后返回给列表显示帖子
                        if (discoveryCircleDetailNewstAdpter != null) {
                            discoveryCircleDetailNewstAdpter.addItem(0, model);
                        }
                        //刷新一下头部的信息
                        requestCircleInfo();
                        // If hot is showing, it reloads now; if newest is showing,
                        // isRefreshHotData stays true, so the next switch to hot reloads it.
                        if (!tabNewest.isSelected()) {
                            if (NetWorkStateUtils.checkNetworkState(this)) {
                                setStartRequestPosition(0);
                                requestServiceData();
                                // The flag is cleared only when the reload was sent; when offline
                                // it stays true, so setAdapter retries on the next switch to hot.
                                isRefreshHotData = false;
                            } else {
                                ToastUtils.showShortToast(R.string.network_warning);
                            }
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void onAvatarClcik(DiscoverPostModel model) {
        // Posts with an empty user id are ignored; the current user's own id opens their homepage
        // without an argument, and any other id is passed along.
        if (!TextUtils.isEmpty(model.getUserId())) {
            if (model.getUserId().equals(RenvivoAppction.getDataInitConfig().getUserId())) {
                HomepageActivity.launch(this);
            } else {
                HomepageActivity.launch(this, model.getUserId());
            }
        }
    }


}
