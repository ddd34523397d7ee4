/*
 * Pages through the people of one notice state. onStartRun asks for the page at offset 0, and a
 * scroll to the bottom asks for the next page at the adapter's current size. onEventEnd stops both
 * list indicators, then replaces or extends the adapter according to that offset. It turns bottom
 * loading on only after a full page and hands the total to whichever count activity hosts the
 * fragment.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.NewNoticeCountActivity;
import com.renvivo.parents.activity.NewNoticeCountV4Activity;
import com.renvivo.parents.adpater.NewNoticeCountAdapter;
import com.renvivo.parents.controller.GetNewNoticeCountController;
import com.renvivo.parents.data.NewNoticeCountModel;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One tab of a notice's statistics: the people in one state (readType 0 unread, 1 read, 2 not
 * joined, 3 joined, 4 voted), a page at a time, with the state's total shown on the screen's tab.
 */
public class NewNoticeCountFragment extends BaseFragment implements
        PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener {
    /**
     * The reply code; onEventEnd ignores every other code.
     */
    private static final int CODE_COUNT = 1;

    private int readType;
    private NewNoticeModel mNoticeData;
    private ScrollBottomLoadListView mListView;
    private NewNoticeCountAdapter mAdapter;
    /** Offset of the request in flight; 0 replaces the list. */
    private int start = 0;
    /**
     * Page size. A reply with fewer than 20 rows ends bottom loading.
     */
    private int count = 20;

    public static NewNoticeCountFragment newInstance(int readType, NewNoticeModel noticeData) {
        NewNoticeCountFragment fragment = new NewNoticeCountFragment();
        Bundle args = new Bundle();
        args.putInt("readType", readType);
        args.putParcelable("data", noticeData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readType = getArguments().getInt("readType");
        mNoticeData = getArguments().getParcelable("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_notice_count, container, false);
        mListView = view.findViewById(R.id.list);
        // The adapter gets the state and the notice's type, both read from the arguments in
        // onCreate.
        mAdapter = new NewNoticeCountAdapter(getActivity(), readType, mNoticeData.getType());
        mListView.setAdapter(mAdapter);
        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        // The bottom view stays hidden until a reply tells whether more pages exist.
        mListView.hideBottomView();
        mListView.startRun();
        return view;
    }

    @Override
    public void onStartRun(PulldownableListView listView) {
        // onStartRun is the only place start returns to 0, so its reply replaces the list and
        // drops any pages loaded before.
        start = 0;
        pushEventNoDialog(new GetNewNoticeCountController(), CODE_COUNT, readType, mNoticeData.getId(), start, count);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView listView) {
        // The next offset is the number of rows already shown: with 20 rows, the request starts at
        // 20.
        start = mAdapter.getCount();
        pushEventNoDialog(new GetNewNoticeCountController(), CODE_COUNT, readType, mNoticeData.getId(), start, count);
    }

    /** The answer: {"total": all people in this state, "list": [{avatar, name, phone}] of the page}. */
    @Override
    protected void onEventEnd(int what, int resultCode, String data) {
        if (what != CODE_COUNT) {
            return;
        }
        // Both indicators end for every reply with this code, success or not, so a failed request
        // does not leave a spinner running.
        mListView.endRun();
        mListView.endLoad();
        if (resultCode != 0) {
            return;
        }
        try {
            JSONObject root = new JSONObject(data);
            JSONArray list = root.optJSONArray("list");
            ArrayList<NewNoticeCountModel> models = new ArrayList<>();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject obj = list.getJSONObject(i);
                NewNoticeCountModel model = new NewNoticeCountModel();
                model.avatar = obj.optString("avatar", "");
                model.name = obj.optString("name", "");
                model.phone = obj.optString("phone", "");
                models.add(model);
            }
            // start still holds the offset of the request being answered, which decides between
            // replacing and appending.
            if (start == 0) {
                mAdapter.replaceAll(models);
            } else {
                mAdapter.addAllItem(models);
            }
            // For example, 20 rows keep bottom loading on, while 13 turn it off.
            mListView.hasMoreLoad(models.size() >= count);
            // Without a "total" field, the rows loaded so far are counted instead, for example 35
            // after pages of 20 and 15.
            int total = root.optInt("total", mAdapter.getCount());
            // Either count activity can host this fragment; under any other host the total is not
            // shown.
            if (getActivity() instanceof NewNoticeCountActivity) {
                ((NewNoticeCountActivity) getActivity()).updateTotal(readType, total);
            } else if (getActivity() instanceof NewNoticeCountV4Activity) {
                ((NewNoticeCountV4Activity) getActivity()).updateTotal(readType, total);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
