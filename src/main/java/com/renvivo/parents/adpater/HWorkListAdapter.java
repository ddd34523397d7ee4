/*
 * Feeds a list view of homework posts, picking one of four post layouts by media type and count,
 * and mixes in third-party ad rows. Ad views are kept in a position-keyed map. Each mapped
 * position also gets a placeholder model flagged isStreamAdvertising inserted into mListObject.
 * getView sends those rows to createADView, and every other row goes through a ViewHolder
 * subclass's initView and then initData. A second list, localList, holds a copy that several reset
 * methods rebuild the visible list from. Taps, long presses and menu choices become ItemListener
 * callbacks, image-browser launches or clipboard copies.
 */
package com.renvivo.parents.adpater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.ImageBrowseActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.DynamicCommentData;
import com.renvivo.parents.data.HWorkModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.SpaceItemDecoration;
import com.renvivo.parents.video.AudioPlay.AudioPlayView;
import com.renvivo.parents.video.play.VideoPlayInfo;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.CircleImageView;
import com.renvivo.parents.view.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class HWorkListAdapter extends SetBaseAdapter<HWorkModel> {

    /**
     * Shared config fetched when the adapter is built. Login role, user id and parent login data
     * are read from it on each bind and click.
     */
    private DataInitConfig mDataInitConfig = RenvivoAppction.getDataInitConfig();

    /**
     * Keys are list positions of ad rows and values are the ad views for those rows. Insertion
     * order matters because addAdViewToList walks the keys in that order while inserting
     * placeholders, and each insert shifts later rows.
     */
    private LinkedHashMap<Integer, View> mAdViewPositionMap = new LinkedHashMap<>();

    /**
     * Frees every mapped ad: express views are destroyed, and other views release the
     * ADSuyiNativeAdInfo kept in their tag. The map is then cleared, but the placeholder rows stay
     * in mListObject. When redrawn, those rows show an empty frame, because createADView finds no
     * view for them.
     */
    public void destroyAdView() {
        if (!mAdViewPositionMap.isEmpty()) {
            Set<Integer> keySet = mAdViewPositionMap.keySet();
            for (Integer position : keySet) {
                View adView = mAdViewPositionMap.get(position);
                if (adView instanceof NativeExpressADView) {
                    NativeExpressADView loadAdView = (NativeExpressADView) adView;
                    loadAdView.destroy();
                } else {
                    Object object = adView.getTag();
                    if (null != object && object instanceof ADSuyiNativeAdInfo) {
                        ADSuyiNativeAdInfo adInfo = (ADSuyiNativeAdInfo) object;
                        adInfo.release();
                    }
                }
            }
            mAdViewPositionMap.clear();
        }
    }

    /**
     * True while at least one ad view is mapped. replaceAll uses it to decide whether placeholders
     * must be reinserted.
     */
    public boolean isExistsAdView() {
        return mAdViewPositionMap.size() > 0 ;
    }

    /**
     * Swaps in a new set of ad views. With type 1, only express views among the old ones are
     * destroyed. With any other type, only views tagged with an ADSuyiNativeAdInfo are released.
     * The old map is then emptied, the new one copied in, placeholders inserted and the list
     * redrawn.
     */
    public void addAdView(int type, LinkedHashMap<Integer, View> adViewMap) {
        if (!mAdViewPositionMap.isEmpty()) {
            Set<Integer> keySet = mAdViewPositionMap.keySet();
            for (Integer position : keySet) {
                View adView = mAdViewPositionMap.get(position);

                if(type == 1){
                    if (adView instanceof NativeExpressADView) {
                       NativeExpressADView loadAdView = (NativeExpressADView) adView;
                       loadAdView.destroy();
                    }
                } else {
                    Object object = adView.getTag();
                    if(object instanceof ADSuyiNativeAdInfo) {
                        ADSuyiNativeAdInfo adInfo = (ADSuyiNativeAdInfo) object;
                        adInfo.release();
                    }
                }
            }
            mAdViewPositionMap.clear();
        }
        // putAll keeps adViewMap's iteration order, which the placeholder insertion below depends
        // on.
        mAdViewPositionMap.putAll(adViewMap);
        addAdViewToList();
        notifyDataSetChanged();
    }

    /**
     * Inserts one flagged placeholder at each mapped position, in key order. Each insert shifts
     * later rows down by one, so keys given in ascending order land where they point: with 10 rows
     * and keys 3 then 7, the insert at 3 makes 11 rows, and the insert at 7 then goes before what
     * was row 6, leaving ads at 3 and 7. Rerunning it on a list that already has the placeholders
     * adds none.
     */
    private void addAdViewToList(){
        if (!mAdViewPositionMap.isEmpty()) {
            Set<Integer> keySet = mAdViewPositionMap.keySet();
            for (Integer position : keySet) {

               // A position equal to or beyond the current size is skipped rather than appended,
               // so ads are placed only between existing rows.
               if(mListObject.size() > position) {
                  if(!mListObject.get(position).isStreamAdvertising){
                      HWorkModel mode = new HWorkModel();
                      mode.isStreamAdvertising = true;
                      mListObject.add(position,mode);
                  }
               }
            }
        }
    }

    /**
     * Finds the mapped ad that is the very same object as the argument: the view itself for type
     * 1, or the info in the view's tag for type 4. It frees that ad, unmaps its position and
     * returns the position. It returns -1 when nothing matches or when type is neither 1 nor 4.
     * The placeholder model stays in mListObject, so that row shows an empty ad frame on the next
     * draw.
     */
    public int removeAdView(int type, NativeExpressADView ecp, ADSuyiNativeAdInfo ads) {
        int removeKey = -1;
        if (!mAdViewPositionMap.isEmpty()) {
            Set<Integer> keySet = mAdViewPositionMap.keySet();
            for (Integer position : keySet) {
                View adView = mAdViewPositionMap.get(position);

                if(type == 1){
                    if (ecp == adView) {
                        ecp.destroy();

                        removeKey =  position.intValue();
                        // Returning right after remove ends the keySet loop. Continuing to iterate
                        // the LinkedHashMap after a structural change would throw
                        // ConcurrentModificationException.
                        mAdViewPositionMap.remove(position);

                        notifyDataSetChanged();
                        return removeKey;
                    }
                } else  if(type == 4){
                    Object object = adView.getTag();
                    if (null != object && object instanceof ADSuyiNativeAdInfo) {
                        ADSuyiNativeAdInfo adInfo = (ADSuyiNativeAdInfo) object;
                        if(adInfo == ads){
                            adInfo.release();
                            removeKey =  position.intValue();
                            mAdViewPositionMap.remove(position);

                            notifyDataSetChanged();
                            return removeKey;
                        }
                    }
                }
            }
        }

        notifyDataSetChanged();
        return removeKey;
    }

    /**
     * Appends the models in order through the base class's addItem. No ad placeholders are
     * inserted for them.
     */
    public void addAllForFilter(List<HWorkModel> pOtherData) {
        Iterator<HWorkModel> iterator = pOtherData.iterator();
        while (iterator.hasNext()) {
            HWorkModel event = iterator.next();
            addItem(event);
        }
    }

    /**
     * 移除所有的广告数据
     */
    public void removeAllAdData(){
        // Drops rows flagged as ad placeholders by index during the scan. mAdViewPositionMap is
        // left as is, so the ad views stay held and a later replaceAll(Collection) inserts their
        // placeholders again.
        if(null !=mListObject && mListObject.size() > 0) {
            for(int i = 0 ;i <mListObject.size();i++){
                HWorkModel item = mListObject.get(i);
                if(item.isStreamAdvertising){
                    mListObject.remove(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * index may run from 0 to the current size. Rows after it, placeholders included, move down
     * one, while the ad map keys do not move with them.
     */
    public void addIndexItem(HWorkModel model, int index) {

        mListObject.add(index, model);
        notifyDataSetChanged();
    }

    /**
     * Replaces in place without changing the row count, so placeholder positions stay aligned with
     * the ad map.
     */
    public void replaceItem(HWorkModel newItem, int index) {

        mListObject.set(index, newItem);
        notifyDataSetChanged();
    }

    /**
     * Locates the row with indexOf, which depends on HWorkModel's equals. When no row matches,
     * indexOf gives -1, and set rejects that index with IndexOutOfBoundsException.
     */
    public void replaceItem(HWorkModel newItem) {
        int index = mListObject.indexOf(newItem);
        mListObject.set(index, newItem);
        notifyDataSetChanged();
    }

    /**
     * Removes the model from localList as well, so a later rebuild from localList does not bring
     * it back.
     */
    @Override
    public void removeItem(HWorkModel pModel) {
        super.removeItem(pModel);
        localList.remove(pModel);
    }

    /**
     * Resets both lists to the contents of pOtherData, or to empty when it is null. Unlike
     * replaceAll(Collection), it inserts no ad placeholders.
     */
    public void addServer(ArrayList<HWorkModel> pOtherData, HWorkModel newItem) {
        mListObject.clear();
        localList.clear();
        if (null != pOtherData) {
            localList.addAll(pOtherData);
        }
        mListObject.addAll(localList);
        notifyDataSetChanged();
    }

    /**
     * Replaces only the visible rows and leaves localList untouched. It then reinserts ad
     * placeholders at their mapped positions whenever any ad view is held. pOtherData must not be
     * null, since Collection.addAll rejects null.
     */
    @Override
    public void replaceAll(Collection<HWorkModel> pOtherData) {
        if (!mListObject.isEmpty()) {
            mListObject.clear();
        }
        mListObject.addAll(pOtherData);

        if(isExistsAdView()) {
            addAdViewToList();
        }
        notifyDataSetChanged();
    }

    /**
     * Performs the same reset as addServer: both lists are refilled from pOtherData and no ad
     * placeholders are reinserted.
     */
    public void replaceAll(ArrayList<HWorkModel> pOtherData, List<HWorkModel> ads) {

        mListObject.clear();
        localList.clear();
        if (null != pOtherData) {
            localList.addAll(pOtherData);
        }
        mListObject.addAll(localList);
        notifyDataSetChanged();
    }

    /**
     * Stores pOtherData as the local copy first and then mirrors it into the visible list. A null
     * argument yields an empty list.
     */
    public void replaceAllLocal(ArrayList<HWorkModel> pOtherData) {
        localList.clear();
        if (null != pOtherData) {
            localList.addAll(pOtherData);
        }
        mListObject.clear();
        mListObject.addAll(localList);
        notifyDataSetChanged();
    }

    /**
     * Restores the visible rows from localList, showing again whatever the last reset stored
     * there.
     */
    public void replaceAllServer(ArrayList<HWorkModel> pOtherData) {
        mListObject.clear();
        mListObject.addAll(localList);
        notifyDataSetChanged();
    }

    /**
     * Returns at most the first ten rows as a subList view backed by mListObject, not a copy; with
     * 4 rows it holds 4. Ad placeholders count toward the ten. Under the List contract, adding or
     * removing adapter rows afterwards leaves the returned view undefined.
     */
    public List<HWorkModel> getTop10Data() {
        return mListObject.subList(0, Math.min(10, mListObject.size()));
    }

    /**
     * Copy kept beside mListObject. addServer, the two-argument replaceAll, replaceAllLocal and
     * removeItem keep it in step, and replaceAllServer rebuilds the visible list from it.
     */
    private ArrayList<HWorkModel> localList;

    /**
     * isDirector is read once here, so the menus and comment colors keep the role the adapter was
     * built with.
     */
    public HWorkListAdapter(Context aContext, ItemListener itemListener) {
        context = aContext;
        this.itemListener = itemListener;
        isDirector = mDataInitConfig.isDirector();
        localList = new ArrayList<HWorkModel>();
    }

    /**
     * Five layout kinds: 0 to 2 for image or video posts, 3 for the audio layout and 4 for ads.
     * getItemViewType must stay inside 0 to 4 so ListView recycles views correctly.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Placeholder rows return 4 before medias is read. For posts: type 2, or type 1 with one
     * media, gives 0; type 1 with 0 or 2 to 4 medias gives 1; type 1 with 5 or more gives 2. Any
     * other type value is returned as it is, so 3 selects the audio layout. For example, type 1
     * with 6 medias gives 2, and type 1 with no media gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        HWorkModel work = getItem(position);
        if(!work.isStreamAdvertising) {
            int count = work.medias.size();
            int type = work.type;
            if ((type == 1 && 1 == count) || 2 == type) {
                return 0;///只有一张图或视频时用ViewHolder1
            } else if (type == 1 && count < 5) {
                return 1;///少于5张图片用ViewHolder2
            } else if (type == 1 && count > 4) {
                return 2;//5张及以上图片用ViewHolder3
            }
            return type;
        } else {
            return 4;///广告ViewHolder
        }
    }

    /**
     * Layout kind for ad rows. It must equal the value getItemViewType returns for placeholders.
     */
    private final static int ITEM_VIEW_TYPE   = 4 ;

    /**
     * Inflates the layout for the row's kind and pairs it with the matching holder. Kind 3, and
     * any kind not listed, falls to the audio layout. The holder is stored as the view's tag so
     * getView can take it back from a recycled convertView. Ad rows never reach this method.
     */
    private ViewHolder CreateView(int position,
                             ViewGroup parent){

        int itemType = getItemViewType(position);
        int layoutId;
        ViewHolder holder = null;
        HWorkModel item = getItem(position);

        switch (itemType) {
            case 0:
                layoutId = R.layout.adapter_hwork_new1;
                holder = new ViewHolder1(item);
                break;
            case 1:
                layoutId = R.layout.adapter_hwork_new2;
                holder = new ViewHolder2(item);
                break;
            case 2:
                layoutId = R.layout.adapter_hwork_new3;
                holder = new ViewHolder3(item);
                break;
            default:
                layoutId = R.layout.adapter_hwork_new4;
                holder = new ViewHolder4(item);
                break;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        holder.initView(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    /**
     * Callbacks supplied by the host. Taps and menu choices are forwarded here, and none of the
     * handlers in this adapter changes the adapter's lists itself.
     */
    public interface ItemListener {
        void sendComment(String comment, HWorkModel workModel, String replyUserId, String replyUserName, String replyCommentId);

        void onLoadMoreComment(View view, HWorkModel workModel);

        void onAvatarClick(View view, HWorkModel workModel);

        void onSubmitHWork(HWorkModel workModel);

        void onDeleteItem(HWorkModel workModel);

        void onDeleteComment(HWorkModel.Comment comment, HWorkModel workModel);

        void onShieldComment(HWorkModel.Comment comment);

        /**
         * type is 1 to shield a post and 0 to lift the shield, as OnMoreClick sends.
         */
        void onShieldDynamic(int type, HWorkModel workModel);

        void onLikeClick(View view, HWorkModel workModel, boolean invalidate);

        void onLookParentList(HWorkModel workModel);
    }

    /**
     * Used for inflating views, Glide loads and starting activities. imageBrower also casts it to
     * Activity, so it must be one.
     */
    Context context;
    private ItemListener itemListener;
    private boolean isDirector;

    /**
     * Builds or reuses the ad row shell, a FrameLayout that holds at most one ad view. If the
     * frame already shows the view mapped to this position, it returns at once, so the ad is not
     * re-added or re-rendered on every scroll. Otherwise any stale child is cleared and the mapped
     * view is attached. With no view mapped, the frame is left empty.
     */
    private View createADView(int position, View convertView, ViewGroup parent){
        AdViewHolder ad = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_dynamic_stream_advertising, parent, false);
            ad = new AdViewHolder();
            ad.adFl = convertView.findViewById(R.id.fl_ad);
            convertView.setTag(ad);
        } else {
            ad = (AdViewHolder) convertView.getTag();
        }

        View yView = ad.adFl.getChildCount() > 0 ? ad.adFl.getChildAt(0) : null;
        View view = mAdViewPositionMap.get(position);
        if (yView != null && view != null && yView == view) {
            // 如果试图已绑定且为 被赋值的广告view时，return
            return convertView;
        } else if (yView != null) {
            // 如果试图已绑定但不是被赋值的广告view时，移除试图，再重新添加新的view
            ad.adFl.removeAllViews();
        }
        final View removeView = view;
        // A view can have only one parent, and addView throws IllegalStateException otherwise. The
        // ad may still sit in another recycled row's frame, so it is detached from there first.
        if(null != removeView) {
            if (removeView.getParent() != null) {
                ViewGroup vg = (ViewGroup) removeView.getParent();
                vg.removeView(removeView);
            }
        }
        if (view != null) {
            ad.adFl.addView(view);
            // render is called each time an express view is attached to a frame, after it has been
            // added.
            if (view instanceof NativeExpressADView) {
                NativeExpressADView ecpView = (NativeExpressADView) view;
                ecpView.render();
            }
        }
        return convertView;
    }

    /**
     * Ad rows skip holders entirely. For post rows, ListView offers a convertView only of the same
     * view type, so its tag can be cast back to ViewHolder. The shared initData and the subclass's
     * initData then fill it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HWorkModel item = getItem(position);

        int itemType = getItemViewType(position);

        View view;

        ViewHolder viewHolder = null;

        if(ITEM_VIEW_TYPE == itemType){

            return createADView(position,convertView,parent);

        }else{

            if (convertView == null) {
                viewHolder = CreateView( position,parent);
                view = viewHolder.root;
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            // The listener is replaced on every bind. PlayVideoClick reads the media from the tag
            // that initData puts on this layout for video posts.
            viewHolder.videoLayout.setOnClickListener(new PlayVideoClick(item));
            // Position tags let shared listeners such as onLongClickListener map a view back to
            // its row through getItem.
            viewHolder.imgHead.setTag(position);
            viewHolder.tvContent.setTag(position);

            viewHolder.initData(position,item);
            return view;
        }
    }

    /**
     * Holds the frame an ad view is placed in. It is stored as the ad row's tag.
     */
    class AdViewHolder {
        FrameLayout adFl;
    }

    /**
     * Common part of every post row: header, text, video and submission area. initView must run
     * once before initData, and subclasses call super in both before binding their own media
     * views.
     */
    class ViewHolder {
        // 用户名＋日期＋内容＋回复＋评论
        public ViewHolder(HWorkModel hWorkModel) {
            this.hWorkModel = hWorkModel;
        }

        public HWorkModel getHWorkModel() {
            return hWorkModel;
        }

        public void setHWorkModel(HWorkModel hWorkModel) {
            this.hWorkModel = hWorkModel;
        }

        /**
         * Set at creation and by setHWorkModel. Binding uses the model passed to initData, not
         * this field.
         */
        private HWorkModel hWorkModel;

        LinearLayout tvBackground;

        TextView tvName;

        TextView tvDate;

        TextView tvContent;

        TextView tvAgreeShow;

        CircleImageView imgHead;

        RoundedImageView ivVideo;
        View videoLayout;
        ImageView ivAgreeShow;
        ImageView imageView3;

        View dynamic_abc, dynamic_shield;

        View root;
        
        LinearLayout headImages;
        CircleImageView hworkImg1, hworkImg2, hworkImg3;
        ImageView parentHworkState;
        TextView headimgCount ;
        TextView moreParent;
        TextView no_hwork_show;
        TextView more_content;


        /**
         * Looks up the shared children once, so binds avoid findViewById. Each layout given here
         * must contain the ids that initData uses, because it touches them without null checks.
         */
        public void initView(View view) {
            root = view;
            tvBackground = view.findViewById(R.id.tvBackground);
            tvName = view.findViewById(R.id.tvName);
            tvDate = view.findViewById(R.id.tvDate);
            tvContent = view.findViewById(R.id.tvContent);
            tvAgreeShow = view.findViewById(R.id.tvAgreeShow);
            imgHead = view.findViewById(R.id.imgHead);
            ivVideo = view.findViewById(R.id.dynamic_video);
            videoLayout = view.findViewById(R.id.dynamic_video_layout);
            ivAgreeShow = view.findViewById(R.id.ivAgreeShow);
            imageView3 = view.findViewById(R.id.imageView3);
            dynamic_abc = view.findViewById(R.id.dynamic_abc);
            dynamic_shield = view.findViewById(R.id.dynamic_shield);
            headImages = view.findViewById(R.id.head_imgs);
            hworkImg1 = view.findViewById(R.id.headimg1);
            hworkImg2 = view.findViewById(R.id.headimg2);
            hworkImg3 = view.findViewById(R.id.headimg3);
            headimgCount = view.findViewById(R.id.headimg_count);
            parentHworkState = view.findViewById(R.id.parent_hwork_state);
            moreParent = view.findViewById(R.id.more_parent);
            no_hwork_show = view.findViewById(R.id.no_hwork_show);
            more_content = view.findViewById(R.id.more_content);
            setListener();
        }

        private void setListener() {
        }

        /**
         * Every visibility is set on each bind, because the holder is recycled across rows and
         * would otherwise keep the previous post's state. Version "3" posts get a submission area:
         * a parent login sees a submit button and a label, and other logins see up to three
         * submitter avatars. version and submitted are read without null checks.
         */
        @SuppressLint("SetTextI18n")
        public void initData(int position, HWorkModel model) {
            // 点击进入作业详情
            root.setOnClickListener(new HWorkInfoListener(model));
            parentHworkState.setVisibility(View.GONE);
            // Rule for non-parent logins: a version "3" post with no submissions shows the empty
            // notice in place of the parent link.
            if (model.submitted.size() == 0 && model.version.equals("3") && !mDataInitConfig.isParentLogin()) {
                no_hwork_show.setVisibility(View.VISIBLE);
                moreParent.setVisibility(View.GONE);
            }else {
                no_hwork_show.setVisibility(View.GONE);
                moreParent.setVisibility(View.VISIBLE);
            }
            // Avatars and the overflow count start hidden. Only the non-parent branch below turns
            // them back on.
            hworkImg1.setVisibility(View.GONE);
            hworkImg2.setVisibility(View.GONE);
            hworkImg3.setVisibility(View.GONE);
            headimgCount.setVisibility(View.GONE);

            if (mDataInitConfig.isParentLogin()){
                parentHworkState.setVisibility(View.VISIBLE);
                // In a non-Chinese locale the label is hw_view either way. In Chinese it either
                // says nobody has submitted or fills hw_list_commit_count with the count, so 3
                // submissions format it with 3.
                if (model.submitted.size() == 0) {
                    if (!RenvivoAppction.isChineseLanguage()) {
                        moreParent.setText(R.string.hw_view);
                    } else {
                        moreParent.setText(R.string.no_one_has_yet_handed_in_the_homework);
                    }
                }else {
                    if (!RenvivoAppction.isChineseLanguage()) {
                        moreParent.setText(R.string.hw_view);
                    } else {
                        moreParent.setText(String.format(RenvivoAppction.getApplication().getString(R.string.hw_list_commit_count), model.submitted.size()));
                    }
                }
                // Any exception while reading the parent login data is printed. The button then
                // keeps the image and listener a recycled row last gave it.
                try {
                    // The image shows whether this child's id is in submitted. Both states open
                    // submission through onSubmitHWork.
                    if(!(model.submitted.contains(mDataInitConfig.getParentLoginData().Baby.id))){
                        parentHworkState.setImageResource(R.drawable.submit_hwork);
                        parentHworkState.setEnabled(true);
                        parentHworkState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                itemListener.onSubmitHWork(model);
                            }
                        });
                    }else{
                        parentHworkState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                itemListener.onSubmitHWork(model);
                            }
                        });
                        parentHworkState.setEnabled(true);
                        parentHworkState.setImageResource(R.drawable.selector_already_hw_btn);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                // Avatars come from the first three entries of submittedhead, while the overflow
                // count uses submitted. For example, 5 submitted ids show "+2".
                if (model.submittedhead.size() > 0){
                    headImages.setVisibility(View.VISIBLE);
                    hworkImg1.setVisibility(View.VISIBLE);
                    Glide.with(context).load(model.submittedhead.get(0)).placeholder(R.drawable.parent_default_avatar).into(hworkImg1);
                }
                if (model.submittedhead.size() > 1){
                    hworkImg2.setVisibility(View.VISIBLE);
                    Glide.with(context).load(model.submittedhead.get(1)).placeholder(R.drawable.parent_default_avatar).into(hworkImg2);
                }
                if (model.submittedhead.size() > 2){
                    hworkImg3.setVisibility(View.VISIBLE);
                    Glide.with(context).load(model.submittedhead.get(2)).placeholder(R.drawable.parent_default_avatar).into(hworkImg3);
                }
                if (model.submitted.size() > 3){
                    headimgCount.setVisibility(View.VISIBLE);
                    headimgCount.setText("+" + (model.submitted.size() - 3));
                }
            }

            // Runs after the branches above and overrides them: posts whose version is not "3"
            // show neither the parent link nor the submit button.
            if(!model.version.equals("3")){
                moreParent.setVisibility(View.GONE);
                parentHworkState.setVisibility(View.GONE);
            }
            tvName.setText(model.publishername);
            tvDate.setText(DateUtil.getAfterNumberOfDays24(model.createdate));
            if (TextUtils.isEmpty(model.textcontent)){
                tvContent.setVisibility(View.GONE);
                more_content.setVisibility(View.GONE);
            }else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setMaxLines(10);
                tvContent.setText(model.textcontent);
                // Content is capped at 10 lines, and the expand link appears only when the text
                // has more. The line count is read once the row has been laid out with this text.
                tvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tvContent.getLineCount() > 10){
                            more_content.setVisibility(View.VISIBLE);
                            more_content.setOnClickListener(new MoreContentListtener(model,tvContent));
                            more_content.setText(R.string.view_full_story);
                        }else {
                            more_content.setVisibility(View.GONE);
                        }
                    }
                });
            }

            Glide.with(context).load(model.avatarurl).override(60, 60).placeholder(R.drawable.teacher_default_avatar).into(imgHead);

            // Video posts take their cover from the first media, which must exist. The media is
            // stored on videoLayout for PlayVideoClick. The subclasses later check videoLayout's
            // visibility to tell a video post from an image or audio one.
            if (model.type == 2) {
                videoLayout.setVisibility(View.VISIBLE);
                HWorkModel.Media media = model.medias.get(0);
                View videoImg = root.findViewById(R.id.dynamic_img);
                videoImg.setVisibility(View.VISIBLE);
                RequestOptions myOptions = new RequestOptions()
                        .override(400, 400);
                Glide.with(context).load(media.thumburl)
                        .apply(myOptions)
                        .placeholder(R.drawable.shape_loading_bg).into(ivVideo);
                videoLayout.setTag(media);
            } else {
                videoLayout.setVisibility(View.GONE);
            }
            if (model.isshield == 1 && isDirector) {
                dynamic_shield.setVisibility(View.GONE);
            } else {
                dynamic_shield.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Layout for a single image or a video. It shows the duration for videos and the single
     * thumbnail otherwise, and opens the image browser when the thumbnail is tapped.
     */
    class ViewHolder1 extends ViewHolder implements View.OnClickListener {
        RoundedImageView dynamic_img;
        LinearLayout dynamic_ll;
        TextView video_time ;

        public ViewHolder1(HWorkModel hWorkModel) {
            super(hWorkModel);
        }

        @Override
        public void initView(View view) {
            super.initView(view);
            dynamic_img = view.findViewById(R.id.dynamic_img);
            dynamic_ll = view.findViewById(R.id.dynamic_ll);
            video_time = view.findViewById(R.id.video_time);
            dynamic_img.setOnClickListener(this);
        }

        /**
         * Runs the shared bind first, so videoLayout's visibility is already decided when it is
         * checked below.
         */
        @SuppressLint("SimpleDateFormat")
        public void initData(int position, HWorkModel model) {
            super.initData(position, model);
            dynamic_img.setTag(position);
            if (model.type == 2) {
                // The duration is treated as milliseconds and shown as mm:ss; 95000 gives "01:35".
                // Minutes count on past an hour, so 3700000 shows "61:40". A zero duration hides
                // the time row.
                int time = model.medias.get(0).duration;
                if (time == 0){
                    dynamic_ll.setVisibility(View.GONE);
                    video_time.setVisibility(View.GONE);
                }else {
                    dynamic_ll.setVisibility(View.VISIBLE);
                    video_time.setVisibility(View.VISIBLE);
                    String s = DateUtil.getVideoTime(time);
                    video_time.setText(s);
                }
            }
            // A non-video post that reaches this layout with no media hides the image slot.
            if (videoLayout.getVisibility() == View.GONE) {  ///不是视频
                if (model.medias.size() <= 0) {
                    dynamic_img.setVisibility(View.GONE);
                } else {
                    dynamic_img.setVisibility(View.VISIBLE);
                    RequestOptions myOptions = new RequestOptions()
                            .override(400,400);
                    Glide.with(context).load(model.medias.get(0).thumburl).apply(myOptions)
                            .placeholder(R.drawable.shape_loading_bg).into(dynamic_img);
                }
            } else {
                dynamic_img.setVisibility(View.GONE);
            }
        }

        /**
         * The row position comes from the tag set in initData, and the browser opens at the first
         * image.
         */
        @Override
        public void onClick(View view) {
            int tag = Integer.valueOf("" + dynamic_img.getTag());
            HWorkModel model = getItem(tag);
            imageBrower(0, model.medias,true);
        }
    }

    /**
     * Layout for type 1 posts with 0 or 2 to 4 images, shown as thumbnails in a two-row table. A
     * tap opens the image browser at the tapped thumbnail.
     */
    class ViewHolder2 extends ViewHolder implements View.OnClickListener {
        TableLayout dynamic_img_list;
        RoundedImageView tb_img1, tb_img2, tb_img3, tb_img4;
        TableRow tr_img_2;

        public ViewHolder2(HWorkModel hWorkModel) {
            super(hWorkModel);
        }

        @Override
        public void initView(View view) {
            super.initView(view);
            dynamic_img_list = view.findViewById(R.id.dynamic_img_list);
            tb_img1 = view.findViewById(R.id.tb_img1);
            tb_img2 = view.findViewById(R.id.tb_img2);
            tb_img3 = view.findViewById(R.id.tb_img3);
            tb_img4 = view.findViewById(R.id.tb_img4);
            tr_img_2 = view.findViewById(R.id.tr_img_2);
            tb_img1.setOnClickListener(this);
            tb_img2.setOnClickListener(this);
            tb_img3.setOnClickListener(this);
            tb_img4.setOnClickListener(this);
        }

        @Override
        public void initData(int position, HWorkModel model) {
            super.initData(position, model);
            dynamic_img_list.setTag(position);
            if (videoLayout.getVisibility() == View.GONE) {
                if (model.medias.size() <= 0) {
                    dynamic_img_list.setVisibility(View.GONE);
                } else {
                    dynamic_img_list.setVisibility(View.VISIBLE);
                    // One or two images use only the first table row, and with two, both tb_img1
                    // and tb_img2 load. Three or four images show the second row, and tb_img4
                    // appears only for a fourth image.
                    if (model.medias.size() <= 2) {
                        tr_img_2.setVisibility(View.GONE);
                        RequestOptions myOptions = new RequestOptions()
                                .override(400,400);
                        Glide.with(context).load(model.medias.get(0).thumburl).apply(myOptions)
                                .placeholder(R.drawable.shape_loading_bg).into(tb_img1);
                        if (model.medias.size() == 2) {
                            Glide.with(context).load(model.medias.get(1).thumburl).apply(myOptions)
                                    .placeholder(R.drawable.shape_loading_bg).into(tb_img2);
                        }
                    } else {
                        tr_img_2.setVisibility(View.VISIBLE);
                        RequestOptions myOptions = new RequestOptions()
                                .override(400,400);
                        Glide.with(context).load(model.medias.get(0).thumburl).apply(myOptions)
                                .placeholder(R.drawable.shape_loading_bg).into(tb_img1);
                        Glide.with(context).load(model.medias.get(1).thumburl).apply(myOptions)
                                .placeholder(R.drawable.shape_loading_bg).into(tb_img2);
                        Glide.with(context).load(model.medias.get(2).thumburl).apply(myOptions)
                                .placeholder(R.drawable.shape_loading_bg).into(tb_img3);

                        tb_img4.setVisibility(View.GONE);
                        if (model.medias.size() > 3) {
                            tb_img4.setVisibility(View.VISIBLE);
                            Glide.with(context).load(model.medias.get(3).thumburl).apply(myOptions)
                                    .placeholder(R.drawable.shape_loading_bg).into(tb_img4);
                        }
                    }
                }
            } else {
                dynamic_img_list.setVisibility(View.GONE);
            }
        }

        /**
         * Maps the tapped thumbnail's id to its index, so tb_img3 opens the browser at image 2.
         * The only other id given this listener, tb_img4, opens it at 3.
         */
        @Override
        public void onClick(View view) {
            int index = 0;
            switch (view.getId()) {
                case R.id.tb_img1:
                    index = 0;
                    break;
                case R.id.tb_img2:
                    index = 1;
                    break;
                case R.id.tb_img3:
                    index = 2;
                    break;
                default:
                    index = 3;
            }
            int tag = Integer.valueOf("" + dynamic_img_list.getTag());
            HWorkModel model = getItem(tag);
            imageBrower(index, model.medias,true);
        }
    }

    /**
     * Layout for five or more images, shown in a three-column grid backed by HWorkImageAdapter.
     */
    class ViewHolder3 extends ViewHolder {
        RecyclerView dynamic_img_list;

        public ViewHolder3(HWorkModel hWorkModel) {
            super(hWorkModel);
        }
        @Override
        public void initView(View view) {
            super.initView(view);
            dynamic_img_list = view.findViewById(R.id.dynamic_img_list);
            // Grid setup runs once per holder: three columns, 2dp gaps, a fixed 280dp width and a
            // height that wraps its rows. Nested scrolling is turned off so the grid follows the
            // list's scrolling.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            dynamic_img_list.setLayoutManager(layoutManager);
            dynamic_img_list.setNestedScrollingEnabled(false);
            dynamic_img_list.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(2)));

            ViewGroup.LayoutParams layoutParams = dynamic_img_list.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = DensityUtils.dp2px(280);
            dynamic_img_list.setLayoutParams(layoutParams);
            HWorkImageAdapter adapter = new HWorkImageAdapter(context);
            dynamic_img_list.setAdapter(adapter);
        }

        public void initData(int position, HWorkModel model) {
            super.initData(position, model);
            dynamic_img_list.setTag(position);
            if (videoLayout.getVisibility() == View.GONE) {
                dynamic_img_list.setVisibility(View.VISIBLE);
                HWorkImageAdapter adapter;
                // The adapter set in initView is normally found here. Each bind replaces its media
                // list and click listener, so a recycled grid shows the new post's images.
                if (dynamic_img_list.getAdapter() == null){
                    adapter = new HWorkImageAdapter(context);
                    dynamic_img_list.setAdapter(adapter);
                }else {
                    adapter = (HWorkImageAdapter) dynamic_img_list.getAdapter();
                }
                adapter.replaceAll(model.medias);
                adapter.setOnItemClickListener(new HWorkImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Here position is the tapped image's index, shadowing the row position.
                        // The media list is read from the tapped view's tag, not from model.
                        imageBrower(position,(ArrayList<HWorkModel.Media>)view.getTag(),true);
                    }
                });
            } else {
                dynamic_img_list.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Audio layout, used for kind 3 and for any other kind CreateView does not list.
     */
    class ViewHolder4 extends ViewHolder {
        AudioPlayView audioView;
        public ViewHolder4(HWorkModel hWorkModel) {
            super(hWorkModel);
        }

        @Override
        public void initView(View view) {
            super.initView(view);
            audioView = view.findViewById(R.id.audio_view);
        }

        public void initData(int position, HWorkModel model) {
            super.initData(position, model);
            audioView.setTag(position);
            // For a non-video post, the first media's file url and duration, along with the row
            // position, are passed to the player, so medias must not be empty. A video post clears
            // the player with an empty url and zero duration before hiding it.
            if (videoLayout.getVisibility() == View.GONE) {
                audioView.setVisibility(View.VISIBLE); ///音频可见
                audioView.setAudioSoure(model.medias.get(0).fileurl,model.medias.get(0).duration,position);
            } else {
                audioView.setAudioSoure("",0L);
                audioView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 图片浏览
     */
    private void imageBrower(int position, ArrayList<HWorkModel.Media> medias, boolean isShowMoreMenu) {
        // Collects each media's bigimgurl in order and passes them, with the start index and the
        // menu flag, as the extras defPosition, url and isShowMoreMenu. The transition call
        // afterwards requires context to be an Activity.
        ArrayList<String> listImg = new ArrayList<String>();
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        Bundle bundle = new Bundle();
        for (HWorkModel.Media s : medias)
            listImg.add(new String(s.bigimgurl));
        bundle.putInt("defPosition", position);
        bundle.putSerializable("url", listImg);
        bundle.putBoolean("isShowMoreMenu", isShowMoreMenu);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.enlarge_fade_in, R.anim.activity_defult);

    }

    /**
     * Plays the media that initData stored on the tapped view's tag. The model field is kept, but
     * playback does not read it.
     */
    class PlayVideoClick implements View.OnClickListener {
        HWorkModel model;

        public PlayVideoClick( HWorkModel aModel) {

            model = aModel;
        }

        @Override
        public void onClick(View view) {
            HWorkModel.Media media = (HWorkModel.Media) view.getTag();
            new VideoPlayInfo(media.fileurl).startPlay(context);
        }
    }

    /**
     * Builds one comment line as "name： content", or, for a reply, as the name, the hw_list_reply
     * text, the reply name, then "： content". The names are colored green by default. A non-parent
     * director sees the names of comments whose isshield is 0 in gray.
     */
    private TextView initCommentView(HWorkModel.Comment comment, String replyName, String name, String content) {
        LinearLayout.LayoutParams cmt_parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cmt_parms.setMargins(1, 4, 1, 1);

        TextView cmt_textview = new TextView(context);
        cmt_textview.setLineSpacing(4, 1);
        cmt_textview.setPadding(1, 1, 0, 1);
        cmt_textview.setBackgroundResource(R.drawable.selector_dynamic_comment);
        cmt_textview.setTextSize(13);
        cmt_textview.setLayoutParams(cmt_parms);
        int color = mDataInitConfig.getContext().getResources().getColor(R.color.comment_font_green);
        if(!mDataInitConfig.isParentLogin() && isDirector && comment.isshield == 0)
            color = mDataInitConfig.getContext().getResources().getColor(R.color.comment_font_gray);
        SpannableStringBuilder ssBuilder;
        if (TextUtils.isEmpty(replyName)) {
            String all = name + "： " + content;
            ssBuilder = new SpannableStringBuilder(all);
            ssBuilder.setSpan(new ForegroundColorSpan(color), 0, name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            String all = name + RenvivoAppction.getApplication().getString(R.string.hw_list_reply) + replyName + "： " + content;
            ssBuilder = new SpannableStringBuilder(all);
            ssBuilder.setSpan(new ForegroundColorSpan(color), 0, name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The reply-name span starts two characters after the name, so it covers the reply
            // name only when hw_list_reply is two characters long. With "Ann" and "Bob" it spans 5
            // to 8.
            ssBuilder.setSpan(new ForegroundColorSpan(color), name.length() + 2, name.length() + 2 + replyName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        cmt_textview.setText(ssBuilder);

        return cmt_textview;
    }

    /**
     * Expects the tapped view's tag to be the Comment and its parent LinearLayout's tag to be the
     * post. The comment's author gets only a delete option, and a director gets a shield toggle.
     * Anyone else returns before any dialog is shown.
     */
    View.OnClickListener CommentClickListener = new View.OnClickListener() {
        @Override
        @SuppressLint("InflateParams")
        public void onClick(View view) {
            final HWorkModel.Comment data = (HWorkModel.Comment) view.getTag();
            final LinearLayout cmtLayout = (LinearLayout) view.getParent();
            final HWorkModel item = (HWorkModel) cmtLayout.getTag();
            final Dialog dialog = new Dialog(context, R.style.AlertDialog);
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_dynamic_comment_click);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.DynamicBottomDialogAnim);
            Button btnDelete = (Button) window.findViewById(R.id.btn_delete);
            Button btnShield = (Button) window.findViewById(R.id.btn_shield);
            Button btnReply = (Button) window.findViewById(R.id.btn_huifu);
            Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
            if (data.userid.equals(RenvivoAppction.getDataInitConfig().getUserId())) {
                btnReply.setVisibility(View.GONE);
                btnDelete.setVisibility(View.VISIBLE);
                btnShield.setVisibility(View.GONE);
            } else if (isDirector) {
                btnDelete.setVisibility(View.GONE);
                btnShield.setVisibility(View.VISIBLE);
                // The label follows isshield: 0 shows shield_cancel, and any other value shows
                // shield.
                if(data.isshield == 0)
                    btnShield.setText(R.string.shield_cancel);
                else
                    btnShield.setText(R.string.shield);
            } else {
                return;
            }
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every button, including cancel and reply, closes the dialog first. Reply and
                    // cancel then do nothing more.
                    dialog.dismiss();
                    switch (view.getId()) {
                        case R.id.btn_delete: {
                            if(itemListener!=null){
                                itemListener.onDeleteComment(data, item);
                            }
                        }
                        break;
                        case R.id.btn_shield:
                            itemListener.onShieldComment(data);
                            break;
                        case R.id.btn_huifu:
                    }
                }
            };
            btnDelete.setOnClickListener(clickListener);
            btnReply.setOnClickListener(clickListener);
            btnCancel.setOnClickListener(clickListener);
            btnShield.setOnClickListener(clickListener);
            WindowManager.LayoutParams param = window.getAttributes();
            param.x = 0;
            param.y = -1000;
            param.gravity = Gravity.BOTTOM;
            dialog.onWindowAttributesChanged(param);
            dialog.show();
        }
    };

    /**
     * Row menu found through the position tag. The post's publisher gets delete (menu id 1). A
     * director gets shield (2) or lift shield (3), depending on the post's isshield. Anyone else
     * gets no menu. Cancel (4) is added to every menu that is shown and falls through the handler
     * untouched.
     */
    View.OnClickListener OnMoreClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = Integer.valueOf("" + view.getTag());
            final HWorkModel item = getItem(position);
            BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(context);
            if (item.publisherid.equals(mDataInitConfig.getUserId())) {
                bottomMenuDialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().getString(R.string.delete)));
            } else if (isDirector) {
                if (item.isshield == 1) {
                    bottomMenuDialog.addMenu(new MenuModel(3, RenvivoAppction.getApplication().getString(R.string.shield_cancel)));
                } else {
                    bottomMenuDialog.addMenu(new MenuModel(2, RenvivoAppction.getApplication().getString(R.string.shield)));
                }
            } else {
                return;
            }
            bottomMenuDialog.addMenu(new MenuModel(4, RenvivoAppction.getApplication().getString(R.string.cancel)));
            bottomMenuDialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
                @Override
                public void onClick(MenuModel menuModel, View view, int position) {
                    if (menuModel.id == 1) {
                        if(itemListener!=null){
                            itemListener.onDeleteItem(item);
                        }
                    } else if (menuModel.id == 2) {
                        if(itemListener!=null){
                            itemListener.onShieldDynamic(1, item);
                        }
                    } else if (menuModel.id == 3) {
                        if(itemListener!=null){
                            itemListener.onShieldDynamic(0, item);
                        }
                    }
                }
            });
            bottomMenuDialog.show();
        }
    };

    /**
     * Reads the row position from the tag and forwards the tapped view together with its post.
     */
    View.OnClickListener OnLoadMoreComment = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = Integer.valueOf("" + view.getTag());
            HWorkModel item = getItem(position);
            if(itemListener !=null) {
                itemListener.onLoadMoreComment(view, item);
            }
        }
    };

    /**
     * Set on the whole row in initData. A tap that no child view handles opens the parent list for
     * this post.
     */
    class HWorkInfoListener implements View.OnClickListener {
        HWorkModel model;
        public HWorkInfoListener(HWorkModel model){
            this.model = model;
        }
        @Override
        public void onClick(View v) {
            itemListener.onLookParentList(model);
        }
    }

    /**
     * Toggles the text between the 10-line cap and its full height. The text counts as expanded
     * when maxLines equals the current line count. For 14 lines, the first tap sets maxLines to 14
     * and shows collapse; the next tap finds 14 equal to 14 and restores 10.
     */
    class MoreContentListtener implements View.OnClickListener {
        HWorkModel model;
        TextView tvContent;
        public MoreContentListtener(HWorkModel model,TextView tvContent){
            this.model = model;
            this.tvContent = tvContent;
        }
        @Override
        public void onClick(View v) {
            int line = tvContent.getLineCount();
            if (tvContent.getMaxLines() == line){
                tvContent.setMaxLines(10);
                ((TextView)v).setText(R.string.view_full_story);
            }else {
                tvContent.setMaxLines(line);
                ((TextView)v).setText(R.string.collapse);
            }
        }
    }

    /**
     * Copy menu for a long press. On tvContent, the row position tag selects the post text. Any
     * other view must carry a DynamicCommentData tag, whose content is copied instead. Returning
     * true consumes the long press, so no click follows it.
     */
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            String copy;
            if (v.getId() == R.id.tvContent) {
                int position = Integer.valueOf("" + v.getTag());
                HWorkModel item = getItem(position);
                copy = item.textcontent;
            } else {
                DynamicCommentData tag = (DynamicCommentData) v.getTag();
                copy = tag.getContent();
            }
            BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(context);
            bottomMenuDialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().getString(R.string.copy_message)));
            bottomMenuDialog.addMenu(new MenuModel(2, RenvivoAppction.getApplication().getString(R.string.cancel)));
            bottomMenuDialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
                @Override
                public void onClick(MenuModel menuModel, View view, int position) {
                    if (menuModel.id == 1) {
                        //定义剪切板管理
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        //剪切板数据
                        ClipData myClipData = ClipData.newPlainText(null, copy);
                        //设置到剪切板
                        cm.setPrimaryClip(myClipData);
                    }
                }
            });
            bottomMenuDialog.show();
            return true;
        }
    };
}
