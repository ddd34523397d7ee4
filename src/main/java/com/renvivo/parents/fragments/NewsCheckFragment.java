/*
 * Shows a paged, pull-to-refresh list of news items fetched with GETVERIFYLISTS (arguments 1 and
 * 1), and lets the user pass or block the items selected in the adapter. Paging runs through
 * onStartRun, onBottomLoad and onEventEnd, which share the pageLoading and refreshAfterLoad flags.
 * The adapter's selection listener shows the cancel/pass/block button bar when its count is
 * positive and hides it at zero. Pass and block each go through a confirm dialog to submitCheck,
 * which collects the selected items into waitRemoveList and sends their ids in one SETCHECKSTATE
 * request. The answer removes those items on success and always empties waitRemoveList, which lets
 * pass and block be used again.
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
import com.renvivo.parents.activity.NewsX5WebActivity;
import com.renvivo.parents.adpater.NewsCheckAdapter;
import com.renvivo.parents.controller.GetVerifyListsController;
import com.renvivo.parents.controller.SetCheckStateController;
import com.renvivo.parents.data.NewsDataItem;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as its own listener for pull-down, bottom-scroll, item-click and reload events. The three
 * bar buttons share onClick and are told apart by reference.
 */
public class NewsCheckFragment extends BaseFragment implements PulldownableListView.OnPullDownListener
        , ScrollBottomLoadListView.OnScrollBottomListener
        , AdapterView.OnItemClickListener
        , NetWorkErrView.ReloadListener
        , View.OnClickListener {
    private ScrollBottomLoadListView mListView;
    private NewsCheckAdapter mAdapter;
    /**
     * Taken from the "suduIndex" argument, -1 when absent, and set on each item before it is
     * opened.
     */
    private int suduIndex;
    private String schoolQueryString;
    private ImageView mImageView;
    /**
     * Bar holding the cancel, pass and block buttons. It is hidden at start, toggled by the
     * selection listener and read by isSelectItem.
     */
    private View  check_btn_layout;
    private View  check_btn_cancel;
    private View  check_btn_pass;
    private View  check_btn_block;
    NetWorkErrView netError;

    /**
     * Offset of the next page. It is reset to 0 on refresh and grows by count after each answer
     * except an empty first page.
     */
    int nextListPosition = 0;
    int count = 20;
    // One page request at a time; a refresh asked for meanwhile runs once the pending one answers.
    private boolean pageLoading = false;
    private boolean refreshAfterLoad = false;
    public static NewsCheckFragment newInstance(int suduIndex) {
        Bundle data = new Bundle();
        data.putInt("suduIndex", suduIndex);
        NewsCheckFragment fragment = new NewsCheckFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_check, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        suduIndex = getArguments().getInt("suduIndex", -1);

        mListView = (ScrollBottomLoadListView) view.findViewById(R.id.news_list);
        check_btn_layout =view.findViewById(R.id.check_btn_layout);
        check_btn_cancel =view.findViewById(R.id.check_btn_cancel);
        check_btn_pass =view.findViewById(R.id.check_btn_pass);
        check_btn_block =view.findViewById(R.id.check_btn_block);

        // The bar starts hidden, since nothing is selected before the first load.
        check_btn_layout.setVisibility(View.GONE);
        check_btn_cancel.setOnClickListener(this);
        check_btn_pass.setOnClickListener(this);
        check_btn_block.setOnClickListener(this);

        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);

        mListView.setOnItemClickListener(this);

        mAdapter = new NewsCheckAdapter();
        mListView.setAdapter(mAdapter);
        schoolQueryString = mDataInitConfig.getSchoolID();


        mImageView = (ImageView) view.findViewById(R.id.no_data);
        netError = (NetWorkErrView) view.findViewById(R.id.net_error);
        netError.setReloadListener(this);

        mAdapter.setSelectChangeListener(new NewsCheckAdapter.SelectChangeListener() {
            @Override
            public void onSelectChange(int position, boolean select, int count) {

                // A positive count shows the bar and zero hides it, with the list passed along to
                // the animation helper.
                if(count > 0){
                    CheckBtnLayoutAnimationHelp.startAnimationShow(check_btn_layout,mListView);
                }else {
                    CheckBtnLayoutAnimationHelp.startAnimationHide(check_btn_layout,mListView);
                }
            }
        });
        lazyLoad();
    }

    @Override
    public void onLazyLoad() {
        onStartRun(mListView);
    }

    @Override
    public void onStartRun(PulldownableListView listView) {
        this.mListView.hideBottomView();

        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            if (pageLoading) {
                refreshAfterLoad = true;
                return;
            }
            // Offset 0 tells onEventEnd to replace rather than append.
            nextListPosition = 0;
            pageLoading = true;
            pushEventNoDialog(new GetVerifyListsController(),RenvivoMessage.GETVERIFYLISTS, 1,1,nextListPosition,count );


        } else {
            // When offline with an empty list, the network error view replaces the no-data image.
            // When rows are already shown, a toast is enough.
            if(mAdapter.getCount() == 0){
                if(mImageView.getVisibility() == View.VISIBLE){
                    mImageView.setVisibility(View.GONE);
                }
                netError.setVisibility(View.VISIBLE);
            }else {
                Toast.makeText(getActivity(), R.string.network_off, Toast.LENGTH_SHORT).show();
            }
            // No answer will arrive, so both loading indicators are stopped here.
            this.mListView.endRun();
            this.mListView.endLoad();
        }
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView scrollBottomLoadListView) {
        // A second page request is never started while one is pending.
        if (pageLoading) {
            return;
        }
        pageLoading = true;
        pushEventNoDialog(new GetVerifyListsController(),RenvivoMessage.GETVERIFYLISTS, 1,1,nextListPosition,count );

    }

    @Override
    protected void onEventEnd(int id, int ret, String rootResultString) {
        super.onEventEnd(id, ret, rootResultString);
        switch (id) {
            case RenvivoMessage.GETVERIFYLISTS:
                pageLoading = false;
                // A refresh was asked for while this page was out, so its answer is dropped and
                // the refresh is replayed from offset 0. The indicators are ended by that request.
                if (refreshAfterLoad) {
                    refreshAfterLoad = false;
                    onStartRun(mListView);
                    break;
                }
                mListView.endLoad();
                mListView.endRun();
                if (ret == 0) {
                    try {
                        JSONArray jsonarray = new JSONArray(rootResultString);
                        ArrayList<NewsDataItem> lists = NewsDataItem.asList(jsonarray.getJSONObject(0).getJSONArray("news"));

                        // Fewer than 10 items stops bottom loading although pages ask for 20. For
                        // example, 8 items stop it and 12 keep it on.
                        if (lists.size() < 10) {
                            mListView.hasMoreLoad(false);
                        } else {
                            mListView.hasMoreLoad(true);
                        }

                        // An empty first page also clears the adapter, so rows from before the
                        // refresh do not remain behind the no-data image.
                        if (lists.size() == 0 && nextListPosition == 0) {
                            this.mAdapter.replaceAll(lists);
                            mImageView.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        } else {
                            mImageView.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            if (nextListPosition == 0) {
                                this.mAdapter.replaceAll(lists);
                            } else {
                                this.mAdapter.addAll(lists);
                            }
                            // For example, after a first page the offset goes from 0 to 20, and
                            // after a second page from 20 to 40.
                            nextListPosition += count;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.SETCHECKSTATE:{
                if (ret == 0) {
                    // On success every item in the batch leaves the list, and the toast text is
                    // picked by the isPassed value saved when the request was sent.
                    mAdapter.removeAllItem(waitRemoveList);
                    RenvivoToast.showSuccess( getString(isPassed?R.string.through_success:R.string.successfully_blocked));
                }

                // Emptied on success or failure, so pass and block accept a new submission after
                // any answer.
                waitRemoveList.clear();
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsDataItem item = (NewsDataItem) parent.getAdapter().getItem(position);
        if (item != null) {

            item.setSuduIndex(suduIndex);

            MobclickAgent.onEvent(getActivity(), "click_news_detail");
            // Header rows are subtracted to get the adapter index; position 4 with one header
            // gives 3.
            int motion = position - mListView.getHeaderViewsCount();
            if (item.getUnread() != null) {
                NewsX5WebActivity.launch(this, item, item.getUnread().equals("1"), motion, 0);
            }
            // The item is marked read and redrawn even if nothing was launched because getUnread
            // was null.
            item.setUnread("0");
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK is handled. A missing "position" extra gives -1
        // and is ignored, as is any action other than replace or delete.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {

            int motion = data.getIntExtra("position", -1);
            String action = data.getStringExtra("action");
            if (motion >= 0) {
                if ("replace".equals(action)) {
                    NewsDataItem itemCopy = data.getParcelableExtra("data");
                    this.mAdapter.replaceByPosition(motion, itemCopy);
                } else if ("delete".equals(action)) {
                    this.mAdapter.removeByPosition(motion);
                }
            }
        }
    }

    @Override
    public boolean onReload() {
        onStartRun(mListView);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Cancel asks first; confirming clears every selection in the adapter.
        if (v == check_btn_cancel) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setText(getString(R.string.class_activity_dialog_give_up_review));
            dialog.setLeftBtnText(getString(R.string.class_activity_dialog_no));
            dialog.setRightBtnText(getString(R.string.class_activity_dialog_give_up));
            dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                @Override
                public void submit() {
                    mAdapter.clearAllSelect();
                }
            });
            dialog.show();
        }
        if (v == check_btn_pass) {
            // A non-empty waitRemoveList means a SETCHECKSTATE request is still pending, so a
            // second pass is refused without a dialog.
            if(waitRemoveList.size()>0){
                return;
            }
            final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
            dialog.setTitle(getString(R.string.class_activity_pass_opt));
            dialog.setText(getString(R.string.class_activity_everyone_can_see));
            dialog.setRightBtnText(getString(R.string.class_avtivity_dialog_pass));
            dialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                @Override
                public void submit() {
                    submitCheck(true);
                }
            });
            dialog.show();
        }
        if (v == check_btn_block) {
            // Same guard as pass: no block dialog while a batch is pending.
            if(waitRemoveList.size()>0){
                return;
            }
            final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
            dialog.setTitle(getString(R.string.class_activity_dialog_shirld_opt));
            dialog.setText(getString(R.string.class_activity_dialog_not_visible_to_everyone));
            dialog.setRightBtnText(getString(R.string.class_activity_dialog_shield));
            dialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                @Override
                public void submit() {
                    submitCheck(false);
                }
            });
            dialog.show();
        }
    }

    /**
     * Items sent in the pending SETCHECKSTATE request. They are removed from the adapter on
     * success, and the list is emptied on every answer.
     */
    ArrayList<NewsDataItem> waitRemoveList =new ArrayList<NewsDataItem>();
    /**
     * Outcome of the pending batch, true for pass. It is set only when a request is actually sent
     * and is read back for the success toast.
     */
    boolean isPassed;

    /**
     * Sends every selected item in one request. The caller must first check that waitRemoveList is
     * empty, as onClick does.
     */
    private void submitCheck(boolean isPassed) {
        List<NewsDataItem> all= mAdapter.getAllItem();
        StringBuffer stringBuffer = new StringBuffer();
        NewsDataItem item = null;
        // Collects ids of selected items. For example, selected ids 5 and 9 build "5,9,", and the
        // trailing comma is then cut to give "5,9".
        for(int i=0; i<all.size();i++){
            item = all.get(i);
            if(item.isSelect()){
                stringBuffer.append(item.getId());
                stringBuffer.append(",");
                // Items join waitRemoveList as they are found. With none selected it stays empty,
                // and no request goes out.
                waitRemoveList.add(item);
            }
        }
        if(stringBuffer.length()>0){
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }

        if(stringBuffer.length()>0){
            this.isPassed = isPassed;
            // The last argument is 0 for pass and 1 for block. The analytics event is recorded
            // only when a request is sent.
            pushEvent(new SetCheckStateController(),RenvivoMessage.SETCHECKSTATE,1,stringBuffer.toString(),isPassed?0:1);

            UMengUtils.pushEvent("e_check_news_batch");
        }

    }

    /**
     * Treats a visible button bar as the sign that items are selected.
     */
    public boolean isSelectItem(){
        return check_btn_layout.getVisibility() == View.VISIBLE;
    }
}
