/*
 * Shows a paged list of school news. It first fills the list from a local NewsStorage cache keyed
 * per user. Once that read reports back through onRunEnd, it requests page 0 from the server
 * through KinderNewsController, and it appends further pages when the list is scrolled to the
 * bottom. Replies arrive in callbackMessages, which parses the JSON, replaces or appends adapter
 * rows and rewrites the cache for a first page only. nextListPosition and isCache are shared by
 * the refresh, load-more and reply paths, and a refresh must reset nextListPosition to 0 before
 * its reply is handled. Tapping a row checks the parent's service state before opening
 * NewsWebActivity, and a result with request code 1000 can replace or remove a row.
 */
package com.renvivo.parents.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.NewsWebActivity;
import com.renvivo.parents.activity.PublishNews2Activity;
import com.renvivo.parents.adpater.NewsAdapter;
import com.renvivo.parents.controller.KinderNewsController;
import com.renvivo.parents.data.NewsDataItem;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.storage.NewsStorage;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.myTopListener;
import com.renvivo.parents.view.NetWorkOffView;
import com.renvivo.parents.view.PaymentDialog;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment implements PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener, NewsStorage.NewsStorageCallback {
    //幼教新闻
    private NewsAdapter mAdapter;//适配器
    private ScrollBottomLoadListView mListView;
    /**
     * Scratch item, reassigned for each news object while a reply is parsed.
     */
    private NewsDataItem newsDataItem = null;
    /**
     * Holds the last parsed page or the cached list, not the whole adapter contents.
     */
    private ArrayList<NewsDataItem> news = null;// 图片新闻
    private String schoolQueryString;// 学校QueryString
    private ImageView mImageView;// 用于提示无数据的 ImageView
    private ImageView NetError;//用于无网络提示
    /**
     * True while the rows shown came from the cache or from a first page just written to it; when
     * false and offline, onStartRun puts up the offline view.
     */
    private boolean isCache = false;
    /**
     * Sent as "start". It is reset to 0 on refresh and advanced after each parsed reply, so a
     * value of 0 marks a reply as a first page.
     */
    int nextListPosition = 0;//开始的位置
    /**
     * Sent as "count"; with 20, successive pages request start 0, 20, 40 and so on.
     */
    int count = 20;//每页显示的条数
    /**
     * Read from the "suduIndex" argument in onCreateView and set on each tapped item before it is
     * opened.
     */
    public int suduIndex = 0;
    /**
     * Created only when login data exists.
     */
    private NewsStorage newsStorage;
    private String sudukuName;

    /**
     * Static Object Method for return NewsFragment
     *
     * @param GroupName
     */
    public static NewsFragment newInstance(String GroupName) {
        NewsFragment mFragment = new NewsFragment();
        Bundle b = new Bundle();
        b.putString("GroupName", GroupName);

        // The index is looked up once from the news grid drawable and stored in the arguments,
        // where onCreateView reads it back with a default of 0.
        int suduIndex = DataInitConfig.getInstance().getSudukuIndex(R.drawable.kinder_grid_news);
        b.putInt("suduIndex", suduIndex);
        mFragment.setArguments(b);
        return mFragment;
    }

    /**
     * Static, so it is shared by every instance. The next onResume refreshes once and then clears
     * it.
     */
    public static boolean isRefresh = false;//判断什么时候刷新

    public NewsFragment() {
        super();
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentActivity mActivity = getActivity();
        // Only a FrameActivity host is kept in mActivity; onResume relies on it for the top bar.
        if (mActivity instanceof FrameActivity) {
            this.mActivity = (FrameActivity) mActivity;
        }

        suduIndex = getArguments().getInt("suduIndex", 0);
        sudukuName = DataInitConfig.getInstance().getSudukuName(R.drawable.kinder_grid_news);

        mBasehandler = new RenvivoHandler(mDataInitConfig.getContext(), this);
        View mView = inflater.inflate(R.layout.fragment_kinder_news, container, false);

        // Listener
        mListView = (ScrollBottomLoadListView) mView.findViewById(R.id.news_list);
        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mListView.setOnItemClickListener(this);

        // 初始化 Adapter
        mAdapter = new NewsAdapter(getActivity(), this);

        mListView.setAdapter(mAdapter);

        // The school id, the no-data and net-error views and the cache are set up only when login
        // data is present.
        if (mDataInitConfig.getLoginData() != null) {
            schoolQueryString = mDataInitConfig.getSchoolID();
            mImageView = (ImageView) mView.findViewById(R.id.no_data);
            NetError = (ImageView) mView.findViewById(R.id.net_error);
            // Cache key is the user name plus either the baby id (parent) or the school id
            // (teacher) plus "newsv2". For example, user "u" with baby id 5 gives "u5newsv2", so
            // each child or school keeps a separate cache.
            String key = mDataInitConfig.getUserName();
            if (mDataInitConfig.isParentLogin()) {
                key = key + mDataInitConfig.getParentLoginData().Baby.id + "newsv2";
            } else {
                key = key + mDataInitConfig.getTeacherLoginData().schoolid + "newsv2";
            }
            newsStorage = new NewsStorage(getActivity(), key);
            // The outcome comes back through onRunEnd, which shows any cached rows and then starts
            // the network refresh.
            newsStorage.readNewsStorage(this);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();


        // The top bar is set up on every resume: the title from sudukuName, a back action on the
        // left and, for teachers only, an edit image on the right.
        hideButtomFragment(true);//顶部设置
        mActivity.getTopFragment().setCenterText(sudukuName);
        if (mDataInitConfig.isParentLogin() == false) {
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
                //e_p_news    教师 点击发布   新闻

                if (!mDataInitConfig.isParentLogin()) {
                    MobclickAgent.onEvent(mActivity, "e_p_news");
                    Intent mIntent = new Intent(getActivity(), PublishNews2Activity.class);
                    startActivity(mIntent);
                }
            }
        });

        // Consumes the static flag: one refresh, then it is cleared so later resumes do not
        // reload.
        if (isRefresh){
            onStartRun(null);
            isRefresh = false;
        }
    }

    /**
     * 上滑到底部加载更多
     */
    @Override
    public void onBottomLoad(ScrollBottomLoadListView listView) {
        // Requests the page at nextListPosition. The reply takes the same KINDER_NEWS_LIST_ACTION
        // branch, where a non-zero offset makes it append instead of replace.
        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
        mHashMap.put("schoolid", schoolQueryString);
        mHashMap.put("start", nextListPosition + "");
        mHashMap.put("count", count + "");
        MobclickAgent.onEvent(getActivity(), "e_s_n_loadmoredata");//e_s_n_loadmoredata	新闻加载更多
        pushEventNoDialog(new KinderNewsController(), mHashMap, RenvivoMessage.KINDER_NEWS_LIST_ACTION);
    }

    @Override
    public void onStartRun(PulldownableListView view) {
        //幼教中心新闻-刷新数据
        mListView.hideBottomView();
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {//判断网络是否可用
            //重置参数
            nextListPosition = 0;
            HashMap<String, Object> mHashMap = new HashMap<String, Object>();
            mHashMap.put("schoolid", schoolQueryString);
            mHashMap.put("start", nextListPosition + "");
            mHashMap.put("count", count + "");
            MobclickAgent.onEvent(getActivity(), "e_s_n_reload");//e_s_n_reload	新闻刷新数据
            pushEventNoDialog(new KinderNewsController(), mHashMap, RenvivoMessage.KINDER_NEWS_LIST_ACTION);
        } else {
            // Offline with nothing cached: both image views are hidden and NetWorkOffView fills
            // page_content, and its retry runs onStartRun again.
            if (!isCache) {
                if (mImageView.getVisibility() == View.VISIBLE) {
                    mImageView.setVisibility(View.GONE);
                }
                NetError.setVisibility(View.GONE);
                new NetWorkOffView(getContext(), (ViewGroup) getView().findViewById(R.id.page_content),
                        new NetWorkOffView.LoadData() {
                            @Override
                            public void backLoad() {
                                onStartRun(null);
                            }
                        });
            }
            //如果有缓存数据页面显示的是有数据，不显示无网络界面
            if (NetError.getVisibility() != View.VISIBLE) {
                Toast.makeText(getActivity(), R.string.network_off, Toast.LENGTH_SHORT).show();
            }
            // Ends the pull-down state here because no reply will come to end it.
            mListView.endRun();
        }
    }

    /**
     * 新闻列表数据接收
     */
    @Override
    public boolean callbackMessages(Message msg) {
        int requestType = msg.what;
        int resultcode = msg.arg1;
        switch (requestType) {
            case RenvivoMessage.KINDER_NEWS_LIST_ACTION: {
                // Both indicators are ended for every reply, success or not, because refresh and
                // load-more share this action.
                mListView.endLoad();
                mListView.endRun();
                if (resultcode == 0) {
                    // Each required key is read with getString or getJSONArray, which throw if the
                    // key is missing. The catch below then drops the whole page, leaving the
                    // adapter, cache and nextListPosition unchanged.
                    try {
                        // 返回数组的第一个对象中的 "news" 为新闻列表
                        JSONArray mJSONArray = new JSONArray("" + msg.obj).getJSONObject(0).getJSONArray("news");
                        news = new ArrayList<NewsDataItem>();
                        for (int i = 0; i < mJSONArray.length(); i++) {// 取每个新闻的信息
                            JSONObject obj1 = mJSONArray.getJSONObject(i);
                            ArrayList<String> imageList = new ArrayList<String>();
                            newsDataItem = new NewsDataItem();
                            newsDataItem.setId(obj1.getString("id"));
                            newsDataItem.setTitle(obj1.getString("title"));
                            newsDataItem.setSummary(obj1.getString("summary"));
                            newsDataItem.setName(obj1.getString("name"));
                            newsDataItem.setCreateuserid(obj1
                                    .getString("createuserid"));
                            newsDataItem.setIsnew(obj1.getString("isnew"));
                            newsDataItem
                                    .setCreatedate(obj1.getString("createdate"));
                            newsDataItem.setContent(obj1.getString("content"));
                            newsDataItem.setUnread(obj1.getString("unread"));
                            // Optional fields: a missing key or a JSON null becomes an empty
                            // string instead of throwing.
                            newsDataItem.setAvatarurl((obj1.has("avatarurl") && !obj1.isNull("avatarurl")) ? obj1.getString("avatarurl") : "");
                            newsDataItem.setUrl((obj1.has("url") && !obj1.isNull("url")) ? obj1.getString("url") : "");//宣教中心url
                            newsDataItem.setShareUrl((obj1.has("shareurl") && !obj1.isNull("shareurl")) ? obj1.getString("shareurl") : "");//shareurl
                            JSONArray imgArray = obj1.getJSONArray("image");// 新闻的图片
                            for (int j = 0; j < imgArray.length(); j++) {
                                imageList.add(imgArray.getString(j));
                            }
                            newsDataItem.setImageList(imageList);
                            news.add(newsDataItem);
                        }
                        // A page of fewer than 10 items turns off further bottom loading; for
                        // example, 7 items stop it and 15 keep it on.
                        if (news.size() < 10) {
                            mListView.hasMoreLoad(false);
                        } else {
                            mListView.hasMoreLoad(true);
                        }
                        // An empty first page shows the no-data image, clears the cache by writing
                        // null and returns early with nextListPosition still 0. An empty later
                        // page falls through, appends nothing and still advances the offset.
                        if (news.size() == 0 && nextListPosition == 0) {
                            mImageView.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                            newsStorage.writeNewsStorage(null);
                            isCache = false;
                            return true;
                        } else {
                            mImageView.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }

                        // A first page replaces the rows and becomes the new cache. Later pages
                        // are only appended, so the cache holds just the first page.
                        if (nextListPosition == 0) {
                            mAdapter.replaceAll(news);
                            newsStorage.writeNewsStorage(news);
                            isCache = true;
                        } else {
                            mAdapter.addAll(news);
                        }
                        // Advances by the requested count, not by the items received. For example,
                        // any non-empty reply at start 0 sets the next start to 20.
                        nextListPosition = nextListPosition + count;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                NetError.setVisibility(View.GONE);//有数据或者无数据必须隐藏无网络界面
                break;
            }
        }

        // This action, after handling, and all other message types go on to the base class.
        return super.callbackMessages(msg);
    }

    /**
     * 点击每个新闻标题
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The item comes from the adapter the ListView reports, and a null item is ignored.
        NewsDataItem item = (NewsDataItem) parent.getAdapter().getItem(pos);
        if (item != null) {
            // Teachers skip both checks. A parent without service 2 gets the purchase dialog. A
            // parent for whom isExpiredSoon(2) is false gets the other dialog.
            if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(2)) {
                new PaymentDialog(getContext(), "购买信息服务后，即可查看校园\n新闻详情").show();
                return;
            }

            if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isExpiredSoon(2)) {
                new PaymentDialog(getContext(), Boolean.valueOf(true)).show();
                return;
            }
            item.setSuduIndex(suduIndex);
            MobclickAgent.onEvent(getActivity(), "e_s_n_detail");//e_s_n_detail	新闻详情
            // Only the index handed to the detail screen drops the header rows. This puts it in
            // adapter terms, the same terms onActivityResult uses for replaceByPosition and
            // removeByPosition.
            pos = pos - mListView.getHeaderViewsCount();
            if(item.getUnread() != null)
                NewsWebActivity.launch(getActivity(), item, item.getUnread().equals("1"), pos);
            // The unread flag is passed as true only for "1". Afterwards the row is marked read
            // locally and redrawn.
            item.setUnread("0");
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRunEnd(ArrayList<NewsDataItem> newsList) {
        // Cached rows are shown at once and isCache is set, which keeps the offline view away if
        // the refresh that follows finds no network.
        if (newsList != null && newsList.size() > 0) {
            news = newsList;
            mListView.endLoad();
            mListView.endRun();
            //显示本地缓存的数据
            mAdapter.replaceAll(news);
            isCache = true;
        } else {
            isCache = false;
        }
        // The refresh runs in both branches, so an empty cache still leads to a first server
        // request.
        onStartRun(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK is handled. A missing "position" extra gives -1
        // and is ignored, and any action other than "replace" or "delete" does nothing.
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK){
            int position = data.getIntExtra("position", -1);
            String action = data.getStringExtra("action");
            if(position >= 0){
                if("replace".equals(action)){
                    NewsDataItem bean = data.getParcelableExtra("data");
                    mAdapter.replaceByPosition(position, bean);
                }else if("delete".equals(action)){
                    mAdapter.removeByPosition(position);
                }
            }
        }
    }
}
