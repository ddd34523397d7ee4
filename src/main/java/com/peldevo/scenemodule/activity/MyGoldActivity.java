/*
 * Shows the coin balance and a paged list of coin records. processLogic fetches page 1 behind a
 * dialog, and the balance text and the first records come from that same response. Scrolling to
 * the end calls loadMoreListData, which advances the page, appends the results and moves the
 * footer between loading, normal, end and network-error states. Once a page comes back empty or
 * with a status other than 1, isBottom stops further requests. An empty view appears when the
 * first load fails or returns nothing, and tapping it hides the view and reloads.
 */
package com.peldevo.scenemodule.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.scenemodule.weight.RoundTextView;
import com.peldevo.taskcenter.model.MyGoldBean;
import com.peldevo.taskcenter.weight.DividerItemDecorationRecord;
import com.peldevo.taskcenter.weight.recyclerviewutils.EndlessRecyclerOnScrollListener;
import com.peldevo.taskcenter.weight.recyclerviewutils.HeaderAndFooterRecyclerViewAdapter;
import com.peldevo.taskcenter.weight.recyclerviewutils.LoadingFooter;
import com.peldevo.taskcenter.weight.recyclerviewutils.RecyclerViewStateUtils;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class MyGoldActivity extends BaseActivity {

    private RoundTextView mGzRtv;
    private TextView mMyGoldTv;
    private RecyclerView mRecordRv;

    private View mEmptyView;

    private NormalRecordAdapter adapter;

    /**
     * Page last requested. loadMoreListData increments it before sending and rolls it back on
     * error.
     */
    private int page = 1;
    /**
     * Passed to the footer helper on every footer change except the normal state; the scroll
     * listener's literal thresholds of 9 and 10 line up with this page size.
     */
    private int REQUEST_COUNT = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_gold;
    }

    /**
     * Set once a page comes back empty or with a status other than 1. It is never reset in this
     * class, so later scrolls only show the end footer.
     */
    private boolean isBottom = false;

    @Override
    protected void initView(Bundle savedInstanceState) {

        ImageView back_iv = getViewById(R.id.back_iv);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ViewClickHookAop.trackViewOnClick(v);
            }
        });

        mGzRtv = getViewById(R.id.gz_rtv);
        mMyGoldTv = getViewById(R.id.my_gold_tv);
        mRecordRv = getViewById(R.id.record_rv);
        mEmptyView = getViewById(R.id.empty_vs);

        mRecordRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRecordRv.addItemDecoration(new DividerItemDecorationRecord(mContext,LinearLayoutManager.VERTICAL,false,false,false));
        adapter = new NormalRecordAdapter();
        // The record adapter is wrapped in HeaderAndFooterRecyclerViewAdapter, which the
        // RecyclerViewStateUtils footer calls below act on through mRecordRv.
        HeaderAndFooterRecyclerViewAdapter headerAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecordRv.setAdapter(headerAdapter);
        try {
            // An optional unit extra replaces the default word in the title; without it the
            // default unit string stays.
            String extraUnit = getIntent().getStringExtra("unit");
            if (extraUnit != null) unit = extraUnit;
            TextView tv_actgold_title=getViewById(R.id.tv_actgold_title);
            tv_actgold_title.setText(unit+"记录");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    String unit="金币";

    @Override
    protected void setListener() {
        // The activity itself is the click listener for this view; onClick below only forwards to
        // the base class and reports the click.
        mGzRtv.setOnClickListener(this);
        mRecordRv.addOnScrollListener(mOnScrollListener);

        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the empty view and repeats the load using the current value of page.
                setEmptyView(false);
                getMyGold();
                ViewClickHookAop.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        ViewClickHookAop.trackViewOnClick(v);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getMyGold();
    }

    /**
     * 获取我的金币
     */
    private void getMyGold() {
        showDialog(this);
        PostRequest<MyGoldBean> request = (PostRequest<MyGoldBean>) OkNetUtils.getBasePostRequest(mContext, "https://task-async.example/index.php/Creditinfo/getCredits");
        request.params("page", page);
        request.execute(new NormalTypeCallback<MyGoldBean>(MyGoldBean.class) {
            @Override
            public void onSuccess(Response<MyGoldBean> response) {
                hindDialog();
                MyGoldBean bean = response.body();

                String v = GsonUtils.toJson(bean);

                if (bean != null) {
                    if (bean.getStatus() == 1) {
                        // The balance label is set from the same response as the first page of
                        // records.
                        mMyGoldTv.setText(String.valueOf(bean.getCredits()));
                        List<MyGoldBean.DataBean> beanList = bean.getData();
                        Log.e("aaa", "beanList==" + (beanList == null ? 0 : beanList.size()));
                        if (beanList != null && beanList.size() > 0) {
                            // setList keeps this list by reference, so later appends from
                            // loadMoreListData go into the response's own list object.
                            adapter.setList(beanList);
                        } else {
                            setEmptyView(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<MyGoldBean> response) {
                super.onError(response);
                hindDialog();
                // Any error on the first load shows the empty view, which then serves as the retry
                // target.
                setEmptyView(true);
            }
        });
    }

    public class NormalRecordAdapter extends RecyclerView.Adapter<NormalRecordAdapter.ViewHolder> {

        /**
         * Starts empty so getItemCount and the scroll listener's size checks work before any
         * response arrives.
         */
        private List<MyGoldBean.DataBean> list = new ArrayList<>();

        public void setList(List<MyGoldBean.DataBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Appends a later page to the current list and redraws everything.
         */
        private void addList(List<MyGoldBean.DataBean> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        private List<MyGoldBean.DataBean> getList() {
            return this.list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_reward_record_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MyGoldBean.DataBean bean = list.get(position);
            holder.itemTitleTv.setText(bean.getCtype());
            // Every amount is shown with a leading plus sign and the fixed coin word, whatever
            // unit was passed in.
            holder.itemGoldTv.setText(String.format("+%s金币", bean.getAmount()));
            holder.itemDateTv.setText(bean.getAddtime());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView itemTitleTv;
            private TextView itemDateTv;
            private TextView itemGoldTv;

            public ViewHolder(View itemView) {
                super(itemView);

                itemTitleTv = itemView.findViewById(R.id.item_title_tv);
                itemDateTv = itemView.findViewById(R.id.item_date_tv);
                itemGoldTv = itemView.findViewById(R.id.item_gold_tv);
            }
        }
    }

    public void setEmptyView(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden empty view takes no space in the layout.
        mEmptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载更多数据
     */
    private void loadMoreListData() {

        // The page advances before the request, so after the first load the first scroll asks for
        // page 2.
        page = page + 1;
        PostRequest<MyGoldBean> request = (PostRequest<MyGoldBean>) OkNetUtils.getBasePostRequest(mContext, "https://task-async.example/index.php/Creditinfo/getCredits");
        request.params("page", page);
        request.execute(new NormalTypeCallback<MyGoldBean>(MyGoldBean.class) {
            @Override
            public void onSuccess(Response<MyGoldBean> response) {
                MyGoldBean bean = response.body();
                if (bean != null) {
                    if (bean.getStatus() == 1) {
                        List<MyGoldBean.DataBean> beanList = bean.getData();
                        if (beanList != null && beanList.size() > 0) {
                            adapter.addList(beanList);
                            // Records were appended, so the footer goes back to normal and the
                            // next scroll can load again.
                            RecyclerViewStateUtils.setFooterViewState(mRecordRv, LoadingFooter.State.Normal);
                        } else {
                            // An empty page marks the end and sets isBottom so the scroll listener
                            // stops requesting more.
                            RecyclerViewStateUtils.setFooterViewState(mContext, mRecordRv, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                            isBottom = true;
                        }
                    } else {
                        // A status other than 1 is treated the same as reaching the end.
                        RecyclerViewStateUtils.setFooterViewState(mContext, mRecordRv, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                        isBottom = true;
                    }
                }
            }

            @Override
            public void onError(Response<MyGoldBean> response) {
                super.onError(response);
                // Rolls the page back so a retry asks for the same page: if page 2 fails, page
                // returns to 1, and the footer click increments it to 2 again.
                page--;
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecordRv, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
            }
        });
    }

    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A retry runs only when Utils.isTimeEnabled() returns true; otherwise the tap is only
            // reported.
            if (Utils.isTimeEnabled()) {
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecordRv, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                // 获取更多数据
                loadMoreListData();
            }
            ViewClickHookAop.trackViewOnClick(v);
        }
    };

    /**
     * 滑动监听
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            // Ignores the event while a load is already running or before any record has been
            // shown.
            if (RecyclerViewStateUtils.getFooterViewState(mRecordRv) != LoadingFooter.State.Loading && adapter.getList().size() != 0) {
                // More is requested only while the end has not been reached and at least 10
                // records are shown, that is, a full first page of REQUEST_COUNT.
                if (!isBottom && adapter.getList().size() > 9) {
                    RecyclerViewStateUtils.setFooterViewState(mContext, mRecordRv, REQUEST_COUNT, LoadingFooter.State.Loading, null);
                    //加载更多数据
                    loadMoreListData();
                } else {
                    // Fewer than 10 records means one short page, so no end footer is added; with
                    // 10 or more records and isBottom set, the end footer is shown.
                    if (adapter.getList().size() < 10) {
                        return;
                    }
                    RecyclerViewStateUtils.setFooterViewState(mContext, mRecordRv, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
                }
            }
        }
    };

}
