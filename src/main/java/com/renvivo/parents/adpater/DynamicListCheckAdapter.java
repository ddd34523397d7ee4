/*
 * Backs a list of posts in which each row shows the author, date, text, avatar and either a video
 * or the post's images, plus two mutually exclusive toggle buttons. getItemViewType picks one of
 * three row layouts from the image count, CreateView inflates it with the matching holder
 * subclass, and getView reuses or creates that holder before calling initData to bind the row. The
 * toggles write status 1 or 2 (or 0 when switched off) into the model and keep the shared
 * selectItems list in step, and initData restores the icons from that status whenever a row is
 * rebound. Tapping an image opens BigImageBrowseActivity through imageBrower, and tapping the
 * video area opens VideoPlayActivity.
 */
package com.renvivo.parents.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.BigImageBrowseActivity;
import com.renvivo.parents.activity.DynamicImageDetailActivity;
import com.renvivo.parents.activity.VideoPlayActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.DynamicCheckModel;
import com.renvivo.parents.data.DynamicImageDataItem;
import com.renvivo.parents.data.VideoModel;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.SpaceItemDecoration;
import com.renvivo.parents.view.AvatarView;

import java.util.ArrayList;

/**
 * Rows come from SetBaseAdapter's getItem; the context kept here must be an Activity, because
 * imageBrower and PlayVideoClick cast it to one.
 */
public class DynamicListCheckAdapter extends SetBaseAdapter<DynamicCheckModel> {
    Context context;
    /**
     * Models whose status was set to 1 or 2 by a toggle; the inner holders write to this list
     * directly, and getSelectItems hands out this same list, so callers see later changes.
     */
    private ArrayList<DynamicCheckModel> selectItems = new ArrayList<DynamicCheckModel>();
    public DynamicListCheckAdapter(Context context){
        this.context=context;
    }

    /**
     * Maps the image count to a layout: 0 or 1 image gives type 0, 2 or 4 give type 1, and any
     * other count (3, 5, 9…) gives type 2 and the grid. The result must stay within 0..2 to match
     * getViewTypeCount and the switch in CreateView. imagesdata must not be null.
     */
    @Override
    public int getItemViewType(int position) {
        DynamicCheckModel mode = getItem(position);
        int size = mode.imagesdata.size();
        if (size<2){
            return 0;
        }else if((size==2)||(size==4)){
            return 1;
        }
        return 2;
    }

