/*
 * Backs an adapter view of posts, choosing one of three row layouts by image count and binding
 * author, text, video, likes and comments into reused view holders. getView creates or reuses a
 * holder, writes the row position into the tags of the clickable child views, then calls initData.
 * Each click handler later reads that tag back and looks the post up with getItem. Likes are
 * toggled in the local model before being reported. Delete, shield, comment, avatar and load-more
 * actions go to the ItemListener the caller supplies, and image, share and preview taps by parent
 * logins first pass service checks that can open a payment dialog instead.
 */
package com.renvivo.parents.adpater;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.DynamicImageDetailActivity;
import com.renvivo.parents.activity.ShareDialogActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.DynamicCommentData;
import com.renvivo.parents.data.DynamicLikeData;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.VideoModel;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.SpaceItemDecoration;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.video.play.VideoPlayInfo;
import com.renvivo.parents.view.AvatarPendantView;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.PaymentDialog;
import com.renvivo.parents.view.dynamicImg.ImagePreviewActivity;
import com.renvivo.parents.view.shinebutton.shinebuttonlib.ShineImageButton;
import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.List;

/**
 * Posts live in the base adapter's item store. The comment-close flag shared by all holders is
 * refreshed on every notifyDataSetChanged, before rows rebind.
 */
public class DynamicSingleListAdapter extends SetBaseAdapter<DynamicModel> {

    /**
     * Session configuration read once in the constructor. It supplies the current user id and
     * name, the login role, the director flag and the comment-close switch used by binding and by
     * every click handler.
     */
    DataInitConfig mDataInitConfig;
    /**
     * Receives every action the adapter does not carry out itself. It may be null, and call sites
     * guard with a null check before forwarding.
     */
    ItemListener itemListener;
    /**
     * Used for inflation, dialogs, image loading and launching screens. getView's local context
     * does not replace it.
     */
    Context context;
    /**
     * Cached once at construction, so binding keeps the value it had then, while the comment and
     * more-menu dialogs ask the configuration again on each click.
     */
    boolean isDirector = false;
    /**
     * Pixel height for the video area of single-image rows, giving a 16:9 box across the screen
     * width minus 14dp on each side.
     */
    int videoImgHeight = 0;

