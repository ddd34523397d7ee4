/*
 * Shows the homework list for the current class, one page at a time, with stored data shown first
 * and then refreshed from the network. onCreate builds a storage key from the login role, the user
 * and the class, then reads storage; the result arrives in onRunEnd, which shows any stored items
 * and then calls onStartRun to request page one. Replies arrive in onEventEnd, where
 * isInitLoadData decides whether the page replaces or extends the list; page one is also written
 * to storage and can trigger feed ads placed at the slot positions in indexList, filtered by the
 * static sArraySet. Results from the submit and reply screens come back through onActivityResult
 * to addModel, which starts a points request whose reply shows a flower toast. Teachers can switch
 * class from a popup under the title, which reloads page one.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArraySet;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.HWorkListAdapter;
import com.renvivo.parents.controller.GetTHWorkController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.ReadStateFlagController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.HWorkModel;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.fragments.ParentHomePageFragment;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.storage.HWorkStorage;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.ad.AdControlUtils;
import com.renvivo.parents.utils.ad.AdPreloadUtils;
import com.renvivo.parents.utils.adutils.AdLoadUtils;
import com.renvivo.parents.utils.adutils.callback.InformationFlowCallback;
import com.renvivo.parents.video.AudioPlay.AudioPlayer;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.NetWorkOffView;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.TopPopWindow;
import com.renvivo.parents.view.title.TitleHelp;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业列表界面
 */
public class HWorkListActivity extends BaseActivity implements HWorkStorage.HWorkStorageCallback, AdapterView.OnItemClickListener, PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener, TopPopWindow.TopPopWindowListSelectListener {
    /**
     * Request code for SubmitJobActivity. It is used both when a teacher publishes homework and
     * when a parent submits one, and onActivityResult sends both to addModel.
     */
    public static final int SUBMIT_HOME_WORK = 2111;
    /**
     * Request code for HWorkReplyListActivity. The result code returned with it decides whether
     * addModel runs, or the item is removed or replaced.
     */
    public static final int HWORK_LIST = 2112;
    HWorkListAdapter mHWorkListAdapter;
    ScrollBottomLoadListView mListView;
    TextView titleName;
    LinearLayout titleLayout;
    ImageView iv;
    private HWorkStorage hworkStorage;
    String classesId;
    /**
     * Positions of ad slots in the list. For parents, onCreate swaps it for the list held by
     * ParentHomePageFragment. For teachers it stays empty, so requestAd returns at once.
     */
    public List<Integer> indexList = new ArrayList<>();
    //用于记录广告位信息
    private static ArraySet<Integer> sArraySet;
    private String sudukuName;
    ImageView netError = null;
    protected ClassData mCurrentClass;
    protected TopPopWindow mTopPopWindow;
    protected String fragmentName;
    /**
     * Stays true until a read-state request succeeds, so readRedPoint is not sent again on later
     * storage loads.
     */
    boolean isPoint = true;
    /**
     * Whether the list holds stored data. With no network it decides between a short toast and the
     * full offline view.
     */
    private boolean isCache = false;
    /**
     * Set true by startRequest and false by moreRequest. onEventEnd reads it to pick replaceAll or
     * addAll, so it reflects the request sent most recently.
     */
    public boolean isInitLoadData = true;

