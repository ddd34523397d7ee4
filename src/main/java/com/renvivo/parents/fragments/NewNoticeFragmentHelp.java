package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.NewNoticeListAdapter;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoad2ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The list part the notice tabs share (received, posted, others'): a pull-down and bottom-load list of
 * notices. The fragment sends the page requests (Callback) and hands the replies back to onEventEnd.
 */
public class NewNoticeFragmentHelp implements PulldownableListView.OnPullDownListener,
        ScrollBottomLoad2ListView.OnScrollBottomListener {

    public static final int PAGE_COUNT = 10;

    /** The fragment's side: the page requests and the tap on a notice. */
    public interface Callback extends AdapterView.OnItemClickListener {
        void onStartRun(PulldownableListView pulldownListView, int pagerNum, int pageCount);

        void onBottomLoad(ScrollBottomLoad2ListView listView, int pagerNum, int pageCount);
    }

    private final BaseFragment fragment;
    private final Callback callback;
    public NewNoticeListAdapter adapter;
    private ScrollBottomLoad2ListView listView;
    private View emptyView;
    private boolean showFooter;
    private boolean showUnreadSate;
    private boolean isStartRunning;
    /** The start of the page asked for last: 0 for a reload, the list's size for the next page. */
    private int requestStart;

    public NewNoticeFragmentHelp(BaseFragment fragment, Callback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_notice_list, container, false);
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setShowUnreadSate(boolean showUnreadSate) {
        this.showUnreadSate = showUnreadSate;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = view.findViewById(R.id.new_notice_list);
        emptyView = view.findViewById(R.id.new_notice_empty);
        adapter = new NewNoticeListAdapter(showFooter, showUnreadSate);
        listView.setAdapter(adapter);
        listView.setOnPullDownListener(this);
        listView.setOnScrollBottomListener(this);
        listView.setOnItemClickListener(callback);
    }

    /** Reloads the first page (ignored while a reload is running). */
    public void startRun() {
        if (listView == null || isStartRunning) {
            return;
        }
        listView.startRun();
    }

    @Override
    public void onStartRun(PulldownableListView pulldownListView) {
        isStartRunning = true;
        requestStart = 0;
        callback.onStartRun(pulldownListView, 0, PAGE_COUNT);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoad2ListView listView) {
        requestStart = adapter.getCount();
        callback.onBottomLoad(listView, requestStart, PAGE_COUNT);
    }

    /** A page's reply: the notices replace the list (first page) or are added after it. */
    public void onEventEnd(int resultCode, String resultValues) {
        boolean reload = requestStart == 0;
        isStartRunning = false;
        if (listView == null) {
            return;
        }
        listView.endRun();
        listView.endLoad();
        if (resultCode != 0) {
            listView.setLoadFail();
            return;
        }
        List<NewNoticeModel> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(resultValues);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    list.add(new NewNoticeModel(obj));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reload) {
            adapter.replaceAll(list);
        } else {
            adapter.addAllItem(list);
        }
        adapter.notifyDataSetChanged();
        // An empty list shows only its empty text, without the footer's No more.
        if (adapter.getCount() == 0) {
            listView.hideBottomView();
        } else {
            listView.hasMoreLoad(list.size() >= PAGE_COUNT);
        }
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Puts the changed notice in place of the one with its id; true when that made an unread one read. */
    public boolean updateItem(NewNoticeModel model) {
        if (adapter == null || model == null) {
            return false;
        }
        List<NewNoticeModel> items = adapter.getAllItem();
        int index = items.indexOf(model);
        if (index < 0) {
            return false;
        }
        boolean nowRead = items.get(index).getUnread() == 0 && model.getUnread() != 0;
        items.set(index, model);
        adapter.notifyDataSetChanged();
        return nowRead;
    }
}