    public DynamicSingleListAdapter(Context context, ItemListener itemListener) {
        mDataInitConfig = RenvivoAppction.getDataInitConfig();
        this.context = context;
        this.itemListener = itemListener;
        isDirector = mDataInitConfig.isDirector();
        // Multiplying before dividing keeps precision. For example, a 1080px screen at density 3
        // gives dp2px(28) = 84, so (1080 - 84) * 9 / 16 = 8964 / 16 = 560 after integer
        // truncation.
        videoImgHeight = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(14 * 2)) * 9 / 16;
    }

    /**
     * Appends only posts not already held, using DynamicModel's equals and hashCode. The set grows
     * as items are added, so duplicates inside the incoming list are also dropped and first
     * occurrences keep their order.
     */
    public void addAllForFilter(List<DynamicModel> list) {
        HashSet hashSet = new HashSet(this.getAllItem());
        for (DynamicModel item : list) {
            if (hashSet.add(item))
                this.addItem(item);
        }
    }

    /**
     * Picks the row layout from the image count; the value must stay below getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        DynamicModel item = this.getItem(position);
        // imagesdata must be non-null. With 0 or 1 images the type is 0, with 2 or 4 it is 1, and
        // with 3, 5 or more it is 2, so for example 3 images give type 2.
        int photoCount = item.imagesdata.size();
        if (photoCount < 2)//一张照片或者无图片
            return 0;
        else if (photoCount == 2 || photoCount == 4)//两张或四张照片
            return 1;

        return 2;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType can return, or the widget may
        // hand a recycled row of the wrong layout to getView.
        return 3;
    }

    /**
     * Shared part of all three row holders. initView runs once per inflated row to find views and
     * attach listeners, and initData runs on every bind and must reset every view it touches,
     * because a reused row still shows the previous post's state.
     */
    class ViewHolder {
        public View root;
        public LinearLayout btnShare;
        public LinearLayout tvBackground;

        TextView commentMore, comment_count, like_count, share_count;
        TextView tvName, tvDate, tvContent, tvAgreeShow, tvDel;
        AvatarPendantView imgHead;
        ImageView ivVideo, imageView3, ivAgreeShow;
        View videoLayout, dynamic_abc, dynamic_audit, dynamic_more, dynamic_shield;

        LinearLayout btnComment;
        ShineImageButton btnLike;

        /**
         * Subclasses call this first and then look up their own image views, so the shared views
         * exist before any subclass code reads videoLayout.
         */
        public void initView(View root) {
            this.root = root;
            this.btnLike = root.findViewById(R.id.btnLike);
            this.btnShare = root.findViewById(R.id.browse_image_dialog_share);
            this.btnComment = root.findViewById(R.id.btnComment);
            this.tvBackground = root.findViewById(R.id.tvBackground);
            this.tvName = root.findViewById(R.id.tvName);
            this.tvDate = root.findViewById(R.id.tvDate);
            this.tvContent = root.findViewById(R.id.tvContent);
            this.commentMore = root.findViewById(R.id.dynamic_comment_more);
            this.tvAgreeShow = root.findViewById(R.id.tvAgreeShow);
            this.imgHead =root.findViewById(R.id.imgHead);
            this.ivVideo = root.findViewById(R.id.dynamic_video);
            this.imageView3 = root.findViewById(R.id.imageView3);
            this.videoLayout = root.findViewById(R.id.dynamic_video_layout);
            this.ivAgreeShow = root.findViewById(R.id.ivAgreeShow);
            this.dynamic_abc = root.findViewById(R.id.dynamic_abc);
            this.dynamic_more = root.findViewById(R.id.dynamic_more);
            this.dynamic_shield = root.findViewById(R.id.dynamic_shield);
            // Hidden by default; only initData for director sessions turns it on.
            this.dynamic_shield.setVisibility(View.GONE);
            this.dynamic_audit = root.findViewById(R.id.dynamic_audit);
            this.dynamic_audit.setVisibility(View.GONE);
            this.comment_count = root.findViewById(R.id.comment_count);
            this.share_count = root.findViewById(R.id.share_count);
            this.tvDel = root.findViewById(R.id.tvDel);
            this.like_count = root.findViewById(R.id.like_count);
            // These status views are hidden once here, and nothing in this adapter makes them
            // visible again.
            View dynamic_publish_status = root.findViewById(R.id.dynamic_publish_status);
            dynamic_publish_status.setVisibility(View.GONE);
            View dynamic_publishing = root.findViewById(R.id.dynamic_publishing);
            dynamic_publishing.setVisibility(View.GONE);
            View load_pb = root.findViewById(R.id.load_pb);
            load_pb.setVisibility(View.GONE);

            // Listeners are attached once per holder. They find the post through the position
            // stored in the view's tag, so the same listener stays correct after the row is
            // recycled for another position.
            setListener();
        }

        private void setListener() {

            // The button's own click handling in super.onClick runs only when onLike accepts the
            // click, so rejected clicks leave the button state unchanged.
            btnLike.setOnClickListener(btnLike.new OnButtonClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLike(ViewHolder.this.btnLike))
                        super.onClick(v);
                }
            });

            // isCloseComment is an adapter-wide field, where "1" means comments are closed. It is
            // written here on every holder creation and again in notifyDataSetChanged.
            if ("1".equals(mDataInitConfig.getCommentClose())) {
                isCloseComment = true;
            } else {
                isCloseComment = false;
            }
            btnComment.setOnClickListener(pushCommentClick);
            commentMore.setOnClickListener(OnLoadMoreComment);
            imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the row position set in getView. The empty-string concatenation
                    // turns the Integer into text for parsing, so a missing tag becomes "null" and
                    // throws.
                    int index = Integer.valueOf("" + v.getTag());
                    DynamicModel dynamic = getItem(index);
                    if (itemListener != null) {
                        itemListener.onAvatarClick(v,dynamic);
                    }
                }
            });
            // Shares the long-click listener with comment rows; that listener tells the two cases
            // apart by view id.
            tvContent.setOnLongClickListener(onLongClickListener);
            dynamic_more.setOnClickListener(OnMoreClick);
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion of a post is only forwarded here; the adapter does not remove the
                    // item itself.
                    int index = Integer.valueOf("" + v.getTag());
                    DynamicModel item = getItem(index);
                    if (itemListener != null) {
                        itemListener.onDeleteItem(item);
                    }
                }
            });
        }

        /**
         * Every branch below sets both visible and hidden states for recycling. textdata is read
         * without a null check after the name line, so posts must carry text data.
         */
        public void initData(int position, final DynamicModel dynamicModel) {
            tvName.setText(dynamicModel.textdata != null ? dynamicModel.textdata.getPublishname() : "");
            btnShare.setVisibility(View.VISIBLE);
            btnShare.setOnClickListener(mShareListener);
            // DateUtil turns the stored creation date into the label shown beside the name.
            String date = dynamicModel.textdata.getCreatedate();
            String dateStr = DateUtil.getAfterNumberOfDays(date);
            tvDate.setText(dateStr);

            // Empty or null text hides the content view so that it takes no space.
            if (!TextUtils.isEmpty(dynamicModel.textdata.getTextcontent())) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(dynamicModel.textdata.getTextcontent());
            } else {
                tvContent.setVisibility(View.GONE);
            }
            // Uses the adapter-wide flag, so every row shows or hides its comment button and count
            // together.
            if (isCloseComment) {
                btnComment.setVisibility(View.GONE);
                comment_count.setVisibility(View.GONE);
            } else {
                btnComment.setVisibility(View.VISIBLE);
                comment_count.setVisibility(View.VISIBLE);
            }

            // roleid 3 falls back to the parent default avatar, and any other role falls back to
            // the teacher one. The pendant is applied in both cases.
            if (dynamicModel.textdata.getRoleid() == 3) {
                imgHead.setUserAvatar(dynamicModel.textdata.getAvatarurl(),
                        R.drawable.parent_default_avatar);
                imgHead.setUserAvatarPendant(dynamicModel.textdata.getPendantThumb());
            } else {
                imgHead.setUserAvatar(dynamicModel.textdata.getAvatarurl(),
                        R.drawable.teacher_default_avatar);
                imgHead.setUserAvatarPendant(dynamicModel.textdata.getPendantThumb());
            }

            // Only roleid 1 shows the type badge, drawn from the post's precomputed
            // roleidDrawableId.
            if (dynamicModel.textdata.getRoleid() == 1) {
                imgHead.setTypeVisibility(true);
                imgHead.setTypeByDrawableId(dynamicModel.roleidDrawableId);
            } else {
                imgHead.setTypeVisibility(false);
            }

            // video
            if (dynamicModel.video != null) {
                // The VideoModel is stored in the tag so that PlayVideoClick can read it back from
                // the clicked view.
                videoLayout.setVisibility(View.VISIBLE);
                // loadImg
                LoadBitmap.setBitmapEx(ivVideo, dynamicModel.video.getThumburl(), 200, 200,
                        R.drawable.dynamic_img_defult);

                videoLayout.setTag(dynamicModel.video);
            } else {
                videoLayout.setVisibility(View.GONE);
            }

            // 删除(自己的帖)
            if (dynamicModel.textdata.getPublishteacherid()
                    .equals(mDataInitConfig.getUserId())) {
                // The user's own post shows the delete label and hides the more menu. Directors
                // get the more menu on other people's posts, and everyone else gets neither.
                // getPublishteacherid must be non-null.
                tvDel.setVisibility(View.VISIBLE);
                dynamic_more.setVisibility(View.GONE);
            }
            // 屏蔽/取消屏蔽(其他人帖子)
            else if (isDirector) {
                dynamic_more.setVisibility(View.VISIBLE);
                tvDel.setVisibility(View.GONE);
            } else {
                dynamic_more.setVisibility(View.GONE);
                tvDel.setVisibility(View.GONE);
            }

            // isDirector never changes for this adapter, so for other sessions the marker keeps
            // the GONE state set in initView and cannot carry over between rows.
            if (isDirector) {
                if (dynamicModel.textdata.getIsshield() == 1) {
                    dynamic_shield.setVisibility(View.VISIBLE);
                } else {
                    dynamic_shield.setVisibility(View.GONE);
                }
            }

            // 点赞列表(点赞，显示帖子的赞)
            if (dynamicModel.likes.size() > 0) {

                // The like button's checked state comes from the post's isLike flag, not from
                // whether the user appears in the likes list.
                String likeList = dynamicModel.textdata.getLikeList();
                dynamic_abc.setVisibility(View.VISIBLE);
                if (dynamicModel.textdata.isLike()) {
                    btnLike.setChecked(true);
                } else {
                    btnLike.setChecked(false);
                }
                like_count.setText(dynamicModel.likes.size() + "");

                // The summary shows the comma-separated names and the total count, for example the
                // names "Amy, Bob" and the count 2 formatted through dynamic_like_text.
                if (likeList.length() > 0) {
                    ivAgreeShow.setVisibility(View.VISIBLE);

                    tvAgreeShow.setText(context.getString(R.string.dynamic_like_text,
                            likeList, dynamicModel.likes.size()));

                    tvAgreeShow.setVisibility(View.VISIBLE);
                } else {
                    ivAgreeShow.setVisibility(View.GONE);
                    tvAgreeShow.setText("");
                    tvAgreeShow.setVisibility(View.GONE);
                }
            } else {
                // With no likes the button is forced unchecked, whatever isLike says.
                btnLike.setChecked(false);
                like_count.setText("0");
                ivAgreeShow.setVisibility(View.GONE);

                tvAgreeShow.setText("");
                tvAgreeShow.setVisibility(View.GONE);
            }

            // 评论列表
            if (dynamicModel.comments.size() > 0) {
                // The container is reused, so old comment rows are removed first. The post goes in
                // its tag so CommentClickListener can find it through the clicked row's parent.
                tvBackground.setVisibility(View.VISIBLE);
                dynamic_abc.setVisibility(View.VISIBLE);
                tvBackground.removeAllViews();
                tvBackground.setTag(dynamicModel);
                if (dynamicModel.isMoreComment) {
                    commentMore.setVisibility(View.VISIBLE);
                } else {
                    commentMore.setVisibility(View.GONE);
                }
                // The count covers all comments, including disabled ones skipped below, so it can
                // exceed the number of rows shown.
                comment_count.setText(dynamicModel.comments.size() + "");
                for (int i = 0; i < dynamicModel.comments.size(); i++) {
                    DynamicCommentData comment = dynamicModel.comments.get(i);
                    // Comments with enabled "0" are shown to a parent only when the parent wrote
                    // them, and to a teacher only when isleader is "1". For example, parent u1
                    // sees their own disabled comment but not one written by u2.
                    if (comment.enabled.equals("0")) {
                        if (mDataInitConfig.isParentLogin()) {
                            if (!comment.userid.equals(mDataInitConfig.getUserId())) {
                                continue;
                            }
                        } else if (!mDataInitConfig.getTeacherLoginData().isleader.equals("1")) {
                            continue;
                        }
                    }
                    // Falls back to username when no display name is set.
                    String commentName = comment.name == null ? comment.username
                            : comment.name;
                    View view = initCommentView(tvBackground, comment,
                            comment.parentcommentname,
                            commentName, comment.content);
                    // The comment itself goes into the row's tag, which the click dialog and the
                    // copy action read back.
                    view.setOnClickListener(CommentClickListener);
                    view.setOnLongClickListener(onLongClickListener);
                    view.setTag(comment);
                    tvBackground.addView(view);
                }
            } else {
                // Runs after the likes section, so ivAgreeShow already reflects this post.
                // dynamic_abc is hidden only when there is neither a like summary nor any comment.
                comment_count.setText("0");
                tvBackground.setVisibility(View.GONE);
                commentMore.setVisibility(View.GONE);
                if (ivAgreeShow.getVisibility() == View.GONE)
                    dynamic_abc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for type 0 rows: either a video area or a single image, never both.
     */
    class ViewHolder1 extends ViewHolder implements View.OnClickListener {
        ImageView dynamic_img;
        LinearLayout dynamic_ll;
        TextView video_time;

        @Override
        public void initView(View root) {
            super.initView(root);
            dynamic_img = root.findViewById(R.id.dynamic_img);
            dynamic_ll = root.findViewById(R.id.dynamic_ll);
            video_time = root.findViewById(R.id.video_time);
            dynamic_img.setOnClickListener(this);

            // Fixes the video area's height once per row to the precomputed 16:9 value; if the
            // view has no layout params yet, this is skipped.
            ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
            if (layoutParams != null && videoImgHeight > 0) {
                layoutParams.height = videoImgHeight;
                videoLayout.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void initData(int position, DynamicModel dynamicModel) {
            super.initData(position, dynamicModel);
            // Stored under the view_tag key rather than the plain tag, and read back in onClick.
            dynamic_img.setTag(R.id.view_tag, position);
            // for video
            if (dynamicModel.video != null) {
                // A duration of "0" hides the time overlay. Any other value must be a number of
                // milliseconds, because Long.parseLong throws on anything else.
                String duration = dynamicModel.video.getDuration();
                if (duration.equals("0")) {
                    dynamic_ll.setVisibility(View.GONE);
                    video_time.setVisibility(View.GONE);
                } else {
                    long durationMs = Long.parseLong(duration);
                    String videoTime = DateUtil.getVideoTime(durationMs);
                    video_time.setText(videoTime);
                    dynamic_ll.setVisibility(View.VISIBLE);
                    video_time.setVisibility(View.VISIBLE);
                }
            }
            // for img
            if (videoLayout.getVisibility() == View.GONE) {
                if (dynamicModel.imagesdata.size() <= 0) {
                    dynamic_img.setVisibility(View.GONE);
                } else {
                    dynamic_img.setVisibility(View.VISIBLE);
                    // Glide loads the first image downscaled to 400x400, with the default drawable
                    // shown while it loads.
                    Glide.with(context).load(dynamicModel.imagesdata.get(0).getImageurl())
                            .override(400, 400)
                            .placeholder(R.drawable.dynamic_img_defult)
                            .into(dynamic_img);
                }
            } else {
                dynamic_img.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dynamic_img:
                    // Rows of this type hold at most one image, so the preview always opens at
                    // index 0.
                    int index = 0;
                    int key = Integer.valueOf("" + dynamic_img.getTag(R.id.view_tag));
                    DynamicModel item = getItem(key);
                    // Parent logins viewing someone else's post are checked in order. If service 0
                    // is not open they get the purchase dialog, and otherwise, if isExpiredSoon(0)
                    // is false, they get the second PaymentDialog. Either case stops the preview.
                    if (mDataInitConfig.isParentLogin()
                            && !mDataInitConfig.getParentLoginData().isOpenService(0)
                            && !item.textdata.getPublishteacherid()
                            .equals(mDataInitConfig.getUserId())) {
                        PaymentDialog dialog = new PaymentDialog(context,
                                RenvivoAppction.getApplication().getString(
                                        R.string.after_purchasing_information_service_query_img));
                        dialog.show();
                        return;
                    } else if (mDataInitConfig.isParentLogin()
                            && !mDataInitConfig.getParentLoginData().isExpiredSoon(0)
                            && !item.textdata.getPublishteacherid()
                            .equals(mDataInitConfig.getUserId())) {
                        PaymentDialog dialog = new PaymentDialog(context, Boolean.valueOf(true));
                        dialog.show();
                        return;
                    } else {
                        // Posts whose publishStatus is 0 or above ignore the tap.
                        if (item.publishStatus < 0)
                            ImagePreviewActivity.activityStart(context, item, index);
                    }
                    break;
            }
        }
    }

    /**
     * Holder for type 1 rows: a two-by-two table in which the second row is used only for four
     * images.
     */
    class ViewHolder2 extends ViewHolder implements View.OnClickListener {
        TableLayout dynamic_img_list;
        ImageView tb_img1, tb_img2, tb_img3, tb_img4;
        TableRow tr_img_2;

        @Override
        public void initView(View root) {
            super.initView(root);
            dynamic_img_list = root.findViewById(R.id.dynamic_img_list);
            tb_img1 = root.findViewById(R.id.tb_img1);
            tb_img2 = root.findViewById(R.id.tb_img2);
            tb_img3 = root.findViewById(R.id.tb_img3);
            tb_img4 = root.findViewById(R.id.tb_img4);

            tr_img_2 = root.findViewById(R.id.tr_img_2);
            tb_img1.setOnClickListener(this);
            tb_img2.setOnClickListener(this);
            tb_img3.setOnClickListener(this);
            tb_img4.setOnClickListener(this);
        }

        @Override
        public void initData(int position, DynamicModel dynamicModel) {
            super.initData(position, dynamicModel);
            // The position lives on the table itself, because the four cells share one click
            // handler.
            dynamic_img_list.setTag(position);
            // for img
            if (videoLayout.getVisibility() == View.GONE) {
                dynamic_img_list.setVisibility(View.VISIBLE);
                // Type 1 rows hold exactly 2 or 4 images, so this branch reads indices 0 and 1 and
                // the other reads 0 to 3. The second table row is hidden for two images.
                if (dynamicModel.imagesdata.size() <= 2) {
                    tr_img_2.setVisibility(View.GONE);
                    Glide.with(context).load(dynamicModel.imagesdata.get(0).getImageurl()).
                            override(200, 200).
                            placeholder(R.drawable.dynamic_img_defult)
                            .into(tb_img1);
                    Glide.with(context).load(dynamicModel.imagesdata.get(1).getImageurl()).
                            override(200, 200).
                            placeholder(R.drawable.dynamic_img_defult)
                            .into(tb_img2);
                } else {
                    tr_img_2.setVisibility(View.VISIBLE);
                    Glide.with(context).load(dynamicModel.imagesdata.get(0).getImageurl()).
                            override(200, 200).
                            placeholder(R.drawable.dynamic_img_defult)
                            .into(tb_img1);
                    Glide.with(context).load(dynamicModel.imagesdata.get(1).getImageurl())
                            .override(200, 200)
                            .placeholder(R.drawable.dynamic_img_defult).into(tb_img2);
                    Glide.with(context).load(dynamicModel.imagesdata.get(2).getImageurl())
                            .override(200, 200)
                            .placeholder(R.drawable.dynamic_img_defult).into(tb_img3);
                    Glide.with(context).load(dynamicModel.imagesdata.get(3).getImageurl())
                            .override(200, 200)
                            .placeholder(R.drawable.dynamic_img_defult).into(tb_img4);
                }
            } else {
                dynamic_img_list.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View view) {

            // Maps the tapped cell to its image index, so tb_img3 opens the preview at index 2.
            // Other ids default to 0.
            int viewId = view.getId();
            int index = 0;
            switch (viewId) {
                case R.id.tb_img1:
                    index = 0;
                    break;
                case R.id.tb_img2:
                    index = 1;
                    break;
                case R.id.tb_img3:
                    index = 2;
                    break;
                case R.id.tb_img4:
                    index = 3;
                    break;
                default:
                    break;
            }
            // Same purchase, expiry and publish-status gate as the single-image holder, applied
            // before opening the preview at the chosen index.
            int key = Integer.valueOf("" + dynamic_img_list.getTag());
            DynamicModel item = getItem(key);
            if (mDataInitConfig.isParentLogin()
                    && !mDataInitConfig.getParentLoginData().isOpenService(0)
                    && !item.textdata.getPublishteacherid()
                    .equals(mDataInitConfig.getUserId())) {
                PaymentDialog dialog = new PaymentDialog(context,
                        RenvivoAppction.getApplication().getString(
                                R.string.after_purchasing_information_service_query_img));
                dialog.show();
                return;
            } else if (mDataInitConfig.isParentLogin()
                    && !mDataInitConfig.getParentLoginData().isExpiredSoon(0)
                    && !item.textdata.getPublishteacherid()
                    .equals(mDataInitConfig.getUserId())) {
                PaymentDialog dialog = new PaymentDialog(context, Boolean.valueOf(true));
                dialog.show();
                return;
            } else {
                if (item.publishStatus < 0)
                    ImagePreviewActivity.activityStart(context, item, index);
            }
        }
    }

    /**
     * Holder for type 2 rows: a three-column grid for 3 or 5 or more images.
     */
    class ViewHolder3 extends ViewHolder {
        RecyclerView dynamic_img_list;

        @Override
        public void initView(View root) {
            super.initView(root);
            dynamic_img_list = root.findViewById(R.id.dynamic_img_list);
            dynamic_img_list.setLayoutManager(new GridLayoutManager(context, 3));
            // Nested scrolling is disabled so that the grid does not take scroll gestures from the
            // enclosing list. Items are spaced 3dp apart.
            dynamic_img_list.setNestedScrollingEnabled(false);
            dynamic_img_list.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(3)));
            DynamicImageAdapter adapter = new DynamicImageAdapter(context);
            dynamic_img_list.setAdapter(adapter);
            // Registered once per holder on the adapter created here. The row position comes from
            // the grid's tag, which initData rewrites on each bind.
            adapter.setOnItemClickListener(new DynamicImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    int index = Integer.valueOf("" + dynamic_img_list.getTag());
                    DynamicModel item = getItem(index);
                    // Tapping grid position 8 on a post with more than 9 images, for example 12,
                    // opens the detail screen with all images. This check runs before the payment
                    // checks.
                    if (position == 8 && item.imagesdata.size() > 9) {
                        DynamicImageDetailActivity.launch(context, item, item.imagesdata, true);
                        return;
                    }
                    if (mDataInitConfig.isParentLogin()
                            && !mDataInitConfig.getParentLoginData().isOpenService(0)
                            && !item.textdata.getPublishteacherid()
                            .equals(mDataInitConfig.getUserId())) {
                        PaymentDialog dialog = new PaymentDialog(context,
                                RenvivoAppction.getApplication().getString(
                                        R.string.after_purchasing_information_service_query_img));
                        dialog.show();
                        return;
                    } else if (mDataInitConfig.isParentLogin()
                            && !mDataInitConfig.getParentLoginData().isExpiredSoon(0)
                            && !item.textdata.getPublishteacherid()
                            .equals(mDataInitConfig.getUserId())) {
                        PaymentDialog dialog = new PaymentDialog(context, Boolean.valueOf(true));
                        dialog.show();
                        return;
                    } else {
                        // Guards against positions past the image list. The analytics event is
                        // sent even when publishStatus then blocks the preview.
                        if (position < item.imagesdata.size()) {
                            UMengUtils.pushEvent("check_large_picture");
                            if (item.publishStatus < 0)
                                ImagePreviewActivity.activityStart(context, item, position);
                        }
                    }
                }
            });

        }

        @Override
        public void initData(int position, DynamicModel dynamicModel) {
            super.initData(position, dynamicModel);
            dynamic_img_list.setTag(position);
            // for img
            if (videoLayout.getVisibility() == View.GONE) {
                dynamic_img_list.setVisibility(View.VISIBLE);
                DynamicImageAdapter adapter;
                // Reuses the grid's existing adapter and creates a new one only when none is
                // attached.
                if (dynamic_img_list.getAdapter() == null) {
                    adapter = new DynamicImageAdapter(context);
                    dynamic_img_list.setAdapter(adapter);
                } else {
                    adapter = (DynamicImageAdapter) dynamic_img_list.getAdapter();
                }
                // Replaces the grid contents with this post's images on every bind.
                adapter.replaceAll(dynamicModel.imagesdata);
            } else {
                dynamic_img_list.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Chooses the layout and holder class from the view type, so getItemViewType and this switch
     * must agree. Every type other than 0 and 1 falls to the grid layout.
     */
    private ViewHolder CreateView(int position, ViewGroup parent) {
        int type = getItemViewType(position);
        int layout;
        ViewHolder holder;
        switch (type) {
            case 0:
                layout = R.layout.adapter_dynamic_new1;
                holder = new ViewHolder1();
                break;
            case 1:
                layout = R.layout.adapter_dynamic_new2;
                holder = new ViewHolder2();
                break;
            default:
                layout = R.layout.adapter_dynamic_new3;
                holder = new ViewHolder3();
                break;
        }
        // Inflating against the parent without attaching applies the parent's layout params. The
        // holder is then kept in the root's tag so that getView can reuse it.
        View inflate = LayoutInflater.from(context).inflate(layout, parent, false);
        holder.initView(inflate);
        inflate.setTag(holder);
        return holder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Context context = parent.getContext();

        final DynamicModel item = this.getItem(position);

        ViewHolder holder;

        // A recycled row already carries its holder in the tag. The base widget hands back only
        // rows of the same view type, so the cast matches this position's layout.
        if (convertView == null) {
            // inflate
            holder = CreateView(position, parent);
            convertView = holder.root;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // play video
        holder.videoLayout.setOnClickListener(new PlayVideoClick(item));

        // Positions are written into every clickable child on each bind, because listeners
        // attached in initView resolve the post only through these tags.
        holder.btnShare.setTag(position);
        // like
        holder.btnLike.setTag(position);
        // comment
        holder.btnComment.setTag(position);
        holder.commentMore.setTag(position);
        // avatar
        holder.imgHead.setTag(position);
        holder.btnShare.setTag(position);
        holder.tvContent.setTag(position);
        holder.dynamic_more.setTag(position);
        holder.tvDel.setTag(position);
        // Runs last, so tags and the video listener are already in place for the new post.
        holder.initData(position, item);
        return convertView;
    }

    /**
     * Starts playback for the captured post, reading the VideoModel that initData stored in the
     * video area's tag.
     */
    class PlayVideoClick implements View.OnClickListener {
        DynamicModel model;

        public PlayVideoClick(DynamicModel item) {
            model = item;
        }

        @Override
        public void onClick(View v) {
            // Only posts with publishStatus -1 play; every other status ignores the tap.
            if (model.publishStatus == -1) {
                VideoModel video = (VideoModel) v.getTag();
                VideoPlayInfo videoPlayInfo = new VideoPlayInfo(video.getVideourl());
                // The builder chain marks whether the viewer wrote the post and passes the app
                // variant flag and the thumbnail before starting the player.
                videoPlayInfo.setSave(true).setCanMute(true).setFee(true).
                        setMyPost(model.textdata.getPublishteacherid().
                                equals(mDataInitConfig.getUserId())).
                        setAddGrowing(RenvivoAppction.isParentApp, video.getThumburl()).startPlay(context);
            }

        }
    }

    /**
     * Opens a bottom action dialog for a tapped comment row. Your own comment offers delete,
     * directors see shield or unshield, and anyone else goes straight to a reply input.
     */
    View.OnClickListener CommentClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final DynamicCommentData data = (DynamicCommentData) v.getTag();

            // Comment rows are added directly to tvBackground, so the parent is that container and
            // its tag is the post set during binding.
            LinearLayout tvBackground = (LinearLayout) v.getParent();

            final DynamicModel item = (DynamicModel) tvBackground
                    .getTag();

            final Dialog dialog = new Dialog(context, R.style.AlertDialog);
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_dynamic_comment_click);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.DynamicBottomDialogAnim);
            Button btnDelete = (Button) window
                    .findViewById(R.id.btn_delete);
            Button btnShield = (Button) window.findViewById(R.id.btn_shield);
            Button btnReply = (Button) window.findViewById(R.id.btn_huifu);
            Button btnCancel = (Button) window.findViewById(R.id.btnCancel);

            // 删除
            if (data.userid.equals(RenvivoAppction.getDataInitConfig().getUserId())) {
                btnReply.setVisibility(View.GONE);
                btnDelete.setVisibility(View.VISIBLE);
                btnShield.setVisibility(View.GONE);
            } else if (mDataInitConfig.isDirector()) {
                btnDelete.setVisibility(View.GONE);
                btnShield.setVisibility(View.VISIBLE);
                // Disabled comments, with enabled "0", get the unshield label and all others get
                // the shield label. The same callback handles both.
                if (data.enabled.equals("0")) {
                    btnShield.setText(R.string.shield_cancel);
                } else {
                    btnShield.setText(R.string.shield);
                }
            } else {
                // Replies pass the commenter's id as the parent id, their name for the hint, and
                // the comment id as pid, then return before the action dialog is wired up.
                showCommentDialog(item, data.userid, data.name, data.id);
                return;
            }

            // Dismisses first for every button; cancel has no case and only closes the dialog.
            View.OnClickListener mClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    switch (view.getId()) {
                        case R.id.btn_delete:
                            // DELETE
                            if (itemListener != null) {
                                itemListener.onDeleteComment(data,item);
                            }
                            break;
                        case R.id.btn_shield:
                            // 屏蔽
                            itemListener.onShieldComment(data);
                            break;
                        case R.id.btn_huifu:
                            showCommentDialog(item, data.userid, data.name, data.id);

                            break;
                    }
                }
            };
            btnDelete.setOnClickListener(mClickListener);
            btnReply.setOnClickListener(mClickListener);
            btnCancel.setOnClickListener(mClickListener);
            btnShield.setOnClickListener(mClickListener);

            // Anchors the dialog to the bottom edge with x 0 and y -1000, applied through
            // onWindowAttributesChanged before show.
            android.view.WindowManager.LayoutParams p = window.getAttributes();

            p.x = 0;
            p.y = -1000;
            p.gravity = Gravity.BOTTOM;

            dialog.onWindowAttributesChanged(p);
            dialog.show();
        }
    };
    /**
     * One timestamp shared by every row, so the 1000ms debounce in onLike also spans different
     * posts.
     */
    private long lastClickLikeBtnTime = 0;//点赞，上一次点击的时间
    /**
     * True when the configuration's comment-close switch is "1"; read by initData to hide comment
     * controls.
     */
    boolean isCloseComment = false;
    /**
     * 创建一条评论的视图
     */
    @SuppressLint("NewApi")
    private View initCommentView(LinearLayout view, DynamicCommentData comment,
                                 String parentcommentname, String name, String content) {

        // Inflated without a parent, so the layout's root params are not applied; addView later
        // gives the row default LinearLayout params.
        @SuppressLint("InflateParams") View convertView = LayoutInflater.from(context)
                .inflate(R.layout.item_dynamic_comment, null, false);
        ImageView ivComment = convertView
                .findViewById(R.id.iv_comment);
        // Only the first row in the container shows the comment icon. Later rows keep its space as
        // INVISIBLE, so text stays aligned. This relies on the container being emptied before the
        // rows are added.
        if (view.getChildCount() == 0) {
            ivComment.setVisibility(View.VISIBLE);
        } else {
            ivComment.setVisibility(View.INVISIBLE);
        }

        TextView mTvName = convertView.findViewById(R.id.tv_name);
        TextView mTvCommentInfo = convertView
                .findViewById(R.id.tv_comment_info);
        mTvName.setText(name);
        if (TextUtils.isEmpty(parentcommentname)) {
            mTvCommentInfo.setText(content);
        } else {
            int color = mDataInitConfig.getContext().getResources().getColor(R.color.comment_font_green);

            // A reply is built as the reply prefix, then the replied-to name, a full-width colon
            // and the content.
            String infoString = RenvivoAppction.getApplication().
                    getString(R.string.dynamic_list_reply)
                    + parentcommentname + "： " + content;
            SpannableStringBuilder style = new SpannableStringBuilder(
                    infoString);
            // Colours characters from index 2 for the length of the name. For example, the name
            // "Amy" covers indices 2 to 5, which lands on the name only when the reply prefix is
            // two characters long.
            style.setSpan(new ForegroundColorSpan(color),
                    2,
                    2 + parentcommentname.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvCommentInfo.setText(style);
        }

        return convertView;
    }

    /**
     * Updates the post's like state locally and reports it. It returns false to reject the click,
     * either for posts with publishStatus 0 or above, or within 1000ms of the last accepted click.
     * For example, clicks at 5000, 5800 and 6100 ms are accepted, rejected and accepted, because
     * the time is stored only on acceptance.
     */
    private boolean onLike(final ShineImageButton shineButton) {
        int index = Integer.valueOf("" + shineButton.getTag());
        DynamicModel clicked = this.getItem(index);
        if (clicked.publishStatus >= 0)
            return false;

        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastClickLikeBtnTime;
        if (intervalTime <= 1000) {
            return false;
        }
        lastClickLikeBtnTime = currentTime;

        final DynamicModel item = this.getItem(index);
        // unLike
        if (shineButton.isChecked()) {

            // 取消点赞
            String uid = mDataInitConfig.getUserId();
            // A checked button means the user already likes the post, so this branch removes their
            // like.
            DynamicLikeData s = null;
            String likeList = item.textdata.getLikeList();
            for (DynamicLikeData t : item.likes) {
                if (t.userid.equalsIgnoreCase(uid)) {
                    s = t;
                    // Removes the user's name from the comma-separated list. For "Amy, Bob, Cat",
                    // removing Bob finds index 5 and strips ", Bob", giving "Amy, Cat". Removing
                    // Amy at index 0 strips "Amy, ". A lone name is removed without a separator,
                    // and a name not in the list gives -1, so the replace changes nothing.
                    int posison = likeList.indexOf(s.name);
                    if (posison == 0) {
                        if (item.likes.size() == 1)
                            likeList = likeList.replace(String.format("%s", s.name), "");
                        else
                            likeList = likeList.replace(String.format("%s, ", s.name), "");

                    } else {
                        likeList = likeList.replace(String.format(", %s", s.name), "");
                    }
                    break;
                }
            }
            item.likes.remove(s);
            item.textdata.setLike(false);
            item.textdata.setLikeList(likeList);
            // Rebinds every row so that the count and summary update before the listener hears of
            // the change.
            notifyDataSetChanged();
            if (itemListener != null)
                itemListener.onLikeClick(shineButton, item, false);
        } else {
            // 点赞
            DynamicLikeData data = new DynamicLikeData();
            data.actionid = item.textdata.getId();
            data.name = mDataInitConfig.getName();
            data.userid = mDataInitConfig.getUserId();
            String likeList = item.textdata.getLikeList();
            item.textdata.setLike(true);

            // The name is appended only when it is not already in the list. For example, ""
            // becomes "Amy" and "Amy" becomes "Amy, Bob".
            if (likeList.indexOf(data.name) < 0) {
                if (TextUtils.isEmpty(likeList)) {
                    likeList += data.name;
                } else {
                    likeList += ", " + data.name;
                }
                item.textdata.setLikeList(likeList);
            }


            // If the user is already in likes, the method accepts the click without adding,
            // refreshing or notifying the listener, though isLike and the name list have already
            // been updated.
            for (DynamicLikeData t : item.likes) {
                if (t.userid.equals(data.userid)) {
                    return true;
                }
            }
            item.likes.add(data);
            notifyDataSetChanged();
            if (itemListener != null)
                itemListener.onLikeClick(shineButton, item, true);
        }

        return true;
    }

    /**
     * Recomputes the comment-close flag before rebinding, so rows pick up a changed setting on the
     * next refresh.
     */
    @Override
    public void notifyDataSetChanged() {

        if ("1".equals(mDataInitConfig.getCommentClose())) {
            isCloseComment = true;
        } else {
            isCloseComment = false;
        }

        super.notifyDataSetChanged();
    }

    /**
     * 加载更多评论
     */
    View.OnClickListener OnLoadMoreComment = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The position was stored in the load-more view's tag by getView; the view itself is
            // passed on with the post.
            int index = Integer.valueOf("" + view.getTag());

            final DynamicModel item = DynamicSingleListAdapter.this
                    .getItem(index);
            if (itemListener != null)
                itemListener.OnLoadMoreComment(view, item);
        }
    };

    /**
     * 长按
     */
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            String copy;
            // The post text is used when the post's content view is long-pressed, with an
            // out-of-range position ignored. Any other view is a comment row whose tag holds the
            // comment.
            if (v.getId() == R.id.tvContent) {
                int index = Integer.valueOf("" + v.getTag());
                if (index < 0 || index >= DynamicSingleListAdapter.this.getCount()) {
                    return true;
                }
                final DynamicModel item = DynamicSingleListAdapter.this
                        .getItem(index);
                copy = item.textdata.getTextcontent();
            } else {
                copy = ((DynamicCommentData) v.getTag()).getContent();
            }
            // Menu id 1 copies the captured text to the clipboard as plain text with no label. Id
            // 2 only closes the menu.
            BottomMenuDialog dialog = new BottomMenuDialog(context);
            dialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().
                    getString(R.string.copy_message)));
            dialog.addMenu(new MenuModel(2, RenvivoAppction.getApplication().
                    getString(R.string.cancel)));
            dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
                @Override
                public void onClick(MenuModel t, View v, int position) {
                    if (t.id == 1) {
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText(null, copy));
                    }
                }
            });
            dialog.show();
            return true;
        }
    };

    View.OnClickListener OnMoreClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Builds a menu that depends on who is viewing. The author gets delete (id 1), and a
            // director gets shield (id 2) or unshield (id 3) based on isshield. Anyone else gets
            // no menu at all.
            int index = Integer.valueOf("" + view.getTag());

            final DynamicModel item = getItem(index);
            BottomMenuDialog dialog = new BottomMenuDialog(context);
            if (item.textdata.getPublishteacherid()
                    .equals(mDataInitConfig.getUserId())) {
                dialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().
                        getString(R.string.delete)));
            } else if (mDataInitConfig.isDirector()) {
                if (item.textdata.getIsshield() == 1) {
                    dialog.addMenu(new MenuModel(3, RenvivoAppction.getApplication().
                            getString(R.string.shield_cancel)));
                } else {
                    dialog.addMenu(new MenuModel(2, RenvivoAppction.getApplication().
                            getString(R.string.shield)));
                }
            } else {
                return;
            }

            // The cancel entry, id 4, has no branch below and only closes the menu.
            dialog.addMenu(new MenuModel(4, RenvivoAppction.getApplication().
                    getString(R.string.cancel)));
            dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
                @Override
                public void onClick(MenuModel t, View v, int position) {
                    if (t.id == 1) {
                        if (itemListener != null)
                            itemListener.onDeleteItem(item);
                    } else if (t.id == 2) {
                        if (itemListener != null)
                            itemListener.onShieldDynamic(1, item);
                    } else if (t.id == 3) {
                        if (itemListener != null)
                            itemListener.onShieldDynamic(0, item);
                    }
                }
            });
            dialog.show();
        }
    };
    /**
     * 评论按钮点击事件
     */
    View.OnClickListener pushCommentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores stale positions and missing posts before opening any dialog.
            int index = Integer.valueOf("" + v.getTag());
            if (index < 0 || index >= getCount()) {
                return;
            }
            DynamicModel item = getItem(index);
            if (item == null)
                return;
            // When comments are closed, a single-button notice is shown. Otherwise a top-level
            // comment opens with parent id "0" and an empty name and pid.
            if ("1".equals(mDataInitConfig.getCommentClose())) {
                ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.setText(RenvivoAppction.getApplication().
                        getString(R.string.dynamic_commnet_not_open));
                confirmDialog.setSingleButton();
                confirmDialog.show();

            } else {
                showCommentDialog(item, "0", "", "");
            }
        }
    };

    /**
     * Shows the comment input at the bottom of the screen. The send button, the keyboard send
     * action and an Enter key press each dismiss the dialog and forward non-empty text with the
     * reply target. Empty text only dismisses.
     */
    private void showCommentDialog(final DynamicModel item,
                                   final String parentcommentid, final String parentcommentidname,
                                   final String pid) {
        final Dialog dialog = new Dialog(context, R.style.AlertDialog);
        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_comment_input);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Resizes the window for the soft keyboard so that the input stays above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final EditText txtComment = window
                .findViewById(R.id.txtComment);
        TextView comment_send = window.findViewById(R.id.comment_send);
        txtComment.setEnabled(true);
        txtComment.setFocusable(true);
        txtComment.setFocusableInTouchMode(true);
        txtComment.requestFocus();

        // A reply shows the target's name in the hint; a top-level comment gets the generic hint.
        if (!TextUtils.isEmpty(parentcommentidname)) {
            txtComment.setHint(String.format(RenvivoAppction.getApplication().
                    getString(R.string.dynamic_single_list_reply), parentcommentidname));
        } else {
            txtComment.setHint(R.string.dyanmic_single_list_comment);
        }

        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtComment.clearFocus();
                dialog.dismiss();
                if (item != null && txtComment.getText().toString().length() > 0)
                    if (itemListener != null)
                        itemListener.sendComment(txtComment.getText().toString(), item,
                                parentcommentid, parentcommentidname, pid);
            }
        });

        txtComment
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v,
                                                  int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            txtComment.clearFocus();
                            dialog.dismiss();
                            if (item != null && v.getText().toString().length() > 0)
                                if (itemListener != null)
                                    itemListener.sendComment(v.getText().toString(), item,
                                            parentcommentid, parentcommentidname, pid);
                            return true;
                        }
                        return false;
                    }
                });

        txtComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v,
                                 int keyCode, KeyEvent event) {
                // Reacts only to the key-down of Enter, so the matching key-up does not send a
                // second time.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    txtComment.clearFocus();
                    dialog.dismiss();
                    if (item != null && ((TextView) v).getText().toString().length() > 0) {
                        if (itemListener != null)
                            itemListener.sendComment(((TextView) v).getText().toString(), item,
                                    parentcommentid, parentcommentidname, pid);
                    }
                    return true;
                }
                return false;
            }
        });

        // Same bottom anchoring and offset as the comment action dialog.
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;
        p.y = -1000;
        p.gravity = Gravity.BOTTOM;

        dialog.onWindowAttributesChanged(p);
        dialog.show();
    }

    /**
     * Shakes the view sideways from 0 to 20 to -20 and back to 0 pixels over 500ms, only on SDK
     * level 11 or newer.
     */
    private void animation(View v) {
        if (Build.VERSION.SDK_INT >= 11) {
            ObjectAnimator anim = ObjectAnimator
                    .ofPropertyValuesHolder(
                            v,
                            PropertyValuesHolder.ofFloat("translationX", 0f, 20f,
                                    -20f, 0f));
            anim.setDuration(500);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.start();
        }
    }

    View.OnClickListener mShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = Integer.valueOf("" + v.getTag());
            final DynamicModel dynamic = getItem(index);
            // Parent logins sharing someone else's post pass the same service and expiry gate as
            // image previews, with a share-specific purchase message.
            if (mDataInitConfig.isParentLogin()
                    && !mDataInitConfig.getParentLoginData().isOpenService(0)
                    && !dynamic.textdata.getPublishteacherid()
                    .equals(mDataInitConfig.getUserId())) {
                PaymentDialog dialog = new PaymentDialog(context,
                        RenvivoAppction.getApplication().getString(
                                R.string.after_purchasing_information_service_query_share));
                dialog.show();
                return;
            } else if (mDataInitConfig.isParentLogin()
                    && !mDataInitConfig.getParentLoginData().isExpiredSoon(0)
                    && !dynamic.textdata.getPublishteacherid()
                    .equals(mDataInitConfig.getUserId())) {
                PaymentDialog dialog = new PaymentDialog(context, Boolean.valueOf(true));
                dialog.show();
                return;
            }
            // The share image is the video thumbnail when there is one, otherwise the first image,
            // and otherwise null.
            String pic = null;
            if (dynamic.video == null) {
                if (dynamic.imagesdata != null && dynamic.imagesdata.size() > 0) {
                    pic = dynamic.imagesdata.get(0).getImageurl();
                }
            } else {
                if (!TextUtils.isEmpty(dynamic.video.getThumburl()))
                    pic = dynamic.video.getThumburl();
            }
            // Shares the post's share URL and text content, together with the chosen image.
            ShareDialogActivity.launch(context, 0, dynamic.textdata.getShareurl(),
                    false, pic, "", "", dynamic.textdata.getTextcontent(), false);
        }
    };

    /**
     * Callbacks through which the host screen performs the network or navigation work for actions
     * raised in rows.
     */
    public interface ItemListener {

        void onAvatarClick(View avatar, DynamicModel model);

        /**
         * Raised from both the delete label and the more menu's delete entry.
         */
        void onDeleteItem(DynamicModel dynamic);

        /**
         * 删除评论
         */
        void onDeleteComment(DynamicCommentData comment, DynamicModel dynamic);

        /**
         * Receives the tapped load-more view together with its post.
         */
        void OnLoadMoreComment(View view, DynamicModel dynamic);

        /**
         * 屏蔽评论
         */
        void onShieldComment(DynamicCommentData comment);

        /**
         * 屏蔽动态
         */
        void onShieldDynamic(int liftShield, DynamicModel dynamic);

        /**
         * 点赞
         */
        void onLikeClick(View shineButton, DynamicModel dynamic, boolean like);

        /**
         * 发送评论
         *
         * @param content               评论内容
         * @param parentcommentid  被回复者的ID
         */
        void sendComment(String content, DynamicModel dynamic, String parentcommentid,
                         String parentcommentidname, String pid);
    }

}