    /**
     * Item a parent tapped to submit. It is set only in onSubmitHWork and is used in addModel when
     * the returned model is not found in the list.
     */
    private HWorkModel submitHWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sudukuName = getIntent().getStringExtra("modelName");
        // A missing or empty title extra falls back to the default title string.
        if (TextUtils.isEmpty(sudukuName)) {
            sudukuName = getString(R.string.title_parent_child_task);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwork_list);
        mListView = (ScrollBottomLoadListView) findViewById(R.id.list);
        netError = (ImageView) findViewById(R.id.net_error);
        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mHWorkListAdapter = new HWorkListAdapter(this, new HWItemListener());
        titleLayout = (LinearLayout) findViewById(R.id.top_view);
        iv = (ImageView) findViewById(R.id.no_data);
        // Taken once here, this class id goes into the storage key. It is also compared later to
        // decide whether to write storage and whether a returned homework belongs in this list.
        classesId = mDataInitConfig.getCurrentClassesHWorkId();
        mListView.setAdapter(mHWorkListAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(new ScrollListener());
        titleName = (TextView) findViewById(R.id.top_center_text);
        initTopSelectClassText(sudukuName);
        String key;
        String name = mDataInitConfig.getUserName();
        if (mDataInitConfig.isParentLogin()) {
            key = MD5.stringToMD5(name) + mDataInitConfig.getParentLoginData().Baby.id + classesId + "hwork_ad";
            // Both fields now refer to the same list object as the fragment's static field.
            indexList = ParentHomePageFragment.sHWorkIndexList;
            // Built only when null, so slots dropped after an ad is closed are not restored when
            // the screen opens again.
            if (sArraySet == null) {
                int size = indexList.size();
                //将indexList转换成ArraySet，后续用于查询比较
                sArraySet = new ArraySet<>(size);
                for (int i = 0; i < size; i++) {
                    sArraySet.add(indexList.get(i));
                }
            }
        } else {
            key = name + mDataInitConfig.getTeacherLoginData().schoolid + classesId + "hwork_ad";
        }

        hworkStorage = new HWorkStorage(this, key);
        // The result arrives in onRunEnd, which also starts the first network request. onCreate
        // itself sends no request.
        hworkStorage.readHWorkStorage(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter releases its ad views when the activity is destroyed.
        mHWorkListAdapter.destroyAdView();
    }

    private void readRedPoint() {
        HashMap<String, Object> map = new HashMap<>();
        // An empty object id sends the read flag for the homework type as a whole. A success reply
        // in onEventEnd clears isPoint.
        map.put("readtype", "homework");
        map.put("objectid", "");
        pushEventNoDialog(new ReadStateFlagController(), map, RenvivoMessage.READ_STATE_FLAG);
    }

    @Override
    public void onRunEnd(String header, List<HWorkModel> object) {
        mListView.hideBottomView();
        if (object != null && object.size() > 0) {
            mListView.endLoad();
            mListView.endRun();
            mHWorkListAdapter.replaceAll(object);
            isCache = true;
            if (isPoint) {
                readRedPoint();
            }
        } else {
            isCache = false;
        }
        if (NetWorkStateUtils.checkNetworkState(this)) {
            onStartRun(null);
        } else {
            if (isCache) {
                ToastUtils.showShortToast(R.string.network_off);
            } else {
                if (iv.getVisibility() == View.VISIBLE) {
                    iv.setVisibility(View.GONE);
                }
                netError.setVisibility(View.GONE);
                // The offline view is placed in page_content, and its retry calls onStartRun to
                // request page one again.
                new NetWorkOffView(this, ((ViewGroup) findViewById(R.id.page_content)), new NetWorkOffView.LoadData() {
                    @Override
                    public void backLoad() {
                        HWorkListActivity.this.onStartRun(null);
                    }
                });
            }
        }
    }


    public void startRequest() {
        isInitLoadData = true;
        // Offset 0 asks for the first page. The class id comes from config, which can differ from
        // classesId; onEventEnd checks for that before writing storage.
        pushEvent(new GetTHWorkController(), RenvivoMessage.GETUSERATTRIBUTE, mDataInitConfig.getCurrentClassesHWorkId(), 0);
    }


    public void moreRequest() {
        isInitLoadData = false;
        // Offset equals the adapter count, so the next page starts after what is shown. For
        // example, 20 items shown gives offset 20.
        pushEventNoDialog(new GetTHWorkController(), RenvivoMessage.GETUSERATTRIBUTE, mDataInitConfig.getCurrentClassesHWorkId(), mHWorkListAdapter.getCount());
    }

    @Override
    protected void onEventEnd(int eventCode, int resultCode, String httpResult) {
        if (eventCode == RenvivoMessage.GETUSERATTRIBUTE) {
            if (resultCode == 0) {
                // Each reply is parsed into models; whether they replace or extend the list
                // depends on isInitLoadData.
                List<HWorkModel> datas = HWorkModel.parserHWorkModels(httpResult);
                if (isInitLoadData) {
                    mHWorkListAdapter.replaceAll(datas);
                    //首次加载数据后，需广告允许显示并且app处于展示状态时才发起广告请求
                    if (AdControlUtils.isExposure() && AdPreloadUtils.getInstance().isShowAd("9")) {
                        requestAd();
                    }
                    //获取的作业列表和用户当前选择的作业班级一致时，才缓存作业数据
                    if (mDataInitConfig.getCurrentClassesHWorkId().equals(classesId)) {
                        hworkStorage.writeHWorkStorage(datas);
                        isCache = true;
                    }
                } else {
                    mHWorkListAdapter.addAll(datas);
                }

                // The empty state needs both an empty page and an empty adapter. An empty later
                // page keeps the current list visible.
                if (datas.size() == 0 && mHWorkListAdapter.getCount() == 0) {
                    iv.setVisibility(View.VISIBLE);
                    if (iv.getVisibility() == View.VISIBLE) {
                        netError.setVisibility(View.GONE);
                    }
                    mListView.setVisibility(View.GONE);
                    return;
                } else {
                    iv.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // A page shorter than 10 marks the last page. For example, 7 items turns off
                    // loading more. Exactly 10 keeps it on, even if the next page turns out empty.
                    if (datas.size() < 10) {
                        mListView.hasMoreLoad(false);
                    } else {
                        mListView.hasMoreLoad(true);
                    }
                }
            }
            // Reached on success with data and on any nonzero result code, so the loading
            // indicators stop. The empty-state return above skips it.
            mListView.endLoad();
            mListView.endRun();
            netError.setVisibility(View.GONE);
        } else if (eventCode == RenvivoMessage.POINTSYSTEM) {
            if (resultCode == 0) {
                JSONArray jarr;
                try {
                    // The reply is expected to be a JSON array whose first object may hold
                    // "flower". Parse errors are only printed.
                    jarr = new JSONArray("" + httpResult);
                    JSONObject jobj = jarr.getJSONObject(0);

                    if (jobj.has("flower")) {
                        int flowerNum = jobj.getInt("flower");
                        // ex_flower defaults to 0 when absent.
                        int exFlower = JsonUtils.getInt(jobj,"ex_flower", 0);

                        // In the parent app the shown total is flower plus ex_flower. For example,
                        // 2 and 3 shows "5", and the content line uses the extra-flower text with
                        // 3. The parent app posts event 4 and the teacher app posts event 8.
                        if (flowerNum > 0) {
                            if(RenvivoAppction.isParentApp){
                                String title = getString(R.string.submitted_homework);
                                String content = getString(R.string.flower_congratulations);
                                if(exFlower > 0){
                                    content = String.format(getString(R.string.ex_flower_tips),exFlower);
                                }
                                String flower = String.valueOf(flowerNum + exFlower);
                                FlowerCustomizeToast.Companion.show(title,content, flower);
                                EventBus.getDefault().post(new FlowerTaskEvent((byte) 4));

                            }else{
                                RenvivoToast.showSafe("", getString(R.string.publish_s_performance) + flowerNum, R.drawable.toast_flower);
                                EventBus.getDefault().post(new FlowerTaskEvent((byte) 8));
                            }


                        } else {
                            // With no flowers, only a plain success toast shows, worded for submit
                            // or publish.
                            if(RenvivoAppction.isParentApp){
                                RenvivoToast.showSafe("",getString(R.string.commit_s),0);
                            }else{
                                RenvivoToast.showSafe("", getString(R.string.publish_s), 0);
                            }
                        }
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // Local flower statistics are saved on any success code, even when the JSON could
                // not be parsed.
                if(RenvivoAppction.isParentApp){
                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("commit_homework");
                }else{
                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_homework");
                }
            }
        }else if (eventCode == RenvivoMessage.READ_STATE_FLAG) {
            if (resultCode == 0) {
                // Stops later storage loads from sending the read flag again.
                isPoint = false;
            }
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        // Only teachers get the right edit button, which opens the publish screen in
        // onRightTitleClick.
        if (!mDataInitConfig.isParentLogin()) {
            activityAttribute.isTitleRightButton = true;
            activityAttribute.titleRightImgId = R.drawable.selector_edit;
        }
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        // Publishing needs a selected class. Without one the click does nothing.
        if (mCurrentClass == null) {
            return;
        }
        SubmitJobActivity.launchForResult(this,true,mCurrentClass.getId(),SUBMIT_HOME_WORK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen clears the audio player first.
        AudioPlayer.clear();
        // Returns from SubmitJobActivity are handled only when data is present, whatever the
        // result code.
        if (data != null && requestCode == SUBMIT_HOME_WORK) {
            addModel(data);
        } else if (data != null && requestCode == HWORK_LIST) {
            if (resultCode == HWorkReplyListActivity.SUBMIT_HOME_WORK_REPLY) {
                addModel(data);
            } else if (resultCode == HWorkReplyListActivity.DELETE_HWORK) {

                // The adapter finds and drops the item using the model returned by the reply
                // screen.
                Parcelable job_data = data.getParcelableExtra("job_data");
                HWorkModel submitModel = (HWorkModel) job_data;
                mHWorkListAdapter.removeItem(submitModel);
                mHWorkListAdapter.notifyDataSetChanged();
            } else if (resultCode == HWorkReplyListActivity.SHIELD_COMMENT) {
                Parcelable job_data = data.getParcelableExtra("job_data");
                HWorkModel submitModel = (HWorkModel) job_data;
                // A hidden comment returns an updated model, which replaces the matching item.
                mHWorkListAdapter.replaceItem(submitModel);
                mHWorkListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void addModel(Intent data) {
        Parcelable job_data = data.getParcelableExtra("job_data");
        HWorkModel submitModel = (HWorkModel) job_data;
        //当用户切换作业班级，此时列表作业班级数据不同步，此次新增作业不同步到列表
        if (!(submitModel.classids.indexOf(classesId) >= 0)) {
            return;
        }
        if (!mDataInitConfig.isParentLogin()) {
            // Teacher: a new homework goes to the top unless it is already present, then points
            // are requested for publishing.
            if (!mHWorkListAdapter.getAllItem().contains(submitModel)) {
                mHWorkListAdapter.addIndexItem(submitModel, 0);
            }
            addPointSystem(true);
        } else {
            // Parent: a returned model already in the list replaces the one at its position.
            // Otherwise the child's id and avatar are added once to the tapped item's submitted
            // lists, and the id check stops duplicates.
            if(mHWorkListAdapter.getAllItem().contains(submitModel)){
                mHWorkListAdapter.replaceItem(submitModel,mHWorkListAdapter.getAllItem().indexOf(submitModel));
                mHWorkListAdapter.notifyDataSetChanged();
            }else{
                if(submitHWork.submitted.indexOf(mDataInitConfig.getParentLoginData().Baby.id) == -1){
                    submitHWork.submitted.add(mDataInitConfig.getParentLoginData().Baby.id);
                    submitHWork.submittedhead.add(mDataInitConfig.getParentLoginData().Baby.avatarurl);
                    mHWorkListAdapter.notifyDataSetChanged();
                }
            }
            addPointSystem(false);
        }
        // Storage is rewritten with the top 10 only if the changed item is among the first 10. For
        // example, index 3 rewrites and index 12 does not. A teacher's insert at 0 always
        // rewrites, and -1 (not found) never does.
        int index = mHWorkListAdapter.getAllItem().indexOf(submitModel);
        if (index >= 0 && index < 10) {
            List<HWorkModel> datas = mHWorkListAdapter.getTop10Data();
            hworkStorage.writeHWorkStorage(datas);
        }
        // After a change the list is shown and the empty and error images are hidden, because the
        // list may have been empty before.
        iv.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        netError.setVisibility(View.GONE);
        mListView.endLoad();
        mListView.endRun();
    }

    private void addPointSystem(boolean addHomeWork) {
        // The two branches differ only in the action string. Each reply comes back as POINTSYSTEM
        // through a RenvivoHandler bound to this activity, so onEventEnd handles it.
        if (addHomeWork) {
            PointSystemController controller = new PointSystemController();
            controller.init(mDataInitConfig, new RenvivoHandler(this));
            controller.contentRequest(RenvivoMessage.POINTSYSTEM, "addhomework");
        } else {
            PointSystemController controller = new PointSystemController();
            controller.init(mDataInitConfig, new RenvivoHandler(this));
            controller.contentRequest(RenvivoMessage.POINTSYSTEM, "submithomework");
        }
    }

    @Override
    protected void onCenterTitleClick(View v) {
        super.onCenterTitleClick(v);
        // Only teachers can switch class, and only while online.
        if (!mDataInitConfig.isParentLogin()) {
            if (!NetworkConnected.offState(this)) {
                showTopPopWindow(titleLayout, 0, titleLayout.getHeight());
            }
        }
    }

    public static void launch(Context c, String modelName) {
        Intent intent = new Intent(c, HWorkListActivity.class);
        intent.putExtra("modelName", modelName);
        c.startActivity(intent);
    }

    /**
     * Called on re-login. Setting the field to null makes the next onCreate rebuild the slot set
     * from the current indexList.
     */
    public static void onNoticeReLogin() {
        if (sArraySet != null) {
            if (!sArraySet.isEmpty()) {
                sArraySet.clear();
            }
            sArraySet = null;
        }
    }

    /**
     * Adapter row callbacks. Only onLookParentList and onSubmitHWork do anything; the rest are
     * empty.
     */
    class HWItemListener implements HWorkListAdapter.ItemListener {
        @Override
        public void onAvatarClick(View view, HWorkModel item) {
        }

        @Override
        public void onLikeClick(View view, HWorkModel item, boolean isLike) {

        }

        @Override
        public void sendComment(String text, HWorkModel item, String relyname, String relyid, String selfcommentid) {

        }

        @Override
        public void onDeleteComment(HWorkModel.Comment comment, HWorkModel item) {
        }

        @Override
        public void onDeleteItem(HWorkModel item) {
        }

        @Override
        public void onLoadMoreComment(View view, HWorkModel item) {
        }

        @Override
        public void onLookParentList(HWorkModel item) {
            // Items with version "0" open the detail page. Others open the reply list with request
            // code HWORK_LIST, so its result comes back to onActivityResult.
            if (item.version.equals("0")) {
                HomeworkInfoActivity.launch(HWorkListActivity.this, HWorkModel.transform(item));
            } else {
                HWorkReplyListActivity.launch(HWorkListActivity.this, item, HWORK_LIST);
            }
        }

        @Override
        public void onShieldDynamic(int type, HWorkModel item) {
        }

        @Override
        public void onShieldComment(HWorkModel.Comment comment) {
        }

        @Override
        public void onSubmitHWork(HWorkModel item) {
            submitHWork =item;
            // Integer.valueOf throws if the item id or publisher id is not numeric.
            SubmitJobActivity.launchForResult(HWorkListActivity.this, false, Integer.valueOf(item.id), Integer.valueOf(item.publisherid), SUBMIT_HOME_WORK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Leaving the screen stops any audio that is playing.
        AudioPlayer.stopPlayer();
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView view) {
        moreRequest();
        MobclickAgent.onEvent(this, "e_h_reload_up");
    }

    @Override
    public void onStartRun(PulldownableListView view) {
        // A pull-down stops audio and reloads page one.
        AudioPlayer.stopPlayer();
        startRequest();
        MobclickAgent.onEvent(this, "e_h_reload");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Items that are null or have a null version are ignored. An empty or "0" version opens
        // the detail page; any other version opens the reply list. Unlike onLookParentList, an
        // empty version goes to the detail page here.
        HWorkModel item = (HWorkModel) parent.getAdapter().getItem(position);
        if (item != null && null != item.version) {
            if (!TextUtils.isEmpty(item.version) && !item.version.equals("0")) {
                // 更新版本：带回复
                HWorkReplyListActivity.launch(this, item, HWORK_LIST);
            } else {
                HomeworkInfoActivity.launch(this, HWorkModel.transform(item));
            }
        }

    }

    class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // When scrolling stops, audio stops if the playing row is off screen. For example, tag
            // 2 with rows 5 to 9 visible stops it.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                int tag = AudioPlayer.getTag();
                if (tag < view.getFirstVisiblePosition() || tag > view.getLastVisiblePosition()) {
                    AudioPlayer.stopPlayer();
                }
            }
        }
    }

    /**
     * 展示标题头下拉列表框
     */
    public void showTopPopWindow(View titleTextView, int showX, int showY) {
        // Parents never see the class popup.
        if (mDataInitConfig.isParentLogin()) {
            return;
        }
        if (mTopPopWindow == null) {
            mTopPopWindow = new TopPopWindow(this, this);
        }
        int popW = mTopPopWindow.getWidth();
        int tw = titleTextView.getWidth();
        // Centres the popup under the title using (tw - popW) / 2. For example, a 400 title and a
        // 300 popup give an offset of 50. The y offset is always 0.
        mTopPopWindow.showPopupWindow(titleTextView, (tw - popW) / 2, 0);
    }

    /**
     * 取得列表数据并设置当前选中项或者当前班级
     */
    public void initTopSelectClassText(String title) {
        // Kept so popWindowlistSelect can redraw the same title after a class change.
        fragmentName = title;
        if (mDataInitConfig.isParentLogin()) {
            titleName.setText(fragmentName);
            return;
        }

        if (mTopPopWindow == null) {
            mTopPopWindow = new TopPopWindow(this, this);
        }
        ArrayList<ClassData> parentDatas = mTopPopWindow.getClassListData();

        // The down-arrow icon appears only when there are classes to pick from.
        if (null != parentDatas && parentDatas.size() > 0) {
            Drawable xia_black = getResources().getDrawable(R.drawable.xia_black);
            xia_black.setBounds(0, 0, xia_black.getMinimumWidth(), xia_black.getMinimumHeight());
            titleName.setCompoundDrawablePadding(20);
            titleName.setCompoundDrawables(null, null, xia_black, null);
        }

        // A global selection wins unless its id is "-1". Otherwise the current class is kept, or
        // the first class from the popup list is used.
        if (RenvivoAppction.getCurrntSelectClass() != null && !RenvivoAppction.getCurrntSelectClass().id.equals("-1")) {
            mCurrentClass = RenvivoAppction.getCurrntSelectClass();
        }
        if (mCurrentClass == null) {
            if (parentDatas != null && parentDatas.size() > 0) {
                mCurrentClass = parentDatas.get(0);
                titleName.setText(mCurrentClass.name);
            } else {
                titleName.setText(fragmentName);
            }
        } else {
            titleName.setText(mCurrentClass.name);
        }
    }

    /**
     * 选择班级发生改变后的回调
     */
    @Override
    public void popWindowlistSelect(ClassData classData) {
        // The choice is saved to config first, so the request sent by onStartRun uses the new
        // class.
        mDataInitConfig.setCurrentClasses(classData.id);
        if (mCurrentClass == null) {
            // With no current class, a reload happens only when a valid global selection exists.
            if (RenvivoAppction.getCurrntSelectClass() != null && !RenvivoAppction.getCurrntSelectClass().id.equals("-1")) {
                mCurrentClass = RenvivoAppction.getCurrntSelectClass();
                classesId = mCurrentClass.id;
                onStartRun(null);
            }
        } else {
            if (RenvivoAppction.getCurrntSelectClass() != null) {
                if (!RenvivoAppction.getCurrntSelectClass().id.equals("-1")) {
                    mCurrentClass = RenvivoAppction.getCurrntSelectClass();
                    classesId = mCurrentClass.id;
                    onStartRun(null);
                }
            } else {
                // With no global selection, the picked class id is used directly.
                if (mCurrentClass != null) {
                    classesId = classData.id;
                    onStartRun(null);
                }
            }
        }
        // The title is redrawn for the class now current.
        initTopSelectClassText(fragmentName);

    }

    private void requestAd() {
        //首次加载列表数据后，但无广告位信息，不发起广告请求 ||列表数据为空 || 已存在广告不重复请求
        if (indexList == null || indexList.isEmpty() || mHWorkListAdapter.isEmpty() || mHWorkListAdapter.isExistsAdView()) {
            return;
        }
        // Stored JSON gives the platform type, the app id, and the position id under key "9".
        String adPlatformInfo = mDataInitConfig.getRenvivoPreferences().getPreferences().getString("ad_platform_info", "");
        //广告信息
        String adGdtAppId = null;
        //广告位Id
        String posId = null;
        //广告平台类型，默认为1（广点通广告）
        int adType = 1;
        if (!TextUtils.isEmpty(adPlatformInfo)) {
            try {
                JSONObject platformInfo = new JSONObject(adPlatformInfo);
                adType = JsonUtils.getInt(platformInfo, "ad_platform_type", 1);
                adGdtAppId = JsonUtils.getString(platformInfo, "adver_gdt_app_id");
                posId = JsonUtils.getString(platformInfo, "9");
            } catch (JSONException e) {
                // On a parse error the type falls back to 1 and the app id to null; posId keeps
                // any value read before the error.
                e.printStackTrace();
                adGdtAppId = null;
                adType = 1;
            }
        }
        //类型为2、3时不请求信息流广告
        if (adType != 2 && adType != 3) {
            final int finalADtype = adType;
            InformationFlowCallback ifCallback = new InformationFlowCallback() {
                @Override
                public void onADLoaded(List adViews) {
                    if (adViews == null) {
                        return;
                    }
                    int size = adViews.size();
                    if (size > 0) {
                        // Ad views are matched to slots in order, up to the shorter list. For
                        // example, 3 views and 5 slots fill the first 3 slots. A slot missing from
                        // sArraySet gets no view, so that view goes unused.
                        int count = Math.min(size, indexList.size());
                        LinkedHashMap<Integer, View> map = new LinkedHashMap<>(count);
                        for (int i = 0; i < count; i++) {
                            View adView = (View) adViews.get(i);
                            int index = indexList.get(i);
                            //只放入仍保留的广告位
                            if (sArraySet != null && sArraySet.contains(index)) {
                                map.put(index, adView);
                            }
                        }
                        mHWorkListAdapter.addAdView(finalADtype, map);
                    }
                }

                @Override
                public void onADClosed(int adPlatformType, View adView, ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                    // For type 1 and type 4, the closed ad leaves the adapter, and its slot index
                    // is removed from sArraySet so it stays hidden later. The view or ad info is
                    // then destroyed or released.
                    if (adPlatformType == 1) {
                        if (adView instanceof NativeExpressADView) {
                            NativeExpressADView expressADView = (NativeExpressADView) adView;
                            int adIndexByKey = mHWorkListAdapter.removeAdView(adPlatformType, expressADView, adSuyiNativeAdInfo);
                            if (adIndexByKey >= 0) {
                                if (sArraySet != null && sArraySet.contains(adIndexByKey)) {
                                    sArraySet.remove(adIndexByKey);
                                }
                            }
                            expressADView.destroy();
                        }
                    } else if (adPlatformType == 4) {
                        if (adSuyiNativeAdInfo != null) {
                            int adIndexByKey = mHWorkListAdapter.removeAdView(adPlatformType, null, adSuyiNativeAdInfo);
                            if (adIndexByKey >= 0) {
                                if (sArraySet != null && sArraySet.contains(adIndexByKey)) {
                                    sArraySet.remove(adIndexByKey);
                                }
                            }
                            if (!adSuyiNativeAdInfo.isReleased()) {
                                adSuyiNativeAdInfo.release();
                            }
                        }
                    }
                    // The close is counted for placement "9", whatever the platform type.
                    AdPreloadUtils.getInstance().saveCloseAdCountToSp("9");
                }
            };
            // As many ads are requested as there are slots.
            AdLoadUtils.with(this).getInformationFlowAD()
                    .setAdvertisersType(adType)
                    .setRequestAdCount(indexList.size())
                    .setAdAppId(adGdtAppId)
                    .setPosId(posId)
                    .setInformationFlowCallback(ifCallback)
                    .build();
        }
    }

}
