/*
 * A list adapter in which each row is one dated ClassPhotoModel holding a nested three-column grid
 * that ClassPhotoGridAdapter backs. A grid tap first passes the parent-login service checks and
 * then takes one of two paths. In selection mode it toggles the item in a selection list that all
 * rows share. Otherwise it plays the video or opens the image browser. Changing the selection
 * calls notifyDataSetChanged, and the rows then rebind their grids. Each rebind runs
 * OnSlectorModelCallback, which draws the checkmarks from the shared list.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BigImageBrowseActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ClassPhotoModel;
import com.renvivo.parents.data.ImageModel;
import com.renvivo.parents.data.PhotosAndVideoModel;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.SpaceItemDecoration;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.video.play.VideoPlayInfo;
import com.renvivo.parents.view.PaymentDialog;
import com.renvivo.parents.view.VideoPlaySystem;

import java.util.ArrayList;
import java.util.List;

public class ClassPhotosAdapter extends SetBaseAdapter<ClassPhotoModel> {

    private DataInitConfig mConfig = DataInitConfig.getInstance();
    private Context mContext;
    /**
     * One list shared by every row. getSlectImageList and the listener both receive this live
     * list, not a copy.
     */
    private final List<PhotosAndVideoModel> slectImageList = new ArrayList<>();
    private OnImageSelectLitener onSlectLitener;

    public ClassPhotosAdapter(Context context,OnImageSelectLitener onSlectLitener) {
        this.mContext = context;
        this.onSlectLitener = onSlectLitener;
    }

    public List<PhotosAndVideoModel> getSlectImageList() {
        return slectImageList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hodler hodler;
        // A Hodler, with its grid adapter and listeners, is built only when a new row view is
        // inflated. Recycled views reuse it and are only rebound in setData.
        if (convertView == null) {
            convertView = LinearLayout.inflate(mContext, R.layout.adapter_class_photos, null);
            hodler = new Hodler(convertView);
            convertView.setTag(hodler);
        } else {
            hodler = (Hodler) convertView.getTag();
        }
        setData(hodler, position);
        return convertView;
    }

    private void setData(Hodler hodler, int position) {

        ClassPhotoModel opusesListModel = getItem(position);
        // The row's current model is stored on the grid. The grid's listeners were created once in
        // the Hodler constructor, and they read this tag when they run, so they always act on the
        // model the row now shows.
        hodler.recyclerView.setTag(opusesListModel);
        hodler.mDate.setText(opusesListModel.getCreatedate());
        // The video view is always hidden. The grid's data is then swapped for this group's image
        // list.
        hodler.mVideo.setVisibility(View.GONE);
        ((ClassPhotoGridAdapter) hodler.recyclerView.getAdapter()).replaceAll(opusesListModel.getImageList());
    }

    public class Hodler {

        TextView mDate;
        VideoPlaySystem mVideo;
        RecyclerView recyclerView;
        View root;

        public Hodler(View convertView) {
            root = convertView;
            mDate = (TextView) convertView.findViewById(R.id.class_photo_date);
            recyclerView = (RecyclerView) convertView.findViewById(R.id.class_photo_gridview);
            mVideo = (VideoPlaySystem) convertView.findViewById(R.id.class_photo_video);

            // A three-column grid with 4dp spacing. Nested scrolling is turned off so the inner
            // grid does not scroll apart from the outer list.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(4)));
            ClassPhotoGridAdapter gridAdapter = new ClassPhotoGridAdapter(mContext);
            recyclerView.setAdapter(gridAdapter);
            gridAdapter.setOnItemClickListener(new ClassPhotoGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ClassPhotoModel mData = (ClassPhotoModel) recyclerView.getTag();
                    // These gates apply only when a parent is logged in. If service 0 is not open,
                    // a payment dialog with a message is shown. If isExpiredSoon(0) returns false,
                    // a second kind of dialog is shown. Both gates return before any selection or
                    // viewing.
                    if (mConfig.isParentLogin() && !mConfig.getParentLoginData().isOpenService(0)) {
                        new PaymentDialog(mContext, RenvivoAppction.getApplication().getString(R.string.after_purchasing_information_service_query)).show();
                        return;
                    }
                    if (mConfig.isParentLogin() && !mConfig.getParentLoginData().isExpiredSoon(0)) {
                        new PaymentDialog(mContext, true).show();
                        return;
                    }

                    // Any exception from indexing the image list or from starting playback or
                    // browsing is printed and the tap is ignored.
                    try {
                        PhotosAndVideoModel item = mData.getImageList().get(position);
                        // Here the tag check ignores case. In selection mode a tap toggles the
                        // item. Otherwise the video plays with saving turned on and with the share
                        // URL and thumbnail of the item.
                        if (item.getTag().equalsIgnoreCase("2")) {//视频选择
                            if(mData.isShowSlectBbtn()){
                                select(item);
                            }else{
                                new VideoPlayInfo(item.getBigimageurl()).setSave(true).setShareUrl(item.getSharevideourl()).setThumbUrl(item.getImageurl()).startPlay(mContext);
                            }
                        } else {
                            if(mData.isShowSlectBbtn()){
                                select(item);
                            }else{
                                // The image browser takes a RecordModel, so the group is converted
                                // and the tapped position is passed as a string.
                                RecordModel dynamicModel = dataCopy(mData);
                                BigImageBrowseActivity.imageBrower(mContext, "" + position, BigImageBrowseActivity.newDynamicModelList(dynamicModel), true, true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            gridAdapter.setOnSlectorModelCallback(new ClassPhotoGridAdapter.OnSlectorModelCallback() {
                @Override
                public void onSlectorModel(ImageView checkmark, PhotosAndVideoModel item) {
                    ClassPhotoModel mData = (ClassPhotoModel) recyclerView.getTag();
                    // In selection mode the checkmark shows the selected drawable when the shared
                    // list contains the item and the default drawable when it does not. Outside
                    // selection mode it is hidden.
                    if(mData.isShowSlectBbtn()){
                        checkmark.setVisibility(View.VISIBLE);
                        if(slectImageList.contains(item)){
                            checkmark.setBackgroundResource(R.drawable.mis_btn_selected);
                        }else{
                            checkmark.setBackgroundResource(R.drawable.default_iamge_photo);
                        }
                    }else{
                        checkmark.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Copies a ClassPhotoModel into a new RecordModel with the same date and one ImageModel per
     * item, keeping the order. A null input gives an empty RecordModel. An empty or null share URL
     * is stored as "".
     */
    public RecordModel dataCopy(ClassPhotoModel mData) {
        RecordModel dynamicModel = new RecordModel();
        if(mData == null){
            return dynamicModel;
        }
        dynamicModel.setCreateday(mData.getCreatedate());
        List<ImageModel> imageModelList = dynamicModel.getImageList();
        for (int j = 0; j < mData.getImageList().size(); j++) {
            ImageModel imageModel1 = new ImageModel();
            PhotosAndVideoModel photosAndVideoModel = mData.getImageList().get(j);
            imageModel1.setTag(photosAndVideoModel.getTag());
            imageModel1.setDate(photosAndVideoModel.getCreatedate());
            imageModel1.setImageid(photosAndVideoModel.getId());
            imageModel1.setThumburl(photosAndVideoModel.getImageurl());
            imageModel1.setBigurl(photosAndVideoModel.getBigimageurl());
            if (!TextUtils.isEmpty(photosAndVideoModel.getSharevideourl())) {
                imageModel1.setSharevideourl(photosAndVideoModel.getSharevideourl());
            } else {
                imageModel1.setSharevideourl("");
            }
            imageModelList.add(imageModel1);
        }
        return dynamicModel;
    }

    public interface  OnImageSelectLitener{
        void onSelct(List<PhotosAndVideoModel> list);
    }

    /**
     * Toggles an item in the shared selection, which is capped at 9. Removing an item, or adding
     * one while fewer than 9 are selected, reports the live list and refreshes all rows. For
     * example, with 8 selected an add makes 9. With 9 selected another add shows a toast and
     * returns without any change or refresh.
     */
    public void select(PhotosAndVideoModel item){
        if(slectImageList ==null){
            return;
        }
        if(slectImageList.contains(item)){
            slectImageList.remove(item);
            if(onSlectLitener!=null){
                onSlectLitener.onSelct(slectImageList);
            }
        }else{
            if(slectImageList.size()<9){
                slectImageList.add(item);
                if(onSlectLitener!=null){
                    onSlectLitener.onSelct(slectImageList);
                }
            }else{
                ToastUtils.showLongToastSafe(R.string.class_photo_count_err);
                return;
            }
        }
        // This refreshes the outer list, so setData runs again, each grid rebinds, and its
        // checkmarks are redrawn from the updated list.
        notifyDataSetChanged();
    }
}
