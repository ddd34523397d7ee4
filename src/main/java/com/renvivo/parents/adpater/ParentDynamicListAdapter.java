/*
 * Backs an adapter-style list of posts (DynamicModel) that mixes local entries, server entries and
 * ad placeholder rows. The display list mListObject is rebuilt as local items first, then server
 * items; placeholder models flagged isStreamAdvertising are then inserted at the indices held in
 * adViewIndex, and their ad views come from mAdViewPositionMap. getView picks a row layout by
 * image count (one image or a video, a 2x2 table, or a three-column grid) or the ad layout, and
 * tags child views with the row position so that shared listeners can look the model back up.
 * Likes are applied to the model before ItemListener hears of them, while deleting, commenting,
 * shielding and loading comments are handed to ItemListener. Image, video and share taps first
 * check the parent's service state and may show a PaymentDialog instead.
 */
package com.renvivo.parents.adpater;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BigImageBrowseActivity;
import com.renvivo.parents.activity.DynamicImageDetailActivity;
import com.renvivo.parents.activity.ShareDialogActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.DynamicCommentData;
import com.renvivo.parents.data.DynamicImageDataItem;
import com.renvivo.parents.data.DynamicLikeData;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.VideoModel;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.SpaceItemDecoration;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.publish.PublishDynamicUtils;
import com.renvivo.parents.video.play.VideoPlayInfo;
import com.renvivo.parents.view.AvatarPendantView;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.PaymentDialog;
import com.renvivo.parents.view.ProgressWheel;
import com.renvivo.parents.view.PublishDynamicTipDialog;
import com.renvivo.parents.view.PublishingImageView;
import com.renvivo.parents.view.dynamicImg.ImagePreviewActivity;
import com.renvivo.parents.view.shinebutton.shinebuttonlib.ShineImageButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * mListObject, inherited from SetBaseAdapter, is the list shown on screen; localList and severList
 * are the sources it is rebuilt from, so a method that edits one of them must keep the others in
 * step.
 */
public class ParentDynamicListAdapter extends SetBaseAdapter<DynamicModel> {

    DataInitConfig mDataInitConfig;
    /**
     * Read once in the constructor, so a later change to the director flag in DataInitConfig does
     * not reach an adapter that already exists.
     */
    boolean isDirector;
    /**
     * Pixel height for the video frame in single-image rows, set once from the screen width in the
     * constructor.
     */
    int videoImgHeight;
    Context context;
    /**
     * May be null; the callbacks check it before use, except the comment-shield action.
     */
    ItemListener itemListener;
    /**
     * Server-side posts; in every rebuild they are placed after localList in mListObject.
     */
    ArrayList<DynamicModel> severList;
    /**
     * Local posts (those not yet published included); in every rebuild they are placed ahead of
     * severList.
     */
    ArrayList<DynamicModel> localList;
    /**
     * Mirrors the comment-close setting, refreshed in notifyDataSetChanged and setListener, and
     * read by initData to hide the comment button and count.
     */
    boolean isCloseComment;
    /**
     * Gates the insertion of ad placeholders in addAdData and addAdStreamData; removing
     * placeholders ignores this flag.
     */
    private boolean isAddAdViewToDynamic;
    /**
     * getViewTypeCount returns 4, so this is 3: one past the content row types 0 to 2, which keeps
     * ad rows in a view type of their own.
     */
    private final int ITEM_VIEW_TYPE = getViewTypeCount() - 1;
    /**
     * Target list positions for ad placeholders, applied in list order by addAdData.
     */
    private List<Integer> adViewIndex = new ArrayList<>();
    /**
     * Ad views keyed by list position, the same index getView passes to createADView.
     */
    private HashMap<Integer, View> mAdViewPositionMap = new HashMap<>();

