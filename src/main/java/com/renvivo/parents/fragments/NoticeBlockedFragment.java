/*
 * Shows the blocked notices as a paged list that refreshes on pull-down, appends on scrolling to
 * the bottom, and deletes an entry after a long press and confirmation. Page requests and deletes
 * go out through the base fragment's event calls, and their answers come back into onEventEnd,
 * which fills or trims the adapter. The flags pageLoading and refreshAfterLoad keep a single page
 * request in flight, and deleteItem keeps a single delete in flight. With no network, no request
 * is sent and either the error view or a toast appears.
 */
package com.renvivo.parents.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.NoticeDetailActivity;
import com.renvivo.parents.adpater.NotifyBlockedAdapter;
import com.renvivo.parents.controller.DeleteContentController;
import com.renvivo.parents.controller.GetVerifyListsController;
import com.renvivo.parents.controller.ParentsReadNoticeController;
import com.renvivo.parents.data.NotifyDataItem;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.NetWorkErrView;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 园务已屏蔽的Fragment
 *
 */
public class NoticeBlockedFragment extends BaseFragment implements NetWorkErrView.ReloadListener, PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ScrollBottomLoadListView mListView;
    private NotifyBlockedAdapter mAdapter;

    private String schoolQueryString;
    private ImageView iv;

    /**
     * Offset of the next page to ask for, and the page size. The offset goes back to 0 on each
     * refresh and grows by count after each page that arrives, so pages start at 0, 20, 40 and so
     * on.
     */
    int nextListPosition = 0;
    int count = 20;
    // One page request at a time; a refresh asked for meanwhile runs once the pending one answers.
    private boolean pageLoading = false;
    private boolean refreshAfterLoad = false;

    NetWorkErrView netError;

    /**
     * Read from the arguments in onCreateView, with -1 when the key is absent, and handed on to
     * the detail screen on item click.
     */
    public int suduIndex = 0;

    public static NoticeBlockedFragment newInstance(int mSu) {
        Bundle args = new Bundle();
        args.putInt("suduIndex", mSu);
        NoticeBlockedFragment instance = new NoticeBlockedFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notice_passed_blocked, container,false);
        suduIndex = getArguments() .getInt("suduIndex", -1);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        lazyLoad();
    }

    @Override
    public void onLazyLoad() {
        onStartRun(mListView);
    }

    private void initView(View rootView) {
        mListView = (ScrollBottomLoadListView) rootView.findViewById(R.id.notify_list);

        netError = (NetWorkErrView) rootView.findViewById(R.id.net_error);
        netError.setReloadListener(this);

        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mListView.setOnItemClickListener(this);

        mAdapter = new NotifyBlockedAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        schoolQueryString = mDataInitConfig.getSchoolID();

        iv = (ImageView) rootView.findViewById(R.id.no_data);

        mListView.setOnItemLongClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView view) {
        // While a page request is pending, a scroll to the bottom is dropped rather than queued;
        // the next scroll after the answer asks again.
        if (pageLoading) {
            return;
        }
        pageLoading = true;
        pushEventNoDialog(new GetVerifyListsController(), RenvivoMessage.GETVERIFYLISTS, 2, 4, nextListPosition, count);
    }

    @Override
    public void onStartRun(PulldownableListView view) {
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            // A refresh during a pending request is only remembered. onEventEnd reruns this method
            // once that request answers, so that answer is not applied and the list restarts from
            // offset 0.
            if (pageLoading) {
                refreshAfterLoad = true;
                return;
            }
            nextListPosition = 0;
            pageLoading = true;
            pushEventNoDialog(new GetVerifyListsController(), RenvivoMessage.GETVERIFYLISTS, 2, 4, nextListPosition, count);
        } else {
            // The error view only stands in for an empty list; with items already shown they stay
            // visible and only the toast below appears.
            if (mAdapter.getCount() == 0) {
                if(iv.getVisibility() == View.VISIBLE) {
                    iv.setVisibility(View.GONE);
                }

                netError.setVisibility(View.VISIBLE);

            }
            if(netError.getVisibility() != View.VISIBLE) {
                Toast.makeText(getActivity(), R.string.network_off, Toast.LENGTH_SHORT).show();
            }
            mListView.endLoad();
            mListView.endRun();
        }
    }

    @Override
    protected void onEventEnd(int eventID, int errorCode, String message) {
        super.onEventEnd(eventID, errorCode, message);
        hideDialog();
        switch (eventID) {
            case RenvivoMessage.GETVERIFYLISTS:
                // Cleared before the queued refresh runs, otherwise onStartRun would see a request
                // still pending and queue itself again.
                pageLoading = false;
                if (refreshAfterLoad) {
                    refreshAfterLoad = false;
                    // The answer of the superseded request is discarded, and the indicators are
                    // not ended here.
                    onStartRun(mListView);
                    break;
                }
                mListView.endLoad();
                mListView.endRun();
                if (errorCode == 0) {
                    try {
                        JSONArray data = new JSONArray(message);
                        ArrayList<NotifyDataItem> paraData = new ArrayList<NotifyDataItem>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = data.getJSONObject(i);
                            paraData.add(new NotifyDataItem(obj));
                        }

                        // A page with fewer than 10 items turns off further bottom loads; for
                        // example 9 items stops paging while 10 to 20 keeps it on.
                        if (paraData.size() < 10) {
                            mListView.hasMoreLoad(false);
                        } else {
                            mListView.hasMoreLoad(true);
                        }

                        // An empty first page swaps the list for the no-data image and returns
                        // before the offset is advanced; an empty later page falls through and
                        // appends nothing.
                        if (paraData.size() == 0 && nextListPosition == 0) {
                            iv.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                            return;
                        } else {
                            iv.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }

                        if (nextListPosition == 0) {
                            mAdapter.replaceAll(paraData);
                        } else {
                            mAdapter.addAll(paraData);
                        }
                        // The offset grows by the requested page size, not by the number of items
                        // received.
                        nextListPosition += count;
                    } catch (Exception e) {
                        // A parse failure is only logged; the adapter and offset keep their
                        // previous values.
                        e.printStackTrace();
                    }
                }
                break;

            case RenvivoMessage.DELCONTENT:
                if(errorCode == 0) {
                    // The item removed is the one saved when the delete was confirmed, not a
                    // position.
                    if(deleteItem != null) {
                        mAdapter.removeItem(deleteItem);
                    }
                }
                // Cleared whether the delete succeeded or failed, which lets a new long press
                // start another delete.
                deleteItem = null;
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NotifyDataItem itemInfo = (NotifyDataItem) parent.getAdapter().getItem(position);
        // A position with no item behind it, such as a header row, is ignored.
        if( itemInfo == null ) {
            return;
        }
        String id_tag = itemInfo.getId();
        MobclickAgent.onEvent(getActivity(), "e_s_no_detail");
        // The read request is sent without waiting for its answer; the item is marked read locally
        // right away.
        pushEventNoDialog(new ParentsReadNoticeController(), RenvivoMessage.NOTICE_SEND_TO_TEACHER, new Object[]{id_tag});

        //记录点击前是否已读
        boolean isCurrentIsRead = !"1".equals(itemInfo.getUnread());

        // 标记为已读
        itemInfo.setUnread("0");
        mAdapter.notifyDataSetChanged();

        // The adapter index is the list position minus the header rows; for example position 3
        // with one header opens item 2.
        NoticeDetailActivity.launch(this, itemInfo, position - mListView.getHeaderViewsCount(), suduIndex, isCurrentIsRead, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 3012 is handled; its position and action
        // extras decide the change.
        if (requestCode == 3012 && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", -1);
            String action = data.getStringExtra("action");
            // A missing position extra gives -1 and is ignored; an action other than replace or
            // delete changes nothing.
            if(position >= 0) {
                if("replace".equals(action)) {
                    NotifyDataItem item = (NotifyDataItem) data.getSerializableExtra("data");
                    mAdapter.replaceByPosition(position, item);
                } else if("delete".equals(action)) {
                    mAdapter.removeByPosition(position);
                }
            }
        }
    }

    @Override
    public boolean onReload() {
        onStartRun(mListView);
        return true;
    }

    /** 正在删除的条目 */
    private NotifyDataItem deleteItem = null;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        /** 长按删除被屏蔽的数据 */

        if(deleteItem != null) {
            // While a delete is pending, long presses are consumed and do nothing.
            return true;
        }

        final NotifyDataItem item = (NotifyDataItem) parent.getAdapter().getItem(position);
        if(item == null) {
            return true;
        }

        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setText(getString(R.string.title_activity_detail_confirm_del));
        dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
            @Override
            public void submit() {
                // The item is saved only when the user confirms, so cancelling the dialog leaves
                // no delete pending.
                deleteItem = item;
                pushEvent(new DeleteContentController(), RenvivoMessage.DELCONTENT, 2, item.getId());
            }
        });
        dialog.show();
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }
}
