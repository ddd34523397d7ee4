/*
 * Shows one user's posts as a list that loads one page at a time. Each page request goes out
 * through pushEventNoDialog, and its reply comes back in onEventEnd. The offset start moves
 * forward by the number of posts each reply holds. pendingLoads and refreshQueued make a refresh
 * wait until every request already in flight has come back. Tapping a post opens its details
 * screen, and the result from that screen either replaces the post in the list or removes it.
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
import com.renvivo.parents.controller.GetUserPostController;
import com.renvivo.parents.data.DiscoverPostModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DiscoverRefreshEndListener;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.ScrollBottomLoadRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HomepagePostFragment extends BaseFragment implements ScrollBottomLoadRecyclerView.OnScrollBottomListener, DiscoverPostRecyclerAdapter.OnItemClickListener {

    private ScrollBottomLoadRecyclerView recyclerView;
    private DiscoverPostRecyclerAdapter adapter;
    private View emptyView;

    private DiscoverRefreshEndListener endListener = null;

    private int start = 0, count = 10;

    // Page requests still awaiting a response, and whether a refresh waits for them to finish.
    private int pendingLoads = 0;
    private boolean refreshQueued = false;

    String userId;

    public static HomepagePostFragment newInstance(String userId) {
        HomepagePostFragment fragment = new HomepagePostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getArguments() is dereferenced without a check, so this relies on the fragment being
        // built through newInstance.
        this.userId = getArguments().getString("userId");

        View customView = inflater.inflate(R.layout.fragment_hopage_post, container, false);

        recyclerView = customView.findViewById(R.id.discover_hot_chat_list);
        emptyView = customView.findViewById(R.id.empty_view);
        // The empty view stays hidden until a first page comes back with no posts.
        emptyView.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new DiscoverPostRecyclerAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        recyclerView.setOnScrollBottomListener(this);
        // Loading at the bottom stays off until onEventEnd sees a page that holds a full count of
        // posts.
        recyclerView.hasMoreLoad(false);

        adapter.setListener(this);

        // The first load passes no listener, so no refresh-end callback fires for it.
        onStartRun(null);
        return customView;
    }

    /**
     * Sets start to 0 so that the next reply replaces the whole list. If requests are still in
     * flight, it only marks the refresh as queued. onEventEnd then calls this method again with
     * the saved listener once pendingLoads drops to 0.
     */
    public void onStartRun(DiscoverRefreshEndListener listener){
        this.endListener = listener;

        start = 0;
        if (pendingLoads > 0) {
            refreshQueued = true;
            return;
        }
        // Counted before sending, and decremented in onEventEnd when the POST_USERLIST reply
        // arrives.
        pendingLoads++;
        // When the profile shown belongs to the signed-in user, an empty string is sent in place
        // of the user id.
        if (mDataInitConfig.getNewUserId().equals(userId))
            pushEventNoDialog(new GetUserPostController(), RenvivoMessage.POST_USERLIST, "",start, count);
        else
            pushEventNoDialog(new GetUserPostController(), RenvivoMessage.POST_USERLIST, userId, start, count);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadRecyclerView view) {
        // Uses the start that onEventEnd last advanced. After a first page of 10 posts, start is
        // 10, so this asks for posts from offset 10 onward, count 10.
        pendingLoads++;
        if (mDataInitConfig.getNewUserId().equals(userId))
            pushEventNoDialog(new GetUserPostController(), RenvivoMessage.POST_USERLIST, "",start, count);
        else
            pushEventNoDialog(new GetUserPostController(), RenvivoMessage.POST_USERLIST, userId, start, count);
    }

    @Override
    protected void onEventEnd(int taskType, int state, String result) {
        // Replies to other task types leave pendingLoads and the list untouched.
        if (taskType == RenvivoMessage.POST_USERLIST){
            pendingLoads--;
            // The loading indicator is ended for every reply, including dropped ones and failures.
            recyclerView.endLoad();
            if (refreshQueued) {
                // Responses to requests sent before the refresh are dropped.
                if (pendingLoads == 0) {
                    refreshQueued = false;
                    // pendingLoads is now 0, so this call sends the refresh request at once and
                    // does not queue it again.
                    onStartRun(endListener);
                }
                return;
            }
            // The listener is told and then cleared even when state reports a failure, so it fires
            // at most once per refresh.
            if (endListener != null){
                endListener.onRefreshEnd();
                endListener = null;
            }

            // On a non-zero state the list, the empty view and start all stay as they were.
            if (state == 0){
                try {
                    JSONArray array = new JSONArray(result);
                    ArrayList<DiscoverPostModel> models = new ArrayList<>();
                    for (int i = 0 ; i < array.length(); i ++){
                        models.add(new DiscoverPostModel(array.getJSONObject(i)));
                    }

                    // start is 0 only for the first page or a refresh, so those replies replace
                    // the list and later pages are appended.
                    if (start == 0)
                        adapter.replaceAll(models);
                    else
                        adapter.addAllItem (models);

                    // The empty view appears only when the first page has no posts and the adapter
                    // holds nothing.
                    if (start == 0 && models.size() == 0 && adapter.getItemCount() == 0){
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);

                    }else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    // For example, a page of 10 moves start to 10 and keeps bottom loading on. A
                    // later page of 4 moves start to 14 and turns it off.
                    start += models.size();
                    if (models.size() < count)
                        recyclerView.hasMoreLoad(false);
                    else
                        recyclerView.hasMoreLoad(true);

                } catch (JSONException | NumberFormatException e) {
                    // A parse failure leaves start and the list unchanged. The refresh listener
                    // has already been called.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener means a reply that arrives late does not call back into a refresh
        // that has ended.
        endListener = null;
    }

    @Override
    public void onItemClick(View item, int position) {
        // The request code lets onActivityResult pick out the result of this screen.
        PostDetailsActivity.launchForMyPost(this, adapter.getItem(position).getPostId(), RequestCode_Details);
        // The analytics label tells one's own homepage apart from someone else's.
        if (mDataInitConfig.getNewUserId().equals(userId))
            UMengUtils.pushEvent("e_b_click_post_details", getString(R.string.hm_post_my_home_page));
        else
            UMengUtils.pushEvent("e_b_click_post_details", getString(R.string.hm_post_other_homepage));
    }

    private final static int RequestCode_Details = 1000;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode_Details && resultCode == Activity.RESULT_OK){
            DiscoverPostModel newModel = data.getParcelableExtra("data");

            if (newModel != null){
                boolean isDelete = data.getBooleanExtra("isDelete", false);

                // The returned post is found among the list items by equals, not by object
                // identity.
                int position = adapter.getAllItem().indexOf(newModel);
                if (position >= 0){
                    // The matching item is taken out of the list returned by getAllItem. After an
                    // edit it is put back at the same position through addItem. After a delete the
                    // adapter is redrawn in full and the host activity is told.
                    adapter.getAllItem().remove(position);
                    if (!isDelete)
                        adapter.addItem(position, newModel);
                    else {
                        adapter.notifyDataSetChanged();
                        if (getActivity() instanceof HomepageActivity)
                            ((HomepageActivity)getActivity()).notifyPostDelete();
                    }
                }
            }
        }
    }
}
