/*
 * Base for paged application lists whose subclasses differ in the query sent by requestData and in
 * the detail opened by itemClick. A pull-down asks for offset 0, a bottom load asks from the
 * current adapter count, and callbackMessages takes the reply to message 1208, replacing or
 * appending rows depending on nextListPosition. mLoadingMore and mRefreshAfterLoad make a
 * pull-down that arrives during a bottom load wait for that reply and then run in its place.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ApplyAdapter;
import com.renvivo.parents.data.ApplyModel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;

import java.util.ArrayList;

public abstract class ApplyFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, PulldownableListView.OnPullDownListener,
        ScrollBottomLoadListView.OnScrollBottomListener {

    ScrollBottomLoadListView mListView;
    protected ApplyAdapter mAdapter;
    protected ImageView netError;

    /**
     * Offset of the request in flight; callbackMessages reads it to choose between replacing rows
     * (0) and appending.
     */
    protected int nextListPosition = 0;  //加载的位置
    protected int count = 10; //加载默认值
    /**
     * Set by a bottom load and cleared when any reply to message 1208 arrives.
     */
    private boolean mLoadingMore = false;
    private boolean mRefreshAfterLoad = false;

    /**
     * New rows go to the top; a call made before the adapter exists is ignored.
     */
    public void addItem(ApplyModel model) {
        if (mAdapter != null) {
            mAdapter.addItem(0, model);
        }
    }

    /**
     * Unlike addItem, this has no null check, so it needs onCreateView to have run.
     */
    public void removeItem(ApplyModel model) {
        mAdapter.removeItem(model);
    }

    @Override
    public boolean callbackMessages(Message msg) {
        super.callbackMessages(msg);
        //入校申请
        if (msg.what == 1208) {
            mLoadingMore = false;
            // A refresh asked for while this page was loading runs now, in place of this reply.
            if (mRefreshAfterLoad) {
                mRefreshAfterLoad = false;
                mListView.endLoad();
                onStartRun(mListView);
                return false;
            }
            // A failed reply carries no rows: the shown ones stay and only the indicators end.
            if (msg.arg1 != 0) {
                mListView.endLoad();
                mListView.endRun();
                return false;
            }
            ArrayList<ApplyModel> cModels = ApplyModel.parserDatas(msg.obj.toString());
            if (nextListPosition == 0) {
                mAdapter.replaceAll(cModels);
                mListView.setSelection(0);
            } else {
                mAdapter.addAllItem(cModels);
            }
            // Same as size >= count: with count 10, a full page of 10 keeps bottom loading on and
            // 9 rows turn it off.
            if (cModels.size() + 1 > count) {
                mListView.hasMoreLoad(true);
            } else {
                mListView.hasMoreLoad(false);
            }
            mListView.endLoad();
            mListView.endRun();
            netError.setVisibility(View.GONE);
        }
        return false;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mDataInitConfig = RenvivoAppction.getDataInitConfig();
        mBasehandler = new RenvivoHandler(this);

        View view = inflater.inflate(R.layout.apply_fragment_pending, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mListView = view.findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        netError = view.findViewById(R.id.net_error);
        mAdapter = new ApplyAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mListView.hideBottomView();
        // No request is made here; the list's refresh state is started after a 500 ms delay.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.startRun();
            }
        }, 500);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView lv) {
        // With 20 rows shown, for example, the next request asks from offset 20.
        int nlistPosition = mAdapter.getCount();
        nextListPosition = nlistPosition;
        mLoadingMore = true;
        requestData(nlistPosition);
    }

    @Override
    public void onStartRun(PulldownableListView lv) {
        // During a bottom load, a refresh is only recorded; callbackMessages runs it when that
        // reply arrives, so two replies never mix into one list.
        if (mLoadingMore) {
            mRefreshAfterLoad = true;
            return;
        }
        mListView.hideBottomView();
        // Offline, the refresh ends at once with a toast if rows are already shown, or with the
        // full network-error image if the list is empty.
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            int nlistPosition = 0;
            nextListPosition = nlistPosition;
            requestData(nlistPosition);
        } else {
            mListView.hideBottomView();
            mListView.endRun();
            if (mAdapter.getCount() > 0) {
                ToastUtils.showShortToast(R.string.network_off);
            } else {
                netError.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemClick(parent, position);
    }

    protected abstract void itemClick(@NonNull AdapterView<?> adapterView, int position);

    /**
     * Sends the subclass's query from the given offset; callbackMessages handles the reply only
     * when it arrives as message 1208.
     */
    protected abstract void requestData(int i);
}
