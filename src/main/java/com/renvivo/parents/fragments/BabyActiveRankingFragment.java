/*
 * Loads a ranked list of students for either the current or the previous month and shows it in a
 * RecyclerView, swapping in an empty image when there are no rows. The month is sent as a
 * "month=yyyy-MM" string. isLastMonth, which ActiveRankingActivity sets through onSwitchMonth,
 * decides which month that is, and each switch triggers a new request. Each successful reply
 * rebuilds the whole list, so rows from two months never mix.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.ActiveRankingActivity;
import com.renvivo.parents.adpater.BabyActivationRateAdapter;
import com.renvivo.parents.controller.GetBabyRankController;
import com.renvivo.parents.data.BabyStarRankModel;
import com.renvivo.parents.http.RenvivoMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabyActiveRankingFragment extends BaseFragment implements ActiveRankingActivity.SwitchMonthListener {
    private RecyclerView recyclerView;
    private BabyActivationRateAdapter babyActivationRateAdapter;
    private View rootView;
    private ArrayList<BabyStarRankModel> babyRankList;
    private ImageView emptyView;
    /**
     * Kept across requests, so later reloads use whichever month was last chosen.
     */
    private boolean isLastMonth = false;//默认请求获取当当月的数据


    public BabyActiveRankingFragment() {
    }


    public static BabyActiveRankingFragment newInstance() {
        BabyActiveRankingFragment fragment = new BabyActiveRankingFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_baby_activation_rate, container, false);
        recyclerView = rootView.findViewById(R.id.rv_baby_rank);
        emptyView = rootView.findViewById(R.id.empty_view);


        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);

        babyActivationRateAdapter = new BabyActivationRateAdapter(getActivity());
        recyclerView.setAdapter(babyActivationRateAdapter);

        // Sent only after the adapter exists, because the reply replaces the adapter's contents.
        requestSerViceData();
    }

    private void requestSerViceData() {
        if (isLastMonth) {
            //查询上月
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            Calendar calendar = Calendar.getInstance();
            // Calendar.add rolls the year back when needed, so the first month of a year yields
            // the last month of the year before.
            calendar.add(Calendar.MONTH, -1);
            Date time = calendar.getTime();


            // Only the year and month are formatted, so the day of the month never changes the
            // query.
            String month = "month=" + sdf.format(time);
            pushEvent(new GetBabyRankController(), RenvivoMessage.GET_OPENPOINTS_STUDENTS_V4, month);
        } else {
            //查询本月宅家活跃率及排行榜
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            // Uses the same pattern on the current clock time.
            Date date = new Date(System.currentTimeMillis());
            String month = "month=" + sdf.format(date);
            pushEvent(new GetBabyRankController(), RenvivoMessage.GET_OPENPOINTS_STUDENTS_V4, month);
        }

    }


    @Override
    public void onSwitchMonth(boolean isLastMonth) {
        this.isLastMonth = isLastMonth;
        requestSerViceData();
    }


    @Override
    protected void onEventEnd(int eventId, int status, String str) {
        super.onEventEnd(eventId, status, str);
        // The dialog is hidden for every event, before the id is checked.
        hideDialog();
        if (eventId == RenvivoMessage.GET_OPENPOINTS_STUDENTS_V4) {
            // A nonzero status leaves the shown rows and the empty view as they were.
            if (status == 0) {
                try {
                    // A new list for each reply, so the adapter receives only this reply's rows.
                    babyRankList = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(str);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        BabyStarRankModel babyStarRankModel = new BabyStarRankModel(jsonObject);
                        babyRankList.add(babyStarRankModel);
                    }
                    // The RecyclerView and the empty image are toggled so that only one of them is
                    // visible.
                    if (babyRankList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    babyActivationRateAdapter.replaceAll(babyRankList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
