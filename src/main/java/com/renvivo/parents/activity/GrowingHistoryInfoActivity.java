/*
 * Lists one month's growth records page by page and keeps the list in step with deletions and
 * image changes made here or in a detail screen. Requests go through RecordController with message
 * code 803 and come back through callbackMessages to backData. backData appends the parsed records
 * and decides whether bottom loading stays on. Pull-down reloads from offset zero, and scrolling
 * to the bottom asks for the next block of max_count records, using the adapter's item count as
 * the offset. Deletes and image changes set the static isDelData flag, which onCreate resets.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.GrowingAdapter;
import com.renvivo.parents.controller.RecordController;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.data.RecordMonthModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GrowingHistoryInfoActivity extends BaseActivity implements GrowingAdapter.DeleteData,GrowingAdapter.BrowseListener{
    private ScrollBottomLoadListView historyInfoList;
    private GrowingAdapter mAdapter;
    private RecordMonthModel mModel;
    private RecordController mRecordController;
    private RecordModel mDeleteModel;
    private RecordModel mBrowseModel;
    /**
     * Static, so it is shared by all instances and outlives this screen; onCreate clears it, and a
     * delete or a changed image count sets it.
     */
    public static boolean isDelData=false;//用于判断数据是否有删除数据...
    private String currentMont;
    private int max_count=20;
    @Override
	public boolean callbackMessages(Message msg){
		switch (msg.what) {
			case 803:
				backData(msg);
				break;
			case RenvivoMessage.MESSAGE_OPENTRAIL_DELETETRAIL:
				// mDeleteModel is the record whose delete request was sent most recently from
				// delete.
				mAdapter.removeItem(mDeleteModel);
				isDelData=true;
				break;
		}
		return super.callbackMessages(msg);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	public void backData(Message msg){
	    // Both the bottom-load and the pull-down indicators are stopped, because the same 803
	    // reply answers either kind of request.
	    historyInfoList.endLoad();
        historyInfoList.endRun();
        List<RecordModel> getList = mRecordController.parserJson(msg.obj.toString());
        mAdapter.addAllItem(getList);
        // A short page ends paging: with max_count 20, a reply of 13 records turns bottom loading
        // off, while exactly 20 leaves it on even if nothing follows.
        if(getList.size() < max_count){
            historyInfoList.hasMoreLoad(false);
        }else{
            historyInfoList.hasMoreLoad(true);
        }
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the month is already set when initActivityAttribute builds
        // the title from it.
        mModel=(RecordMonthModel)getIntent().getSerializableExtra("MODEL");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growing_history_info);
        isDelData=false;
        initView();
    }
    private void initView(){
        mAdapter = new GrowingAdapter(this,this,false,this);
        mRecordController=new RecordController(mDataInitConfig, mBasehandler);
        mRecordController.init(mDataInitConfig, mBasehandler);
        historyInfoList=(ScrollBottomLoadListView)findViewById(R.id.growing_history_info_listview);
        MyListener listener = new MyListener();
        historyInfoList.setOnPullDownListener(listener);
        historyInfoList.setOnScrollBottomListener(listener);
        historyInfoList.setAdapter(mAdapter);
        mAdapter.clear();
        loadViewDate(false);
    }

    public void loadViewDate(boolean isRefresh){
        // The offset is the number of rows already shown, not a page number: after 20 rows the
        // next request starts at 20.
        int pageIndex = mAdapter.getCount();
        if(isRefresh){
            pageIndex=0;
            mAdapter.clear();
        }
        if(mModel!=null) {
            // The month string gets a day part of -00 appended, and with no model the date sent is
            // null; it is recomputed on every call, so any value set earlier, such as in
            // onStartRun, is replaced.
            currentMont = mModel.getMonth() + "-00";
        }else{
            currentMont=null;
        }
        mRecordController.requestDay(803,pageIndex,max_count,currentMont);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute titleAttribute) {
        super.initActivityAttribute(titleAttribute);
        titleAttribute.isTitleLeftButton=true;
        if(mModel!=null) {
            // The title is the month with its dash replaced by the localized year word, followed
            // by the month word.
            titleAttribute.titleContentText = mModel.getMonth().replace("-", getString(R.string.growing_history_year)) + getString(R.string.growing_history_month);
        }
    }

	public static void launch(Context mContext,RecordMonthModel model){
		// The model travels as a Serializable extra under MODEL, which onCreate reads back.
		Intent intent = new Intent(mContext,GrowingHistoryInfoActivity.class);
        intent.putExtra("MODEL",model);
        mContext.startActivity(intent);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // A BACK_MODEL_REQUEST_CODE result with data reloads from offset 0 whatever the request
        // code was.
        if(resultCode==PublicGrowingActivity.BACK_MODEL_REQUEST_CODE && data!=null) {
            loadViewDate(true);
        }else if(requestCode==654 && data!=null){
            RecordModel model=(RecordModel)data.getParcelableExtra("INTENT_BACK_RECORD_DEL");
            if(mBrowseModel!=null && model.getImageList().size()!=mBrowseModel.getImageList().size()){
                mAdapter.replace(model);
                isDelData=true;
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class MyListener implements PulldownableListView.OnPullDownListener,ScrollBottomLoadListView.OnScrollBottomListener{
        @Override
        public void onBottomLoad(ScrollBottomLoadListView listview) {
            // Appends the next block after the rows already shown.
            loadViewDate(false);
        }
        @Override
        public void onStartRun(PulldownableListView listview) {
            if(currentMont==null){
                currentMont= DateUtil.getDate();
            }
            // Pull-down always restarts from offset zero and clears the adapter first.
            loadViewDate(true);
        }
    }

    @Override
    public void delete(RecordModel model) {
        // Remembered so the delete reply can remove this row; only the latest request is kept, so
        // a second delete before the reply replaces it.
        mDeleteModel=model;
        String param = "trailid=" + model.getTrailid();
        mRecordController.send(mDataInitConfig.getUrl("opentrail_deletetrail"),param,840);
    }

    @Override
    public void backBrowseModel(RecordModel model) {
        // Kept as the reference for the image-count comparison in onActivityResult.
        mBrowseModel=model;
    }
}
