/*
 * Lists month summaries of records and opens a chosen month in the day list. initView binds a new
 * RecordMonthAdapter, registers the pull-down and item-click callbacks, sends the first request
 * (code 803) and hides the fragment's day view. backData appends the parsed reply. Picking a month
 * hides this list and passes that month to the day view, with the day view's avatar header turned
 * off.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.RecordMonthAdapter;
import com.renvivo.parents.controller.RecordController;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.data.RecordMonthModel;
import com.renvivo.parents.fragments.RecordFragment;
import com.renvivo.parents.utils.DateUtil;

import java.util.List;

public class RecordMonthViewList extends LinearLayout implements PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener {
    private Context context;
    private ScrollBottomLoadListView monthList;
    private RecordMonthAdapter mMonthAdapter;
    private RecordController mRecordController;
    private RecordFragment fragment;
    private RecordDayViewList mMonthChild;
    private String currentMont;

    public RecordMonthViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_record_month_list, this, true);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * A new adapter is created on every call, so months loaded earlier are dropped.
     */
    public void initView(RecordFragment mRecordFragment) {
        fragment = mRecordFragment;
        setVisibility(View.VISIBLE);
        mRecordController = mRecordFragment.getController();
        monthList = (ScrollBottomLoadListView) mView.findViewById(R.id.record_listview_month);
        monthList.setAdapter(mMonthAdapter = new RecordMonthAdapter(mRecordFragment.getActivity()));
        monthList.setVisibility(View.VISIBLE);
        mMonthAdapter.clearList();
        monthList.setOnPullDownListener(this);
        monthList.setOnItemClickListener(this);
        loadViewDate();
        mMonthChild = mRecordFragment.getDayView();
        mMonthChild.setVisibility(View.GONE);

    }

    private int max_count = 20;
    View mView;

    @Override
    public void onStartRun(PulldownableListView listView) {
        loadViewDate();
    }

    /**
     * Left empty; initView also registers no scroll-bottom listener on monthList.
     */
    @Override
    public void onBottomLoad(ScrollBottomLoadListView scbListView) {

    }

    /**
     * The parsed list must be non-null because its size is read. Fewer than max_count (20) rows
     * turns off further loading.
     */
    public void backData(Message msg) {
        monthList.endLoad();
        monthList.endRun();
        List<RecordMonthModel> list = mRecordController.parserMonthJson(msg.obj.toString());
        mMonthAdapter.addData(list);
        if (list.size() < max_count) {
            monthList.hasMoreLoad(false);
        } else {
            monthList.hasMoreLoad(true);
        }
    }

    /**
     * currentMont is filled from DateUtil.getDate only once and then reused. The offset is the
     * number of months already shown.
     */
    public void loadViewDate() {
        if(currentMont == null){
            currentMont = DateUtil.getDate();
        }
        mRecordController.requestMonth2(803,mMonthAdapter.getCount(), max_count, currentMont );
    }

    public void refreshAdpter(RecordModel mRecordModel) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        // Position 0 is ignored. setHeaderShow(false) has to come before initView, because
        // initView is where the day view reads that flag.
        if (position > 0) {
            RecordMonthModel model = (RecordMonthModel) parent.getAdapter().getItem(position);
            monthList.setVisibility(View.GONE);
            mMonthChild.setHeaderShow(false);
            mMonthChild.initView(fragment,model);
        }
    }

    /**
     * Changes only the title bar; the detail view itself is not shown here.
     */
    public void setShowMore(RecordModel mRecordModel) {

        FrameActivity fa = (FrameActivity) fragment.getActivity();
        fa.getTopFragment().setLeftImage(R.drawable.selector_return_tab);
        fa.getTopFragment().setCenterText("成长详情");

    }

}
