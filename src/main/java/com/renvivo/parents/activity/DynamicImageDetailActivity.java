/*
 * Shows the images passed in the intent as a three-column grid and opens a viewer when one is
 * tapped. Without a DynamicModel, a tap opens BigImageBrowseActivity with the whole list and the
 * tapped item's id. With a model, taps within its imagesdata count are logged, and
 * ImagePreviewActivity opens only when publishStatus is negative. isShowMenu defaults to true when
 * the extra is absent and is forwarded to the big-image browser.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.DynamicImageAdapter;
import com.renvivo.parents.adpater.DynamicImageDetailAdapter;
import com.renvivo.parents.data.DynamicImageDataItem;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.SpaceItemDecoration;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.dynamicImg.ImagePreviewActivity;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DynamicImageDetailActivity extends BaseActivity {

    private DynamicImageDetailAdapter adapter;
    ArrayList<DynamicImageDataItem> data;
    private DynamicModel dynamicModel;
    private boolean isShowMenu;

    /**
     * Passing a DynamicModel routes taps to the preview path in onCreate. The other overload
     * leaves the model null, so taps go to the big-image browser.
     */
    public static void launch(Context ctx, DynamicModel dynamicModel, ArrayList<DynamicImageDataItem> data, boolean isShowMenu) {
        Intent intent = new Intent(ctx, DynamicImageDetailActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("dynamicModel", dynamicModel);
        intent.putExtra("isShowMenu", isShowMenu);
        ctx.startActivity(intent);
    }

    public static void launch(Context ctx, ArrayList<DynamicImageDataItem> data, boolean isShowMenu) {
        Intent intent = new Intent(ctx, DynamicImageDetailActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("isShowMenu", isShowMenu);
        ctx.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_imagedetail);
        Intent intent = getIntent();
        // The list is read as a Serializable and the model as a Parcelable, matching how the
        // launch methods store them.
        data = (ArrayList<DynamicImageDataItem>) intent.getSerializableExtra("data");
        dynamicModel = intent.hasExtra("dynamicModel") ? (DynamicModel)intent.getParcelableExtra("dynamicModel") : null;
        isShowMenu = getIntent().getBooleanExtra("isShowMenu", true);

        gridView = (RecyclerView) findViewById(R.id.img_list);
        gridView.setLayoutManager(new GridLayoutManager(this, 3));
        gridView.setNestedScrollingEnabled(false);
        // Puts a 4 dp gap, converted to pixels, between grid cells.
        gridView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(4.0F)));

        adapter = new DynamicImageDetailAdapter(this);
        gridView.setAdapter(adapter);
        adapter.replaceAll(data);

        adapter.setOnItemClickListener(new DynamicImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(dynamicModel == null){
                    imageBrower(data.get(position).getId(),data);
                }else if(position < dynamicModel.imagesdata.size()){
                    UMengUtils.pushEvent("check_large_picture");
                    if( dynamicModel.publishStatus < 0){
                        ImagePreviewActivity.activityStart(DynamicImageDetailActivity.this, dynamicModel, position);
                    }
                }
            }
        });
    }

    RecyclerView gridView;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.titleContentText = getString(R.string.title_dynamic_img_d);
    }

    /**
     * Sends the tapped id, the full list and the menu flag in a bundle. It sets the browser's
     * static type to 0 before starting it, then applies the enlarge-fade transition.
     */
    private void imageBrower(String id, ArrayList<DynamicImageDataItem> list) {
        Intent intent = new Intent(this, BigImageBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isShowMoreMenu", isShowMenu);
        bundle.putSerializable("url", list);
        intent.putExtras(bundle);
        BigImageBrowseActivity.type = 0;
        startActivity(intent);
        this.overridePendingTransition(R.anim.enlarge_fade_in, R.anim.activity_defult);
    }
}
