/*
 * Shows circle categories in a three-column grid above a list of recommended posts. requestData
 * sends two requests through CircleListController, the category list with a loading dialog and the
 * posts without one. onEventEnd fills each adapter when its result code is 0 and reveals the views
 * that initView hides. onActivityResult swaps in an updated post returned with REQUEST_CODE,
 * matched by post id.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.CircleCategoryAdapter;
import com.renvivo.parents.adpater.RecommendPostAdapter;
import com.renvivo.parents.controller.CircleListController;
import com.renvivo.parents.data.CircleCategoryModel;
import com.renvivo.parents.data.DiscoverPostModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现--圈子列表
 */
public class DiscoveryCircleActivity extends BaseActivity{

    private RecyclerView rlCircleCategory;  //圈子分类
    private RelativeLayout middleLine;
    private RecyclerView recommendList;     //推荐帖子

    private CircleCategoryAdapter circleCategoryAdapter;
    private RecommendPostAdapter recommendPostAdapter;

    /**
     * Only results with this request code are applied in onActivityResult.
     */
    public static final int REQUEST_CODE = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discoverycircle);
        initView();
    }


    /**
     * 初始化界面
     *
     */
    private void initView() {

        rlCircleCategory = (RecyclerView) findViewById(R.id.rl_circlecategory);
        // The grid and middle line stay hidden until a successful response arrives, so a failed
        // request leaves no empty grid.
        rlCircleCategory.setVisibility(View.GONE);
        recommendList = (RecyclerView) findViewById(R.id.rl_recommend_list);

        middleLine = (RelativeLayout) findViewById(R.id.rl_middle_line);
        middleLine.setVisibility(View.GONE);

        rlCircleCategory.setLayoutManager(new GridLayoutManager(this, 3));
        circleCategoryAdapter = new CircleCategoryAdapter(this);
        rlCircleCategory.setAdapter(circleCategoryAdapter);


        recommendPostAdapter = new RecommendPostAdapter(this);
        recommendList.setLayoutManager(new LinearLayoutManager(this));
        recommendList.setAdapter(recommendPostAdapter);

        requestData();
    }

    /**
     * 请求数据
     *
     */
    private void requestData() {
        // Both requests go out together and may finish in either order; onEventEnd handles each by
        // its event code.
        pushEvent(new CircleListController(), RenvivoMessage.CIRCLE_LIST);//获取学校圈子列表
        pushEventNoDialog(new CircleListController(), RenvivoMessage.RECOMMEND_POST);//推荐页面帖子列表(不显示dialog)
    }



    @Override
    protected void onEventEnd(int eventCode, int wsResultCode, String wsResult) {
        // The dialog is hidden on both events, including the post request that never showed one.
        hideDialog();
        switch (eventCode){
            case RenvivoMessage.CIRCLE_LIST:
                // A nonzero result code leaves the views hidden and the adapter unchanged.
                if (wsResultCode == 0){
                    middleLine.setVisibility(View.VISIBLE);
                    // The grid is shown before parsing, so a parse failure leaves it visible with
                    // its previous contents, empty on first load.
                    rlCircleCategory.setVisibility(View.VISIBLE);
                    try {
                        List<CircleCategoryModel> circleCategoryModels = CircleCategoryModel.parseCircleCategoryModel(wsResult);
                        circleCategoryAdapter.replaceAll(circleCategoryModels);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.RECOMMEND_POST:
                if (wsResultCode == 0){
                    // Either successful response reveals the middle line, so posts alone are
                    // enough to show it.
                    middleLine.setVisibility(View.VISIBLE);
                    List<DiscoverPostModel> discoverPostModels = DiscoverPostModel.parseDiscoverPostModel(wsResult);
                    recommendPostAdapter.replaceAll(discoverPostModels);
                }
                break;
        }
    }


    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.titleContentText = getString(R.string.title_discover_circle);
        activityAttribute.isTitleLeftButton = true;
    }


    public static void launch(Context context){
        Intent intent = new Intent(context,DiscoveryCircleActivity.class);
        context.startActivity(intent);
    }



    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //用帖子id找到对应的帖子并替换
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            if (data.hasExtra("data")){
                DiscoverPostModel discoverPostModel = data.getParcelableExtra("data");
                if (discoverPostModel == null) {
                    return;
                }
                String postId = discoverPostModel.getPostId();
                ArrayList<DiscoverPostModel> allItem = recommendPostAdapter.getAllItem();
                // Linear scan by post id; the first match is replaced and the method returns, and
                // when nothing matches the list stays as it is.
                for (int i = 0; i < allItem.size(); i++) {
                    DiscoverPostModel model = allItem.get(i);
                    if (model.getPostId().equals(postId)) {
                        recommendPostAdapter.replaceByPosition(i, discoverPostModel);
                        return;
                    }
                }
            }
        }
    }
}
