/*
 * Shows a monthly ranking of teacher activity in a RecyclerView. onActivityCreated sets up the
 * layout manager and adapter and then requests the current month. The host activity's month switch
 * calls onSwitchMonth, which sets isLastMonth and requests again. Each request sends
 * "month=yyyy-MM", and the reply reaches onEventEnd, which parses it into
 * TeacherActivationRateModel items, replaces the adapter's contents and switches between the list
 * and the empty image.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.ActiveRankingActivity;
import com.renvivo.parents.adpater.TeacherActivationRateAdapter;
import com.renvivo.parents.controller.ActiveRankController;
import com.renvivo.parents.data.TeacherActivationRateModel;
import com.renvivo.parents.http.RenvivoMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherActiveRankingFragment extends BaseFragment implements ActiveRankingActivity.SwitchMonthListener {

    private View rootView;
    private RecyclerView recyclerView;
    private List<TeacherActivationRateModel> babyRankList;
    private TeacherActivationRateAdapter teacherActivationRateAdapter;
    private ImageView emptyView;
    /**
     * false selects the current month; true selects the month before it.
     */
    private boolean isLastMonth = false;

    public static TeacherActiveRankingFragment newInstance() {
        return new TeacherActiveRankingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_teacher_activation_rate, container, false);
        // The views are looked up here because onActivityCreated and onEventEnd both use them.
        recyclerView = rootView.findViewById(R.id.rv_baby_rank);
        emptyView = (ImageView) rootView.findViewById(R.id.empty_view);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        teacherActivationRateAdapter = new TeacherActivationRateAdapter(getActivity());
        recyclerView.setAdapter(teacherActivationRateAdapter);
        // The request goes out only after the adapter is attached, so a reply always has an
        // adapter to fill.
        requestSerViceData();
    }

    /**
     * 请求参数格式为 month=yyyy-MM
     */
    private void requestSerViceData() {
        // Subtracting one month with Calendar rolls the year back when needed, so in January the
        // request asks for December of the previous year.
        if (isLastMonth) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -1);
            String param = "month=" + simpleDateFormat.format(cal.getTime());
            pushEvent(new ActiveRankController(), RenvivoMessage.GET_OPENPOINTS_TEACHERACTIVE_V4, param);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            // The current month is taken from the device clock in the default time zone.
            String param = "month=" + simpleDateFormat.format(new Date(System.currentTimeMillis()));
            pushEvent(new ActiveRankController(), RenvivoMessage.GET_OPENPOINTS_TEACHERACTIVE_V4, param);
        }

    }

    @Override
    public void onSwitchMonth(boolean lastMonth) {
        isLastMonth = lastMonth;
        requestSerViceData();
    }

    @Override
    protected void onEventEnd(int eventCode, int state, String result) {
        super.onEventEnd(eventCode, state, result);
        hideDialog();

        switch (eventCode) {

            case RenvivoMessage.GET_OPENPOINTS_TEACHERACTIVE_V4:
                if (state == 0) {
                    try {
                        // A fresh list for each reply, so the previous month's rows are fully
                        // replaced rather than merged.
                        babyRankList = new ArrayList<TeacherActivationRateModel>();
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            TeacherActivationRateModel teacherActivationRateModel = new TeacherActivationRateModel(jsonObj);
                            babyRankList.add(teacherActivationRateModel);
                        }
                        // An empty ranking hides the list and shows the empty image; any rows do
                        // the reverse.
                        if (babyRankList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        teacherActivationRateAdapter.replaceAll(babyRankList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }


    }
}
