/*
 * Pages through a user's PKs. onCreateView resets the offset and asks for the first page, each
 * scroll to the bottom asks for the next page from the current offset, and onEventEnd either
 * replaces or extends the list and then moves the offset on by the number of rows received. A vote
 * or like changes its row on screen at once and only then sends the request, and the replies to
 * those requests are not handled. The record line stays hidden until updateHead supplies a
 * profile.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.DiscoverPKAdapter;
import com.renvivo.parents.controller.GetUserPKController;
import com.renvivo.parents.controller.PKLikeController;
import com.renvivo.parents.controller.PKVoteController;
import com.renvivo.parents.data.DiscoverPKModel;
import com.renvivo.parents.data.UserHomeModel;
import com.renvivo.parents.view.ScrollBottomLoadRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists one user's PKs, loaded in pages of count items through task type 315, where each row can be
 * voted red or blue and liked. On the user's own page the head shows the PK record (updateHead).
 */
public class HomepagePKFragment extends BaseFragment implements ScrollBottomLoadRecyclerView.OnScrollBottomListener, DiscoverPKAdapter.DiscoverPKOnclickListener {

    /**
     * The task types tell replies apart in onEventEnd. Only TASK_USER_PK replies are handled, so a
     * vote or like that fails on the server leaves the local change on screen.
     */
    private static final int TASK_USER_PK = 315, TASK_VOTE = 316, TASK_LIKE = 317;

    private ScrollBottomLoadRecyclerView recyclerView;
    private DiscoverPKAdapter adapter;
    private View emptyView;
    private TextView record;
    private UserHomeModel userHomeModel;

    /**
     * start is the offset of the next page and is advanced only in onEventEnd. count is the page
     * size and also the test for more pages: a reply with fewer than 10 rows ends bottom loading.
     */
    private int start = 0, count = 10;

    String userId;

    public static HomepagePKFragment newInstance(String userId) {
        HomepagePKFragment fragment = new HomepagePKFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.userId = getArguments().getString("userId");
        View customView = inflater.inflate(R.layout.fragment_hopage_pk, container, false);
        recyclerView = customView.findViewById(R.id.discover_pk_list);
        emptyView = customView.findViewById(R.id.empty_view);
        record = customView.findViewById(R.id.tv_pk_record);
        emptyView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DiscoverPKAdapter(getActivity());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollBottomListener(this);
        // Bottom loading stays off until the first page arrives holding at least count rows.
        recyclerView.hasMoreLoad(false);
        // Called here because updateHead may have run before the view existed, while record was
        // still null.
        showRecord();
        start = 0;
        requestPage();
        return customView;
    }

    /** The profile of the page's user, given by HomepageActivity once it has loaded. */
    public void updateHead(UserHomeModel userHomeModel) {
        this.userHomeModel = userHomeModel;
        showRecord();
    }

    private void showRecord() {
        // Before onCreateView the profile is only stored, and onCreateView shows it later through
        // this same method.
        if (record == null) return;
        if (userHomeModel == null) {
            record.setVisibility(View.GONE);
            return;
        }
        record.setVisibility(View.VISIBLE);
        record.setText(getString(R.string.oa_pk_record, userHomeModel.getPknum(), userHomeModel.getPksuccess(), userHomeModel.getPkfail()));
    }

    private void requestPage() {
        // As for posts, the current user's own page sends an empty id.
        if (mDataInitConfig.getNewUserId().equals(userId))
            pushEventNoDialog(new GetUserPKController(), TASK_USER_PK, "", start, count);
        else
            pushEventNoDialog(new GetUserPKController(), TASK_USER_PK, userId, start, count);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadRecyclerView view) {
        requestPage();
    }

    @Override
    public void onVoteClick(int index, boolean isRed) {
        // Ignores an index outside the adapter's rows.
        if (index < 0 || index >= adapter.getItemCount()) return;
        DiscoverPKModel model = adapter.getItem(index);
        // Flag "1" marks a red vote and "2" a blue one. The chosen side's count goes up by one
        // locally, before the server answers.
        model.setFlag(isRed ? "1" : "2");
        if (isRed) model.setRedNum(model.getRedNum() + 1);
        else model.setBlueNum(model.getBlueNum() + 1);
        adapter.notifyItemChanged(index);
        pushEventNoDialog(new PKVoteController(), TASK_VOTE, model.getId(), model.getFlag());
    }

    @Override
    public void onLikeClick(int index, boolean isSelected) {
        if (index < 0 || index >= adapter.getItemCount()) return;
        DiscoverPKModel model = adapter.getItem(index);
        model.setIsZan(isSelected ? "1" : "0");
        // Clamped at zero: unliking a row whose count is 0 gives max(0, -1) = 0 rather than -1.
        model.setZanCount(Math.max(0, model.getZanCount() + (isSelected ? 1 : -1)));
        adapter.notifyItemChanged(index);
        pushEventNoDialog(new PKLikeController(), TASK_LIKE, model.getId(), model.getIsZan());
    }

    @Override
    protected void onEventEnd(int taskType, int state, String result) {
        if (taskType != TASK_USER_PK) return;
        // Loading ends for every page reply, failed or not, so a failed request does not leave the
        // footer spinning.
        recyclerView.endLoad();
        if (state != 0) return;
        try {
            JSONArray array = new JSONArray(result);
            ArrayList<DiscoverPKModel> models = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                models.add(new DiscoverPKModel(array.getJSONObject(i)));
            }
            // start is 0 only for the first page, which replaces the list; later pages are
            // appended.
            if (start == 0)
                adapter.replaceAll(models);
            else
                adapter.addAllItem(models);
            // The empty view appears only for a first page with no rows. An empty later page
            // leaves the list as it was.
            boolean empty = start == 0 && adapter.getItemCount() == 0;
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
            // The offset advances by the rows received. A full first page of 10 sets start to 10,
            // so the next request begins at row 10. The same 10 keeps bottom loading on (10 >=
            // 10), while a page of 7 turns it off.
            start += models.size();
            recyclerView.hasMoreLoad(models.size() >= count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
