/*
 * Builds the rows of a feed of posts for a list adapter. Each row shows the author, text, a video
 * or images, likes and comments, and routes taps to an ItemListener or opens dialogs and
 * activities. The shown list is always rebuilt as the entries of localList followed by those of
 * severList, so local posts stay ahead of server posts. getView picks one of three holder
 * subclasses by image count and stores the row position in view tags. Shared listener fields read
 * that tag back through getItem to find the model. Likes change the model at once and are then
 * reported; deletes, shielding and comments are only reported to the listener.
 */
package com.renvivo.parents.adpater;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.SpaceItemDecoration;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.publish.PublishDynamicUtils;
import com.renvivo.parents.utils.publish.PublishProgressHolder;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DynamicListAdapter extends SetBaseAdapter<DynamicModel> {

    /**
     * Shared config that rows read on each bind or click: current user id, name, director role,
     * parent-login payment state and the comment-close flag.
     */
    DataInitConfig mDataInitConfig = RenvivoAppction.getDataInitConfig();
    /**
     * Posts that come from the server. They are kept apart from localList so each rebuild of
     * mListObject can put local entries first and these after them.
     */
    ArrayList<DynamicModel> severList;
    /**
     * Local posts, which the publish-status code treats as items with publishStatus >= 0. They
     * always sit at the top of mListObject.
     */
    ArrayList<DynamicModel> localList;
    Context context;


    /**
     * Read once in the constructor, so a role change after construction does not reach this
     * adapter.
     */
    boolean isDirector = false;
    //关闭评论
    boolean isCloseComment = false;
    /**
     * Receives the user actions the adapter does not handle itself: avatar taps, like changes,
     * deletes, comments, shielding and load-more.
     */
    ItemListener itemListener;
    int videoImgHeight = 0;

    public DynamicListAdapter(Context context, ItemListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
        this.isDirector = mDataInitConfig.isDirector();
        severList = new ArrayList<>();
        localList = new ArrayList<>();
        // Video area height is a 16:9 box over the screen width minus 28dp, using integer math.
        // Example: a 1080 px screen at density 3 gives 1080 - 84 = 996, then 9 * 996 / 16 = 560
        // px.
        this.videoImgHeight = DensityUtils.getScreenWidth() - DensityUtils.dp2px(28);
        videoImgHeight = 9 * videoImgHeight / 16;
    }

    /**
     * Appends a page of server posts and skips any post already in severList or repeated within
     * the page. The HashSet is seeded from severList, so items in localList are not checked
     * against.
     */
    public void addAllForFilter(List<DynamicModel> mListObject) {
        //java中去掉集合中重复对象就需要在对象里面重写equals和hashCode方法
        Set<DynamicModel> unique = new HashSet<DynamicModel>(severList);
        for (DynamicModel key : mListObject) {
            // Set.add returns false for an equal item, so equals and hashCode on DynamicModel
            // decide what counts as a duplicate.
            if (unique.add(key)) {
                severList.add(key);
                addItem(key);
            }
        }

    }

    /**
     * Removes the model from the shown list and from whichever backing list holds it, so a later
     * rebuild does not bring it back.
     */
    public void removeItem(DynamicModel model) {
        super.removeItem(model);
        severList.remove(model);
        localList.remove(model);
    }

    /**
     * Rebuilds the shown list from fresh local data plus the current server list, with one new
     * server post pushed to the front.
     */
    public void addServer(ArrayList<DynamicModel> localData, DynamicModel serverData) {
        mListObject.clear();
        localList.clear();
        if (localData != null) {
            localList.addAll(localData);
        }

        mListObject.addAll(localList);

        if (serverData != null) {
            // severList is not cleared here, so the new post is added on top of the existing
            // server posts, with no duplicate check.
            severList.add(0, serverData);
        }
        mListObject.addAll(severList);
        notifyDataSetChanged();
    }

    /**
     * Replaces both backing lists at once. A null argument leaves that list empty rather than
     * keeping old entries.
     */
    public void replaceAll(ArrayList<DynamicModel> localData, List<DynamicModel> serverData) {
        mListObject.clear();

        localList.clear();
        if (localData != null) {
            localList.addAll(localData);
        }
        mListObject.addAll(localList);
        severList.clear();
        if (serverData != null) {
            severList.addAll(serverData);
        }
        mListObject.addAll(severList);
        notifyDataSetChanged();
    }

    /**
     * 添加 本地 数据
     */
    public void replaceAllLocal(ArrayList<DynamicModel> localData) {
        // A null localData empties the local part. The server part is kept and re-appended after
        // the local entries.
        localList.clear();
        if (localData != null) {
            localList.addAll(localData);
        }
        mListObject.clear();
        mListObject.addAll(localList);
        mListObject.addAll(severList);
        notifyDataSetChanged();
    }

    /**
     * 添加 服务端 列表数据
     */
    public void replaceAllServer(ArrayList<DynamicModel> serverData) {
        // A null serverData empties the server part. The local part is kept and stays ahead of the
        // server entries.
        severList.clear();
        if (serverData != null) {
            severList.addAll(serverData);
        }
        mListObject.clear();
        mListObject.addAll(localList);
        mListObject.addAll(severList);
        notifyDataSetChanged();
    }

    /**
     * localList is left as it was, so a later replaceAllLocal or replaceAllServer call shows the
     * old local entries again.
     */
    public void clear() {
        severList.clear();
        mListObject.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取列表中最顶的10条动态
     */
    public List<DynamicModel> getTop10Data() {
        // Returns at most the first 10 rows, local ones first. Per the List.subList contract this
        // is a view backed by mListObject, not a copy: e.g. with 4 rows it covers indices 0 to 3.
        return mListObject.subList(0, Math.min(10, mListObject.size()));
    }

    @Override
    public void notifyDataSetChanged() {
        // The comment-close flag is refreshed on every data change, so rows bound after this call
        // show or hide the comment button by the current config value "1".
        isCloseComment = "1".equals(mDataInitConfig.getCommentClose());
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Layout is chosen by image count: 0 or 1 image gives type 0; 2 or 4 images give type 1 (a
        // 2x2 table); 3 or 5 and more give type 2 (a grid). Example: 4 images give type 1, 5 give
        // type 2.
        DynamicModel model = getItem(position);
        int size = model.imagesdata.size();
        if (size < 2) {
            return 0;
        } else if (size == 2 || size == 4) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType can return, 0 to 2, so recycled views always
        // come back with a holder of the right subclass.
        return 3;
    }

    /**
     * Inflates the layout for the row's type and pairs it with the matching holder subclass. The
     * model is handed to the holder constructor.
     */
    private ViewHolder CreateView(int position, ViewGroup parent) {
        int type = getItemViewType(position);
        int layoutViewId;
        ViewHolder holder;
        DynamicModel model = getItem(position);
        if (type == 0) {
            layoutViewId = R.layout.adapter_dynamic_new1;
            holder = new ViewHolder1(model);
        } else if (type == 1) {
            layoutViewId = R.layout.adapter_dynamic_new2;
            holder = new ViewHolder2(model);
        } else {
            layoutViewId = R.layout.adapter_dynamic_new3;
            holder = new ViewHolder3(model);
        }
        View convertView = LayoutInflater.from(context).inflate(layoutViewId, parent, false);
        // initView must run before setTag so the holder's fields and listeners are ready when
        // getView later reads the holder back from the tag.
        holder.initView(convertView);
        convertView.setTag(holder);
        return holder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        parent.getContext();
        DynamicModel model = getItem(position);
        ViewHolder holder;
        // A recycled convertView always has the same view type, so the tag cast returns a holder
        // of the subclass that fits this row.
        if (convertView == null) {
            holder = CreateView(position, parent);
            convertView = holder.root;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new PlayVideoClick is set on each bind because it captures this row's model; reusing
        // the old one would play against the previous model.
        holder.videoLayout.setOnClickListener(new PlayVideoClick(model));

        // Row position is stored in each clickable view's tag; the shared listeners parse it back
        // with Integer.valueOf and call getItem to find the model.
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
        // publishStatus >= 0 marks a post that is not yet published: date and share are hidden.
        // Status 0 is the retry state and shows the retry control; negative status is a normal
        // published post.
        if (model.publishStatus >= 0) {
            holder.tvDate.setVisibility(View.GONE);
            holder.btnShare.setVisibility(View.GONE);
            if (model.publishStatus == 0) {//重试状态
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

        // initData runs after the status views are set and then fills text, media, likes and
        // comments from the model.
        holder.initData(position, model);
        return convertView;
    }


    /**
     * Callbacks the host implements. The adapter calls them after a user action, and for likes
     * after it has already updated the model.
     */
    public interface ItemListener {
        void onAvatarClick(View view, DynamicModel dynamicModel);

        void onLikeClick(View view, DynamicModel dynamicModel, boolean like);

        void onDeleteItem(DynamicModel dynamicModel);

        /**
         * Reply ids are passed in the order showCommentDialog gets them: the replied-to user id,
         * that user's name and the comment id. A top-level comment sends "0", "" and "".
         */
        void sendComment(String comment, DynamicModel dynamicModel, String parentcommentid, String parentcommentidname, String pid);

        /**
         * Called from the comment menu's delete button, which is shown only for the current user's
         * own comments.
         */
        void onDeleteComment(DynamicCommentData DynamicCommentData, DynamicModel dynamicModel);

        /**
         * Called from the load-more-comments control, which is visible only when
         * model.isMoreComment is set.
         */
        void onLoadMoreComment(View view, DynamicModel dynamicModel);

        /**
         * Called from the comment menu's shield button, which is shown only to directors for other
         * users' comments.
         */
        void onShieldComment(DynamicCommentData dynamicCommentData);

        /**
         * 屏蔽或者取消屏蔽
         */
        void onShieldDynamic(int status, DynamicModel dynamicModel);

    }

    /*评论内容布局*/
    private View initCommentView(LinearLayout parentView, DynamicCommentData DynamicCommentData, String
            parentcommentidname, String name, String content, Boolean first) {
        // Builds one comment line and returns it unattached; the caller adds it to parentView. A
        // reply is shown as the reply prefix, the parent name in green, then the content.
        View v = LayoutInflater.from(context).inflate(R.layout.item_dynamic_comment, null, false);

        ImageView iv_comment = (ImageView) v.findViewById(R.id.iv_comment);
        View view2 = v.findViewById(R.id.comement_view2);

        // Only the first line added to the container shows the comment icon; later lines keep its
        // space as INVISIBLE so the text stays aligned.
        if (parentView.getChildCount() == 0) {
            iv_comment.setVisibility(View.VISIBLE);
        } else {
            iv_comment.setVisibility(View.INVISIBLE);
        }
        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        TextView hc_tv_tcomment_info = (TextView) v.findViewById(R.id.tv_comment_info);
        tv_name.setText(name);
        // The caller passes true only for the last comment in the list, which hides the
        // comement_view2 separator.
        if (first) {
            view2.setVisibility(View.GONE);
        } else {
            view2.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(parentcommentidname)) {
            hc_tv_tcomment_info.setText(content);
        } else {
            int color = mDataInitConfig.getContext().getResources().getColor(R.color.comment_font_green);
            String reply = RenvivoAppction.getApplication().getString(R.string.dynamic_list_reply);
            reply += parentcommentidname + "： ";
            reply += content;
            SpannableStringBuilder builder = new SpannableStringBuilder(reply);
            // The colored span starts at index 2 and runs for the length of the parent name, so it
            // covers the name only while the dynamic_list_reply prefix is two characters long.
            // Example: a name of 3 characters is colored at indices 2 to 4.
            builder.setSpan(new ForegroundColorSpan(color), 2, parentcommentidname.length() + 2,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            hc_tv_tcomment_info.setText(builder);
        }

        return v;
    }


    /**
     * Holds the views shared by all three row layouts and binds the common parts: header, text,
     * video, likes and comments. It also gets publish progress through PublishProgressHolder.
     */
    class ViewHolder implements PublishProgressHolder {
        LinearLayout tvBackground;
        TextView tvName;
        TextView tvDate;
        TextView tvContent;
        ShineImageButton btnLike;
        LinearLayout btnComment;
        AvatarPendantView imgHead;
        TextView tvAgreeShow;
        ImageView ivVideo;
        View videoLayout;
        View root;
        ImageView ivAgreeShow;
        ImageView imageView3;
        PublishingImageView dynamic_publishing;
        View dynamic_abc;
        View dynamic_more;
        TextView tvDel;
        TextView commentMore;
        View commentView1;
        View dynamic_shield;
        View dynamic_audit;
        TextView like_count;
        TextView comment_count;
        TextView share_count;
        TextView dynamic_publish_status;
        TextView dynamicPublishWait;
        ProgressWheel progressWheel;
        LinearLayout btnShare;

        public ViewHolder(DynamicModel model) {
        }

        /**
         * Looks up every shared view once per inflated row and wires the listeners. The listeners
         * find their model later through view tags, so they need no row data here.
         */
        public void initView(View view) {
            this.root = view;
            commentView1 = view.findViewById(R.id.commentView1);
            btnLike = view.findViewById(R.id.btnLike);
            btnShare = view.findViewById(R.id.browse_image_dialog_share);
            btnComment = view.findViewById(R.id.btnComment);
            tvBackground = view.findViewById(R.id.tvBackground);
            tvName = view.findViewById(R.id.tvName);
            tvDate = view.findViewById(R.id.tvDate);
            tvContent = view.findViewById(R.id.tvContent);
            commentMore = view.findViewById(R.id.dynamic_comment_more);
            tvAgreeShow = view.findViewById(R.id.tvAgreeShow);
            imgHead = view.findViewById(R.id.imgHead);
            ivVideo = view.findViewById(R.id.dynamic_video);
            videoLayout = view.findViewById(R.id.dynamic_video_layout);
            ivAgreeShow = view.findViewById(R.id.ivAgreeShow);
            imageView3 = view.findViewById(R.id.imageView3);
            dynamic_publishing = view.findViewById(R.id.dynamic_publishing);
            dynamic_abc = view.findViewById(R.id.dynamic_abc);
            dynamic_more = view.findViewById(R.id.dynamic_more);
            tvDel = view.findViewById(R.id.tvDel);
            dynamic_shield = view.findViewById(R.id.dynamic_shield);
            // Shield and audit markers start hidden; only the director path in initData turns the
            // shield marker on.
            dynamic_shield.setVisibility(View.GONE);
            dynamic_audit = view.findViewById(R.id.dynamic_audit);
            dynamic_audit.setVisibility(View.GONE);

            like_count = view.findViewById(R.id.like_count);
            comment_count = view.findViewById(R.id.comment_count);
            share_count = view.findViewById(R.id.share_count);
            dynamic_publish_status = view.findViewById(R.id.dynamic_publish_status);
            dynamicPublishWait = view.findViewById(R.id.dynamic_publish_wait);
            progressWheel = view.findViewById(R.id.load_pb);
            // Sets max progress to 100 to match onProgress, which clamps values above 100.
            progressWheel.setMaxProgress(100);

            setListener();
        }

        private void setListener() {
            // Runs ShineImageButton's own click handling, which is the animation and check toggle,
            // only when onLike accepted the tap. Taps on an unpublished post or within the
            // throttle window do nothing.
            btnLike.setOnClickListener(btnLike.new OnButtonClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (onLike(btnLike)) {
                        super.onClick(arg0);
                    }
                }
            });
            btnComment.setOnClickListener(pushCommentClick);

            // Also refreshed here so a newly inflated row picks up the current comment-close value
            // before its first bind.
            isCloseComment = "1".equals(mDataInitConfig.getCommentClose());
            commentMore.setOnClickListener(OnLoadMoreComment);
            imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The avatar tag holds the row position set in getView, so the model is looked
                    // up fresh on each tap.
                    int position = Integer.valueOf("" + view.getTag());
                    DynamicModel model = getItem(position);
                    if (itemListener != null) {
                        itemListener.onAvatarClick(view, model);
                    }
                }
            });
            tvContent.setOnLongClickListener(onLongClickListener);
            dynamic_more.setOnClickListener(OnMoreClick);
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.valueOf("" + view.getTag());
                    DynamicModel model = getItem(position);
                    if (itemListener != null) {
                        itemListener.onDeleteItem(model);
                    }
                }
            });
            dynamic_publish_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry publishing for a failed local post. Nothing happens while
                    // NetworkConnected.offState reports no network.
                    if (NetworkConnected.offState(DataInitConfig.getInstance().getContext())) {
                        return;
                    }
                    int position = Integer.valueOf("" + v.getTag());
                    DynamicModel model = getItem(position);

                    // On a mobile network the user is asked once. After they confirm, the
                    // preference is saved as true and later retries publish without asking.
                    if (!DataInitConfig.getInstance().getRenvivoPreferences().getPreferences().getBoolean("isModelNetPublishDynamic", false)
                            && NetworkConnected.isMobileType(context)) {//弹框
                        PublishDynamicTipDialog dialog = new PublishDynamicTipDialog(context);
                        dialog.setCallback(new PublishDynamicTipDialog.DialogSureCallback() {
                            @Override
                            public void submit() {
                                // Saved before publishing, so the prompt is skipped next time even
                                // if this publish does not start because staticId is not above 0.
                                DataInitConfig.getInstance().getRenvivoPreferences().getPreferences().edit().putBoolean("isModelNetPublishDynamic", true).apply();
                                if (model.staticId > 0) {
                                    PublishDynamicUtils.getInstance().publish(model.staticId);
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        if (model.staticId > 0) {
                            PublishDynamicUtils.getInstance().publish(model.staticId);
                        }
                    }
                }
            });
        }

        public void initData(int listPosition, DynamicModel model) {
            // Binds one model into the shared views. Every view that can change is set on both
            // branches, because a recycled row may still show the last post's state.
            if (isCloseComment) {
                btnComment.setVisibility(View.GONE);
                comment_count.setVisibility(View.GONE);
            } else {
                btnComment.setVisibility(View.VISIBLE);
                comment_count.setVisibility(View.VISIBLE);
            }
            tvName.setText(model.textdata != null ? model.textdata.getPublishname() : "");
            // Replaces the position tag getView put on btnShare with the model itself;
            // mShareListener reads the model straight from this tag.
            btnShare.setTag(model);
            btnShare.setOnClickListener(mShareListener);
            tvDate.setText(DateUtil.getAfterNumberOfDays(model.textdata.getCreatedate()));
            if (TextUtils.isEmpty(model.textdata.getTextcontent())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(model.textdata.getTextcontent());
            }

            /*用户头像*/
            if (model.textdata.getRoleid() == 3) {
                // Role 3 falls back to the parent default avatar, every other role to the teacher
                // default; the pendant is set either way.
                imgHead.setUserAvatar(model.textdata.getAvatarurl(), R.drawable.parent_default_avatar);
                imgHead.setUserAvatarPendant(model.textdata.getPendantThumb());
            } else {
                imgHead.setUserAvatar(model.textdata.getAvatarurl(), R.drawable.teacher_default_avatar);
                imgHead.setUserAvatarPendant(model.textdata.getPendantThumb());
            }
            // Only role 1 shows a type badge, drawn from the model's roleidDrawableId.
            if (model.textdata.getRoleid() == 1) {
                imgHead.setTypeVisibility(true);
                imgHead.setTypeByDrawableId(model.roleidDrawableId);
            } else {
                imgHead.setTypeVisibility(false);
            }
            /*视频*/
            if (model.video != null) {
                // The VideoModel goes into the tag for PlayVideoClick. A visible video area also
                // makes the subclasses hide their image views.
                videoLayout.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(model.video.getThumburl())
                        .placeholder(R.drawable.dynamic_img_defult)
                        .into(ivVideo);
                videoLayout.setTag(model.video);
            } else {
                videoLayout.setVisibility(View.GONE);
            }

            // The author sees a direct delete control; a director sees the more menu on other
            // users' posts; everyone else sees neither.
            if (model.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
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

            // Shield marker is updated only for directors; for other users it keeps the GONE state
            // set in initView.
            if (isDirector) {
                if (model.textdata.getIsshield() == 1) {
                    dynamic_shield.setVisibility(View.VISIBLE);
                } else {
                    dynamic_shield.setVisibility(View.GONE);
                }
            }

            //点赞列表
            if (model == null || model.likes == null || model.likes.size() <= 0) {
                btnLike.setChecked(false);
                ivAgreeShow.setVisibility(View.GONE);
                tvAgreeShow.setText("");
                tvAgreeShow.setVisibility(View.GONE);
                like_count.setText("" + "0");
            } else {
                // likeNames is the stored comma-separated name list, kept in step by onLike, while
                // model.likes supplies the count and the checked state comes from textdata.isLike.
                String likeNames = model.textdata.getLikeList();
                dynamic_abc.setVisibility(View.VISIBLE);
                if (model.textdata.isLike()) {
                    btnLike.setChecked(true);
                } else {
                    btnLike.setChecked(false);
                }
                like_count.setText(model.likes.size() + "");

                // The summary line shows only when the name list is not empty, even if model.likes
                // has entries.
                if (likeNames.length() > 0) {
                    ivAgreeShow.setVisibility(View.VISIBLE);
                    tvAgreeShow.setText(
                            context.getString(R.string.dynamic_like_text, likeNames, model.likes.size()));
                    tvAgreeShow.setVisibility(View.VISIBLE);
                } else {
                    ivAgreeShow.setVisibility(View.GONE);
                    tvAgreeShow.setText("");
                    tvAgreeShow.setVisibility(View.GONE);
                }
            }
            //评论列表
            if (model.comments.size() > 0) {
                // Comment lines are rebuilt on each bind. The container's tag holds the model so
                // CommentClickListener can find it from a comment view's parent.
                tvBackground.setVisibility(View.VISIBLE);
                dynamic_abc.setVisibility(View.VISIBLE);
                commentView1.setVisibility(View.VISIBLE);
                // Clears lines left from a recycled row's earlier post before adding this post's
                // comments.
                tvBackground.removeAllViews();
                tvBackground.setTag(model);
                if (model.isMoreComment) {
                    commentMore.setVisibility(View.VISIBLE);
                } else {
                    commentMore.setVisibility(View.GONE);
                }
                comment_count.setText(model.comments.size() + "");
                for (int i = 0; i < model.comments.size(); i++) {
                    DynamicCommentData DynamicCommentData = model.comments.get(i);
                    // A comment with enabled "0" is still shown to its own author when a parent is
                    // logged in, or to a director otherwise; any other comment is always shown.
                    if (!DynamicCommentData.enabled.equals("0") ||  (mDataInitConfig.isParentLogin() ? DynamicCommentData.userid.equals(mDataInitConfig.getUserId()) : isDirector)) {
                        boolean first = (i == model.comments.size() - 1);
                        String name = DynamicCommentData.name != null ? DynamicCommentData.name : DynamicCommentData.username;
                        String parentcommentidname = DynamicCommentData.parentcommentname;
                        String content = DynamicCommentData.content;
                        View view = initCommentView(tvBackground, DynamicCommentData, parentcommentidname, name, content, first);
                        view.setOnClickListener(CommentClickListener);
                        view.setOnLongClickListener(onLongClickListener);
                        view.setTag(DynamicCommentData);
                        tvBackground.addView(view);
                    }
                }
            } else {
                tvBackground.setVisibility(View.GONE);
                commentMore.setVisibility(View.GONE);
                commentView1.setVisibility(View.GONE);
                comment_count.setText("" + "0");
                // The shared like and comment area is hidden only when the like summary is hidden
                // too, so a post with likes but no comments keeps it.
                if (ivAgreeShow.getVisibility() == View.GONE) {
                    dynamic_abc.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onProgress(int progress) {
            // Progress above 100 is clamped, e.g. 120 shows as "100%" on the wheel.
            if (progress > 100) {
                progress = 100;
            }
            progressWheel.setProgress(progress);
            progressWheel.setText(progress + "%");
        }
    }

    /**
     * Layout for posts with 0 or 1 image: one large image or a video with a duration label.
     */
    class ViewHolder1 extends ViewHolder implements View.OnClickListener {
        ImageView dynamic_img;
        TextView video_time;
        LinearLayout dynamic_ll;

        public ViewHolder1(DynamicModel model) {
            super(model);
        }

        @Override
        public void initView(View view) {
            super.initView(view);
            dynamic_img = view.findViewById(R.id.dynamic_img);
            dynamic_ll = view.findViewById(R.id.dynamic_ll);
            video_time = view.findViewById(R.id.video_time);
            dynamic_img.setOnClickListener(this);
            // Applies the 16:9 height computed in the constructor to the video area, when the
            // layout has params and the height is positive.
            ViewGroup.LayoutParams lp = videoLayout.getLayoutParams();
            if (lp != null && videoImgHeight > 0) {
                lp.height = videoImgHeight;
                videoLayout.setLayoutParams(lp);
            }
        }

        @Override
        public void initData(int listPosition, DynamicModel model) {
            super.initData(listPosition, model);
            // Position is stored under R.id.view_tag because onClick reads it back from
            // dynamic_img.
            dynamic_img.setTag(R.id.view_tag, listPosition);
            if (model.video != null) {
                String duration = model.video.getDuration();
                // duration must be non-null here, and any value other than "0" must parse as a
                // long, or the bind throws.
                if (duration.equals("0")) {
                    dynamic_ll.setVisibility(View.GONE);
                    video_time.setVisibility(View.GONE);
                } else {
                    // duration is read as milliseconds and shown as total minutes and seconds
                    // (mm:ss). A duration of "0" hides the time row instead.
                    dynamic_ll.setVisibility(View.VISIBLE);
                    video_time.setVisibility(View.VISIBLE);
                    Long time = Long.parseLong(duration);
                    String formatTime = DateUtil.getVideoTime(time);
                    video_time.setText(formatTime + "");
                }
            }
            // The single image shows only when no video is shown and the post has at least one
            // image; the request is sized to 400x400.
            if (videoLayout.getVisibility() == View.GONE) {
                if (model.imagesdata.size() <= 0) {
                    dynamic_img.setVisibility(View.GONE);
                } else {
                    dynamic_img.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(model.imagesdata.get(0).getImageurl())
                            .override(400, 400)
                            .placeholder(R.drawable.dynamic_img_defult)
                            .into(dynamic_img);
                }
            } else {
                dynamic_img.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            int listPosition = Integer.valueOf("" + dynamic_img.getTag(R.id.view_tag));
            DynamicModel dynamicModel = getItem(listPosition);
            // A parent without service 0 opened gets a payment prompt for other users' posts. The
            // second check uses isExpiredSoon(0). Own posts and teacher logins go straight to the
            // preview.
            if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(0) && !dynamicModel.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
                PaymentDialog dialog = new PaymentDialog(context, RenvivoAppction.getApplication().getString(R.string.after_purchasing_information_service_query_img));
                dialog.show();
            } else if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isExpiredSoon(0) && !dynamicModel.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
                PaymentDialog dialog = new PaymentDialog(context, true);
                dialog.show();
            } else {
                // The preview opens only for published posts (publishStatus < 0) and starts at
                // image index 0.
                if (dynamicModel.publishStatus < 0) {
                    ImagePreviewActivity.activityStart(context, dynamicModel, 0);
                }
            }
        }
    }


    /**
     * Layout for posts with exactly 2 or 4 images, laid out as one or two table rows.
     */
    class ViewHolder2 extends ViewHolder implements View.OnClickListener {
        TableLayout dynamic_img_list;
        ImageView tb_img1;
        ImageView tb_img2;
        ImageView tb_img3;
        ImageView tb_img4;
        TableRow tr_img_2;

        ViewHolder2(DynamicModel model) {
            super(model);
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
        public void initData(int listPosition, DynamicModel model) {
            super.initData(listPosition, model);
            dynamic_img_list.setTag(listPosition);
            int size = model.imagesdata.size();
            if (videoLayout.getVisibility() == View.GONE) {
                dynamic_img_list.setVisibility(View.VISIBLE);
                // Type 1 rows hold exactly 2 or 4 images, so size <= 2 means two images with the
                // second row hidden, and the other branch loads four. Any other count would index
                // past the list.
                if (size <= 2) {
                    //是否显示
                    tr_img_2.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(model.imagesdata.get(0).getImageurl())
                            .override(200, 200)
                            .placeholder(R.drawable.dynamic_img_defult)
                            .into(tb_img1);

                    Glide.with(context)
                            .load(model.imagesdata.get(1).getImageurl())
                            .override(200, 200)
                            .placeholder(R.drawable.dynamic_img_defult)
                            .into(tb_img2);

                } else {
                    //是否显示
                    tr_img_2.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(model.imagesdata.get(0).getImageurl())
                            .override(200, 200)
                            .placeholder(R.drawable.dynamic_img_defult)
                            .into(tb_img1);

                    Glide.with(context)
                            .load(model.imagesdata.get(1).getImageurl())
                            .override(200, 200)
                            .placeholder(R.drawable.dynamic_img_defult)
                            .into(tb_img2);

                    Glide.with(context)
                            .load(model.imagesdata.get(2).getImageurl())
                            .override(200, 200)
                            .placeholder(R.drawable.dynamic_img_defult)
                            .into(tb_img3);

                    Glide.with(context)
                            .load(model.imagesdata.get(3).getImageurl())
                            .override(200, 200)
                            .placeholder(R.drawable.dynamic_img_defult)
                            .into(tb_img4);
                }
            } else {
                dynamic_img_list.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            int position = 0;
            // Maps the tapped cell to an image index; any view other than the first three cells
            // maps to 3.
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
            }
            int listPosition = Integer.valueOf("" + dynamic_img_list.getTag());
            DynamicModel dynamicModel = getItem(listPosition);
            // Same payment gating as the single-image row, keyed on the row position stored in
            // dynamic_img_list's tag.
            if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(0)
                    && !dynamicModel.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
                PaymentDialog dialog = new PaymentDialog(context, RenvivoAppction.getApplication().getString(R.string.after_purchasing_information_service_query_img));
                dialog.show();
            } else if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isExpiredSoon(0)
                    && !dynamicModel.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
                PaymentDialog dialog = new PaymentDialog(context,true);
                dialog.show();
            } else {
                // The event is pushed on every tap that passes the gate, but the preview opens
                // only for published posts.
                UMengUtils.pushEvent("check_large_picture");
                if (dynamicModel.publishStatus < 0) {
                    ImagePreviewActivity.activityStart(context, dynamicModel, position);
                }
            }

        }
    }

    /**
     * Layout for 3 or 5 and more images, shown in a three-column grid backed by a
     * DynamicImageAdapter.
     */
    class ViewHolder3 extends ViewHolder {
        RecyclerView dynamic_img_list;

        ViewHolder3(DynamicModel model) {
            super(model);
        }

        @Override
        public void initView(View view) {
            super.initView(view);
            dynamic_img_list = view.findViewById(R.id.dynamic_img_list);
            // Nested scrolling is off so the grid takes its full height inside the outer list
            // instead of scrolling on its own.
            dynamic_img_list.setLayoutManager(new GridLayoutManager(context, 3));
            dynamic_img_list.setNestedScrollingEnabled(false);
            dynamic_img_list.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(3)));
            DynamicImageAdapter adapter = new DynamicImageAdapter(context);
            dynamic_img_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new DynamicImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    int listPosition = Integer.valueOf("" + dynamic_img_list.getTag());
                    DynamicModel dynamicModel = getItem(listPosition);
                    if (mDataInitConfig.isParentLogin()
                            && !mDataInitConfig.getParentLoginData().isOpenService(0)
                            && !dynamicModel.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
                        PaymentDialog dialog = new PaymentDialog(context,
                                RenvivoAppction.getApplication()
                                        .getString(R.string.after_purchasing_information_service_query_img));
                        dialog.show();
                    } else if (mDataInitConfig.isParentLogin()
                            && !mDataInitConfig.getParentLoginData().isExpiredSoon(0)
                            && !dynamicModel.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
                        PaymentDialog dialog = new PaymentDialog(context, true);
                        dialog.show();
                    } else {
                        // Cell index 8 is the ninth cell. When there are more than 9 images it
                        // opens the full image page, which is told whether the post is published.
                        if (position == 8 && dynamicModel.imagesdata.size() > 9) {//查看全部
                            DynamicImageDetailActivity.launch(context, dynamicModel, dynamicModel.imagesdata,
                                    dynamicModel.publishStatus < 0);
                        } else if (position < dynamicModel.imagesdata.size()) {//查看大图
                            UMengUtils.pushEvent("check_large_picture");
                            if (dynamicModel.publishStatus < 0) {
                                //多图直接进入查看大图
                                ImagePreviewActivity.activityStart(context, dynamicModel, position);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void initData(int listPosition, DynamicModel model) {
            super.initData(listPosition, model);
            dynamic_img_list.setTag(listPosition);
            // The grid's images are replaced on each bind. initView already installed an adapter,
            // so it is reused rather than created again.
            if (videoLayout.getVisibility() == View.GONE) {
                dynamic_img_list.setVisibility(View.VISIBLE);
                DynamicImageAdapter adapter;
                if (dynamic_img_list.getAdapter() == null) {
                    adapter = new DynamicImageAdapter(context);
                    dynamic_img_list.setAdapter(adapter);
                } else {
                    adapter = (DynamicImageAdapter) dynamic_img_list.getAdapter();
                }
                adapter.replaceAll(model.imagesdata);
            } else {
                dynamic_img_list.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Holds the model of the row it was set on, because the tag of the clicked view holds the
     * VideoModel, not the post.
     */
    class PlayVideoClick implements View.OnClickListener {

        DynamicModel model;

        public PlayVideoClick(DynamicModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // Plays only when publishStatus is exactly -1, so local or retrying posts cannot start
            // playback.
            if (model.publishStatus == -1) {

                UMengUtils.pushEvent("play_video");
                // The tag is the VideoModel that initData set on videoLayout. The info marks
                // whether the post belongs to the current user.
                VideoModel video = (VideoModel) v.getTag();
                VideoPlayInfo info = new VideoPlayInfo(video.getVideourl());
                info.setSave(true).setCanMute(true).setFee(true).setMyPost(model.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())).setAddGrowing(RenvivoAppction.isParentApp, video.getThumburl());
                info.startPlay(context);
            }
        }
    }

    /**
     * Long-press copy menu, shared by the post text and every comment line; the view id decides
     * where the text comes from.
     */
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            String msg;

            if (view.getId() == R.id.tvContent) {
                int position = Integer.valueOf("" + view.getTag());
                // A stale position tag outside the current rows is consumed without showing the
                // menu.
                if (position < 0 || position >= getCount()) {
                    return true;
                }
                DynamicModel model = getItem(position);
                msg = model.textdata.getTextcontent();
            } else {
                // Comment lines carry their DynamicCommentData in the tag, set in initData.
                DynamicCommentData commentModel = (DynamicCommentData) view.getTag();
                msg = commentModel.getContent();
            }
            BottomMenuDialog dialog = new BottomMenuDialog(context);
            dialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().getString(R.string.copy_message)));
            dialog.addMenu(new MenuModel(2, RenvivoAppction.getApplication().getString(R.string.cancel)));

            // Copied into a local variable before the listener is built, so the inner listener
            // reads a fixed value.
            String copy = msg;

            dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
                @Override
                public void onClick(MenuModel menuModel, View view, int id) {
                    // Menu id 1 copies the text as plain clip data; id 2, cancel, has no action
                    // here.
                    if (menuModel.id == 1) {
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText(null, copy);
                        cmb.setPrimaryClip(clipData);
                    }
                }
            });
            dialog.show();
            // Returns true so the long press is consumed and no click fires after it.
            return true;
        }
    };

    /*更多菜单弹出框*/
    View.OnClickListener OnMoreClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Builds the more menu from the same rules as the row's visibility: delete for the
            // author, shield or unblock for directors by isshield. Anyone else gets no menu.
            int listPosition = Integer.valueOf("" + view.getTag());
            DynamicModel model = getItem(listPosition);
            BottomMenuDialog dialog = new BottomMenuDialog(context);
            if (model.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
                dialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().getString(R.string.delete)));
            } else if (isDirector) {
                if (model.textdata.getIsshield() == 1) {
                    dialog.addMenu(new MenuModel(3, RenvivoAppction.getApplication().getString(R.string.dynamic_unblock)));
                } else {
                    dialog.addMenu(new MenuModel(2, RenvivoAppction.getApplication().getString(R.string.title_activity_detail_shield)));
                }
            } else {
                return;
            }
            dialog.addMenu(new MenuModel(4, RenvivoAppction.getApplication().getString(R.string.class_photo_cancle)));
            dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
                @Override
                public void onClick(MenuModel menuModel, View view, int id) {
                    // Ids map to actions: 1 deletes, 2 shields with status 1, 3 unblocks with
                    // status 0; 4, cancel, does nothing.
                    if (menuModel.id == 1) {
                        if (itemListener != null) {
                            itemListener.onDeleteItem(model);
                        }
                    } else if (menuModel.id == 2) {
                        if (itemListener != null) {
                            itemListener.onShieldDynamic(1, model);
                        }
                    } else if (menuModel.id == 3) {
                        if (itemListener != null) {
                            itemListener.onShieldDynamic(0, model);
                        }
                    }
                }
            });
            dialog.show();
        }
    };

    /*点击评论弹出框*/
    View.OnClickListener CommentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The comment comes from the tapped line's tag and the post from its parent
            // container's tag, both set during initData.
            final DynamicCommentData commentModel = (DynamicCommentData) view.getTag();
            LinearLayout parent = (LinearLayout) view.getParent();
            final DynamicModel model = (DynamicModel) parent.getTag();
            final Dialog dialog = new Dialog(context, R.style.AlertDialog);
            Window win = dialog.getWindow();
            win.setContentView(R.layout.dialog_dynamic_comment_click);
            win.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            win.setWindowAnimations(R.style.DynamicBottomDialogAnim);
            Button btn_delete = (Button) win.findViewById(R.id.btn_delete);
            Button btn_shield = (Button) win.findViewById(R.id.btn_shield);
            final Button btn_huifu = (Button) win.findViewById(R.id.btn_huifu);
            final Button btnCancel = (Button) win.findViewById(R.id.btnCancel);
            // Own comment: delete only. Director: the shield button reads "cancel shield" for
            // enabled "0" and "shield" otherwise. Other users skip the menu and go straight to the
            // reply box.
            if (commentModel.userid.equals(RenvivoAppction.getDataInitConfig().getUserId())) {
                btn_huifu.setVisibility(View.GONE);
                btn_delete.setVisibility(View.VISIBLE);
                btn_shield.setVisibility(View.GONE);
            } else {
                if (isDirector) {
                    btn_delete.setVisibility(View.GONE);
                    btn_shield.setVisibility(View.VISIBLE);
                    if (commentModel.enabled.equals("0")) {
                        btn_shield.setText(R.string.shield_cancel);
                    } else {
                        btn_shield.setText(R.string.shield);
                    }
                } else {
                    showCommentDialog(model, commentModel.userid, commentModel.name, commentModel.id);
                    return;
                }
            }
            // One handler serves all buttons. It dismisses first, then acts by id, so cancel only
            // closes the dialog.
            View.OnClickListener menuOnClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    int id = view.getId();
                    if (id == R.id.btn_delete) {
                        if (itemListener != null) {
                            itemListener.onDeleteComment(commentModel, model);
                        }
                    } else if (id == R.id.btn_shield) {
                        itemListener.onShieldComment(commentModel);
                    } else if (id == R.id.btn_huifu) {
                        showCommentDialog(model, commentModel.userid, commentModel.name, commentModel.id);
                    }
                }
            };
            btn_delete.setOnClickListener(menuOnClick);
            btn_huifu.setOnClickListener(menuOnClick);
            btnCancel.setOnClickListener(menuOnClick);
            btn_shield.setOnClickListener(menuOnClick);
            WindowManager.LayoutParams wl = win.getAttributes();
            wl.x = 0;
            // Window offsets and bottom gravity are applied through onWindowAttributesChanged
            // before show, so the dialog appears at the bottom of the screen.
            wl.y = -1000;
            //设置显示位置
            wl.gravity = Gravity.BOTTOM;
            dialog.onWindowAttributesChanged(wl);
            dialog.show();
        }
    };

    /*评论*/
    View.OnClickListener pushCommentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Top-level comment. It does nothing for stale positions or unpublished posts, and
            // shows a notice instead when comments are closed in config.
            UMengUtils.pushEvent("comment");
            int listPosition = Integer.valueOf("" + v.getTag());
            if (listPosition < 0 || listPosition >= getCount()) {
                return;
            }
            DynamicModel dynamicModel = getItem(listPosition);
            if (dynamicModel.publishStatus >= 0) {
                return;
            }
            DynamicModel model = getItem(listPosition);
            if (model == null) {
                return;
            }
            // The config is read again here rather than using isCloseComment, so a change since
            // the last refresh is still respected.
            if ("1".equals(mDataInitConfig.getCommentClose())) {
                ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setText(RenvivoAppction.getApplication().getString(R.string.dynamic_commnet_not_open));
                dialog.setSingleButton();
                dialog.show();
                return;
            }
            // "0" with empty name and id marks a comment on the post itself rather than a reply.
            showCommentDialog(model, "0", "", "");
        }
    };

    /*评论评论框*/
    private void showCommentDialog(final DynamicModel model, final String commentuserid, final String commentusername, final String commentid) {
        // Shows the comment input dialog and sends the text through sendComment with the given
        // reply target. The soft keyboard resize mode keeps the input above the keyboard.
        final Dialog dialog = new Dialog(context, R.style.AlertDialog);
        Window win = dialog.getWindow();
        win.setContentView(R.layout.dialog_comment_input);
        win.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置输入法弹出模式
        win.setSoftInputMode(//底部内容随着输入法一起移动
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final EditText txtComment = (EditText) win.findViewById(R.id.txtComment);
        TextView btn = (TextView) win.findViewById(R.id.comment_send);

        txtComment.setEnabled(true);
        txtComment.setFocusable(true);
        txtComment.setFocusableInTouchMode(true);
        txtComment.requestFocus();//获取焦点

        // A reply shows the reply prefix and the target's name as the hint; a top-level comment
        // shows the generic hint.
        if (!TextUtils.isEmpty(commentusername)) {
            String reply = RenvivoAppction.getApplication().getString(R.string.dynamic_list_reply);
            reply += commentusername + ":";
            txtComment.setHint(reply);
        } else {
            txtComment.setHint(R.string.dyanmic_list_comment);
        }

        // Sending can happen three ways: this button, the IME send action and the Enter key. Each
        // dismisses the dialog and sends only non-empty text.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtComment.clearFocus();
                dialog.dismiss();
                if (model != null && txtComment.getText().toString().length() > 0) {
                    if (itemListener != null) {
                        itemListener.sendComment(txtComment.getText().toString(), model, commentuserid, commentusername, commentid);
                    }
                } else {
                    return;
                }
            }
        });
        txtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    txtComment.clearFocus();
                    dialog.dismiss();
                    if (model != null && v.getText().toString().length() > 0) {
                        if (itemListener != null) {
                            itemListener.sendComment(v.getText().toString(), model, commentuserid, commentusername, commentid);
                        }
                    } else {
                        return true;
                    }
                    return true;
                }
                return false;
            }
        });
        txtComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_DOWN, so one Enter press does not send twice on key up.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    txtComment.clearFocus();
                    dialog.dismiss();
                    if (model != null && ((TextView) v).getText().toString().length() > 0) {
                        if (itemListener != null) {
                            itemListener.sendComment(((TextView) v).getText().toString(), model, commentuserid, commentusername, commentid);
                        }
                    } else {
                        return true;
                    }
                    return true;
                }
                return false;
            }
        });
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.x = 0;
        wl.y = -1000;
        //设置显示位置
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        dialog.show();
    }

    /**
     * Time of the last accepted like tap, shared across all rows, so the throttle covers the whole
     * list.
     */
    private long lastClickLikeBtnTime = 0;

    // 点赞
    private boolean onLike(ShineImageButton btnLike) {
        // Returns true when the tap was accepted and the button should animate. It updates
        // model.likes and the name list locally, refreshes the rows, then tells the listener.
        int listPosition = Integer.valueOf("" + btnLike.getTag());
        DynamicModel dynamicModel = getItem(listPosition);
        if (dynamicModel.publishStatus >= 0) {
            return false;
        }
        // Taps within 1000 ms of the last accepted one are ignored: a tap 800 ms later is
        // rejected, 1200 ms later is accepted.
        if (System.currentTimeMillis() - lastClickLikeBtnTime <= 1000){
            return false;
        }
        lastClickLikeBtnTime = System.currentTimeMillis();
        DynamicModel model = getItem(listPosition);
        // A checked button means the user already liked the post, so this tap removes the like.
        if (btnLike.isChecked()) {

            UMengUtils.pushEvent("cancel_like");
            //状态为选中，则是要 取消点赞
            String response = mDataInitConfig.getUserId();
            String likenamelist = model.textdata.getLikeList();
            DynamicLikeData curlike = null;
            for (DynamicLikeData like : model.likes) {
                if (like.userid.equalsIgnoreCase(response)) {
                    String likename;
                    // Removes the user's name with its separator. With list "A, B, C": removing B
                    // strips ", B" giving "A, C"; removing A strips "A, " giving "B, C"; a single
                    // "A" becomes "".
                    if (likenamelist.indexOf(like.name) == 0) {
                        if (model.likes.size() == 1) {
                            likename = like.name;
                        } else {
                            likename = like.name + ", ";
                        }
                    } else {
                        likename = ", " + like.name;
                    }
                    likenamelist = likenamelist.replace(likename, "");
                    curlike = like;
                    break;
                }
            }
            // curlike stays null when the user is not in likes, so nothing is removed from the
            // list.
            model.likes.remove(curlike);
            model.textdata.setLike(false);
            model.textdata.setLikeList(likenamelist);
            notifyDataSetChanged();
            if (itemListener != null) {
                itemListener.onLikeClick(btnLike, model, false);
            }
            return true;
        } else {
            /*点赞*/

            UMengUtils.pushEvent("like");
            // A new like is built from the current user; actionid ties it to the post's textdata
            // id.
            DynamicLikeData like = new DynamicLikeData();
            like.actionid = model.textdata.getId();
            like.name = mDataInitConfig.getName();
            like.userid = mDataInitConfig.getUserId();
            String likenamelist = model.textdata.getLikeList();
            model.textdata.setLike(true);
            // The name is appended only when not already found as a substring, with ", " between
            // entries. Example: "A" plus B gives "A, B"; an empty list gives "B".
            if (likenamelist.indexOf(like.name) < 0) {
                String likename;
                if (TextUtils.isEmpty(likenamelist)) {
                    likename = likenamelist + like.name;
                } else {
                    likename = likenamelist + ", " + like.name;
                }
                model.textdata.setLikeList(likename);
            }
            // When the user is already in likes it returns true without adding, refreshing or
            // calling the listener; the textdata changes made above stay.
            for (DynamicLikeData onelike : model.likes) {
                if (onelike.userid.equals(like.userid)) {
                    return true;
                }
            }
            model.likes.add(like);
            notifyDataSetChanged();
            if (itemListener != null) {
                itemListener.onLikeClick(btnLike, model, true);
            }
            return true;
        }
    }

    //左右抖动动画
    private void animation(View view) {
        // Shakes the view sideways 20 px each way over 500 ms; ObjectAnimator needs API level 11
        // or later.
        if (Build.VERSION.SDK_INT >= 11) {
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("translationX", 0, 20, -20, 0));
            animator.setDuration(500);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }

    View.OnClickListener OnLoadMoreComment = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Position comes from the tag set in getView. The listener gets the tapped view
            // together with the model.
            int listPosition = Integer.valueOf("" + v.getTag());
            DynamicModel dynamicModel = getItem(listPosition);
            if (itemListener != null) {
                itemListener.onLoadMoreComment(v, dynamicModel);
            }
            UMengUtils.pushEvent("more_comment");
        }
    };
    View.OnClickListener mShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the model, set in initData. Payment gating matches the image taps, and
            // unpublished posts cannot be shared.
            DynamicModel model = (DynamicModel) v.getTag();
            if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(0)
                    && !model.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
                PaymentDialog dialog = new PaymentDialog(context,
                        RenvivoAppction.getApplication()
                                .getString(R.string.after_purchasing_information_service_query_share));
                dialog.show();
            } else if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isExpiredSoon(0)
                    && !model.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
                PaymentDialog dialog = new PaymentDialog(context,true);
                dialog.show();
            } else {
                if (model.publishStatus >= 0) {
                    return;
                }
                // The share image is the video thumbnail when there is a video, otherwise the
                // first image; a post with neither shares with a null image.
                String imageUrl = null;
                if (model.video == null) {
                    if (model.imagesdata != null
                            && model.imagesdata.size() > 0) {
                        imageUrl = model.imagesdata.get(0)
                                .getImageurl();
                    }
                } else {
                    if (!TextUtils.isEmpty(model.video.getThumburl())) {
                        imageUrl = model.video.getThumburl();
                    }
                }
                // The school name comes from teacher login data when it exists, otherwise "". The
                // formatted title is trimmed so an empty name leaves no stray spaces.
                String schoolName = "";
                if (mDataInitConfig.getTeacherLoginData() != null) {
                    schoolName = mDataInitConfig.getTeacherLoginData().getSchoolFullName();
                }
                String title = RenvivoAppction.getApplication().getString(R.string.share_dynamic_schoolname,
                        schoolName).trim();
                ShareDialogActivity.launch(context, 0, model.textdata.getShareurl(), false, imageUrl, "",
                        title, model.textdata.getTextcontent(), false);
            }
        }
    };

}
