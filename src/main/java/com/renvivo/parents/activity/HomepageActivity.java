/*
 * Shows a user's profile page. onCreate works out which user to show from the intent, falling back
 * to the logged-in user, which also marks the page as the viewer's own. It then builds the header
 * and a two-page ViewPager and requests the profile with code 0x139. onEventEnd parses the reply
 * into userHomeModel, and updateHead copies it into the header, tab labels, title and follow
 * button. The follow button sends a toggle request with code 0x3c6, and a successful reply flips
 * the cached link state. On back, the latest model is returned to the caller as the activity
 * result.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.HomepageFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.controller.FansInattentionAndAttentionController;
import com.renvivo.parents.controller.GetUserHomeController;
import com.renvivo.parents.data.UserHomeModel;
import com.renvivo.parents.fragments.HomepagePKFragment;
import com.renvivo.parents.utils.AppBarLayoutOffsetState;
import com.renvivo.parents.utils.AppBarLayoutOffsetStateHelp;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.DiscoverRefreshEndListener;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.MySwipeRefreshLayout;
import com.renvivo.parents.view.title.OldTitleHolder;
import com.renvivo.parents.view.title.TitleHelp;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户主页
 */
public class HomepageActivity extends BaseActivity implements View.OnClickListener,DiscoverRefreshEndListener{

    /**
     * Last profile loaded by the 0x139 request. It is null until the first reply arrives, so the
     * header buttons and the follow text return early before then.
     */
    UserHomeModel userHomeModel;

    private String userId;

    private View attentionBtn;
    private View fansBtn;

    private TextView attentionCount;
    private TextView fansCount;
    private TextView signature;
    private TextView name;
    private ImageView avatar;
    private View  official_mark;
    private View tab_hot_chat;
    private View tab_pk;
    private ViewPager viewPager;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private AppBarLayoutOffsetStateHelp appBarLayoutHelp;
    private TextView attention;
    private TextView tab_post_text;
    private TextView tab_pk_text;
    /**
     * True when the shown user is the logged-in one. It hides the follow button, changes the title
     * and suppresses the other-user analytics events.
     */
    private boolean isMyHomePage=false;
    /**
     * Request code for the follow/fans list; a RESULT_OK return under this code reloads the
     * profile in onActivityResult.
     */
    public final int FANS_REQUEST_CODE = 20;
    private HomepageFragmentAdapter adapter;

    /**
     * Uses request code 0, so the caller's onActivityResult receives the back-press result under
     * code 0.
     */
    public static void launch(Activity activity,String userId){
        launch(activity,userId,0);
    }