    public ArrayList<DynamicCheckModel> getSelectItems() {
        return selectItems;
    }
    public void clearSelectItems(){
        selectItems.clear();
    }
    public void removeSelectItem(DynamicCheckModel item){
        selectItems.remove(item);
    }
    /**
     * removeAll drops every entry equal to any of the given items, so duplicates are removed too.
     */
    public void removeSelectItems(ArrayList<DynamicCheckModel> items){
        selectItems.removeAll(items);
    }
    /**
     * contains uses the model's equals, which keeps one entry per equal model.
     */
    public void addSelectItem(DynamicCheckModel item){
        if(!selectItems.contains(item)){
            selectItems.add(item);
        }
    }
    /**
     * Clears first and then copies every entry of the argument, without the duplicate check that
     * addSelectItem does.
     */
    public void replaceAllSelectItem(ArrayList<DynamicCheckModel> item){
        clearSelectItems();
        selectItems.addAll(item);
    }
    /**
     * Pairs each view type with its layout and holder subclass, then stores the holder as the
     * view's tag so getView can recover it from a recycled view.
     */
    private ViewHolder CreateView(int position,ViewGroup parent){
        ViewHolder holder;
        int layoutId;
        switch (getItemViewType(position)){
            case 0:
                layoutId = R.layout.adapter_dynamic_check1;
                holder = new DynamicListCheckAdapter.ViewHolder1();
                break;
            case 1:
                layoutId = R.layout.adapter_dynamic_check2;
                holder = new DynamicListCheckAdapter.ViewHolder2();
                break;
            default:
                layoutId = R.layout.adapter_dynamic_check3;
                holder = new DynamicListCheckAdapter.ViewHolder3();
                break;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        holder.initView(view);
        view.setTag(holder);
        return holder;
    }
    /**
     * A recycled convertView comes from a row of the same view type, so the tag cast yields the
     * subclass matching this row's layout.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        DynamicCheckModel  mode =getItem(position);
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = CreateView(position,parent);
            view = holder.root;
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The click listener is rebuilt on every bind so it captures this row's model; a recycled
        // row would otherwise keep the previous post's model.
        holder.videoLayout.setOnClickListener(new DynamicListCheckAdapter.PlayVideoClick(mode));
        holder.imgHead.setTag(position);
        holder.tvContent.setTag(position);
        // Dispatches to the subclass's initData, which first binds the shared views through super
        // and then its own image views.
        holder.initData(position,mode);
        return view;
    }

    class ViewHolder {
        View root;
        AvatarView imgHead;
        TextView tvName, tvDate, tvContent;
        ImageView ivVideo;
        View videoLayout,dynamic_radio_no,dynamic_radio_ok,radio_ico_no,radio_ico_ok;
        public void initView(View view) {
            this.root = view;
            tvName = (TextView) view.findViewById(R.id.shop_name);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
            imgHead = (AvatarView) view.findViewById(R.id.imgHead);
            ivVideo = ((ImageView) view.findViewById(R.id.dynamic_video));
            videoLayout =  view.findViewById(R.id.dynamic_video_layout);
            dynamic_radio_no =  view.findViewById(R.id.dynamic_radio_no);
            dynamic_radio_ok =  view.findViewById(R.id.dynamic_radio_ok);
            radio_ico_no =  view.findViewById(R.id.radio_ico_no);
            radio_ico_ok =  view.findViewById(R.id.radio_ico_ok);
            // The model comes from the tag that initData sets, so a recycled row acts on the post
            // currently shown. Switching this toggle on clears the other icon, sets status 2 and
            // adds the model once. Switching it off sets status 0 and removes the model. Going
            // straight from the other toggle to this one changes only the status, because the
            // model is already in the list.
            dynamic_radio_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicCheckModel model = (DynamicCheckModel) v.getTag();
                    boolean isSelect = radio_ico_no.isSelected();
                    radio_ico_no.setSelected(!isSelect);
                    if(!isSelect) {
                        radio_ico_ok.setSelected(false);
                        model.setStatus(2);
                        if(!selectItems.contains(model)){
                            selectItems.add(model);
                        }
                    }else{
                        model.setStatus(0);
                        selectItems.remove(model);
                    }
                }
            });
            // Mirror of the other toggle but with status 1: if 'no' is on and 'ok' is tapped,
            // radio_ico_no is cleared, the status becomes 1, and the list is left as it is.
            dynamic_radio_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicCheckModel model = (DynamicCheckModel) v.getTag();
                    boolean isSelect = radio_ico_ok.isSelected();
                    radio_ico_ok.setSelected(!isSelect);
                    if(!isSelect) {
                        radio_ico_no.setSelected(false);
                        model.setStatus(1);
                        if(!selectItems.contains(model)){
                            selectItems.add(model);
                        }
                    }else{
                        model.setStatus(0);
                        selectItems.remove(model);
                    }
                }
            });
        }

        /**
         * Must run before any subclass code that reads videoLayout's visibility, since this method
         * decides whether the video area is shown.
         */
        public void initData(int position,final DynamicCheckModel model) {
            dynamic_radio_no.setTag(model);
            dynamic_radio_ok.setTag(model);
            tvName.setText(model.getPublishname());
            tvDate.setText(DateUtil.getAfterNumberOfDays(model.getCreatedate()));
            if(TextUtils.isEmpty(model.getTextcontent())){
                tvContent.setVisibility(View.GONE);
            }else{
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(model.getTextcontent());
            }
            //头像判断
            if (model.getRoleid()==3) {
                LoadBitmap.setBitmapEx(imgHead.getAvatar(), model.getAvatarurl(), 60, 60, R.drawable.parent_default_avatar);
            } else {
                LoadBitmap.setBitmapEx(imgHead.getAvatar(), model.getAvatarurl(), 60, 60, R.drawable.teacher_default_avatar);
            }
            imgHead.setTypeByDrawableId(model.roleidDrawableId);
            // A post with a video shows only the video thumbnail; the subclasses hide their image
            // views in that case.
            if(model.video!=null){
                videoLayout.setVisibility(View.VISIBLE);
                LoadBitmap.setBitmapEx(ivVideo, model.video.getThumburl(),200, 200, R.drawable.image_default);
                // PlayVideoClick reads the VideoModel back from this tag to get the play and share
                // URLs.
                videoLayout.setTag(model.video);
            }else{
                videoLayout.setVisibility(View.GONE);
            }
            // Brings the icons back in line with the model after recycling. A status outside 0..2
            // leaves them as the previous row had them.
            int status = model.getStatus();
            switch (status){
                case 0:
                    radio_ico_ok.setSelected(false);
                    radio_ico_no.setSelected(false);
                    break;
                case 1:
                    radio_ico_ok.setSelected(true);
                    radio_ico_no.setSelected(false);
                    break;
                case 2:
                    radio_ico_ok.setSelected(false);
                    radio_ico_no.setSelected(true);
                    break;
            }

        }
    }

