/*
 * Shows a paged news list for the signed-in school, first filling it from a per-account local
 * cache and then refreshing it from the server. Once the view exists, a storage key is built and
 * lazy loading reads the cache; onRunEnd shows any cached items and then calls onStartRun, which
 * resets paging and calls requestData. Server replies arrive in onEventEnd, which replaces or
 * appends adapter items, rewrites the cache for a first page and advances the paging offset. The
 * isGetData flag is shared by pull-down refresh and bottom loading, so neither starts a request
 * while one is pending.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.NewsActivity;
import com.renvivo.parents.activity.NewsX5WebActivity;
import com.renvivo.parents.adpater.NewsAdapter;
import com.renvivo.parents.controller.GetVerifyListsController;
import com.renvivo.parents.controller.KinderNewsController;
import com.renvivo.parents.data.NewsDataItem;
import com.renvivo.parents.event.EditNewsUpdateListEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.storage.NewsStorage;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.view.NetWorkOffView;
import com.renvivo.parents.view.PaymentDialog;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class NewsPassedFragment extends BaseFragment implements PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener, NewsStorage.NewsStorageCallback {

    /**
     * Offset sent as the request start; zero means the next reply is handled as the first page.
     */
    int nextListPosition = 0;
    /**
     * Page size sent with each request; a reply shorter than this marks the end of the list.
     */
    int count = 20;
    /**
     * True while cached or first-page items are on screen; when false, going offline shows the
     * full-page offline view.
     */
    private boolean isCache = false;
    /**
     * Set before a request is sent and cleared in onEventEnd or when the device is offline; while
     * set, refresh and bottom-load calls return at once.
     */
    boolean isGetData = false;
    /**
     * Read from the arguments, -1 when absent, and copied onto each item opened from the list.
     */
    private int suduIndex;
    /**
     * Chooses the request: false loads the school news list, true loads the verify list through
     * GetVerifyListsController.
     */
    private boolean isCheck;
    private ScrollBottomLoadListView mListView;
    private NewsAdapter mAdapter;

    private String schoolQueryString;

    private ImageView mImageView;
    private ImageView NetError;
    private RelativeLayout pagerContent;

    private NewsStorage newsStorage;

    /**
     * The arguments stored here are read back in onCreateView, so instances should be created
     * through this method.
     */
    public static NewsPassedFragment newInstance(int suduIndex, boolean isCheck) {
        Bundle args = new Bundle();
        args.putInt("suduIndex", suduIndex);
        args.putBoolean("isCheck", isCheck);


        NewsPassedFragment fragment = new NewsPassedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_news_passed, container, false);
        suduIndex = getArguments().getInt("suduIndex", -1);  // 默认值是-1
        isCheck = getArguments().getBoolean("isCheck", false);
        return contentView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // The key keeps different accounts' caches apart: MD5 of the user name plus the baby id
        // for parents or the school id for teachers, plus a fixed suffix.
        String key;
        String userName = mDataInitConfig.getUserName();
        if (mDataInitConfig.isParentLogin()) {
            key = MD5.stringToMD5(userName) + mDataInitConfig.getParentLoginData().Baby.id + "newsv6";
        } else {
            key = MD5.stringToMD5(userName) + mDataInitConfig.getTeacherLoginData().schoolid + "newsv6";
        }

        newsStorage = new NewsStorage(getActivity(), key);

        // Must come after newsStorage is created, because onLazyLoad reads from it.
        lazyLoad();
        // Paired with the unregister in onDestroyView, so list-update events are handled only
        // while the view exists.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 来自编辑列表后的刷新回调刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListCallBack(EditNewsUpdateListEvent updateListEvent) {
        // Passing null works because onStartRun never reads its argument.
        onStartRun(null);
    }

    @Override
    public void onLazyLoad() {
        // Completion arrives in onRunEnd, which then starts the network refresh.
        newsStorage.readNewsStorage(this);
    }

    private void initView(View view) {
        mListView = view.findViewById(R.id.news_list);

        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mListView.setOnItemClickListener(this);

        mAdapter = new NewsAdapter();

        mListView.setAdapter(mAdapter);
        schoolQueryString = mDataInitConfig.getSchoolID();

        mImageView = view.findViewById(R.id.no_data);
        NetError = view.findViewById(R.id.net_error);
        pagerContent = view.findViewById(R.id.page_content);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Static flag set outside this class; it is cleared here so one request triggers only one
        // reload.
        if (NewsActivity.isRefresh) {
            onStartRun(null);
            NewsActivity.isRefresh = false;
        }
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView view) {
        // Ignores bottom loads while a request is pending; nextListPosition is left as is, so the
        // next page is fetched.
        if (isGetData) return;
        isGetData = true;
        requestData();

        MobclickAgent.onEvent(getActivity(), "e_s_n_loadmoredata");

    }

    @Override
    public void onStartRun(final PulldownableListView view) {
        if (isGetData) return;
        isGetData = true;
        mListView.hideBottomView();

        if (NetWorkStateUtils.checkNetworkState(getActivity())){
            // Restarts at the first page, so the reply replaces the adapter contents instead of
            // being appended.
            nextListPosition = 0;
            requestData();
            MobclickAgent.onEvent(getActivity(), "e_s_n_reload");
        } else {
            // no request is sent, so allow the next refresh attempt
            isGetData = false;
            // The full-page offline view is shown only when nothing cached is on screen; its retry
            // callback calls onStartRun again.
            if (!isCache) {
                if (mImageView.getVisibility() == View.VISIBLE) {
                    mImageView.setVisibility(View.GONE);
                }
                NetError.setVisibility(View.GONE);
                NetWorkOffView netWorkOffView = new NetWorkOffView(getActivity(), pagerContent, new NetWorkOffView.LoadData() {
                    @Override
                    public void backLoad() {
                        onStartRun(null);
                    }
                });
            }

            if (NetError.getVisibility() != View.VISIBLE) {
                Toast.makeText(getActivity(), R.string.network_off, Toast.LENGTH_SHORT).show();
            }
            hideDialog();
            // Stops the pull-down and bottom-load indicators, since no reply will arrive to stop
            // them.
            mListView.endRun();
            mListView.endLoad();
        }
    }

    private void requestData() {
        if (!isCheck) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("schoolid", schoolQueryString);
            param.put("start", nextListPosition + "");
            param.put("count", count + "");
            pushEventNoDialog(new KinderNewsController(), param, RenvivoMessage.KINDER_NEWS_LIST_ACTION);

        } else {
            // The verify list takes the same offset and page size as positional arguments.
            pushEventNoDialog(new GetVerifyListsController(), RenvivoMessage.GETVERIFYLISTS, 1, 2, nextListPosition, count);
        }
    }

    @Override
    protected void onEventEnd(int eventCode, int resultCode, String result) {
        super.onEventEnd(eventCode, resultCode, result);
        if (eventCode == RenvivoMessage.GETVERIFYLISTS || eventCode == RenvivoMessage.KINDER_NEWS_LIST_ACTION) {
            // Cleared for every reply, success or not, so a failed request does not block later
            // refreshes.
            isGetData = false;
            mListView.endLoad();
            mListView.endRun();
            if (resultCode == 0) {
                try {
                    JSONArray data = new JSONArray(result);
                    // Items come from the "news" array of the first object in the top-level array.
                    JSONArray json = data.getJSONObject(0).getJSONArray("news");
                    ArrayList<NewsDataItem> newsDataItems = NewsDataItem.asList(json);
                    // Example with count 20: a page of 20 items keeps bottom loading on; a page of
                    // 7 turns it off.
                    if (newsDataItems.size() < count) {
                        mListView.hasMoreLoad(false);
                    } else {
                        mListView.hasMoreLoad(true);
                    }

                    // An empty first page shows the no-data image, clears the cache and returns
                    // before the offset moves.
                    if (newsDataItems.size() == 0 && nextListPosition == 0) {
                        mImageView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        newsStorage.writeNewsStorage(null);
                        isCache = false;
                        return;
                    } else {
                        mImageView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    // Only first pages are written to the cache, so appended pages are never
                    // stored.
                    if (nextListPosition == 0) {
                        mAdapter.replaceAll(newsDataItems);
                        newsStorage.writeNewsStorage(newsDataItems);
                        isCache = true;
                    } else {
                        mAdapter.addAll(newsDataItems);
                    }
                    // Advances by the page size, not by the items received: after pages of 20 and
                    // 7 the offset is 40.
                    nextListPosition += count;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            NetError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        NewsDataItem newsDataItem = (NewsDataItem) parent.getAdapter().getItem(position);

        if (newsDataItem != null) {
            if (mDataInitConfig.isParentLogin()) {
                // Parents without service 2 open see a payment dialog and the item is not opened;
                // when isExpiredSoon(2) returns false a different payment dialog is shown and the
                // item is not opened either.
                if (!mDataInitConfig.getParentLoginData().isOpenService(2)) {

                    PaymentDialog paymentDialog = new PaymentDialog(getActivity(), getString(R.string.news_passed_pay_info_service_detail));
                    paymentDialog.show();

                    return;
                } else {
                    if(!mDataInitConfig.getParentLoginData().isExpiredSoon(2)){
                        PaymentDialog paymentDialog = new PaymentDialog(getActivity(), true);
                        paymentDialog.show();
                        return;
                    }
                }
            }

            newsDataItem.setSuduIndex(suduIndex);

            MobclickAgent.onEvent(getActivity(), "click_news_detail");

            // Header rows are subtracted so the position passed on matches the adapter index used
            // later by replaceByPosition and removeByPosition.
            int realPosition = position - mListView.getHeaderViewsCount();
            // Items without an unread value are marked read but no detail screen opens.
            if (newsDataItem.getUnread() != null) {
                NewsX5WebActivity.launch(this, newsDataItem, newsDataItem.getUnread().equals("1"), realPosition, 1);
            }
            // Marks the item read locally and redraws the list.
            newsDataItem.setUnread("0");

            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onRunEnd(ArrayList<NewsDataItem> newsDataItems) {
        // Cached items are shown immediately; a null or empty cache leaves isCache false so an
        // offline start shows the offline view.
        if (newsDataItems != null && newsDataItems.size() > 0) {
            mListView.endLoad();
            mListView.endRun();
            mAdapter.replaceAll(newsDataItems);
            isCache = true;
        } else {
            isCache = false;
        }
        // Always follows with a network refresh, whether or not the cache had data.
        onStartRun(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1000 and RESULT_OK are applied; a missing position reads
        // as -1 and is ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", -1);
            String action = data.getStringExtra("action");
            if (position >= 0) {
                // "replace" puts the returned item at that position and "delete" removes it; any
                // other action changes nothing.
                if ("replace".equals(action)) {
                    NewsDataItem newsDataItem = data.getParcelableExtra("data");
                    mAdapter.replaceByPosition(position, newsDataItem);
                } else if ("delete".equals(action)) {
                    mAdapter.removeByPosition(position);
                }
            }
        }
    }


}