    public static void launch(Activity activity,String userId,int requestCode){
        Intent intent=new Intent(activity, HomepageActivity.class);
        intent.putExtra("userId",userId);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Passes a null userId, which onCreate treats as the logged-in user's own page.
     */
    public static void launch(Activity activity){
        launch(activity,null);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK with the model is set only once a profile has loaded, so the caller can read
        // state changed here, such as a toggled follow; otherwise the default result stands.
        if(userHomeModel!=null){
            Intent intent=new Intent();
            intent.putExtra("data",userHomeModel);
            setResult(RESULT_OK,intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        userId=getIntent().getStringExtra("userId");
        // An empty or missing id falls back to the logged-in user's id, and an explicit id equal
        // to it also counts as the own page.
        if(TextUtils.isEmpty(userId)){
            userId=mDataInitConfig.getNewUserId();
            isMyHomePage=true;
        }else if(userId.equals(mDataInitConfig.getNewUserId())){
            isMyHomePage=true;
        }
        // Views are created before the request is sent so that every view updateHead touches
        // already exists when the reply arrives.
        initView();
        pushEventNoDialog(new GetUserHomeController(), 0x139, new Object[] {userId});

        if(!isMyHomePage){
            UMengUtils.pushEvent("e_b_click_homepager_other");
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton=true;
        activityAttribute.titleLeftImgId=R.drawable.selector_return_tab_gray;
    }

    private void initView(){
        attention = (TextView) findViewById(R.id.attention_text);
        // The own page hides the whole follow container; the click listener on the follow text is
        // registered only for other users' pages.
        if (isMyHomePage){
            findViewById(R.id.attention).setVisibility(View.GONE);
        }else{
            findViewById(R.id.attention).setVisibility(View.VISIBLE);
            attention.setOnClickListener(this);
        }
        initHead();

        viewPager = (ViewPager)findViewById(R.id.discover_vp);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            viewPager.setNestedScrollingEnabled(false);
        }
        tab_hot_chat = findViewById(R.id.tab_hot_chat);
        tab_pk = findViewById(R.id.tab_pk);
        tab_post_text = (TextView)findViewById(R.id.tab_post_text);
        tab_pk_text = (TextView)findViewById(R.id.tab_pk_text);
        // Two pages, keyed 0 and 1, matching tab_hot_chat and tab_pk. Key 1 is also what
        // updateHead uses to look up the HomepagePKFragment.
        ArrayList<FragmentModel> list=new ArrayList<>();
        list.add(new FragmentModel(0));
        list.add(new FragmentModel(1));
        adapter = new HomepageFragmentAdapter(getSupportFragmentManager(),list,userId);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tab_hot_chat.setSelected(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tab_hot_chat.setSelected(position==0);
                tab_pk.setSelected(position==1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While a refresh runs, the enabled flag is left untouched. Otherwise, dragging
                // the pager disables the swipe layout so a sideways swipe is not taken as a pull,
                // idling re-enables it, and settling changes nothing.
                if (swipeRefreshLayout.isRefreshing()) {
                    return;
                }
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    swipeRefreshLayout.setEnabled(false);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    swipeRefreshLayout.setEnabled(true);
                }
            }
        });

        tab_hot_chat.setOnClickListener(this);
        tab_pk.setOnClickListener(this);
        swipeRefreshLayout = (MySwipeRefreshLayout)findViewById(R.id.swiperefresh);
        // Both progress offsets are shifted 40dp below their defaults, so the spinner starts and
        // ends lower on screen.
        int endOffset = swipeRefreshLayout.getProgressViewEndOffset();
        int startOffset = swipeRefreshLayout.getProgressViewStartOffset();
        swipeRefreshLayout.setColorSchemeResources(R.color.palmbaby_main_color);
        swipeRefreshLayout.setProgressViewOffset(false, startOffset + DensityUtils.dp2px(40), endOffset + DensityUtils.dp2px(40));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        AppBarLayout appBarLayout = (AppBarLayout)findViewById(R.id.appbar);
        appBarLayoutHelp = new AppBarLayoutOffsetStateHelp();
        appBarLayoutHelp.addAppBarLayoutOffsetStateListener(appBarLayout, new AppBarLayoutOffsetStateHelp.AppBarLayoutOffsetListener() {
            @Override
            public void onStateChange(AppBarLayout appBarLayout, AppBarLayoutOffsetState state, AppBarLayoutOffsetState curstate, int offsets) {
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offsets, AppBarLayoutOffsetState state) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Offsets grow negative as the bar scrolls up, so the ratio runs from 0 when
                // expanded to 1 when collapsed; for example, -150 over a range of 300 gives 0.5. A
                // zero range yields 0 rather than dividing by zero.
                float alpha = totalScrollRange > 0 ? Math.abs(offsets) / (float) Math.abs(totalScrollRange) : 0;
                setTitleStyle(state, alpha);
            }

        });
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // Picks the list inside the visible page by its id. If no list is found, pulling
                // is allowed; otherwise pulling is blocked while the list can still scroll upward
                // or the app bar is not fully expanded.
                View view =null;
                if(viewPager.getCurrentItem()==0){
                    view = viewPager.findViewById(R.id.discover_hot_chat_list);
                }else {
                    view = viewPager.findViewById(R.id.discover_pk_list);
                }
                if (view == null) return false;
                return view.canScrollVertically(-1) || appBarLayoutHelp.getCurAppBarLayoutOffsetState() != AppBarLayoutOffsetState.EXPANDED;
            }
        });
    }
    /**
     * Hides the refresh spinner; it is reached through DiscoverRefreshEndListener when a reload
     * ends, since the onRefresh listener itself does no work.
     */
    @Override
    public void onRefreshEnd() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void initHead(){
        attentionBtn = findViewById(R.id.head_left);
        fansBtn = findViewById(R.id.head_right);

        attentionCount = (TextView)findViewById(R.id.attention_count);
        fansCount = (TextView)findViewById(R.id.fans_count);
        signature = (TextView)findViewById(R.id.signature);
        official_mark=findViewById(R.id.official_mark);
        name = (TextView)findViewById(R.id.name);
        avatar = (ImageView)findViewById(R.id.avatar);
        attentionBtn.setOnClickListener(this);
        fansBtn.setOnClickListener(this);
        // The official badge stays hidden until updateHead sees isofficial equal to "1".
        official_mark.setVisibility(View.GONE);
    }

    /**
     * Decrements the cached post count and redraws the post tab; for example, "12" becomes "11".
     * It needs a loaded userHomeModel. An empty count is ignored, and a non-numeric one is logged
     * and left as is.
     */
    public void notifyPostDelete(){
        String postSrc = userHomeModel.getPostnum();
        if(!TextUtils.isEmpty(postSrc)){
            try{
                int postInt = Integer.parseInt(postSrc) - 1;
                String post = postInt + "";
                userHomeModel.setPostnum(post);
                // The model keeps the exact number; only the displayed text is capped, so any
                // count longer than four characters shows as "9999+".
                if (post.length() > 4) {
                    post = "9999+";
                }
                tab_post_text.setText(getString(R.string.hm_post) + "(" + post + ")");
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
    }

    private void updateHead(){
        // Returns early until a profile is loaded. Counts longer than four characters are capped,
        // so "12345" shows as "9999+" while "9999" shows as is. Empty counts leave the tab label
        // unchanged.
        if(null==userHomeModel)return;
        LoadBitmap.setBitmapCallback(avatar, userHomeModel.getUserheader(), 100, 100, R.drawable.parent_default_avatar, LoadBitmap.CircleTransformation);
        attentionCount.setText(userHomeModel.getLinks());
        fansCount.setText(userHomeModel.getFans());
        signature.setText(userHomeModel.getSignature());
        name.setText(userHomeModel.getUsername());

        String post = userHomeModel.getPostnum();
        if(!TextUtils.isEmpty(post)){
            if (post.length() > 4) {
                post = "9999+";
            }
            tab_post_text.setText(getString(R.string.hm_post)+"("+post+")");
        }

        String pk = userHomeModel.getPknum();
        if(!TextUtils.isEmpty(pk)){
            if (pk.length() > 4) {
                pk = "9999+";
            }
            tab_pk_text.setText("PK("+pk+")");
        }

        String isofficial = userHomeModel.getIsofficial();

        if("1".equals(isofficial)){
            official_mark.setVisibility(View.VISIBLE);
        }else {
            official_mark.setVisibility(View.GONE);
        }

        // On the own page the title is fixed, and the PK fragment, if it already exists, also
        // receives the model. Other users get a formatted title with their name.
        if(isMyHomePage){
            titleHelp.setTitleCenterText(getString(R.string.me_home_page));
            Fragment fragment=adapter.findFragment(viewPager,new FragmentModel(1));
            if(fragment instanceof HomepagePKFragment){
                ((HomepagePKFragment)fragment).updateHead(userHomeModel);
            }
        }else{
            titleHelp.setTitleCenterText(String.format(getString(R.string.title_hm), userHomeModel.getUsername()));
        }

        // The follow text mirrors islinked: "1" shows the followed label, and any other value
        // shows the follow prompt.
        if("1".equals(userHomeModel.getIslinked())){
            attention.setTextColor(Color.parseColor("#40b69d"));
            attention.setText(R.string.home_page_attention);
        }else{
            attention.setText(R.string.home_page_add_attention);
            attention.setTextColor(Color.parseColor("#3fdab8"));
        }

    }

    /**
     * Only replies with code 0 are handled. A 0x139 reply replaces the model with the first object
     * of the returned JSON array; a 0x3c6 reply flips the cached flag without reloading.
     */
    @Override
    protected void onEventEnd(int what, int code, String result) {
        if (what == 0x139&&code==0) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                userHomeModel = new UserHomeModel(jsonArray.getJSONObject(0));
                updateHead();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (what == 0x3c6&&code==0) {
            // A value of "0" before the toggle means this request followed the user, matching link
            // "1" in onClick. The flag then becomes "1" and a success toast shows; otherwise the
            // flag becomes "0".
            boolean follow="0".equals(userHomeModel.getIslinked());
            userHomeModel.setIslinked(follow?"1":"0");
            if(follow){
                RenvivoToast.showSuccess(getString(R.string.home_page_attention_s));
                attention.setTextColor(Color.parseColor("#40b69d"));
                attention.setText(R.string.home_page_attention);
            }else{
                attention.setText(R.string.home_page_add_attention);
                attention.setTextColor(Color.parseColor("#3fdab8"));
            }

        }
    }
    /**
     * Time of the last accepted follow tap, used by onClick to drop repeated taps.
     */
    private long lastAttentionTime=0;
    /**
     * The title text is visible only when the app bar is collapsed; in the intermediate and
     * expanded states it is made INVISIBLE, so it keeps its layout space.
     */
    private void setTitleStyle(AppBarLayoutOffsetState state, float alpha) {
        OldTitleHolder oldTitleHolder= (OldTitleHolder)titleHelp.getViewHolder();
        if (state == AppBarLayoutOffsetState.COLLAPSED) {
            oldTitleHolder.mCenterText.setTextColor(Color.parseColor("#3c3c3c"));
            oldTitleHolder.mCenterText.setVisibility(View.VISIBLE);
        } else if (state == AppBarLayoutOffsetState.INTERNEDIATE) {
            oldTitleHolder.mCenterText.setTextColor(Color.parseColor("#3c3c3c"));
            oldTitleHolder.mCenterText.setVisibility(View.INVISIBLE);
        } else {
            oldTitleHolder.mCenterText.setVisibility(View.INVISIBLE);
            oldTitleHolder.mCenterText.setTextColor(Color.parseColor("#3c3c3c"));
        }

    }
    /**
     * Reports the page to UMeng analytics; this call must stay paired with the one in onPause.
     */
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

    /**
     * Tab clicks switch pages. The follow text is matched by id and sends a toggle request, while
     * the other views are matched by reference. The two count buttons open the follow or fans list
     * under FANS_REQUEST_CODE.
     */
    @Override
    public void onClick(View v) {
        if(v==tab_hot_chat){
            viewPager.setCurrentItem(0);
        }else if(v==tab_pk){
            viewPager.setCurrentItem(1);
            if(!isMyHomePage){
                UMengUtils.pushEvent("e_b_click_homepager_other_pk");
            }

        }else if(v.getId()==R.id.attention_text){
            if(userHomeModel==null){
                return;
            }
            // Taps within 1000 ms of the last accepted one are dropped, so taps 800 ms apart send
            // one request and taps 1200 ms apart send two.
            if (System.currentTimeMillis() - lastAttentionTime <= 1000){
                return;
            }
            lastAttentionTime=System.currentTimeMillis();
            try {

                JSONObject obj = new JSONObject();
                // The request asks for the opposite of the current state: link "1" to follow when
                // islinked is "0", and link "0" otherwise.
                if("0".equals(userHomeModel.getIslinked())){
                    obj.put("link", "1");
                    UMengUtils.pushEvent("e_b_click_discover_attention",getString(R.string.home_page_other));
                }else {
                    obj.put("link", "0");
                    UMengUtils.pushEvent("e_b_click_discover_unattention",getString(R.string.home_page_other));
                }
                obj.put("userid",userHomeModel.getUserid());

                pushEvent(new FansInattentionAndAttentionController(), 0x3c6, new Object[]{obj.toString()});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(v==attentionBtn){
            if(userHomeModel==null)return;
            // The boolean argument selects the follow list here and the fans list in the next
            // branch, and the matching count is passed along.
            FansAndAttentionListActivity.launch(this, userId, userHomeModel.getUsername(),userHomeModel.getLinks(),false,isMyHomePage,FANS_REQUEST_CODE);
            if(!isMyHomePage){
                UMengUtils.pushEvent("e_b_click_homepager_other_attention");
            }else {
                UMengUtils.pushEvent("e_b_homepage_follow");
            }
        }else if(v==fansBtn){
            if(userHomeModel==null)return;
            FansAndAttentionListActivity.launch(this, userId,userHomeModel.getUsername(),userHomeModel.getFans(),true,isMyHomePage,FANS_REQUEST_CODE);
            if(!isMyHomePage){
                UMengUtils.pushEvent("e_b_click_homepager_other_fans");
            }else {
                UMengUtils.pushEvent("e_b_homepage_fans");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the follow or fans list triggers the same 0x139 request as onCreate, so
        // the header counts are reloaded.
        if(requestCode == FANS_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            pushEventNoDialog(new GetUserHomeController(), 0x139, new Object[] {userId});
        }
    }
}