    /**
     * Holder for posts with zero or one image: one large image, or a video with a duration label.
     */
    class ViewHolder1 extends ViewHolder implements View.OnClickListener{
        ImageView dynamic_img;
        LinearLayout dynamic_ll;
        TextView video_time;
        public void initView(View view) {
            super.initView(view);
            dynamic_img =((ImageView) view.findViewById(R.id.dynamic_img));
            dynamic_ll =((LinearLayout) view.findViewById(R.id.dynamic_ll));
            video_time =((TextView) view.findViewById(R.id.video_time));
            dynamic_img.setOnClickListener(this);
        }
        public void initData(int position, DynamicCheckModel model) {
            super.initData(position,model);
            dynamic_img.setTag(position);
            // A duration of "0" hides the overlay; any other value is parsed as a long and
            // formatted by DateUtil, so text that is not a number throws NumberFormatException.
            if(model.video!=null){
                String duration = model.video.getDuration();
                if (duration.equals("0")){
                    dynamic_ll.setVisibility(View.GONE);
                    video_time.setVisibility(View.GONE);
                }else{
                    dynamic_ll.setVisibility(View.VISIBLE);
                    video_time.setVisibility(View.VISIBLE);
                    long ms=Long.parseLong(duration);
                    String t=DateUtil.getVideoTime(ms);
                    video_time.setText(t);
                }
            }
            // The single image appears only when there is no video and at least one image, e.g.
            // one image and no video shows imagesdata[0] at 400×400.
            if(videoLayout.getVisibility() == View.GONE){
                if(model.imagesdata.size()>0){
                    dynamic_img.setVisibility(View.VISIBLE);
                    LoadBitmap.setBitmapEx(dynamic_img, model.imagesdata.get(0).getImageurl(), 400, 400, R.drawable.shape_loading_bg);
                }else{
                    dynamic_img.setVisibility(View.GONE);
                }
            }else{
                dynamic_img.setVisibility(View.GONE);
            }
        }

        /**
         * Reads the row position from the image's tag and fetches the model again, then opens the
         * browser at the first image with the full list.
         */
        @Override
        public void onClick(View v) {
            int position = Integer.valueOf(dynamic_img.getTag() + "");
            DynamicCheckModel model = getItem(position);
            imageBrower(model.imagesdata.get(0).getId(),model.imagesdata);
        }
    }
    /**
     * Holder for posts with exactly two or four images, shown in a two-row table.
     */
    class ViewHolder2 extends  ViewHolder implements View.OnClickListener{
        ImageView tb_img1,tb_img2,tb_img3,tb_img4;
        TableLayout dynamic_img_list;
        TableRow tr_img_2;

        public void initView(View view) {
            super.initView(view);
            dynamic_img_list = ((TableLayout) view.findViewById(R.id.dynamic_img_list));
            tb_img1 = ((ImageView) view.findViewById(R.id.tb_img1));
            tb_img2 = ((ImageView) view.findViewById(R.id.tb_img2));
            tb_img3 = ((ImageView) view.findViewById(R.id.tb_img3));
            tb_img4 = ((ImageView) view.findViewById(R.id.tb_img4));
            tr_img_2 = ((TableRow) view.findViewById(R.id.tr_img_2));
            tb_img1.setOnClickListener(this);
            tb_img2.setOnClickListener(this);
            tb_img3.setOnClickListener(this);
            tb_img4.setOnClickListener(this);
        }
        public void initData(int position, DynamicCheckModel model) {
            super.initData(position,model);
            dynamic_img_list.setTag(position);
            if(videoLayout.getVisibility() == View.GONE){
                dynamic_img_list.setVisibility(View.VISIBLE);
                // This holder is only used for 2 or 4 images, so size<=2 means two images: only
                // the first row is shown. Otherwise all four cells are filled from indices 0..3.
                if(model.imagesdata.size()<=2){
                    tr_img_2.setVisibility(View.GONE);
                    LoadBitmap.setBitmapEx(tb_img1, model.imagesdata.get(0).getImageurl(), 400, 400, R.drawable.shape_loading_bg);
                    LoadBitmap.setBitmapEx(tb_img2, model.imagesdata.get(1).getImageurl(), 400, 400, R.drawable.shape_loading_bg);
                }else{
                    tr_img_2.setVisibility(View.VISIBLE);
                    LoadBitmap.setBitmapEx(tb_img1, model.imagesdata.get(0).getImageurl(), 400, 400, R.drawable.shape_loading_bg);
                    LoadBitmap.setBitmapEx(tb_img2, model.imagesdata.get(1).getImageurl(), 400, 400, R.drawable.shape_loading_bg);
                    LoadBitmap.setBitmapEx(tb_img3, model.imagesdata.get(2).getImageurl(), 400, 400, R.drawable.shape_loading_bg);
                    LoadBitmap.setBitmapEx(tb_img4, model.imagesdata.get(3).getImageurl(), 400, 400, R.drawable.shape_loading_bg);
                }
            }else{
                dynamic_img_list.setVisibility(View.GONE);
            }
        }
        /**
         * Turns the tapped cell into an image index; any id other than the first three cells maps
         * to index 3.
         */
        @Override
        public void onClick(View v) {
            int position = 0;
            switch (v.getId()) {
                case R.id.tb_img1:
                    position = 0;
                    break;
                case R.id.tb_img2:
                    position = 1;
                    break;
                case R.id.tb_img3:
                    position = 2;
                    break;
                default:
                    position = 3;
                    break;
            }
            // The row position comes from the table's tag, set in initData, so the tap opens the
            // post currently bound to this row.
            int listPosition = Integer.valueOf(dynamic_img_list.getTag() + "");
            DynamicCheckModel model = getItem(listPosition);
            imageBrower(model.imagesdata.get(position).getId(),model.imagesdata);
        }
    }
    /**
     * Holder for all other image counts, shown in a three-column RecyclerView grid.
     */
    class ViewHolder3 extends  ViewHolder {
        RecyclerView dynamic_img_list;

