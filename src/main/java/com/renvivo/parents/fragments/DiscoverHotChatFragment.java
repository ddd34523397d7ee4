/*
 * Lists the hot-chat posts in pages. The first page loads as soon as the view is built, and the
 * next page loads whenever the list scrolls to its bottom. Requests go out through
 * pushEventNoDialog and their results come back in onEventEnd, which parses the JSON array,
 * replaces or appends adapter rows, and advances the paging offset. A refresh issued while results
 * are outstanding is held until they have all arrived; their data is dropped and only then is the
 * first page fetched again. Clicking a post opens its details for a result, and clicking an avatar
 * opens the author's homepage.
 */
package com.renvivo.parents.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.HomepageActivity;
import com.renvivo.parents.activity.PostDetailsActivity;
import com.renvivo.parents.adpater.DiscoverPostRecyclerAdapter;
import com.renvivo.parents.controller.GetDiscoverHotListController;
import com.renvivo.parents.data.DiscoverPostModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DiscoverRefreshEndListener;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.ScrollBottomLoadRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DiscoverHotChatFragment extends BaseFragment implements ScrollBottomLoadRecyclerView.OnScrollBottomListener, DiscoverPostRecyclerAdapter.OnItemClickListener, DiscoverPostRecyclerAdapter.OnAvatarClickListener {
    /**
     * Argument
     */

    private static final int RequestCode_Details = 1000;

    /**
     * View
     */
    private View emptyView;
    private ScrollBottomLoadRecyclerView recyclerView;


    /**
     * Model
     */
    private DiscoverPostRecyclerAdapter adapter;

    /**
     * Gather
     */
    private DiscoverRefreshEndListener endListener = null;
    /**
     * Offset of the next page. At 0 the next result replaces the list; at any other value it is
     * appended. Grows by the size of each parsed page.
     */
    private int start = 0;
    /**
     * Page size sent with every request, and also the threshold that decides whether another page
     * may exist.
     */
    private int count = 10;
    /**
     * Number of 301 requests sent whose results have not arrived yet.
     */
    private int pendingLoads = 0;
    /**
     * Set when a refresh waits for the pending results, which are then discarded.
     */
    private boolean refreshQueued = false;

    public static DiscoverHotChatFragment newInstance() {
        DiscoverHotChatFragment fragment = new DiscoverHotChatFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 本方法用以响应初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_discover_hotchat, container, false);

        // 绑定初始化View
        recyclerView = view.findViewById(R.id.discover_hot_chat_list);
        emptyView = view.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DiscoverPostRecyclerAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollBottomListener(this);
        adapter.setListener(this);
        adapter.setAvatarClickListener(this);

        // Load Data
        onStartRun(null);

        return view;
    }

    /**
     * StartRun
     */
    public void onStartRun(DiscoverRefreshEndListener listener) {
        // Called once, when the refresh's 301 result arrives, and then cleared. A null listener
        // means nobody is waiting on the refresh.
        this.endListener = listener;

        // get data
        start = 0;
        // While earlier results are still outstanding, the refresh is only marked. onEventEnd
        // reissues it once the count reaches zero, so results of the older requests are discarded
        // rather than shown.
        if (pendingLoads > 0) {
            refreshQueued = true;
            return;
        }
        pendingLoads++;
        pushEventNoDialog(new GetDiscoverHotListController(), RenvivoMessage.GETHOTLIST, start, count);
    }

    /**
     * 向下滚动
     *
     * @param view recyclerView
     */
    @Override
    public void onBottomLoad(ScrollBottomLoadRecyclerView view) {
        // 设置向下滚动自动加载
        recyclerView.setIsAutoLoad(true);
        // Counted like a refresh, so a refresh that arrives before this page returns waits for it.
        pendingLoads++;
        pushEventNoDialog(new GetDiscoverHotListController(), RenvivoMessage.GETHOTLIST, start, count);

        UMengUtils.pushEvent("e_b_hotchat_load");
    }

    /**
     * 获取数据结束
     *
     * @param action  :标识符
     * @param status  :状态码
     * @param message :来自网络或者用户信息
     */
    @Override
    protected void onEventEnd(int action, int status, String message) {
        if (action != 301) {
            return;
        }
        // One outstanding request has finished, whatever its status.
        pendingLoads--;
        // Results that arrive while a refresh is queued are discarded. The last of them sends the
        // queued refresh with the listener saved by onStartRun.
        if (refreshQueued) {
            if (pendingLoads == 0) {
                refreshQueued = false;
                onStartRun(endListener);
            }
            return;
        }

        // 停止刷新动画
        recyclerView.endLoad();

        // Notified once and cleared before the status check, so it also fires when the load fails.
        if (endListener != null) {
            endListener.onRefreshEnd();
            endListener = null;
        }

        // On failure the rows are left unchanged and start is not advanced, so the next bottom
        // load asks for the same page.
        if (status != 0) {
            recyclerView.setLoadFail();
            recyclerView.hasMoreLoad(true);
            return;
        }

        // 解析数据
        try {
            JSONArray array = new JSONArray(message);
            ArrayList<DiscoverPostModel> postList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                postList.add(new DiscoverPostModel(array.getJSONObject(i)));
            }

            // 装载数据
            if (start == 0) {
                // start is still 0 here, so this is the first page and it replaces whatever was
                // shown.
                adapter.replaceAll(postList);
            } else {
                adapter.addAllItem(postList);
            }

            // 判断是否为空组
            if (start == 0 && postList.size() == 0 && adapter.getItemCount() == 0) {
                // 空组逻辑
                emptyView.setVisibility(View.VISIBLE);
                // Reached only for an empty first page with no rows left in the adapter; any row
                // keeps the list visible.
                recyclerView.setVisibility(View.INVISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            // 判断是否有下一页
            start += postList.size();
            // Example with count 10: a first page of 10 moves start to 10 and keeps bottom loading
            // on; a next page of 4 moves start to 14 and turns it off.
            if (postList.size() < count) {
                recyclerView.hasMoreLoad(false);
            } else {
                recyclerView.hasMoreLoad(true);
            }

        } catch (JSONException | NumberFormatException e) {
            // A malformed reply leaves the rows and start as they were; the loading state and the
            // listener were already ended above.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener so no refresh callback reaches it after the fragment is destroyed.
        endListener = null;
    }

    /**
     * Item点击后对应点赞数，评论数做改动，根据其位置做修改
     *
     * @param itemView
     * @param postion
     */
    @Override
    public void onItemClick(View itemView, int postion) {
        //跳转到详情页面
        PostDetailsActivity.launch(this, adapter.getItem(postion).getPostId(), RequestCode_Details);

        UMengUtils.pushEvent("e_b_click_post_details", "家长热聊");
    }

    /**
     * 点赞、评论 跳转Results
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The details screen returns the changed post under the "data" extra.
        if (requestCode == RequestCode_Details && resultCode == Activity.RESULT_OK) {
            // 提取数据
            DiscoverPostModel model = data.getParcelableExtra("data");
            if (model != null) {
                // indexOf matches by the model's equals; a post no longer in the list (index -1)
                // is ignored.
                int idx = adapter.getAllItem().indexOf(model);
                if (idx >= 0) {
                    // Removing and re-adding at idx keeps the post at the same position while
                    // replacing it with the returned copy.
                    adapter.getAllItem().remove(idx);
                    adapter.addItem(idx, model);
                }
            }
        }
    }

    /**
     * 头像点击 进入个人主页
     *
     * @param itemView
     * @param postion
     */
    @Override
    public void onClick(View itemView, int postion) {
        // Opens the homepage of the author of the post at the clicked position.
        DiscoverPostModel postModel = adapter.getItem(postion);
        HomepageActivity.launch(getActivity(), postModel.getUserId());

        UMengUtils.pushEvent("e_b_click_hotchat_avatar", "家长热聊");
    }
}
