/*
 * Shows notices waiting for review as a paged list and lets the user select several, then pass or
 * block them in one request. Paging works as in the blocked list: a refresh resets the offset, a
 * bottom scroll appends, and pageLoading with refreshAfterLoad keeps one page request in flight.
 * Selection changes reported by the adapter show or hide a bar with cancel, pass and block
 * buttons. A confirmed pass or block collects the selected items into waitRemoveList, sends their
 * ids together, and removes them from the adapter once onEventEnd reports success.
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
import com.renvivo.parents.adpater.NotifyCheckAdapter;
import com.renvivo.parents.controller.GetVerifyListsController;
import com.renvivo.parents.controller.ParentsReadNoticeController;
import com.renvivo.parents.controller.SetCheckStateController;
import com.renvivo.parents.data.NotifyDataItem;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.CheckBtnLayoutAnimationHelp;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.NetWorkErrView;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 园务待审核的Fragment
 *
 */
public class NoticeCheckFragment extends BaseFragment implements NetWorkErrView.ReloadListener, PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private ScrollBottomLoadListView mListView;
    private NotifyCheckAdapter mAdapter;

    private String schoolQueryString;
    private ImageView iv;

    /**
     * Offset of the next page and the page size; after each page that arrives the offset grows by
     * count, so requests go to 0, 20, 40 and so on.
     */
    int nextListPosition = 0;
    int count = 20;
    // One page request at a time; a refresh asked for meanwhile runs once the pending one answers.
    private boolean pageLoading = false;
    private boolean refreshAfterLoad = false;

    NetWorkErrView netError;

    /**
     * Read from the arguments in onCreateView, -1 if absent, and passed on to the detail screen.
     */
    public int suduIndex = 0;

    public static NoticeCheckFragment newInstance(int mSu) {
        Bundle args = new Bundle();
        args.putInt("suduIndex", mSu);
        NoticeCheckFragment instance = new NoticeCheckFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notice_check, container,false);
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
        // The first lazy load goes through the same path as a pull-down refresh, including the
        // network check and the in-flight guard.
        onStartRun(mListView);
    }

    private void initView(View rootView) {
        mListView = (ScrollBottomLoadListView) rootView.findViewById(R.id.notify_list);

        netError = (NetWorkErrView) rootView.findViewById(R.id.net_error);
        netError.setReloadListener(this);

        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mListView.setOnItemClickListener(this);

        mAdapter = new NotifyCheckAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        schoolQueryString = mDataInitConfig.getSchoolID();

        iv = (ImageView) rootView.findViewById(R.id.no_data);

        check_btn_layout = rootView.findViewById(R.id.check_btn_layout);
        check_btn_cancel = rootView.findViewById(R.id.check_btn_cancel);
        check_btn_pass= rootView.findViewById(R.id.check_btn_pass);
        check_btn_block = rootView.findViewById(R.id.check_btn_block);

        // The review bar starts hidden and is shown or hidden by the selection listener below.
        check_btn_layout.setVisibility(View.GONE);

        check_btn_cancel.setOnClickListener(this);
        check_btn_pass.setOnClickListener(this);
        check_btn_block.setOnClickListener(this);

        mAdapter.setSelectChangeListener(new NotifyCheckAdapter.SelectChangeListener() {
            @Override
            public void onSelectChange(int position, boolean isSelected, int allCount) {
                // A positive allCount animates the bar in; zero animates it out.
                if(allCount > 0) {
                    CheckBtnLayoutAnimationHelp.startAnimationShow(check_btn_layout, mListView);
                } else {
                    CheckBtnLayoutAnimationHelp.startAnimationHide(check_btn_layout, mListView);
                }
            }
        });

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
        // While a page request is pending, a bottom scroll is dropped rather than queued.
        if (pageLoading) {
            return;
        }
        pageLoading = true;
        pushEventNoDialog(new GetVerifyListsController(), RenvivoMessage.GETVERIFYLISTS, 2, 1, nextListPosition, count);
    }

    @Override
    public void onStartRun(PulldownableListView view) {
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            if (pageLoading) {
                // A refresh during a pending request is deferred; onEventEnd reruns this method
                // when that request answers and discards that answer.
                refreshAfterLoad = true;
                return;
            }
            nextListPosition = 0;
            pageLoading = true;
            pushEventNoDialog(new GetVerifyListsController(), RenvivoMessage.GETVERIFYLISTS, 2, 1, nextListPosition, count);
        } else {
            // The error view only stands in for an empty list; with items shown, only the toast
            // appears.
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
                // Cleared before the deferred refresh runs, otherwise onStartRun would defer
                // itself again.
                pageLoading = false;
                if (refreshAfterLoad) {
                    refreshAfterLoad = false;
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

                        // Fewer than 10 items turns bottom loading off; for example 9 items stops
                        // paging, while 10 to 20 keeps it on.
                        if (paraData.size() < 10) {
                            mListView.hasMoreLoad(false);
                        } else {
                            mListView.hasMoreLoad(true);
                        }

                        if (paraData.size() == 0 && nextListPosition == 0) {
                            // An empty first page also drops old items and their selections, so no
                            // selection is left behind the no-data image.
                            mAdapter.clearAllSelect();
                            mAdapter.replaceAll(paraData);
                            iv.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                            return;
                        } else {
                            iv.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }

                        // Offset 0 means a refresh, so the page replaces the contents; any other
                        // offset appends it.
                        if (nextListPosition == 0) {
                            mAdapter.replaceAll(paraData);
                        } else {
                            mAdapter.addAll(paraData);
                        }
                        // Grows by the requested page size, not by the number of items received.
                        nextListPosition += count;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.SETCHECKSTATE:
                if(errorCode == 0) {
                    // The items removed are those collected in submitCheck, not the current
                    // selection.
                    mAdapter.removeAllItem(waitRemoveList);
                    // isPassed, set in submitCheck, picks the pass or block message.
                    RenvivoToast.showSuccess(getString(isPassed ? R.string.through_success : R.string.successfully_blocked));
                }
                // Emptied on success or failure; while it holds items, the pass and block buttons
                // do nothing.
                waitRemoveList.clear();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position with no item, such as a header row, is ignored.
        NotifyDataItem itemInfo = (NotifyDataItem) parent.getAdapter().getItem(position);
        if( itemInfo == null ) {
            return;
        }
        String id_tag = itemInfo.getId();
        // Sent without waiting for an answer; the item is marked read locally at once.
        pushEventNoDialog(new ParentsReadNoticeController(), RenvivoMessage.NOTICE_SEND_TO_TEACHER, new Object[]{id_tag});

        //记录点击前是否已读
        boolean isCurrentIsRead = !"1".equals(itemInfo.getUnread());

        // 标记为已读
        itemInfo.setUnread("0");
        mAdapter.notifyDataSetChanged();
        // Header rows are subtracted so the index matches the adapter; position 4 with one header
        // gives 3.
        NoticeDetailActivity.launch(this, itemInfo, position - mListView.getHeaderViewsCount(), suduIndex, isCurrentIsRead, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 3012 is handled; a missing position extra gives -1 and
        // changes nothing.
        if (requestCode == 3012 && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", -1);
            String action = data.getStringExtra("action");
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

    /** 审核操作按钮 */
    private View check_btn_layout;
    private View check_btn_cancel;
    private View check_btn_pass;
    private View check_btn_block;

    /**
     * Uses the review bar's visibility as the sign that items are selected.
     */
    public boolean isSelectItem() {
        return check_btn_layout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // Cancel asks for confirmation before clearing all selections; it sends no request.
        if(v == check_btn_cancel) {
            final ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setText(getString(R.string.class_activity_dialog_give_up_review));
            dialog.setLeftBtnText(getString(R.string.class_activity_dialog_no));
            dialog.setRightBtnText(getString(R.string.class_activity_dialog_give_up));
            dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                @Override
                public void submit() {
                    // 放弃审核,清除选择
                    mAdapter.clearAllSelect();
                }
            });
            dialog.show();
        }

        if(v == check_btn_pass) {

            // A pass or block still awaiting its answer blocks a second submission until
            // onEventEnd empties the list.
            if(waitRemoveList.size() > 0) {
                return;
            }


            final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
            dialog.setTitle(getString(R.string.class_activity_pass_opt));

            dialog.setText(getString(R.string.class_activity_everyone_can_see));

            dialog.setRightBtnText(getString(R.string.class_avtivity_dialog_pass));

            dialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                @Override
                public void submit() {
                    // 操作通过
                    submitCheck(true);
                }
            });
            dialog.show();
        }

        if(v == check_btn_block) {


            // Same guard as for pass, so pass and block can never be pending together.
            if(waitRemoveList.size() > 0) {
                return;
            }

            final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
            dialog.setTitle(getString(R.string.class_activity_dialog_shirld_opt));

            dialog.setText(getString(R.string.class_activity_dialog_not_visible_to_everyone));

            dialog.setRightBtnText(getString(R.string.class_activity_dialog_shield));

            dialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                @Override
                public void submit() {
                    // 操作屏蔽
                    submitCheck(false);
                }
            });
            dialog.show();


        }
    }

    /**
     * Items included in the pending pass or block request; filled by submitCheck and emptied when
     * SETCHECKSTATE answers.
     */
    ArrayList<NotifyDataItem> waitRemoveList = new ArrayList<>();

    /**
     * Remembers whether the pending request was a pass, since its answer only carries an error
     * code.
     */
    boolean isPassed = false;

    private void submitCheck(boolean pass) {
        // Walks every adapter item and collects the selected ones in adapter order, adding each to
        // waitRemoveList as its id is appended.
        List<NotifyDataItem> allDataItems = mAdapter.getAllItem();
        StringBuffer idsBuff = new StringBuffer();
        for(int i = 0; i < allDataItems.size(); i++) {
            NotifyDataItem it = allDataItems.get(i);
            if(it.isSelect()) {
                idsBuff.append(it.getId());
                idsBuff.append(",");
                waitRemoveList.add(it);
            }
        }
        // Drops the trailing comma; selected ids 7 and 9 build "7,9," which is sent as "7,9".
        if(idsBuff.length() > 0) {
            idsBuff.deleteCharAt(idsBuff.length() - 1);
        }

        // With nothing selected no request goes out and waitRemoveList stays empty, so the buttons
        // stay usable.
        if(idsBuff.length() > 0) {
            isPassed = pass;
            // The last argument is 0 for pass and 1 for block.
            pushEvent(new SetCheckStateController(), RenvivoMessage.SETCHECKSTATE, 2, idsBuff.toString(), pass ? 0 : 1);
            UMengUtils.pushEvent("e_check_notice_batch");
        }
    }

}
