/*
 * Shows one of two ranked class lists, chosen by the "type" argument, under a header with a count
 * against a total and a percentage bar. Requests page through the list with the offset start and
 * the page size count. onEventEnd handles replies to either message id the same way. A pull-down
 * resets start and isShowProgressAni, a bottom load reuses them, and each reply that shows rows
 * advances start by count.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ActivationRateRankAdapter;
import com.renvivo.parents.controller.DateactivatingController;
import com.renvivo.parents.data.ActivationRateModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.PercentageProgressBar;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//宅家活跃率
public class ActivationRateFragment extends BaseFragment
        implements PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener {
    private ScrollBottomLoadListView listview;
    private View rootView;
    private ImageView emptyView;
    private TextView activationName;
    /**
     * Offset of the next page; it moves forward only in onEventEnd and goes back to 0 on a
     * pull-down.
     */
    int start = 0;
    /**
     * Page size sent with every request, and also the threshold that decides whether bottom
     * loading stays on.
     */
    int count = 10;
    private ActivationRateRankAdapter activationRateRankAdapter;
    /**
     * 0 selects the activation texts and request; any other value selects the other set.
     */
    private int type;//如果是1为事日生活

    /**
     * While true, the next reply fills the header and animates the bar; it is true for the first
     * load and again after each pull-down.
     */
    private boolean isShowProgressAni = true;
    private PercentageProgressBar ppPercentage;//显示百分比的进度条
    private TextView tvDesc;
    private TextView tvNum;
    private TextView tvTaoal;


    /**
     * The type travels in the arguments bundle because onActivityCreated reads it from there; an
     * instance made without this factory has no arguments.
     */
    public static ActivationRateFragment newInstance(int type) {
        ActivationRateFragment instance = new ActivationRateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activation_rate, container, false);

        listview = rootView.findViewById(R.id.lv_activation_rate);
        emptyView = rootView.findViewById(R.id.iv_empty);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        type = getArguments().getInt("type");
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_activation_rate, null);

        ppPercentage = headView.findViewById(R.id.pp_percentage);
        activationName = headView.findViewById(R.id.activation_name);

        tvNum = headView.findViewById(R.id.tv_num);
        tvTaoal = headView.findViewById(R.id.tv_taoal);

        tvDesc = headView.findViewById(R.id.tv_desc);
        // The header becomes the list's first row, so ListView positions are one ahead of adapter
        // positions.
        listview.addHeaderView(headView);
        activationRateRankAdapter = new ActivationRateRankAdapter();
        listview.setAdapter(activationRateRankAdapter);
        listview.setOnPullDownListener(this);
        listview.setOnScrollBottomListener(this);
        listview.hideBottomView();

        //1为时日生活 0为宅家活跃率
        if (type == 0) {
            ppPercentage.setHintString(getString(R.string.hint_activation_rate));
            activationName.setText(R.string.txt_activation_num);
            tvDesc.setText(R.string.class_activation_detail);
        } else {
            ppPercentage.setHintString(getString(R.string.hint_daily_life));
            activationName.setText(R.string.daily_life_num);
            tvDesc.setText(R.string.class_rihuo_detail);
        }
        // Only this first load shows the progress dialog; pull-down and bottom loads pass false
        // and rely on the list's own indicator.
        requestData(true);
    }

    @Override
    public void onStartRun(PulldownableListView lv) {
        // Restarts paging at the first page, so the reply replaces rows instead of appending, and
        // lets the reply redraw the header bar.
        start = 0;
        isShowProgressAni = true;
        requestData(false);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView lv) {
        // Uses the start left by the last reply that showed rows, e.g. 10 after the first page, so
        // the next ten rows are requested.
        requestData(false);
    }

    /**
     * Builds a {start, count} JSON body, picks the message id from type, and picks pushEvent or
     * pushEventNoDialog from isShowDialog.
     */
    private void requestData(boolean isShowDialog) {
        try {

            JSONObject obj = new JSONObject();
            obj.put("start", start);
            obj.put("count", count);

            if (type == 0) {
                if (isShowDialog) {
                    pushEvent(new DateactivatingController(), RenvivoMessage.GET_OPENPOINTS_ACTIVATING_V4, new Object[]{obj});
                } else {
                    pushEventNoDialog(new DateactivatingController(), RenvivoMessage.GET_OPENPOINTS_ACTIVATING_V4, new Object[]{obj});
                }
            } else {
                if (isShowDialog) {
                    pushEvent(new DateactivatingController(), RenvivoMessage.GET_OPENPOINTS_DATEACTIVATING_V4, new Object[]{obj});
                } else {
                    pushEventNoDialog(new DateactivatingController(), RenvivoMessage.GET_OPENPOINTS_DATEACTIVATING_V4, new Object[]{obj});
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onEventEnd(int eventId, int status, final String str) {
        super.onEventEnd(eventId, status, str);
        hideDialog();
        if (eventId == RenvivoMessage.GET_OPENPOINTS_ACTIVATING_V4 || eventId == RenvivoMessage.GET_OPENPOINTS_DATEACTIVATING_V4) {
            // Both list indicators end before the status is checked, so a failed or empty reply
            // still stops them.
            listview.endLoad();
            listview.endRun();
            if (status == 0) {
                try {

                    JSONArray jsonArray = new JSONArray(str);

                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        // Counts arrive as strings and are parsed; a missing key gives -1, which
                        // the header then shows as is.
                        int activteNum = jsonObject.has("activte_num") ? Integer.parseInt(jsonObject.getString("activte_num")) : -1;
                        int classNum = jsonObject.has("class_num") ? Integer.parseInt(jsonObject.getString("class_num")) : -1;
                        if (isShowProgressAni) {
                            //第一次加载才出现动画效果
                            isShowProgressAni = false;
                            tvNum.setText(String.valueOf(activteNum));
                            tvTaoal.setText(String.valueOf("/ " + classNum));
                            // The percentage is truncated to an int, e.g. 7 of 20 gives 35; a
                            // class count of 0 or less, including a missing one, gives 0 instead
                            // of dividing by zero.
                            ppPercentage.setTextMax(classNum > 0 ? (int) ((activteNum / (float) classNum) * 100) : 0).show(true);
                        }

                        JSONArray listJsonArray = jsonObject.getJSONArray("list");
                        ArrayList<ActivationRateModel> arrltc = new ArrayList<>();
                        for (int i = 0; i < listJsonArray.length(); i++) {
                            JSONObject jsonObjectLists = listJsonArray.getJSONObject(i);
                            ActivationRateModel model = new ActivationRateModel(jsonObjectLists);
                            arrltc.add(model);

                        }

                        // A page shorter than count is treated as the last one, e.g. 6 rows with
                        // count 10 turns bottom loading off.
                        if (arrltc.size() < count) {
                            listview.hasMoreLoad(false);
                        } else {
                            listview.hasMoreLoad(true);
                        }

                        // The empty image appears only when this page and the adapter are both
                        // empty; returning here leaves start unchanged.
                        if (arrltc.size() == 0 && activationRateRankAdapter.getAllItem().size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            listview.hideBottomView();
                            return;
                        }

                        emptyView.setVisibility(View.GONE);
                        // start still holds this reply's request offset, so 0 means a first page
                        // or a refresh and replaces rows.
                        if (start == 0) {
                            activationRateRankAdapter.replaceAll(arrltc);
                        } else {
                            activationRateRankAdapter.addAll(arrltc);
                        }
                        // Advanced only after rows are shown, e.g. from 0 to 10 after the first
                        // page.
                        start += count;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
