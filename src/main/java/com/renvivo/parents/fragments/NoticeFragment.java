/*
 * Shows a paged list of school notices fetched through KinderNotifyController. It posts a startRun
 * on the list 500 ms after the view is built and appends further pages when the list is scrolled
 * to the bottom. Replies come back in callbackMessages, where nextListPosition decides between
 * replacing and appending rows; there is no local cache and no network check. Tapping a row sends
 * a ParentsReadNoticeController request for that notice id, marks the row read locally and opens
 * NoticeDetailActivity with the item's fields as extras.
 */
package com.renvivo.parents.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.NoticeDetailActivity;
import com.renvivo.parents.activity.PublishNoticeActivity;
import com.renvivo.parents.adpater.NotifyAdapter;
import com.renvivo.parents.controller.KinderNotifyController;
import com.renvivo.parents.controller.ParentsReadNoticeController;
import com.renvivo.parents.data.NotifyDataItem;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.myTopListener;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeFragment extends BaseFragment implements
        ScrollBottomLoadListView.OnScrollBottomListener,PulldownableListView.OnPullDownListener,AdapterView.OnItemClickListener{

    /********************* Variable **********************/

    private ScrollBottomLoadListView mListView;
    private NotifyAdapter mAdapter;
    /**
     * Scratch item, reassigned for each notice while a reply is parsed.
     */
    private NotifyDataItem notifyDatas = null;
    private List<NotifyDataItem> notifys = null;  //校园通知
    private String schoolQueryString;//学校QueryString
    private ImageView iv;

    /**
     * Static and shared by all instances. The next onResume refreshes once and clears it.
     */
    public static boolean isRefresh = false;//判断什么时候刷新

    /**
     * Sent as "start". It is reset to 0 on refresh and advanced after each parsed reply, so 0
     * marks a reply as a first page.
     */
    int nextListPosition = 0;//开始的位置
    /**
     * With 10, successive pages request start 0, 10, 20 and so on.
     */
    int count = 10;//每页显示的条数
    /**
     * Stays 0 unless setSuduIndex is called, and is passed to the detail screen as "suduIndex".
     */
    public int suduIndex = 0;

    public static NoticeFragment newInstance(String groupName) {
        NoticeFragment mFragment = new NoticeFragment();
        Bundle b = new Bundle();
        b.putString("GroupName", groupName);

        mFragment.setArguments(b);
        return mFragment;
    }

    /**
     * The index is set through this setter because newInstance stores none in the arguments.
     */
    public void setSuduIndex(int suduIndex) {
        this.suduIndex = suduIndex;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        FragmentActivity mActivity = getActivity();
        // Only a FrameActivity host is kept in mActivity; onResume relies on it for the top bar.
        if (mActivity instanceof FrameActivity) {
            this.mActivity = (FrameActivity) mActivity;
        }

        mBasehandler = new RenvivoHandler(mDataInitConfig.getContext(), this);

        //加载布局
        View mView = inflater.inflate(R.layout.fragment_kinder_notice, container, false);

        //初始化
        mListView = (ScrollBottomLoadListView) mView.findViewById(R.id.notify_list);
        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mListView.setOnItemClickListener(this);
        mAdapter = new NotifyAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        schoolQueryString = mDataInitConfig.getSchoolID();

        iv = (ImageView) mView.findViewById(R.id.no_data);

        // The footer is hidden first, then a call to the list's startRun is posted to run 500 ms
        // after the view is built.
        mListView.hideBottomView();
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.startRun();
            }
        }, 500);


        return  mView;

    }


    public void onResume() {
        super.onResume();

        // The top bar is set up on every resume: the notice title, a back action on the left and,
        // for teachers only, an edit image on the right.
        hideButtomFragment(true);
        mActivity.getTopFragment().setCenterText(R.string.kinder_notice);
        if(mDataInitConfig.isParentLogin() == false) {
            mActivity.getTopFragment().setRightImage(R.drawable.selector_edit);
        }
        mActivity.getTopFragment().setLeftImage(R.drawable.selector_return_tab);

        mActivity.getTopFragment().setTopListener(new myTopListener() {

            @Override
            public void onClickLeft(View view) {
                super.onClickLeft(view);
                mActivity.onBackPressed();
            }

            @Override
            public void onClickRight(View view) {
                super.onClickRight(view);
                //e_p_notice    教师 点击发布   校园通知
                if(!mDataInitConfig.isParentLogin()){
                    MobclickAgent.onEvent(mActivity, "e_p_notice");

                    Bundle bundle = new Bundle();
                    // The current class ids from the config are passed to the publish screen under
                    // "data".
                    bundle.putString("data", mDataInitConfig.getCurrentClassesIdOfSet());
                    Intent mIntent = new Intent(getActivity(), PublishNoticeActivity.class);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);



                }

            }
        });

        // Consumes the static flag: one refresh, then it is cleared so later resumes do not
        // reload.
        if(isRefresh) {
            onStartRun(null);
            isRefresh = false;
        }
        mAdapter.notifyDataSetChanged(); // 刷新Notify列表自动布局
    }


    /**
     * 上滑到底部加载更多
     */
    @Override
    public void onBottomLoad(ScrollBottomLoadListView listView) {
        // The load-more request sends schoolid with start and count. Its reply is appended because
        // nextListPosition is non-zero after a first page.
        HashMap<String,Object> mHashMap =new HashMap<String,Object>();
        mHashMap.put("schoolid", schoolQueryString);
        mHashMap.put("start", nextListPosition + "");
        mHashMap.put("count", count + "");
        MobclickAgent.onEvent(getActivity(), "e_s_no_refresh_up");//e_s_no_refresh_up   加载更多
        pushEventNoDialog(new KinderNotifyController(), mHashMap, RenvivoMessage.KINDER_NOTIFY_ACTION);

    }

    /**
     *校园通知
     */
    @Override
    public void onStartRun(PulldownableListView view) {
        //重置参数
        nextListPosition = 0;
        // The refresh request carries only start and count.
        HashMap<String,Object> mHashMap = new HashMap<String,Object>();
        mHashMap.put("start", nextListPosition + "");
        mHashMap.put("count", count + "");
        MobclickAgent.onEvent(getActivity(), "e_s_no_reload");//e_s_no_reload   刷新数据
        pushEventNoDialog(new KinderNotifyController(), mHashMap, RenvivoMessage.KINDER_NOTIFY_ACTION);

    }

    /**
     * 校园通知列表接收数据
     */
    @Override
    public boolean callbackMessages(Message msg) {
        int requestType = msg.what;
        int resultcode = msg.arg1;

        switch (requestType) {
            case RenvivoMessage.KINDER_NOTIFY_ACTION:
                // Both indicators are ended for every notify reply, success or not, because
                // refresh and load-more share this action.
                mListView.endLoad();
                mListView.endRun();

                if (resultcode == 0){
                    try {
                        // The reply is a plain JSON array of notices. A missing required key
                        // throws, and the catch below leaves the adapter and offset as they were.
                        JSONArray ar = new JSONArray("" + msg.obj);
                        notifys = new ArrayList<NotifyDataItem>();
                        List<String> imageList = null;
                        for (int i = 0; i < ar.length(); i++) {
                            JSONObject obj = ar.getJSONObject(i);
                            // A new image list is made for each notice, so items never share one
                            // list.
                            imageList = new ArrayList<String>();
                            notifyDatas = new NotifyDataItem();
                            notifyDatas.setId(obj.getString("id"));
                            notifyDatas.setTitle(obj.getString("title"));
                            notifyDatas.setPublishname(obj.getString("publishname"));
                            notifyDatas.setCreateuserid(obj.getString("createuserid"));
                            notifyDatas.setCreatedate(obj.getString("createdate"));
                            notifyDatas.setContent(obj.getString("content"));
                            notifyDatas.setCancomment(obj.getString("cancomment"));
                            notifyDatas.setNotifyto(obj.getString("notifyto"));
                            notifyDatas.setStatus(obj.getString("status"));
                            notifyDatas.setCreateusertype(obj.getString("createusertype"));
                            notifyDatas.setSchoolid(obj.getString("schoolid"));
                            notifyDatas.setUnread(obj.getString("unread"));
                            JSONArray images = obj.getJSONArray("image");// 通知的图片
                            for (int j = 0; j < images.length(); j++)
                                imageList.add(images.getString(j));
                            // The cast holds because imageList is always the ArrayList created
                            // above for this notice.
                            notifyDatas.setImageList((ArrayList<String>)imageList);
                            notifys.add(notifyDatas);
                        }

                        // Fewer than 10 items turns off further bottom loading. With a page size
                        // of 10, a full page keeps it on and 9 items stop it.
                        if (notifys.size() < 10) {
                            mListView.hasMoreLoad(false);
                        } else {
                            mListView.hasMoreLoad(true);
                        }

                        // An empty first page shows the no-data image and returns early. The list
                        // is hidden, not cleared, and nextListPosition stays 0.
                        if (notifys.size() == 0 && nextListPosition == 0) {
                            iv.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                            return true;
                        } else {
                            iv.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }

                        // A first page replaces the rows; later pages are appended.
                        if (nextListPosition == 0) {
                            mAdapter.replaceAll(notifys);
                        } else {
                            mAdapter.addAll(notifys);
                        }

                        // Advances by the requested count, not by the items received; for example,
                        // a reply at start 0 sets the next start to 10.
                        nextListPosition = nextListPosition + count;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
        // Replies to other actions, including the read report sent on item click, go straight to
        // the base class.
        return super.callbackMessages(msg);
    }

    /**
     * 点击每个通知标题
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Header rows are subtracted first, so taps on them give a negative index and are ignored.
        // The index is then used against the fragment's own adapter.
        pos = pos - mListView.getHeaderViewsCount();
        if(pos >=0) {
            NotifyDataItem item = (NotifyDataItem) mAdapter.getItem(pos);
            String title = item.getTitle().toString();
            String name = item.getPublishname().toString();
            String createdate = item.getCreatedate().toString();
            String content = item.getContent().toString();
            ArrayList<String> img = item.getImageList();
            String notifyid = item.getId().toString();
            // Both notifyid and objectid hold the item id: one is sent in the read report, the
            // other is passed to the detail screen.
            String objectid = item.getId().toString();

            MobclickAgent.onEvent(getActivity(), "e_s_no_detail");//e_s_no_detail   通知详情
            pushEvent(new ParentsReadNoticeController(), RenvivoMessage.NOTICE_SEND_TO_TEACHER, new Object[]{notifyid});
            Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("name", name);
            intent.putExtra("createdate", createdate);
            intent.putExtra("content", content);
            intent.putStringArrayListExtra("img", img);
            intent.putExtra("objectid", objectid);
            // The unread value is put in the intent before it is reset below, so the detail screen
            // gets the value the row had before the tap.
            intent.putExtra("unread", item.getUnread());
            intent.putExtra("suduIndex", suduIndex);

            item.setUnread("0");
            mAdapter.notifyDataSetChanged(); // 刷新Notify列表自动布局
            startActivity(intent);
        }
    }

}