    public ParentDynamicListAdapter(Context context, ItemListener itemListener) {
        isCloseComment = false;
        this.isAddAdViewToDynamic = false;
        mDataInitConfig = RenvivoAppction.getDataInitConfig();
        this.context = context;
        this.itemListener = itemListener;
        isDirector = mDataInitConfig.isDirector();
        severList = new ArrayList<DynamicModel>();
        localList = new ArrayList<>();
        // The frame is 16:9 on the screen width minus 28dp. For example, a screen 1080px wide at
        // density 3 gives (1080 - 84) * 9 / 16 = 560 after integer division.
        videoImgHeight = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(28)) * 9 / 16;
    }

    public void setAddAdViewToDynamic(boolean isAddAdViewToDynamic) {
        this.isAddAdViewToDynamic = isAddAdViewToDynamic;
    }

    /**
     * Copies the values, so a later change to the caller's list does not move the placeholders.
     */
    public void setAdViewIndex(List<Integer> list) {
        adViewIndex.clear();
        adViewIndex.addAll(list);
    }

    public void setInfoStreamAdMap(HashMap<Integer, View> map) {
        // Stores the caller's map itself, so entries the caller adds later are seen by
        // createADView.
        mAdViewPositionMap = map;
    }

    /**
     * Inserts a single placeholder model at position; it fills only the isStreamAdvertising flag,
     * so getView sends it to createADView.
     */
    public void addAdStreamData(int position) {
        if (!isAddAdViewToDynamic) {
            return;
        }
        // The slot must already exist and must not hold an ad. With 5 items, position 3 gets a
        // placeholder while position 5 is skipped, so the list is never padded past its end.
        if (mListObject.size() > position && !mListObject.get(position).isStreamAdvertising) {
            DynamicModel model = new DynamicModel();
            model.isStreamAdvertising = true;
            mListObject.add(position, model);
        }
    }

    /**
     * Appends only the posts from obj that are not already in severList, as judged by
     * DynamicModel's equals and hashCode.
     */
    public void addAllForFilter(List<DynamicModel> obj) {
        HashSet<DynamicModel> hashSet = new HashSet<>(severList);
        for (DynamicModel item : obj) {
            // add returns false for a model already in the set, so a duplicate inside obj is also
            // dropped after its first copy.
            if (hashSet.add(item)) {
                severList.add(item);
                addItem(item);
            }
        }
    }

    @Override
    public void removeItem(DynamicModel obj) {
        super.removeItem(obj);
        // The model may sit in either source list; removing it from both keeps a later rebuild
        // from bringing it back.
        severList.remove(obj);
        localList.remove(obj);
        // Removal shifts indices, so ad placeholders are taken out and re-inserted at their
        // configured slots.
        removeAllAdData();
        addAdData();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the display list from new local posts, placing dynamicLocal at the head of the
     * server posts.
     */
    public void addServer(ArrayList<DynamicModel> obj, DynamicModel dynamicLocal) {
        mListObject.clear();
        localList.clear();
        if (obj != null) {
            localList.addAll(obj);
        }
        mListObject.addAll(localList);
        if (dynamicLocal != null) {
            // severList is not cleared here, so dynamicLocal joins the front of the server posts
            // that are already there.
            severList.add(0, dynamicLocal);
        }
        mListObject.addAll(severList);
        addAdData();
        notifyDataSetChanged();
    }

    /**
     * Replaces both source lists and rebuilds mListObject from them, local posts first.
     */
    public void replaceAll(ArrayList<DynamicModel> localObj, List<DynamicModel> serverObj) {
        mListObject.clear();
        localList.clear();
        if (localObj != null) {
            localList.addAll(localObj);
        }
        mListObject.addAll(localList);

        severList.clear();
        if (serverObj != null) {
            severList.addAll(serverObj);
        }
        mListObject.addAll(severList);
        // No ad placeholders are inserted here; they appear only after a later addAdData call.
        notifyDataSetChanged();
    }

    /**
     * Insertion follows the order of adViewIndex and each insertion shifts later rows, so
     * ascending indices land at their final positions. For example, [2, 5] on 10 items puts ads at
     * 2 and then 5 in the 11-item list, giving 12 rows.
     */
    public void addAdData() {
        if (!isAddAdViewToDynamic) {
            return;
        }
        if (mListObject == null || adViewIndex == null || adViewIndex.size() <= 0) {
            return;
        }
        for (int i = 0; i < adViewIndex.size(); i++) {
            addAdStreamData(adViewIndex.get(i));
        }
    }

    public void removeAllAdData() {
        if (mListObject != null && mListObject.size() > 0) {
            for (int i = 0; i < mListObject.size(); i++) {
                if (mListObject.get(i).isStreamAdvertising) {
                    // The i-- offsets the shift left after removal: with ads at 2 and 3, removing
                    // index 2 moves the second ad to 2, and the loop checks 2 again.
                    mListObject.remove(i--);
                }
            }
        }

        // Notifies even when nothing was removed.
        notifyDataSetChanged();
    }

    /**
     * Drops one ad slot for good: its index leaves adViewIndex, then every placeholder is stripped
     * and the remaining ones are laid out again.
     */
    public void removeAdDataByPosition(int position) {
        if (mListObject != null && mListObject.size() > position && mListObject.get(position).isStreamAdvertising) {
            mListObject.remove(position);
            // Integer.valueOf makes this a remove-by-value; remove(int) would remove the entry at
            // that index of adViewIndex instead.
            adViewIndex.remove(Integer.valueOf(position));
            removeAllAdData();
        }
        // Runs even when position held no ad, so the call also re-applies any missing
        // placeholders.
        addAdData();
        notifyDataSetChanged();
    }

    /**
     * Swaps in new local posts, keeps the server posts, and lays out the ads again.
     */
    public void replaceAllLocal(ArrayList<DynamicModel> obj) {
        localList.clear();
        if (obj != null)
            localList.addAll(obj);
        mListObject.clear();
        mListObject.addAll(localList);
        mListObject.addAll(severList);
        addAdData();
        notifyDataSetChanged();
    }

    /**
     * Swaps in new server posts behind the existing local ones; as in replaceAll, no ad
     * placeholders are added.
     */
    public void replaceAllServer(ArrayList<DynamicModel> obj) {
        severList.clear();
        if (obj != null)
            severList.addAll(obj);
        mListObject.clear();
        mListObject.addAll(localList);
        mListObject.addAll(severList);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        // localList is left as it is, so the next rebuild brings the local posts back.
        severList.clear();
        mListObject.clear();
        notifyDataSetChanged();
    }

    public List<DynamicModel> getTop10Data() {
        // subList returns a view, not a copy: it reads through to mListObject, may include ad
        // placeholders, and stops being usable once mListObject is changed in structure.
        return mListObject.subList(0, Math.min(10, mListObject.size()));
    }

    @Override
    public void notifyDataSetChanged() {
        // Refreshed before every rebind, so rows drawn after this call see the current
        // comment-close setting.
        isCloseComment = "1".equals(mDataInitConfig.getCommentClose());
        super.notifyDataSetChanged();
    }

    /**
     * Row types must stay between 0 and getViewTypeCount() - 1. Fewer than 2 images (a video-only
     * post with 0 included) gives 0; exactly 2 or 4 gives 1; 3 or 5 and more gives 2; ad
     * placeholders give ITEM_VIEW_TYPE.
     */
    public int getItemViewType(int position) {
        DynamicModel item = getItem(position);
        int type;
        if (!item.isStreamAdvertising) {
            int size = item.imagesdata.size();
            if (size < 2) {
                type = 0;
            } else if (size == 2 || size == 4) {
                type = 1;
            } else {
                type = 2;
            }
        } else {
            type = ITEM_VIEW_TYPE;
        }
        return type;
    }

    /**
     * The int argument is the list position; the item and row type at that position choose the
     * layout and the holder subclass, and the holder is kept as the root view's tag for reuse.
     */
    private ViewHolder CreateView(int type, ViewGroup parent) {
        ViewHolder holder = null;
        int layoutid;
        DynamicModel item = getItem(type);
        switch (getItemViewType(type)) {
            case 0:
                layoutid = R.layout.adapter_dynamic_new1;
                holder = new ViewHolder1(item);
                break;
            case 1:
                layoutid = R.layout.adapter_dynamic_new2;
                holder = new ViewHolder2(item);
                break;
            case 2:
            default:
                layoutid = R.layout.adapter_dynamic_new3;
                holder = new ViewHolder3(item);
                break;
        }
        // Passing parent with attachToRoot false lets the layout's own LayoutParams be read
        // without adding the row to the parent here.
        View convertView = LayoutInflater.from(context).inflate(layoutid, parent, false);
        holder.initView(convertView);
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Builds or reuses an ad row, placing the ad view registered for this position inside the
     * frame.
     */
    public View createADView(View convertView, int position, ViewGroup parent) {
        ViewHolder4 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_dynamic_stream_advertising, parent, false);
            holder = new ViewHolder4();
            holder.adFl = (FrameLayout) convertView.findViewById(R.id.fl_ad);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder4) convertView.getTag();
        }
        // A position with no entry leaves the frame empty after any old child is removed.
        View adView = mAdViewPositionMap.get(position);
        // If the same ad view is already shown, the row is returned untouched, which avoids
        // detaching and rendering it again.
        if (holder.adFl.getChildCount() > 0
                && (adView != null && holder.adFl.getChildAt(0) == adView)) {
            return convertView;
        }
        if (holder.adFl.getChildCount() > 0) {
            holder.adFl.removeAllViews();
        }
        // A view can have only one parent, and addView throws if it still has one, so the ad is
        // first detached from the row that showed it before.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (adView != null) {
            holder.adFl.addView(adView);
            // NativeExpressADView from the ad SDK has render() called each time it is attached
            // here.
            if (adView instanceof NativeExpressADView) {
                ((NativeExpressADView) adView).render();
            }
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicModel item = getItem(position);
        // Ad placeholders have their own view type, so convertView here can only come from another
        // ad row.
        if (item.isStreamAdvertising) {
            return createADView(convertView, position, parent);
        }
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // as the tag is reused.
        if (convertView == null) {
            holder = CreateView(position, parent);
            convertView = holder.root;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.videoLayout.setOnClickListener(new PlayVideoClick(item));
        // Listeners are shared across rows and read the current position back from these tags, so
        // they must be set again on every bind of a recycled row.
        holder.btnShare.setTag(position);
        holder.btnLike.setTag(position);
        holder.btnComment.setTag(position);
        holder.commentMore.setTag(position);
        holder.imgHead.setTag(position);
        holder.dynamic_publish_status.setTag(position);
        holder.btnShare.setTag(position);
        holder.tvContent.setTag(position);
        holder.dynamic_more.setTag(position);
        holder.tvDel.setTag(position);

        // Posts with publishStatus of 0 or more get no date and no share button. Status 0 shows
        // the publish-status button (tapping it publishes the post), other non-negative values
        // hide it, and negative values show the normal date and share controls.
        if (item.publishStatus >= 0) {
            holder.tvDate.setVisibility(View.GONE);
            holder.btnShare.setVisibility(View.GONE);
            if (item.publishStatus == 0) {
                holder.dynamic_publish_status.setVisibility(View.VISIBLE);
                holder.dynamic_publishing.setVisibility(View.GONE);
                holder.progressWheel.setVisibility(View.GONE);
                holder.dynamicPublishWait.setVisibility(View.GONE);
            } else {
                holder.dynamic_publish_status.setVisibility(View.GONE);
                PublishDynamicUtils.getInstance();
            }
        } else {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.btnShare.setVisibility(View.VISIBLE);
            holder.dynamic_publish_status.setVisibility(View.GONE);
            holder.dynamic_publishing.setVisibility(View.GONE);
            holder.progressWheel.setVisibility(View.GONE);
            holder.dynamicPublishWait.setVisibility(View.GONE);
        }

        // Fills the content last; subclasses add their media binding in their initData overrides.
        holder.initData(position, item);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    private void imageBrower(String id, ArrayList<DynamicImageDataItem> urls, boolean isShowMoreMenu) {
        Intent intent = new Intent(context, BigImageBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putSerializable("url", urls);
        bundle.putBoolean("isShowMoreMenu", isShowMoreMenu);
        intent.putExtras(bundle);

        context.startActivity(intent);

        BigImageBrowseActivity.type = 0;
        ((Activity) context).overridePendingTransition(R.anim.enlarge_fade_in,
                R.anim.activity_defult);
    }

    /**
     * Shared row holder for all three content layouts; subclasses add the image views for their
     * layout.
     */
    class ViewHolder {
        View root;
        View commentView1;
        ShineImageButton btnLike;
        LinearLayout btnShare;
        LinearLayout btnComment;
        LinearLayout tvBackground;
        TextView tvName;
        TextView tvDate;
        TextView tvContent;
        TextView commentMore;                //查看该动态所有评论
        TextView tvAgreeShow;
        AvatarPendantView imgHead;
        ImageView ivVideo;
        View videoLayout;
        ImageView ivAgreeShow;
        ImageView imageView3;
        PublishingImageView dynamic_publishing;
        View dynamic_abc;
        View dynamic_more;
        View dynamic_shield;
        View dynamic_audit;
        TextView comment_count;
        TextView share_count;
        TextView tvDel;
        TextView like_count;
        TextView dynamic_publish_status;
        TextView dynamicPublishWait;
        ProgressWheel progressWheel;

        /**
         * The item is not used; subclasses pass it through only to satisfy this constructor.
         */
        public ViewHolder(DynamicModel item) {
        }

        public void initView(View convertView) {
            root = convertView;
            commentView1 = convertView.findViewById(R.id.commentView1);
            btnLike = (ShineImageButton) convertView.findViewById(R.id.btnLike);
            btnShare = (LinearLayout) convertView.findViewById(R.id.browse_image_dialog_share);
            btnComment = (LinearLayout) convertView.findViewById(R.id.btnComment);
            tvBackground = (LinearLayout) convertView
                    .findViewById(R.id.tvBackground);
            tvName = (TextView) convertView.findViewById(R.id.tvName);
            tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            commentMore = (TextView) convertView.findViewById(R.id.dynamic_comment_more);
            tvAgreeShow = (TextView) convertView.findViewById(R.id.tvAgreeShow);
            imgHead = (AvatarPendantView) convertView.findViewById(R.id.imgHead);
            ivVideo = (ImageView) convertView.findViewById(R.id.dynamic_video);
            videoLayout = convertView.findViewById(R.id.dynamic_video_layout);
            ivAgreeShow = (ImageView) convertView.findViewById(R.id.ivAgreeShow);
            imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);
            dynamic_publishing = (PublishingImageView) convertView.findViewById(R.id.dynamic_publishing);
            dynamic_abc = convertView.findViewById(R.id.dynamic_abc);
            dynamic_more = convertView.findViewById(R.id.dynamic_more);
            dynamic_shield = convertView.findViewById(R.id.dynamic_shield);
            dynamic_audit = convertView.findViewById(R.id.dynamic_audit);
            dynamic_audit.setVisibility(View.GONE);
            comment_count = (TextView) convertView.findViewById(R.id.comment_count);
            share_count = (TextView) convertView.findViewById(R.id.share_count);
            tvDel = (TextView) convertView.findViewById(R.id.tvDel);
            like_count = (TextView) convertView.findViewById(R.id.like_count);
            dynamic_publish_status = (TextView) convertView.findViewById(R.id.dynamic_publish_status);
            dynamicPublishWait = (TextView) convertView.findViewById(R.id.dynamic_publish_wait);

            // The maximum of 100 matches the clamp in onProgress.
            progressWheel = (ProgressWheel) convertView.findViewById(R.id.load_pb);
            progressWheel.setMaxProgress(100);
            setListener();
        }

        private void setListener() {
            // The button's own click handling runs only when onLike accepts the tap, so a
            // debounced or unpublished tap leaves the button as it was.
            btnLike.setOnClickListener(btnLike.new OnButtonClickListener() {
                @Override
                public void onClick(View view) {
                    if (onLike(ViewHolder.this.btnLike))
                        super.onClick(view);
                }
            });

            btnComment.setOnClickListener(pushCommentClick);
            // Set here as well as in notifyDataSetChanged, so the first rows bound see the current
            // setting.
            isCloseComment = "1".equals(mDataInitConfig.getCommentClose());
            commentMore.setOnClickListener(OnLoadMoreComment);
            tvDel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tags hold Integer positions; turning them into a string and back gives an
                    // int.
                    int position = Integer.valueOf("" + v.getTag());
                    DynamicModel item = getItem(position);
                    if (itemListener != null) {
                        itemListener.onDeleteItem(item);
                    }
                }
            });
            imgHead.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int _position = Integer.valueOf("" + v.getTag());
                    DynamicModel item = getItem(_position);
                    if (itemListener != null) {
                        itemListener.onAvatarClick(v, item);
                    }
                }
            });
            tvContent.setOnLongClickListener(onLongClickListener);
            dynamic_more.setOnClickListener(OnMoreClick);
            dynamic_publish_status.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens when NetworkConnected.offState reports no connection.
                    if (NetworkConnected.offState(DataInitConfig.getInstance().getContext())) {
                        return;
                    }
                    int _position = Integer.valueOf("" + v.getTag());
                    // Once the user has accepted the mobile-data tip dialog,
                    // isModelNetPublishDynamic is stored true, and later taps publish at once
                    // without asking again.
                    DynamicModel item = getItem(_position);
                    //在移动网络状态下弹窗提示
                    if (DataInitConfig.getInstance().getRenvivoPreferences().getPreferences()
                            .getBoolean("isModelNetPublishDynamic", false)) {
                        // A staticId of 0 or less is not passed to publish.
                        if (item.staticId > 0)
                            PublishDynamicUtils.getInstance().publish(item.staticId);
                        return;
                    }

                    // On a mobile connection the tip dialog is shown first, and its submit both
                    // stores the preference and publishes; on other connections the post is
                    // published at once.
                    if (NetworkConnected.isMobileType(context)) {
                        PublishDynamicTipDialog dialog = new PublishDynamicTipDialog(context);
                        dialog.setCallback(new PublishDynamicTipDialog.DialogSureCallback() {
                            @Override
                            public void submit() {
                                DataInitConfig.getInstance().getRenvivoPreferences().getPreferences().edit()
                                        .putBoolean("isModelNetPublishDynamic", true).apply();
                                if (item.staticId > 0)
                                    PublishDynamicUtils.getInstance().publish(item.staticId);
                            }
                        });
                        dialog.show();
                    } else {
                        if (item.staticId > 0)
                            PublishDynamicUtils.getInstance().publish(item.staticId);
                    }
                }
            });
        }

        /**
         * Binds the shared parts of a row: header, video, ownership actions, likes and comments.
         */
        public void initData(int position, DynamicModel item) {
            if (isCloseComment) {
                comment_count.setVisibility(View.GONE);
                btnComment.setVisibility(View.GONE);
            } else {
                comment_count.setVisibility(View.VISIBLE);
                btnComment.setVisibility(View.VISIBLE);
            }
            // The name alone falls back to empty when textdata is null; the lines below read
            // textdata directly.
            tvName.setText(item.textdata != null ? item.textdata.getPublishname() : "");
            btnShare.setTag(item);
            btnShare.setOnClickListener(mShareListener);
            tvDate.setText(DateUtil.getAfterNumberOfDays(item.textdata.getCreatedate()));
            if (TextUtils.isEmpty(item.textdata.getTextcontent())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(item.textdata.getTextcontent());
            }

            // Role 3 gets the parent default avatar and every other role the teacher one; only
            // role 1 also shows the type badge.
            if (item.textdata.getRoleid() == 3) {
                imgHead.setUserAvatar(item.textdata.getAvatarurl(), R.drawable.parent_default_avatar);
                imgHead.setUserAvatarPendant(item.textdata.getPendantThumb());
            } else {
                imgHead.setUserAvatar(item.textdata.getAvatarurl(), R.drawable.teacher_default_avatar);
                imgHead.setUserAvatarPendant(item.textdata.getPendantThumb());
            }
            if (item.textdata.getRoleid() == 1) {
                imgHead.setTypeVisibility(true);
                imgHead.setTypeByDrawableId(item.roleidDrawableId);
            } else {
                imgHead.setTypeVisibility(false);
            }
            // The VideoModel is kept as the frame's tag, where PlayVideoClick reads it back.
            // Subclasses check this frame's visibility to decide whether to hide their image
            // views.
            if (item.video != null) {
                videoLayout.setVisibility(View.VISIBLE);
                LoadBitmap.setBitmapEx(ivVideo, item.video.getThumburl(), R.drawable.dynamic_img_defult);
                videoLayout.setTag(item.video);
            } else {
                videoLayout.setVisibility(View.GONE);
            }

            // The publisher sees the delete button; others see the more menu only when the viewer
            // is a director, and otherwise neither control.
            if (item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
                tvDel.setVisibility(View.VISIBLE);
                dynamic_more.setVisibility(View.GONE);
            } else {
                if (isDirector) {
                    dynamic_more.setVisibility(View.VISIBLE);
                    tvDel.setVisibility(View.GONE);
                } else {
                    dynamic_more.setVisibility(View.GONE);
                    tvDel.setVisibility(View.GONE);
                }
            }
            // The shield marker is shown only to directors, and only when the post has isshield 1.
            if (isDirector) {
                dynamic_audit.setVisibility(View.GONE);
                if (item.textdata.getIsshield() == 1) {
                    dynamic_shield.setVisibility(View.VISIBLE);
                } else {
                    dynamic_shield.setVisibility(View.GONE);
                }
            } else {
                dynamic_shield.setVisibility(View.GONE);
            }

            // The count comes from item.likes, while the names come from the likeList string, so a
            // post can show a count with no names line when that string is empty.
            if (item.likes.size() > 0) {
                String likeStr = item.textdata.getLikeList();

                dynamic_abc.setVisibility(View.VISIBLE);
                if (item.textdata.isLike()) {
                    btnLike.setChecked(true);
                } else {
                    btnLike.setChecked(false);
                }
                like_count.setText("" + item.likes.size());
                if (likeStr.length() > 0) {
                    ivAgreeShow.setVisibility(View.VISIBLE);
                    // The dynamic_like_text resource is filled with the names string and the
                    // number of likes.
                    tvAgreeShow.setText(context.getString(R.string.dynamic_like_text, likeStr, item.likes.size()));
                    tvAgreeShow.setVisibility(View.VISIBLE);
                } else {
                    ivAgreeShow.setVisibility(View.GONE);
                    tvAgreeShow.setText("");
                    tvAgreeShow.setVisibility(View.GONE);
                }
            } else {
                btnLike.setChecked(false);
                ivAgreeShow.setVisibility(View.GONE);
                tvAgreeShow.setText("");
                tvAgreeShow.setVisibility(View.GONE);
                like_count.setText("0");
            }
            // Comments exist: the comment area and the shared dynamic_abc container are shown, and
            // the comment views are built again from the model.
            if (item.comments.size() > 0) {
                tvBackground.setVisibility(View.VISIBLE);
                dynamic_abc.setVisibility(View.VISIBLE);
                commentView1.setVisibility(View.VISIBLE);
                DynamicCommentData commentItem = null;
                // Recycled rows still hold the comment views of their last post, so they are
                // cleared before rebuilding.
                tvBackground.removeAllViews();
                // CommentClickListener reads the model from this container, the parent of each
                // comment view.
                tvBackground.setTag(item);
                if (item.isMoreComment) {
                    commentMore.setVisibility(View.VISIBLE);
                } else {
                    commentMore.setVisibility(View.GONE);
                }
                // The count includes comments hidden by the rule below.
                comment_count.setText("" + item.comments.size());
                for (int i = 0; i < item.comments.size(); i++) {
                    commentItem = item.comments.get(i);
                    // A comment with enabled "0" is hidden unless the viewer is a parent and its
                    // author, or a non-parent login who is a director. For example, a disabled
                    // comment by parent X is shown to X and hidden from other parents.
                    if (!commentItem.enabled.equals("0") || (mDataInitConfig.isParentLogin() ? commentItem.userid.equals(mDataInitConfig.getUserId()) : isDirector)) {
                        // isLast checks the last index of item.comments, hidden entries included,
                        // so when the final comment is hidden the last shown one keeps its
                        // separator.
                        boolean isLast = i == item.comments.size() - 1;
                        View view = initCommentView(tvBackground, commentItem, commentItem.parentcommentname,
                                commentItem.name != null ? commentItem.name : commentItem.username,
                                commentItem.content, isLast);
                        view.setOnClickListener(CommentClickListener);
                        view.setOnLongClickListener(onLongClickListener);
                        view.setTag(commentItem);
                        tvBackground.addView(view);
                    }
                }
            } else {
                commentView1.setVisibility(View.GONE);
                comment_count.setText("0");
                tvBackground.setVisibility(View.GONE);
                commentMore.setVisibility(View.GONE);
                // With no comments, the container hides only when the like names line is hidden as
                // well; for example, 0 likes and 0 comments hides it.
                if (ivAgreeShow.getVisibility() == View.GONE) {
                    dynamic_abc.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Values above 100 are clamped to 100; lower values pass through unchanged.
         */
        public void onProgress(int progress) {
            if (progress > 100) {
                progress = 100;
            }
            progressWheel.setProgress(progress);
            progressWheel.setText(progress + "%");
        }
    }

    /**
     * Holder for type 0 rows: one image, or a video with its duration label.
     */
    class ViewHolder1 extends ViewHolder implements OnClickListener {
        ImageView dynamic_img;
        TextView video_time;
        LinearLayout dynamic_ll;

        public ViewHolder1(DynamicModel item) {
            super(item);
        }

        public void initView(View convertView) {
            super.initView(convertView);
            dynamic_img = (ImageView) convertView.findViewById(R.id.dynamic_img);
            dynamic_ll = (LinearLayout) convertView.findViewById(R.id.dynamic_ll);
            video_time = (TextView) convertView.findViewById(R.id.video_time);
            dynamic_img.setOnClickListener(this);
            // Applies the 16:9 height from the constructor to the video frame once per inflated
            // row.
            ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
            if (layoutParams != null && videoImgHeight > 0) {
                layoutParams.height = videoImgHeight;
                videoLayout.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void initData(int position, DynamicModel item) {
            super.initData(position, item);
            // A keyed tag holds the position, because onClick reads it from this view rather than
            // from the view passed in.
            dynamic_img.setTag(R.id.view_tag, position);
            if (item.video != null) {
                String time = item.video.getDuration();
                // A duration of "0" hides the label; any other value is parsed as a long number of
                // milliseconds and formatted by DateUtil.getVideoTime, so a value that is not a
                // number throws NumberFormatException.
                if (time.equals("0")) {
                    dynamic_ll.setVisibility(View.GONE);
                    video_time.setVisibility(View.GONE);
                } else {
                    dynamic_ll.setVisibility(View.VISIBLE);
                    video_time.setVisibility(View.VISIBLE);
                    long ms = Long.parseLong(time);
                    String chaochaoTime = DateUtil.getVideoTime(ms);
                    video_time.setText(chaochaoTime);
                }
            }
            // The image is shown only when no video frame is shown and at least one image exists;
            // a video always takes the slot.
            if (videoLayout.getVisibility() == View.GONE) {
                if (item.imagesdata.size() <= 0) {
                    dynamic_img.setVisibility(View.GONE);
                } else {
                    dynamic_img.setVisibility(View.VISIBLE);
                    // Glide loads the first image resized to 400x400, with a placeholder shown
                    // while loading.
                    Glide.with(context).load(item.imagesdata.get(0).getImageurl())
                            .apply(new RequestOptions().placeholder(R.drawable.dynamic_img_defult).override(400, 400))
                            .into(dynamic_img);
                }
            } else {
                dynamic_img.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The position comes from the image's own tag, set in initData.
            int _position = Integer.valueOf("" + dynamic_img.getTag(R.id.view_tag));
            DynamicModel item = getItem(_position);
            item.textdata.getPublishteacherid();
            mDataInitConfig.getUserId();
            // A parent looking at someone else's post without the service open (isOpenService(0)
            // false) gets a purchase prompt. Non-parent logins, the publisher, and parents with
            // isExpiredSoon(0) true go on to preview, which opens only for posts with negative
            // publishStatus.
            if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(0) && !item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
                new PaymentDialog(context, RenvivoAppction.getApplication().getString(R.string.after_purchasing_information_service_query_img)).show();
                return;
            } else if (!(mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isExpiredSoon(0) && !item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId()))) {
                if (item.publishStatus < 0) {
                    ImagePreviewActivity.activityStart(context, item, 0);
                }
                return;
            }

            // Reached only by a parent looking at someone else's post with the service open and
            // isExpiredSoon(0) false.
            new PaymentDialog(context, true).show();
        }
    }

    /**
     * Holder for type 1 rows: a two-row table showing 2 or 4 images.
     */
    class ViewHolder2 extends ViewHolder implements OnClickListener {
        TableLayout dynamic_img_list;
        ImageView tb_img1;
        ImageView tb_img2;
        ImageView tb_img3;
        ImageView tb_img4;
        TableRow tr_img_2;

        public ViewHolder2(DynamicModel item) {
            super(item);
        }

        public void initView(View convertView) {
            super.initView(convertView);
            dynamic_img_list = (TableLayout) convertView.findViewById(R.id.dynamic_img_list);
            tb_img1 = (ImageView) convertView.findViewById(R.id.tb_img1);
            tb_img2 = (ImageView) convertView.findViewById(R.id.tb_img2);
            tb_img3 = (ImageView) convertView.findViewById(R.id.tb_img3);
            tb_img4 = (ImageView) convertView.findViewById(R.id.tb_img4);
            tr_img_2 = (TableRow) convertView.findViewById(R.id.tr_img_2);
            tb_img1.setOnClickListener(this);
            tb_img2.setOnClickListener(this);
            tb_img3.setOnClickListener(this);
            tb_img4.setOnClickListener(this);
        }

        @Override
        public void initData(int position, DynamicModel item) {
            super.initData(position, item);
            dynamic_img_list.setTag(position);
            if (videoLayout.getVisibility() == View.GONE) {
                dynamic_img_list.setVisibility(View.VISIBLE);
                // Type 1 is given only for 2 or 4 images, so the first branch loads two images and
                // the second loads four, all in bounds.
                if (item.imagesdata.size() <= 2) {
                    tr_img_2.setVisibility(View.GONE);
                    Glide.with(context).load(item.imagesdata.get(0).getImageurl())
                            .apply(new RequestOptions().placeholder(R.drawable.dynamic_img_defult).override(200, 200))
                            .into(tb_img1);
                    Glide.with(context).load(item.imagesdata.get(1).getImageurl())
                            .apply(new RequestOptions().placeholder(R.drawable.dynamic_img_defult).override(200, 200))
                            .into(tb_img2);
                } else {
                    tr_img_2.setVisibility(View.VISIBLE);
                    Glide.with(context).load(item.imagesdata.get(0).getImageurl())
                            .apply(new RequestOptions().placeholder(R.drawable.dynamic_img_defult).override(200, 200))
                            .into(tb_img1);
                    Glide.with(context).load(item.imagesdata.get(1).getImageurl())
                            .apply(new RequestOptions().placeholder(R.drawable.dynamic_img_defult).override(200, 200))
                            .into(tb_img2);
                    Glide.with(context).load(item.imagesdata.get(2).getImageurl())
                            .apply(new RequestOptions().placeholder(R.drawable.dynamic_img_defult).override(200, 200))
                            .into(tb_img3);
                    Glide.with(context).load(item.imagesdata.get(3).getImageurl())
                            .apply(new RequestOptions().placeholder(R.drawable.dynamic_img_defult).override(200, 200))
                            .into(tb_img4);
                }
            } else {
                dynamic_img_list.setVisibility(View.GONE);
            }
        }


        @Override
        public void onClick(View v) {
            int index;
            // Each image maps to its preview index; any other id falls back to 3, the fourth
            // image.
            switch (v.getId()) {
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
                    break;
            }
            int _position = Integer.valueOf("" + dynamic_img_list.getTag());
            DynamicModel item = getItem(_position);
            // Same purchase gating as ViewHolder1.onClick, but the preview starts at the image
            // that was tapped.
            if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(0) && !item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
                new PaymentDialog(context, RenvivoAppction.getApplication().getString(R.string.after_purchasing_information_service_query_img)).show();
                return;
            } else if (!(mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isExpiredSoon(0) && !item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId()))) {
                if (item.publishStatus < 0) {
                    ImagePreviewActivity.activityStart(context, item, index);
                }
                return;
            }

            new PaymentDialog(context, true).show();
        }
    }

    /**
     * Holder for type 2 rows: a RecyclerView grid for 3 images, or for 5 and more.
     */
    class ViewHolder3 extends ViewHolder {
        RecyclerView dynamic_img_list;

        public ViewHolder3(DynamicModel item) {
            super(item);
        }

        public void initView(View convertView) {
            super.initView(convertView);
            try {
                dynamic_img_list = convertView.findViewById(R.id.dynamic_img_list);
                // Three columns, with 3dp spacing added by the item decoration.
                dynamic_img_list.setLayoutManager(new GridLayoutManager(context, 3));
                // Nested scrolling is turned off so that touch scrolling goes to the outer list
                // rather than the grid.
                dynamic_img_list.setNestedScrollingEnabled(false);
                dynamic_img_list.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(3)));
                DynamicImageAdapter adapter = new DynamicImageAdapter(context);
                dynamic_img_list.setAdapter(adapter);
                adapter.setOnItemClickListener(new DynamicImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The grid's tag, set in initData, gives the row position, because
                        // position here is the index of the cell.
                        int _position = Integer.valueOf("" + dynamic_img_list.getTag());
                        DynamicModel item = getItem(_position);
                        if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(0) && !item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
                            new PaymentDialog(context, RenvivoAppction.getApplication().getString(R.string.after_purchasing_information_service_query_img)).show();
                            return;
                        } else if (!(mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isExpiredSoon(0) && !item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId()))) {
                            // The ninth cell (position 8) opens the full image detail screen when
                            // there are more than nine images. Other cells in range open the
                            // preview at that index, and cells past the end do nothing.
                            if (position == 8 && item.imagesdata.size() > 9) {
                                DynamicImageDetailActivity.launch(context, item, item.imagesdata, item.publishStatus < 0 ? true : false);
                            } else if (position < item.imagesdata.size()) {
                                // The event is recorded before the publishStatus check, so
                                // unpublished posts record it without opening the preview.
                                UMengUtils.pushEvent("check_large_picture");
                                if (item.publishStatus < 0)
                                    ImagePreviewActivity.activityStart(context, item, position);
                            }
                            return;
                        }

                        new PaymentDialog(context, true).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void initData(int position, DynamicModel item) {
            super.initData(position, item);
            dynamic_img_list.setTag(position);
            if (videoLayout.getVisibility() == View.GONE) {
                dynamic_img_list.setVisibility(View.VISIBLE);
                DynamicImageAdapter adapter;
                // A new adapter is made only if the grid has none; the one created in initView is
                // normally reused.
                if (dynamic_img_list.getAdapter() == null) {
                    adapter = new DynamicImageAdapter(context);
                    dynamic_img_list.setAdapter(adapter);
                } else {
                    adapter = (DynamicImageAdapter) dynamic_img_list.getAdapter();
                }
                // The grid adapter receives the full image list of the post.
                adapter.replaceAll(item.imagesdata);
            } else {
                dynamic_img_list.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for ad rows, keeping only the frame that hosts the ad view.
     */
    public class ViewHolder4 {
        FrameLayout adFl;
    }

    /**
     * Builds one comment line; linearLayout is read only to find out whether this is the first
     * line, and the caller adds the view to it.
     */
    private View initCommentView(LinearLayout linearLayout, DynamicCommentData data, String _parentcommentname, String commentname,
                                 String commentcontent, boolean isLast) {
        // Inflated with no parent, so the caller's addView supplies default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_comment, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_comment);
        View commentLine = view.findViewById(R.id.comement_view2);
        // The comment icon shows only on the first line added, since the caller adds each view
        // right after building it.
        if (linearLayout.getChildCount() == 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvComment = (TextView) view.findViewById(R.id.tv_comment_info);

        tvName.setText(commentname);
        // The separator is hidden under the line the caller marks as last.
        if (isLast) {
            commentLine.setVisibility(View.GONE);
        } else {
            commentLine.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(_parentcommentname)) {
            tvComment.setText(commentcontent);
        } else {
            int color = mDataInitConfig.getContext().getResources().getColor(R.color.comment_font_green);
            // The reply text is the dynamic_list_reply string, then the reply target's name, then
            // a full-width colon and the content.
            String tvnamestr = RenvivoAppction.getApplication().getString(R.string.dynamic_list_reply) + _parentcommentname + "： " + commentcontent;
            SpannableStringBuilder ssb1 = new SpannableStringBuilder(tvnamestr);
            // The green span starts at offset 2, so it covers exactly the name only when
            // dynamic_list_reply is two characters long. A name of length 3 gets the span [2, 5).
            ssb1.setSpan(new ForegroundColorSpan(color), 2, 2 + _parentcommentname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvComment.setText(ssb1);
        }
        return view;
    }

    /**
     * Callbacks for actions the adapter does not carry out itself; apart from likes, the model is
     * left for the listener to update.
     */
    public interface ItemListener {
        void onLikeClick(View view, DynamicModel item, boolean isLike);

        void onDeleteComment(DynamicCommentData data, DynamicModel item);

        void onDeleteItem(DynamicModel item);

        void onLoadMoreComment(View view, DynamicModel item);

        void onAvatarClick(View view, DynamicModel item);

        void onShieldComment(DynamicCommentData data);

        /**
         * @param status 0解除屏蔽 1屏蔽
         * @param item
         */
        void onShieldDynamic(int status, DynamicModel item);

        /**
         * From the comment button, commentid, commentname and pid arrive as "0", "" and ""; from a
         * reply to a comment, they are that comment's userid, name and id.
         */
        void sendComment(String comment, DynamicModel item, String commentid,
                         String commentname, String pid);
    }

    /**
     * Holds the model of the row it was made for; getView sets a new instance on every bind.
     */
    class PlayVideoClick implements OnClickListener {
        DynamicModel model = null;

        public PlayVideoClick(DynamicModel item) {
            model = item;
        }

        @Override
        public void onClick(View v) {
            // Playback starts only for publishStatus -1; other values ignore the tap.
            if (model.publishStatus == -1) {
                // This local VideoModel hides the field model, so this.model is needed below to
                // reach the post.
                VideoModel model = (VideoModel) v.getTag();
                new VideoPlayInfo(model.getVideourl()).setSave(true).setCanMute(true).setFee(true)
                        .setMyPost(this.model.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId()))
                        .setAddGrowing(RenvivoAppction.isParentApp, model.getThumburl())
                        .startPlay(context);
            }
        }
    }

    /**
     * Toggles the viewer's like on the model and returns whether the button should go on with its
     * own click handling. The position comes from the button's tag, set in getView.
     */
    private boolean onLike(ShineImageButton btnLike) {
        int position = Integer.valueOf("" + btnLike.getTag());
        if (getItem(position).publishStatus >= 0) {
            return false;
        }
        // A 1000 ms debounce shared by all rows: after an accepted tap at 5000 ms, a tap at 5600
        // is refused and one at 6001 is accepted. A refused tap does not reset the timer.
        if (System.currentTimeMillis() - lastClickLikeBtnTime > 1000) {
            lastClickLikeBtnTime = System.currentTimeMillis();
        } else {
            return false;
        }
        DynamicModel item = getItem(position);
        // A checked button means the viewer already likes the post, so this branch removes the
        // like.
        if (btnLike.isChecked()) {
            String userId = mDataInitConfig.getUserId();
            DynamicLikeData dynamicLikeData = null;
            String likeListStr = item.textdata.getLikeList();
            for (DynamicLikeData like : item.likes) {
                if (like.userid.equalsIgnoreCase(userId)) {
                    // Takes the viewer's name out of the comma list: "Ann, Bob, Cy" loses ", Bob"
                    // for Bob, and "Ann, " for Ann. For a single like, the bare name is removed.
                    if (likeListStr.indexOf(like.name) == 0) {
                        likeListStr = likeListStr.replace(item.likes.size() == 1 ? like.name : like.name + ", ", "");
                    } else {
                        likeListStr = likeListStr.replace(", " + like.name, "");
                    }
                    dynamicLikeData = like;
                    break;
                }
            }
            // If no like from this user is found, dynamicLikeData stays null and no
            // DynamicLikeData is removed.
            item.likes.remove(dynamicLikeData);
            item.textdata.setLike(false);
            item.textdata.setLikeList(likeListStr);
            // The row is redrawn from the changed model before the listener is told.
            notifyDataSetChanged();
            if (itemListener != null) {
                itemListener.onLikeClick(btnLike, item, false);
            }
        } else {
            // Like path: builds a like from the current user's id and name.
            DynamicLikeData dynamicLikeData = new DynamicLikeData();
            dynamicLikeData.actionid = item.textdata.getId();
            dynamicLikeData.name = mDataInitConfig.getName();
            dynamicLikeData.userid = mDataInitConfig.getUserId();
            String likeListStr = item.textdata.getLikeList();
            item.textdata.setLike(true);
            // indexOf is a substring test, so a name found inside another name (for example Ann
            // inside Anna) counts as present and is not appended.
            if (likeListStr.indexOf(dynamicLikeData.name) < 0) {
                if (TextUtils.isEmpty(likeListStr)) {
                    likeListStr += dynamicLikeData.name;
                } else {
                    likeListStr += ", " + dynamicLikeData.name;
                }
                item.textdata.setLikeList(likeListStr);
            }
            // If the user already has a like in the list, the method returns after setting the
            // like flag and the names string, without redrawing or calling the listener.
            for (DynamicLikeData like : item.likes) {
                if (like.userid.equals(dynamicLikeData.userid)) {
                    return true;
                }
            }
            item.likes.add(dynamicLikeData);
            notifyDataSetChanged();
            if (itemListener != null) {
                itemListener.onLikeClick(btnLike, item, true);
            }
        }
        return true;
    }

    /**
     * Tap on a comment line: shows a bottom sheet whose buttons depend on who wrote the comment
     * and who is viewing it.
     */
    View.OnClickListener CommentClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final DynamicCommentData dcd = (DynamicCommentData) v.getTag();
            // The comment's parent is tvBackground, whose tag initData set to the post.
            final DynamicModel item = (DynamicModel) ((LinearLayout) v.getParent()).getTag();

            final Dialog dialog = new Dialog(context, R.style.AlertDialog);
            Window win = dialog.getWindow();
            win.setContentView(R.layout.dialog_dynamic_comment_click);
            // With BOTTOM gravity set below, the dialog spans the full width at the bottom of the
            // screen.
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            win.setWindowAnimations(R.style.DynamicBottomDialogAnim);

            Button btn_delete = (Button) win.findViewById(R.id.btn_delete);
            Button btn_shield = (Button) win.findViewById(R.id.btn_shield);
            Button btn_huifu = (Button) win.findViewById(R.id.btn_huifu);
            Button btn_cancel = (Button) win.findViewById(R.id.btnCancel);

            // Comment authors may only delete their own comment; reply and shield are hidden.
            if (dcd.userid.equals(RenvivoAppction.getDataInitConfig().getUserId())) {
                btn_huifu.setVisibility(View.GONE);
                btn_delete.setVisibility(View.VISIBLE);
                btn_shield.setVisibility(View.GONE);
            } else {
                // A director sees shield on others' comments, labelled as cancel when enabled is
                // "0".
                if (isDirector) {
                    btn_delete.setVisibility(View.GONE);
                    btn_shield.setVisibility(View.VISIBLE);
                    if (dcd.enabled.equals("0")) {
                        btn_shield.setText(R.string.shield_cancel);
                    } else {
                        btn_shield.setText(R.string.shield);
                    }
                } else {
                    // Other viewers skip the sheet and go straight to the reply dialog.
                    showCommentDialog(item, dcd.userid, dcd.name, dcd.id);
                    return;
                }
            }

            // Every button dismisses the sheet first; cancel matches no case, so it only
            // dismisses.
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    switch (v.getId()) {
                        case R.id.btn_delete:
                            if (itemListener != null) {
                                itemListener.onDeleteComment(dcd, item);
                            }
                            break;
                        case R.id.btn_huifu:
                            showCommentDialog(item, dcd.userid, dcd.name, dcd.id);
                            break;
                        case R.id.btn_shield:
                            itemListener.onShieldComment(dcd);
                            break;
                        default:
                            break;
                    }
                }
            };

            btn_delete.setOnClickListener(listener);
            btn_huifu.setOnClickListener(listener);
            btn_cancel.setOnClickListener(listener);
            btn_shield.setOnClickListener(listener);

            // Bottom gravity with the offsets set here places the sheet at the bottom edge; the
            // attributes are applied before show.
            WindowManager.LayoutParams lpParams = win.getAttributes();
            lpParams.x = 0;
            lpParams.y = -1000;
            lpParams.gravity = Gravity.BOTTOM;
            dialog.onWindowAttributesChanged(lpParams);
            dialog.show();
        }
    };

    /**
     * Time of the last accepted like tap, shared by all rows for the debounce in onLike.
     */
    long lastClickLikeBtnTime = 0;

    /**
     * The more menu offers delete to the publisher, and shield or unblock to directors, by the
     * post's isshield value.
     */
    View.OnClickListener OnMoreClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = Integer.valueOf("" + v.getTag());
            final DynamicModel item = getItem(position);
            final BottomMenuDialog dialog = new BottomMenuDialog(context);
            if (item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
                dialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().getString(R.string.delete)));
            } else {
                if (isDirector) {
                    if (item.textdata.getIsshield() == 1) {
                        dialog.addMenu(new MenuModel(3, RenvivoAppction.getApplication().getString(R.string.dynamic_unblock)));
                    } else {
                        dialog.addMenu(new MenuModel(2, RenvivoAppction.getApplication().getString(R.string.title_activity_detail_shield)));
                    }
                } else {
                    // Viewers who are neither publisher nor director get no menu; initData also
                    // hides this control from them.
                    return;
                }
            }
            // Menu id 4 matches no branch below, so choosing it only closes the menu.
            dialog.addMenu(new MenuModel(4, RenvivoAppction.getApplication().getString(R.string.class_photo_cancle)));
            dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
                @Override
                public void onClick(MenuModel menu, View view, int position) {
                    if (menu.id == 1) {
                        if (itemListener != null) {
                            itemListener.onDeleteItem(item);
                        }
                    } else if (menu.id == 2) {
                        if (itemListener != null) {
                            itemListener.onShieldDynamic(1, item);
                        }
                    } else if (menu.id == 3) {
                        if (itemListener != null) {
                            itemListener.onShieldDynamic(0, item);
                        }
                    }
                }
            });
            dialog.show();
        }
    };

    /**
     * The comment button: a new top-level comment, not a reply.
     */
    View.OnClickListener pushCommentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = Integer.valueOf("" + v.getTag());
            // Guards against a stale tag after the list has shrunk.
            if (position < 0 || position >= getCount()) {
                return;
            }
            // Posts with publishStatus 0 or more cannot be commented on.
            if (getItem(position).publishStatus >= 0) {
                return;
            }
            DynamicModel item = getItem(position);
            if (item == null) {
                return;
            }
            // The setting is read again here rather than from isCloseComment, so a change made
            // since the last bind is respected.
            if ("1".equals(mDataInitConfig.getCommentClose())) {
                ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.setText(RenvivoAppction.getApplication().getString(R.string.dynamic_commnet_not_open));
                confirmDialog.setSingleButton();
                confirmDialog.show();
                return;
            }
            showCommentDialog(item, "0", "", "");
        }
    };

    /**
     * Bottom input dialog; the three String values are passed to sendComment unchanged.
     */
    private void showCommentDialog(final DynamicModel item, final String parentcommentid,
                                   final String parentcommentidname, final String pid) {
        final Dialog dialog = new Dialog(context, R.style.AlertDialog);
        Window win = dialog.getWindow();
        win.setContentView(R.layout.dialog_comment_input);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Resizes the window when the keyboard opens, keeping the input field visible.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final EditText txtComment = (EditText) win.findViewById(R.id.txtComment);
        final TextView comment_send = (TextView) win.findViewById(R.id.comment_send);
        txtComment.setEnabled(true);
        txtComment.setFocusable(true);
        txtComment.setFocusableInTouchMode(true);
        txtComment.requestFocus();
        // A reply target's name becomes the hint; without one, the plain comment hint is used.
        if (!TextUtils.isEmpty(parentcommentidname)) {
            txtComment.setHint(RenvivoAppction.getApplication().getString(R.string.dynamic_list_reply) + parentcommentidname + ":");
        } else {
            txtComment.setHint(R.string.dyanmic_list_comment);
        }
        // Send button, IME send action and hardware Enter each dismiss the dialog and send
        // non-empty text; empty text only closes it.
        comment_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                txtComment.clearFocus();
                dialog.dismiss();
                if (null != item && txtComment.getText().toString().length() > 0) {
                    if (itemListener != null)
                        itemListener.sendComment(txtComment.getText().toString(), item, parentcommentid, parentcommentidname, pid);

                }
            }

        });
        // Returns true only for the send action, so other IME actions keep their default handling.
        txtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    txtComment.clearFocus();
                    dialog.dismiss();
                    if (null != item && v.getText().toString().length() > 0) {
                        if (itemListener != null)
                            itemListener.sendComment(v.getText().toString(), item, parentcommentid, parentcommentidname, pid);
                    }
                    return true;
                }
                return false;
            }
        });
        // Acts on the key-down event only, so one Enter press sends once.
        txtComment.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((KeyEvent.KEYCODE_ENTER == keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    txtComment.clearFocus();
                    dialog.dismiss();
                    if (null != item && ((TextView) v).getText().toString().length() > 0) {
                        if (itemListener != null)
                            itemListener.sendComment(((TextView) v).getText().toString(), item, parentcommentid, parentcommentidname, pid);
                    }
                    return true;
                }
                return false;
            }
        });
        WindowManager.LayoutParams lpParams = win.getAttributes();
        lpParams.x = 0;
        lpParams.y = -1000;
        lpParams.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lpParams);
        dialog.show();
    }

    /**
     * Asks the listener to load more comments for the post whose position is in the tag.
     */
    OnClickListener OnLoadMoreComment = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = Integer.valueOf("" + v.getTag());
            final DynamicModel item = getItem(position);
            if (null != itemListener) {
                itemListener.onLoadMoreComment(v, item);
            }

        }
    };

    /**
     * Shared by post text and comment lines, offering a copy-to-clipboard menu.
     */
    OnLongClickListener onLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            final String copy;
            // Post text has the row position as its tag; a comment line has its
            // DynamicCommentData.
            if (view.getId() == R.id.tvContent) {
                int position = Integer.valueOf("" + view.getTag());
                if (position < 0 || position >= getCount()) {
                    // A stale position still consumes the long press but shows no menu.
                    return true;
                }
                DynamicModel item = getItem(position);
                copy = item.textdata.getTextcontent();
            } else {
                DynamicCommentData data = (DynamicCommentData) view.getTag();
                copy = data.getContent();
            }
            BottomMenuDialog dialog = new BottomMenuDialog(context);
            dialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().getString(R.string.copy_message)));
            dialog.addMenu(new MenuModel(2, RenvivoAppction.getApplication().getString(R.string.cancel)));
            dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
                @Override
                public void onClick(MenuModel menu, View view, int position) {
                    if (menu.id == 1) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the text as plain-text clip data with no label.
                        ClipData clipData = ClipData.newPlainText(null, copy);
                        cmb.setPrimaryClip(clipData);
                    }
                }
            });
            dialog.show();
            return true;
        }
    };

    /**
     * Shares a post; the model comes from the tag initData set on btnShare, which replaces the
     * position tag set in getView.
     */
    View.OnClickListener mShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DynamicModel item = (DynamicModel) v.getTag();
            // Same purchase gating as the image taps, with a share-specific message; passing rows
            // then skip posts with publishStatus 0 or more.
            if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(0) && !item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
                new PaymentDialog(context, RenvivoAppction.getApplication().getString(R.string.after_purchasing_information_service_query_share)).show();
                return;
            } else if (!(mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isExpiredSoon(0) && !item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId()))) {
                //分享
                if (item.publishStatus >= 0) {
                    return;
                }
                // The share image is the first picture, or the video thumbnail when the post has a
                // video; it stays null when neither exists.
                String imgUrl = null;
                if (item.video == null) {
                    if (item.imagesdata != null && item.imagesdata.size() > 0) {
                        imgUrl = item.imagesdata.get(0).getImageurl();
                    }
                } else {
                    if (!TextUtils.isEmpty(item.video.getThumburl())) {
                        imgUrl = item.video.getThumburl();
                    }
                }
                String schoolFullName = "";
                if (mDataInitConfig.getParentLoginData() != null) {
                    schoolFullName = mDataInitConfig.getParentLoginData().getSchoolFullName();
                }
                // The school name falls back to empty when no parent login data exists; trim
                // strips any whitespace left around the formatted string.
                String title = RenvivoAppction.getApplication().getString(R.string.share_dynamic_schoolname, schoolFullName).trim();
                ShareDialogActivity.launch(context, 0, item.textdata.getShareurl(), false,
                        imgUrl, "", title, item.textdata.getTextcontent(), false);
                return;
            }

            // As with images, reached only by a parent sharing someone else's post with the
            // service open and isExpiredSoon(0) false.
            new PaymentDialog(context, true).show();
        }
    };

    private void animation(View view) {
        if (Build.VERSION.SDK_INT >= 11) {
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("translationX", 0f, 20f,
                            -20f, 0f));
            anim.setDuration(500);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.start();
        }
    }
}
