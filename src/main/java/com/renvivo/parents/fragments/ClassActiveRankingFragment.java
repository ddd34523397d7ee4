/*
 * Shows a class activation ranking for one month. Once the activity is created, it sets up a
 * vertical list and requests the current month. The reply either fills the list or shows an empty
 * image. The host's month switch calls onSwitchMonth, which stores whether the previous month is
 * wanted and asks again, and each reply replaces the whole list.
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
import com.renvivo.parents.adpater.ClassActivationRateAdapter;
import com.renvivo.parents.controller.ActiveRankController;
import com.renvivo.parents.data.ClassActivationRateModel;
import com.renvivo.parents.http.RenvivoMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassActiveRankingFragment extends BaseFragment implements ActiveRankingActivity.SwitchMonthListener {

    private View                          rootView;
    private RecyclerView                  recyclerView;
    private ImageView                     emptyView;// 没有数据显示
    private ArrayList<ClassActivationRateModel> babyRankList;
    private ClassActivationRateAdapter    classActivationRateAdapter;

    /**
     * Picks which month requestSerViceData asks for; false until onSwitchMonth sets it, so the
     * first request is for the current month.
     */
    private boolean isLastMonth = false;

    public static ClassActiveRankingFragment newInstance() {
        return new ClassActiveRankingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_class_activation_rate, container, false);
        recyclerView = rootView.findViewById(R.id.rv_baby_rank);
        emptyView = rootView.findViewById(R.id.empty_view);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        classActivationRateAdapter = new ClassActivationRateAdapter(getActivity());
        recyclerView.setAdapter(classActivationRateAdapter);
        // The first request goes out only after the adapter is attached, so the reply handled in
        // onEventEnd finds an adapter to fill.
        requestSerViceData();
    }

    /**
     * Sends the month as a "month=yyyy-MM" string: four-digit year, a dash, two-digit month. With
     * isLastMonth set, Calendar steps back one month first, which also rolls the year back when
     * the current month is January.
     */
    private void requestSerViceData(){
        if (isLastMonth){
            SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);
            String monthStr = "month="+month.format(calendar.getTime());
            pushEvent(new ActiveRankController(), RenvivoMessage.GET_OPENPOINTS_CLASSACTIVE_V4, monthStr);
        }else {
            SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
            String monthStr = "month="+month.format(new Date(System.currentTimeMillis()));
            pushEvent(new ActiveRankController(), RenvivoMessage.GET_OPENPOINTS_CLASSACTIVE_V4, monthStr);
        }
    }

    @Override
    protected void onEventEnd(int action, int errorCode, String result) {
        super.onEventEnd(action, errorCode, result);
        // The spinner is hidden before the action is checked, so it closes on error replies too.
        hideDialog();
        switch (action) {
            case RenvivoMessage.GET_OPENPOINTS_CLASSACTIVE_V4:
                // A non-zero error code leaves the list and visibility as they were.
                if (errorCode == 0) {
                    try {
                        // A fresh list on each reply, so rows from the other month never mix in;
                        // replaceAll below swaps the adapter's data wholesale.
                        babyRankList = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ClassActivationRateModel model = new ClassActivationRateModel(jsonObject);
                            babyRankList.add(model);
                        }
                        // An empty array shows the empty image instead of the list, and the
                        // adapter still receives the empty list, clearing rows left from the
                        // previous month.
                        if (babyRankList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        classActivationRateAdapter.replaceAll(babyRankList);

                    } catch (Exception e) {
                        // A parse failure happens before replaceAll, so the previous rows stay on
                        // screen.
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onSwitchMonth(boolean isLastMonth) {
        // Stored first because requestSerViceData reads the field to choose the month.
        this.isLastMonth = isLastMonth;
        requestSerViceData();
    }
}
