/*
 * Shows a paged list of trouble records whose request state is "1", using the same controller,
 * message code and adapter as the pending list. Replies arrive in callbackMessages through
 * renvivoHandler. A pull-down or page selection restarts from offset 0, and a bottom scroll asks
 * for the next page at nextListPosition. Nothing is requested when the fragment is created: the
 * first load waits for a call to onThisPageSelected, and the host HiddenTroubleManageActivity
 * receives this fragment through setonThisPageSelected. insertHidentrobleData and
 * removeHidentroubleData edit the shown rows directly.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.HiddenTroubleManageActivity;
import com.renvivo.parents.activity.HidenTroubleDetailActivity;
import com.renvivo.parents.adpater.PendingHidenTroubleAdapter;
import com.renvivo.parents.controller.PendingHidenTroubleController;
import com.renvivo.parents.data.HidentroubleDataItem;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessingHidenTroubleFragment extends BaseFragment implements PulldownableListView.OnPullDownListener,
        ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener , HiddenTroubleManageActivity.onThisPageSelected{

    private ScrollBottomLoadListView mListView;
    private View view;
    /**
     * Holds only the last parsed page; the adapter holds all the rows shown.
     */
    private ArrayList<HidentroubleDataItem> hidenTroubles;
    private PendingHidenTroubleAdapter mAdapter;
    public int suduIndex;
    private ImageView noData,netError;
    private DataInitConfig dataInitConfig;
    private RenvivoHandler renvivoHandler;
    private String schoolQueryString;
      /**
       * Offset of the next page, sent as "start". onStartRun resets it to 0 and each parsed reply
       * raises it by count, giving 0, 10, 20 with count 10.
       */
      int nextListPosition=0;
      /**
       * Page size sent as "count".
       */
      int count=10;
    /**
     * Registers this fragment for pull, bottom-scroll and item clicks, and casts the host to
     * HiddenTroubleManageActivity to read schoolId, so any other host throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pending_hidentrouble,null);
        mListView = (ScrollBottomLoadListView)view.findViewById(R.id.hiden_trouble);
        noData = (ImageView)view.findViewById(R.id.no_data);
        netError = (ImageView)view.findViewById(R.id.net_error);
        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mListView.setOnItemClickListener(this);
        mAdapter = new PendingHidenTroubleAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        HiddenTroubleManageActivity activity = (HiddenTroubleManageActivity)getActivity();
        schoolQueryString = activity.schoolId;
        return view;
    }

    /**
     * Stores the handler and config that each request uses; they must be set before onStartRun or
     * onBottomLoad runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        HiddenTroubleManageActivity activity = (HiddenTroubleManageActivity)getActivity();
        activity.setonThisPageSelected(this);
        renvivoHandler = new RenvivoHandler(this);
        dataInitConfig = DataInitConfig.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * New rows go to the top and hide the empty image. The offset is not changed, so later bottom
     * loads still use the server offset.
     */
    public void insertHidentrobleData(HidentroubleDataItem item){
        mAdapter.addItem(0,item);
        noData.setVisibility(View.GONE);
    }

    /**
     * Compares ids, not references. When more than one row matches, only the last match is removed
     * and the rest stay. No match leaves the adapter untouched.
     */
    public void removeHidentroubleData(HidentroubleDataItem dat){
        List<HidentroubleDataItem> list =  mAdapter.getAllItem();
        HidentroubleDataItem hid = null;
        for(HidentroubleDataItem item:list){
            if(item.getId().equals(dat.getId())){
                hid = item;
            }
        }
        if(hid!=null){
            list.remove(hid);
            mAdapter.notifyDataSetChanged();
        }

    }



    /**
     * With a connection, sets the offset back to 0 so the reply replaces the rows. Without one,
     * ends both load indicators and shows a toast, keeping the rows and offset.
     */
    @Override
    public void onStartRun(PulldownableListView pullListView) {
        mListView.hideBottomView();
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            nextListPosition=0;
            JSONObject js = new JSONObject();
            try {
                js.put("state","1");
                js.put("start", nextListPosition);
                js.put("count", count);
                PendingHidenTroubleController pendingHidenTroubleController = new PendingHidenTroubleController();
                pendingHidenTroubleController.init(dataInitConfig, renvivoHandler);
                pendingHidenTroubleController.contentRequest(RenvivoMessage.PENDING_HIDEN_TROUBLE, js.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            mListView.endLoad();
            mListView.endRun();
            ToastUtils.showLongToastSafe(R.string.pending_hiden_trouble_request_err);
        }
    }


    /**
     * Sends the next page request at the current offset; a nonzero offset makes callbackMessages
     * append the reply.
     */
    @Override
    public void onBottomLoad(ScrollBottomLoadListView scrollbottomListView) {
        JSONObject js = new JSONObject();
        try {
            js.put("state","1");
            js.put("start", nextListPosition);
            js.put("count", count);
            PendingHidenTroubleController pendingHidenTroubleController = new PendingHidenTroubleController();
            pendingHidenTroubleController.init(dataInitConfig, renvivoHandler);
            pendingHidenTroubleController.contentRequest(RenvivoMessage.PENDING_HIDEN_TROUBLE, js.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Header rows are counted in i, so subtracting getHeaderViewsCount gives the row's index among
     * the data rows; with one header, i 1 becomes 0. A null item stops the tap.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        HidentroubleDataItem item = (HidentroubleDataItem) adapterView.getAdapter().getItem(i);
        if (item == null){
            return;
        }
        int visibleBackPosition = i - mListView.getHeaderViewsCount();
        // This list passes true as the last argument, while the pending list passes false.
        HidenTroubleDetailActivity.launch(getActivity(), item, visibleBackPosition, true);
    }

    /**
     * Whatever the code, each message first hides the network error image, the bottom view and the
     * wait dialog. A successful reply (arg1 0) has a JSON array in obj, and its elements become
     * HidentroubleDataItems built from their JSON text. Returns true for every message.
     */
    @Override
    public boolean callbackMessages(Message message) {
        super.callbackMessages(message);
        netError.setVisibility(View.GONE);
        mListView.hideBottomView();
        hideDialog();
        int responseCode = message.what;
        int result = message.arg1;
        switch (responseCode) {
            case RenvivoMessage.PENDING_HIDEN_TROUBLE:
                mListView.endLoad();
                mListView.endRun();
                // On failure only a toast is shown; the rows and offset are unchanged.
                if (result != 0) {
                    ToastUtils.showLongToastSafe(R.string.pending_hiden_trouble_request_err);
                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(message.obj.toString());
                        hidenTroubles = new ArrayList<>();
                        for (int index = 0; index < jsonArray.length(); index++){
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            HidentroubleDataItem dataItem = new HidentroubleDataItem(jsonObject.toString());
                            hidenTroubles.add(dataItem);
                        }
                        // Fewer than 10 rows switches bottom loading off. A full page of 10 keeps
                        // it on, so one more page is requested even if it comes back empty.
                        if(hidenTroubles.size()<10){
                            mListView.hasMoreLoad(false);
                        }else{
                            mListView.hasMoreLoad(true);
                        }
                        // Offset 0 marks a reply to onStartRun, which replaces the rows; otherwise
                        // the rows are appended. Example: replies of 10 rows and then 3 rows leave
                        // 13 rows, an offset of 20, and bottom loading off.
                        if (nextListPosition == 0){
                            mAdapter.replaceAll(hidenTroubles);
                        }else{
                            mAdapter.addAll(hidenTroubles);
                        }
                        // Grows by count, not by the number of rows received.
                        nextListPosition +=count;
                        // No rows at all shows the no-data image and removes the bottom view.
                        if(mAdapter.getCount()==0){
                            noData.setVisibility(View.VISIBLE);
                            mListView.RemoveBottomView();
                        }else {
                            noData.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Online, shows a wait dialog, which callbackMessages hides, and reloads from the first page.
     * Offline, the error image appears only while the list is empty, so rows already loaded stay
     * on screen.
     */
    @Override
    public void onThisPageSelected() {
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            showWaitDialog("", false);
            onStartRun(null);
        }
        else {
            mListView.hideBottomView();
            if (mAdapter.getAllItem().size() == 0){
                netError.setVisibility(View.VISIBLE);
            }
            else {
                netError.setVisibility(View.GONE);
            }
        }
    }
}