        public void initView(View view) {
            super.initView(view);
            dynamic_img_list = ((RecyclerView) view.findViewById(R.id.dynamic_img_list));
            // Disabling nested scrolling keeps the grid from scrolling on its own inside the list;
            // the cells are spaced 3dp apart.
            dynamic_img_list.setLayoutManager(new GridLayoutManager(context, 3));
            dynamic_img_list.setNestedScrollingEnabled(false);
            dynamic_img_list.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(3)));
            DynamicImageAdapter dynamicImageAdapter = new DynamicImageAdapter(context);
            dynamic_img_list.setAdapter(dynamicImageAdapter);
            // This listener is attached once when the view is created, so it reads the row
            // position from the RecyclerView's tag on every tap instead of capturing a model.
            dynamicImageAdapter.setOnItemClickListener(new DynamicImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    int position = Integer.valueOf(dynamic_img_list.getTag() + "");
                    DynamicCheckModel model = getItem(position);
                    // Index 8 is the ninth cell. When the post has more than nine images, that
                    // cell opens DynamicImageDetailActivity with the whole list instead of the
                    // browser. For example, with 12 images index 8 opens the detail screen, while
                    // with exactly 9 images it opens the browser at the ninth image.
                    if ((pos == 8) && (model.imagesdata.size() > 9)) {
                        DynamicImageDetailActivity.launch(context, model.imagesdata, true);
                    } else {
                        imageBrower(model.imagesdata.get(pos).getId(), model.imagesdata);
                    }
                }
            });
        }

        public void initData(int position, DynamicCheckModel model) {
            super.initData(position,model);
            dynamic_img_list.setTag(position);
            if(videoLayout.getVisibility()==View.GONE){
                dynamic_img_list.setVisibility(View.VISIBLE);
                DynamicImageAdapter adapter;
                // initView already attached an adapter, so this branch normally reuses it; the
                // null case creates one as a fallback.
                if (dynamic_img_list.getAdapter() ==null){
                    adapter = new DynamicImageAdapter(context);
                    dynamic_img_list.setAdapter(adapter);
                }else{
                    adapter = (DynamicImageAdapter) dynamic_img_list.getAdapter();
                }
                // Hands the post's image list to the grid adapter, so a recycled grid shows the
                // new post's images.
                adapter.replaceAll(model.imagesdata);
            }else{
                dynamic_img_list.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Passes the image id and list to BigImageBrowseActivity under the keys "id" and "url". The
     * static type field is set to 0 after startActivity, and the enter animation is overridden
     * right after the launch.
     */
    private void imageBrower(String id,ArrayList<DynamicImageDataItem> urls) {
        Intent intent = new Intent(context, BigImageBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putSerializable("url", urls);
        intent.putExtras(bundle);
        context.startActivity(intent);
        BigImageBrowseActivity.type = 0;
        ((Activity) context).overridePendingTransition(R.anim.enlarge_fade_in, R.anim.activity_defult);
    }
    /**
     * Must equal the number of distinct values getItemViewType returns (0, 1 and 2), or list
     * recycling could hand a row a view of the wrong layout.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Takes the video and share URLs from the clicked view's VideoModel tag and the thumbnail from
     * the captured model. Both belong to the same post because getView rebuilds this listener and
     * initData resets the tag on every bind.
     */
    class PlayVideoClick implements View.OnClickListener {
        DynamicCheckModel model;

        public PlayVideoClick(DynamicCheckModel model) {
            this.model=model;
        }

        @Override
        public void onClick(View view) {
            VideoModel videoModel = (VideoModel) view.getTag();
            VideoPlayActivity.launch(((Activity) context), videoModel.getVideourl(), model.video.getThumburl(), true, videoModel.getSharevideourl());
        }
    }
}
