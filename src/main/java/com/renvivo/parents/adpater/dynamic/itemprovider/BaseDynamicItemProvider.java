/*
 * Binds one feed post (a DynamicModel) into a row of a multi-type adapter and handles the row's
 * taps: like, comment and reply, share, copy text, delete, shield, retry publish and play video.
 * convert looks up the row's views, stores them in shared fields and attaches listeners. initData
 * then fills those same fields from the model and a row position, so it must run after convert for
 * the same holder. Because the fields are reassigned on every convert, between calls they refer to
 * the most recently bound row. Likes are changed locally and the whole adapter is redrawn; other
 * server-side actions are handed to ItemListener, and publish progress arrives through onProgress
 * into the wheel saved in publishingWheel.
 */
package com.renvivo.parents.adpater.dynamic.itemprovider;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.ShareDialogActivity;
import com.renvivo.parents.data.DynamicCommentData;
import com.renvivo.parents.data.DynamicLikeData;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.data.DynamicTextDataItem;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.VideoModel;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.DensityUtils;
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
import com.renvivo.parents.view.shinebutton.shinebuttonlib.ShineImageButton;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Abstract row provider for feed posts; a concrete provider supplies the layout and view type, and
 * this class does the shared binding and click handling.
 */
public abstract class BaseDynamicItemProvider extends BaseItemProvider<DynamicModel> implements PublishProgressHolder {
    /**
     * Ids 0 to 4 for the row kinds a concrete provider can report from getItemViewType.
     */
    public static final int ITEM_SINGIMG_VIEW_TYPE = 0;
    public static final int ITEM_IMG2_VIEW_TYPE     = 1;
    public static final int ITEM_MULTI_IMG_VIEW_TYPE = 2;
    public static final int ITEM_AD_VIEW_TYPE = 3;
    public static final int ITEM_VIDEO_VIEW_TYPE = 4;

    /**
     * Callbacks for actions the host screen must carry out, such as server calls and navigation.
     * Each is fired from a click handler in this class.
     */
    public interface ItemListener {
        void onDeleteItem(DynamicModel dynamicModel);

        void onDeleteComment(DynamicCommentData commentData, DynamicModel dynamic);

        void onLikeClick(View view, DynamicModel dynamicModel, boolean optionIsLike);

        /**
         * For a new top-level comment PushCommentClick passes replyId "0" with empty replyName and
         * parentCommentId; a reply passes the tapped comment's userid, name and id.
         */
        void sendComment(String content, DynamicModel dynamic, String replyId, String replyName, String parentCommentId);

        void onAvatarClick(View view, DynamicModel dynamicModel);

        void onLoadMoreComment(View view, DynamicModel dynamicModel);
        /**
         * open is 1 to shield the post and 0 to lift the shield, as chosen in OnMoreClick's menu.
         */
        void onShieldDynamic(int open, DynamicModel dynamicModel);
        void onShieldComment(DynamicCommentData commentData);
    }


    /**
     * Read once when the provider is built; supplies the user id, name, role, parent login data
     * and the comment-closed flag.
     */
    protected DataInitConfig mDataInitConfig = RenvivoAppction.getDataInitConfig();
    /**
     * 角色区分：true:园长 false:家长和老师
     */
    protected boolean        isDirector;
    /**
     * Height for a 16:9 video cover, worked out once in the constructor.
     */
    protected int            videoImgHeight;
    protected TextView       dynamicPublishWait;
    protected ProgressWheel  progressWheel;
    /**
     * May be null; the click handlers check it before most calls.
     */
    protected ItemListener   itemListener;
    protected Activity       activity;
    protected TextView       commentMore;
    protected TextView       tvName;
    protected TextView       dynamicPublishStatus;
    protected TextView       tvDate;
    protected TextView       tvDel;
    protected TextView       tvContent;
    protected TextView       commentCount;
    protected TextView       share_count;
    protected TextView       like_count;
    protected LinearLayout btnShare;
    protected LinearLayout   btnComment;
    protected TextView       tvAgreeShow;
    protected AvatarPendantView imgHead;
    protected ImageView      imageView3;

    protected LinearLayout   tvBackground;
    protected ImageView      ivAgreeShow;
    protected View           commentView1;
    protected View           dynamicAbc;

    protected PublishingImageView dynamic_publishing;//正在发布
    protected View           dynamic_more;
    protected View           dynamic_shield;//屏蔽标记
    protected View           dynamic_audit;//审核

    /**
     * Refreshed from the config in setListener and in notifyAdapterDataSetChanged, then read by
     * initData to hide the comment count and comment button.
     */
    private boolean isCloseComment;//评论是否关闭
    /**
     * Time in milliseconds of the last like tap onLike accepted. It is one field for the whole
     * provider, so a tap on any row within 1000 ms of an accepted tap on another row is also
     * rejected.
     */
    private long  lastClickLikeBtnTime;
    /**
     * Set only in initData, for the row whose item is the one being published with a bound
     * progress callback; onProgress writes into it.
     */
    private ProgressWheel publishingWheel;//正在发布的圈子的进度


    /**
     * Model from the latest convert call, returned by getDynamicModel and handed to the long-click
     * listener of each comment row.
     */
    private DynamicModel dynamicModel;

    /**
     * Role is read once from the config. For the video height, a 1080 px wide screen with
     * dp2px(28) = 84 gives (1080 - 84) * 9 / 16 = 8964 / 16 = 560 px, since integer division drops
     * the remainder.
     */
    public BaseDynamicItemProvider() {
        isDirector = mDataInitConfig.isDirector();
        videoImgHeight = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(28.0F)) * 9 / 16;

    }

    /**
     * Returns the model of the most recently converted row, or null before any convert.
     */
    public DynamicModel getDynamicModel() {
        return dynamicModel;
    }

    /**
     * Looks up every view the shared fields need, then attaches listeners. The lookups must come
     * first because setListener uses btnComment, commentMore, tvDel, imgHead, tvContent,
     * dynamic_more and dynamicPublishStatus.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicModel data) {
        dynamicModel = data;
        commentView1           = helper.findView(R.id.commentView1);
        ShineImageButton btnLike = helper.findView(R.id.btnLike);
        btnShare               = helper.findView(R.id.browse_image_dialog_share);
        btnComment             = helper.findView(R.id.btnComment);
        tvBackground           = helper.findView(R.id.tvBackground);
        tvName                 = helper.findView(R.id.tvName);
        tvDate                 = helper.findView(R.id.tvDate);
        tvContent              = helper.findView(R.id.tvContent);
        commentMore            = helper.findView(R.id.dynamic_comment_more);
        tvAgreeShow            = helper.findView(R.id.tvAgreeShow);
        imgHead                = helper.findView(R.id.imgHead);
        ivAgreeShow            = helper.findView(R.id.ivAgreeShow);
        imageView3             = helper.findView(R.id.imageView3);
        dynamic_publishing     = helper.findView(R.id.dynamic_publishing);
        dynamicAbc             = helper.findView(R.id.dynamic_abc);
        dynamic_more           = helper.findView(R.id.dynamic_more);
        dynamic_shield         = helper.findView(R.id.dynamic_shield);
        dynamic_audit          = helper.findView(R.id.dynamic_audit);
        // Hidden by default; initData hides it again for directors and never shows it.
        dynamic_audit.setVisibility(View.GONE);
        commentCount           = helper.findView(R.id.comment_count);
        share_count            = helper.findView(R.id.share_count);
        tvDel                  = helper.findView(R.id.tvDel);
        like_count             = helper.findView(R.id.like_count);
        dynamicPublishStatus   = helper.findView(R.id.dynamic_publish_status);
        dynamicPublishWait     = helper.findView(R.id.dynamic_publish_wait);
        progressWheel          = helper.findView(R.id.load_pb);
        // Scale of 100 so the progress value and the percent label shown beside it are the same
        // number.
        progressWheel.setMaxProgress(100);

        // btnLike is local to this call, so it is passed in directly while the other views come
        // from the fields just set.
        setListener(btnLike, data);
    }



    /**
     * Fills the row in this order: position tags, publish state, comment switch, share listener,
     * header, text, delete/more controls, likes, then comments. Every view it touches comes from
     * the fields set by convert.
     */
    public void initData(ShineImageButton btnLike, int position, DynamicModel data) {
        // Tags hold the row position; PushCommentClick and LongClickListener read it back with
        // Integer.valueOf(tag + "") and check it against the adapter's data size. btnShare's tag
        // is later replaced by the model itself.
        btnShare.setTag(position);

        btnLike.setTag(position);

        btnComment.setTag(position);

        commentMore.setTag(position);

        imgHead.setTag(position);

        dynamicPublishStatus.setTag(position);

        btnShare.setTag(position);

        tvContent.setTag(position);

        dynamic_more.setTag(position);
        tvDel.setTag(position);

        // region 发布状态

        if (data.publishStatus >= 0) {
            tvDate.setVisibility(View.GONE);
            btnShare.setVisibility(View.GONE);
            if (data.publishStatus == 0) {//发布失败
                dynamicPublishStatus.setVisibility(View.VISIBLE);
                dynamic_publishing.setVisibility(View.GONE);
                progressWheel.setVisibility(View.GONE);
                dynamicPublishWait.setVisibility(View.GONE);
            } else {//发布中

                dynamicPublishStatus.setVisibility(View.GONE);

                // Both branches pick between a waiting label and an active display by comparing
                // this item with the one PublishDynamicUtils is publishing. For example, if item 7
                // is publishing and this row is item 9, the row shows the waiting label. If the
                // row is item 7 and the callback bound, it shows the numeric wheel; if it did not
                // bind, it shows the publishing image instead.
                PublishDynamicUtils instance = PublishDynamicUtils.getInstance();
                if (instance.bindProgressCallback(data.staticId, this)) {

                    if (instance.getPublishing() != null && data.staticId != instance.getPublishing().id) {//等待发布
                        dynamicPublishWait.setVisibility(View.VISIBLE);
                        dynamic_publishing.setVisibility(View.GONE);
                        progressWheel.setVisibility(View.GONE);
                    } else {//正在发布的圈子
                        dynamic_publishing.setVisibility(View.GONE);
                        dynamicPublishWait.setVisibility(View.GONE);
                        progressWheel.setVisibility(View.VISIBLE);
                        // Saved so later onProgress calls can update this row's wheel without a
                        // rebind.
                        publishingWheel = progressWheel;
                        progressWheel.setProgress(data.progress);
                        progressWheel.setText(data.progress + "%");
                    }
                } else {

                    if (instance.getPublishing() != null && data.staticId != instance.getPublishing().id) {//等待发布
                        dynamicPublishWait.setVisibility(View.VISIBLE);
                        dynamic_publishing.setVisibility(View.GONE);
                        progressWheel.setVisibility(View.GONE);
                    } else {
                        dynamic_publishing.setVisibility(View.VISIBLE);
                        progressWheel.setVisibility(View.GONE);
                        dynamicPublishWait.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            tvDate.setVisibility(View.VISIBLE);
            btnShare.setVisibility(View.VISIBLE);
            dynamicPublishStatus.setVisibility(View.GONE);
            dynamic_publishing.setVisibility(View.GONE);
            progressWheel.setVisibility(View.GONE);
            dynamicPublishWait.setVisibility(View.GONE);
        }

        // isCloseComment was already refreshed by setListener during convert for this row.
        if (isCloseComment) {
            //关闭评论
            commentCount.setVisibility(View.GONE);
            btnComment.setVisibility(View.GONE);
        } else {
            commentCount.setVisibility(View.VISIBLE);
            btnComment.setVisibility(View.VISIBLE);
        }
        // endregion 发布状态

        btnShare.setTag(data);
        // The listener holds this model, so the share tap works on the post bound here and not on
        // whatever the view's tag holds.
        btnShare.setOnClickListener(new ShareListener(data));
        // region 顶部标头
        DynamicTextDataItem textdata = data.textdata;
        if (textdata != null) {
            tvName.setText(textdata.getPublishname());
            String createDate = DateUtil.getAfterNumberOfDays(textdata.getCreatedate());
            tvDate.setText(createDate);
            // Role id 1 shows a badge built from roleidDrawableId; role id 3 gets the parent
            // default avatar, and every other role the teacher default.
            if (textdata.getRoleid() == 1) {
                imgHead.setTypeVisibility(true);
                imgHead.setTypeByDrawableId(data.roleidDrawableId);
            } else {
                imgHead.setTypeVisibility(false);
            }
            if (textdata.getRoleid() == 3) {//家长
                imgHead.setUserAvatar(textdata.getAvatarurl(), R.drawable.parent_default_avatar);
            } else {
                imgHead.setUserAvatar(textdata.getAvatarurl(), R.drawable.teacher_default_avatar);
            }
            imgHead.setUserAvatarPendant(textdata.getPendantThumb());
        } else {
            // Without textdata the name is cleared, but the avatar and date are left as they were.
            tvName.setText("");
            imgHead.setTypeVisibility(false);
        }
        // endregion 顶部标头

        // region 文字内容
        if (textdata != null && !TextUtils.isEmpty(textdata.getTextcontent())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(textdata.getTextcontent());
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // endregion 文字内容

        // region 删除和审核
        if (textdata != null && textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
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

        // The shield marker is shown only to directors and only when isshield is 1; everyone else
        // never sees it.
        if (isDirector) {
            dynamic_audit.setVisibility(View.GONE);

            if (textdata != null && textdata.getIsshield() == 1) {
                dynamic_shield.setVisibility(View.VISIBLE);
            } else {
                dynamic_shield.setVisibility(View.GONE);
            }

        } else {
            dynamic_shield.setVisibility(View.GONE);
        }
        // endregion 删除和审核


        // region 点赞
        if (data.likes.size() > 0) {//有点赞

            if (textdata != null) {
                String likeUserNames = textdata.getLikeList();

                if (likeUserNames.length() > 0) {
                    ivAgreeShow.setVisibility(View.VISIBLE);
                    // The string resource takes the joined names and the number of likes, for
                    // example names "Ann, Bob" with a count of 2.
                    tvAgreeShow.setText(context.getString(R.string.dynamic_like_text, likeUserNames, data.likes.size()));
                    tvAgreeShow.setVisibility(View.VISIBLE);
                } else {
                    ivAgreeShow.setVisibility(View.GONE);
                    tvAgreeShow.setText("");
                    tvAgreeShow.setVisibility(View.GONE);
                }

                btnLike.setChecked(textdata.isLike());
            } else {
                btnLike.setChecked(false);
            }

            // dynamicAbc is the area under the post that holds likes and comments; it is shown
            // whenever there is at least one like or comment.
            dynamicAbc.setVisibility(View.VISIBLE);
            like_count.setText(String.valueOf(data.likes.size()));
        } else {//没有点赞
            btnLike.setChecked(false);
            ivAgreeShow.setVisibility(View.GONE);
            tvAgreeShow.setText("");
            tvAgreeShow.setVisibility(View.GONE);

            like_count.setText("0");
        }
        // endregion 点赞


        // region 评论

        if (data.comments.size() > 0) {
            tvBackground.setVisibility(View.VISIBLE);
            dynamicAbc.setVisibility(View.VISIBLE);
            commentView1.setVisibility(View.VISIBLE);
            tvBackground.removeAllViews();
            // CommentClickListener reads this tag from a comment row's parent to find the post it
            // belongs to.
            tvBackground.setTag(data);


            if (data.isMoreComment) {
                commentMore.setVisibility(View.VISIBLE);
            } else {
                commentMore.setVisibility(View.GONE);
            }


            // The count is the size of the whole comment list, including disabled comments the
            // loop below may skip.
            commentCount.setText(String.valueOf(data.comments.size()));

            for (int i = 0; i < data.comments.size(); i++) {
                DynamicCommentData dynamicCommentData = data.comments.get(i);
                // An enabled comment (anything but "0") is shown to everyone. A disabled one is
                // shown to a parent only when that parent wrote it, and to other users only when
                // they are directors. For example, a teacher who is not a director never sees
                // another user's disabled comment.
                if (!dynamicCommentData.enabled.equals("0") || (mDataInitConfig.isParentLogin() ? dynamicCommentData.userid.equals(mDataInitConfig.getUserId()) : isDirector)) {
                    // isLastData is taken from the position in the full comment list; the last
                    // row actually shown loses its divider after the loop.
                    boolean isLastData = i == data.comments.size() - 1;

                    // The author label falls back to username when name is null.
                    View view =  initCommentView(tvBackground,
                            dynamicCommentData.parentcommentname,
                            dynamicCommentData.name == null ? dynamicCommentData.username : dynamicCommentData.name,
                            dynamicCommentData.content, isLastData);

                    // One shared listener serves every comment row; it finds the comment and post
                    // through the view tags.
                    view.setOnClickListener(CommentClickListener);

                    // For comment rows the text to copy comes from the row's tag; the model only
                    // matters because a null textdata makes the long press do nothing.
                    view.setOnLongClickListener(new LongClickListener(dynamicModel));

                    // Read by CommentClickListener and LongClickListener to find the tapped
                    // comment.
                    view.setTag(dynamicCommentData);
                    tvBackground.addView(view);
                }
            }
            //最后一条显示的评论不显示分隔线
            if (tvBackground.getChildCount() > 0) {
                // Every shown row starts with the divider view comement_view2, so the last child
                // is certain to have one to hide.
                tvBackground.getChildAt(tvBackground.getChildCount() - 1).findViewById(R.id.comement_view2).setVisibility(View.GONE);
            }
        } else {
            commentView1.setVisibility(View.GONE);
            commentCount.setText("0");
            tvBackground.setVisibility(View.GONE);
            commentMore.setVisibility(View.GONE);
            // dynamicAbc is hidden only when no like names are shown either, so a post with likes
            // but no comments keeps it.
            if (ivAgreeShow.getVisibility() == View.GONE) {
                dynamicAbc.setVisibility(View.GONE);
            }
        }
        // endregion 评论
    }


    /**
     * Opens a bottom input dialog for a new comment or a reply. The send button, the keyboard's
     * send action and the Enter key each clear focus, dismiss the dialog and then call
     * sendComment, but only when the post is present, the text is not empty and a listener is set.
     */
    private void showCommentDialog(final DynamicModel dynamic, final String replyId, final String replyName, final String parentCommentId) {
        final Dialog commentDialog = new Dialog(context, R.style.AlertDialog);
        Window win = commentDialog.getWindow();
        win.setContentView(R.layout.dialog_comment_input);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final EditText txtContent = (EditText) win.findViewById(R.id.txtComment);
        final TextView tvComment = (TextView) win.findViewById(R.id.comment_send);
        txtContent.setEnabled(true);
        txtContent.setFocusable(true);
        txtContent.setFocusableInTouchMode(true);
        txtContent.requestFocus();


        if (!TextUtils.isEmpty(replyName)) {
            // A reply gets the hint of the dynamic_list_reply text, the name and a colon; a
            // top-level comment gets the plain comment hint.
            txtContent.setHint(RenvivoAppction.getApplication().getString(R.string.dynamic_list_reply) + replyName + ":");
        } else {
            txtContent.setHint(R.string.dyanmic_list_comment);
        }

        tvComment.setOnClickListener(view -> {
            txtContent.clearFocus();
            commentDialog.dismiss();

            if (dynamic != null && txtContent.getText().toString().length() > 0 && itemListener != null) {
                itemListener.sendComment(txtContent.getText().toString(), dynamic, replyId, replyName, parentCommentId);
            }
        });
        txtContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                txtContent.clearFocus();
                commentDialog.dismiss();

                if (dynamic != null && v.getText().toString().length() > 0 && itemListener != null) {
                    itemListener.sendComment(v.getText().toString(), dynamic, replyId, replyName, parentCommentId);
                }
                return true;
            }
            return false;
        });

        // Only the key-down half of Enter is handled, so the matching key-up does not send a
        // second time.
        txtContent.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                txtContent.clearFocus();
                commentDialog.dismiss();

                TextView view = (TextView) v;
                if (dynamic != null && view.getText().toString().length() > 0 && itemListener != null) {
                    itemListener.sendComment(view.getText().toString(), dynamic, replyId, replyName, parentCommentId);
                }
                return true;
            }
            return false;
        });

        // Places the dialog at the bottom edge; width was already set to match the screen by
        // setLayout.
        WindowManager.LayoutParams p = win.getAttributes();
        p.x = 0;
        p.y = -1000;
        p.gravity = Gravity.BOTTOM;
        commentDialog.onWindowAttributesChanged(p);
        commentDialog.show();
    }


    /**
     * Builds one comment row without attaching it to pushComment; the caller adds it. The comment
     * icon is visible only on the first row, since the child count is still 0 when that row is
     * built.
     */
    private View initCommentView(LinearLayout pushComment, String parentcommentname, String replyName, String commentInfo, boolean isLastData) {
        View comment = LayoutInflater.from(context).inflate(R.layout.item_dynamic_comment, null, false);
        ImageView ivComment = (ImageView) comment.findViewById(R.id.iv_comment);
        View comement_view2 = comment.findViewById(R.id.comement_view2);
        if (pushComment.getChildCount() == 0) {
            ivComment.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space so the rows stay aligned.
            ivComment.setVisibility(View.INVISIBLE);
        }

        TextView tvName = (TextView) comment.findViewById(R.id.tv_name);
        TextView tvCommentInfo = (TextView) comment.findViewById(R.id.tv_comment_info);
        tvName.setText(replyName);

        //最后一条评论不显示分隔线
        if (isLastData) {
            comement_view2.setVisibility(View.GONE);
        } else {
            comement_view2.setVisibility(View.VISIBLE);
        }

        // With no parent comment name the text is shown as is; otherwise it becomes the reply
        // text, the parent name, a full-width colon and the content.
        if (TextUtils.isEmpty(parentcommentname)) {
            tvCommentInfo.setText(commentInfo);
        } else {
            int color = mDataInitConfig.getContext().getResources().getColor(R.color.comment_font_green);
            String replyPrefix = RenvivoAppction.getApplication().getString(R.string.dynamic_list_reply);
            String info = replyPrefix + parentcommentname + "： " + commentInfo;
            SpannableStringBuilder style = new SpannableStringBuilder(info);
            // The colour span starts right after the dynamic_list_reply text, so it covers the
            // name. For a 3-character name after a 2-character prefix the span runs from 2 to 5.
            style.setSpan(new ForegroundColorSpan(color), replyPrefix.length(), replyPrefix.length() + parentcommentname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvCommentInfo.setText(style);
        }
        return comment;
    }

    @Override
    public void onProgress(int per) {
        // Values above 100 are clamped. The wheel belongs to the row showing the publishing item.
        if (per > 100) {
            per = 100;
        }
        // Stays null until a row has shown the wheel for the publishing item, so progress sent
        // before that is dropped.
        if (publishingWheel == null) {
            return;
        }
        publishingWheel.setProgress(per);
        publishingWheel.setText(per + "%");
    }


    /**
     * Attaches every tap handler of the row to the given model, and refreshes isCloseComment so
     * initData can use it.
     */
    private void setListener(ShineImageButton btnLike, DynamicModel data) {
        // Subclass of the button's own click listener; super.onClick runs the button's built-in
        // click handling only when onLike accepted the tap, so a rejected tap leaves the button
        // unchanged.
        btnLike.setOnClickListener(Objects.requireNonNull(btnLike).new OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                if (onLike(data, btnLike)) {
                    super.onClick(view);
                }
            }
        });

        // 评论
        btnComment.setOnClickListener(new PushCommentClick(data));

        //检查是否已经关闭了评论
        isCloseComment = "1".equals(mDataInitConfig.getCommentClose());


        commentMore.setOnClickListener(new LoadMoreCommentClick(data));

        tvDel.setOnClickListener(view -> {
            if (itemListener != null) {
                itemListener.onDeleteItem(data);
            }
        });

        imgHead.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onAvatarClick(v, data);
            }
        });

        // 文字
        tvContent.setOnLongClickListener(new LongClickListener(data));

        // 更多操作
        dynamic_more.setOnClickListener(new OnMoreClick(data));

        // Retry for a failed publish. Offline it does nothing. On a mobile network it first shows
        // a tip unless the user agreed before; agreeing stores the isModelNetPublishDynamic flag
        // so later taps skip the tip. The retry runs only for a staticId above 0.
        dynamicPublishStatus.setOnClickListener(v -> {
            if (NetworkConnected.offState(DataInitConfig.getInstance().getContext())) {
                return;
            }

            boolean task = DataInitConfig.getInstance().getRenvivoPreferences().getPreferences().
                    getBoolean("isModelNetPublishDynamic", false);
            if (!task && NetworkConnected.isMobileType(context)) {
                PublishDynamicTipDialog publishDynamicTipDialog = new PublishDynamicTipDialog(context);
                publishDynamicTipDialog.setCallback(() -> {
                    DataInitConfig.getInstance().getRenvivoPreferences().getPreferences().edit().
                            putBoolean("isModelNetPublishDynamic", true).apply();
                    if (data.staticId > 0) {
                        PublishDynamicUtils.getInstance().publish(data.staticId);
                    }
                });
                publishDynamicTipDialog.show();
            } else {
                if (data.staticId > 0) {
                    PublishDynamicUtils.getInstance().publish(data.staticId);
                }
            }
        });
    }



    //长按复制
    class LongClickListener implements View.OnLongClickListener {

        /**
         * Post whose textdata decides whether the long press shows a menu.
         */
        private DynamicModel item;

        LongClickListener(DynamicModel item) {
            this.item = item;
        }

        /**
         * Chooses the text to copy: the post text when pressed on tvContent, otherwise the content
         * of the comment stored in the view's tag. Menu id 1 copies it as plain text to the
         * clipboard; id 2 has no action in the handler. Returning true consumes the long press so
         * no click follows it.
         */
        @Override
        public boolean onLongClick(View view) {
            DynamicTextDataItem textdata = item.textdata;
            if (textdata == null) {
                return false;

            }
            String content;

            BaseProviderMultiAdapter<DynamicModel> adapter = getAdapter();
            if (adapter == null) {
                return false;
            }
            if (view.getId() == R.id.tvContent) {
                // A position outside the adapter data consumes the long press without showing a
                // menu.
                int position = Integer.valueOf(view.getTag() + "");
                if (position < 0 || position >= adapter.getData().size()) {
                    return true;
                }
                content = textdata.getTextcontent();
            } else {
                DynamicCommentData commentData = (DynamicCommentData) view.getTag();
                content = commentData.getContent();
            }

            BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(context);
            bottomMenuDialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().getString(R.string.copy_message)));
            bottomMenuDialog.addMenu(new MenuModel(2, RenvivoAppction.getApplication().getString(R.string.cancel)));
            bottomMenuDialog.setMenuClickListener((modelView, view1, position1) -> {
                if (modelView.id == 1) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, content));
                }
            });
            bottomMenuDialog.show();
            return true;
        }

    }


    /**
     * View type id of the rows this provider draws, one of the ITEM_*_VIEW_TYPE values.
     */
    abstract public int getItemViewType();


    /**
     * Layout resource inflated for each row of this provider.
     */
    abstract public int getLayoutId();



    /**
     * Applies a like or unlike to the model right away and returns whether the button may run its
     * own click handling. It refuses when textdata is null, when the post is not yet published, or
     * within 1000 ms of the last accepted tap. The checked state before the tap decides between
     * removing and adding a like.
     */
    private boolean onLike(DynamicModel item, ShineImageButton btnLike) {
        DynamicTextDataItem textdata = item.textdata;
        if (textdata == null) {
            return false;

        }

        if (item.publishStatus >= 0) {
            //发布还没成功的圈子不允许点赞
            return false;
        }

        //防重复保护
        if (System.currentTimeMillis() - lastClickLikeBtnTime <= 1000) {
            return false;
        }
        lastClickLikeBtnTime = System.currentTimeMillis();


        //点赞
        if (btnLike.isChecked()) {//删除点赞

            DynamicLikeData removeItem = null;

            String userId = mDataInitConfig.getUserId();
            String likeList = textdata.getLikeList();
            for (DynamicLikeData likeData : item.likes) {
                if (likeData.userid.equalsIgnoreCase(userId)) {
                    // Removes the user's name from the comma-joined likeList. With "Ann, Bob, Cy":
                    // Ann at index 0 with three likes gives pos 2 and strips "Ann, " to leave
                    // "Bob, Cy"; Bob at index 5 gives -2 and strips ", Bob" to leave "Ann, Cy". A
                    // sole liker at index 0 strips just the name, leaving "".
                    int pos = likeList.indexOf(likeData.name);
                    if (pos == 0) {
                        pos = item.likes.size() == 1 ? 0 : 2;
                    } else {
                        pos = -2;
                    }
                    String stripName = pos < 0 ? ", " + likeData.name : pos == 0 ? likeData.name : likeData.name + ", ";
                    likeList = likeList.replace(stripName, "");
                    removeItem = likeData;
                    break;
                }
            }

            // If no like matched the user, removeItem is still null, so the list stays the same
            // while the liked flag is still cleared.
            item.likes.remove(removeItem);
            textdata.setLike(false);
            textdata.setLikeList(likeList);


            // Redraws every row so the like count and names line pick up the change before the
            // host is told.
            notifyAdapterDataSetChanged();

            if (itemListener != null) {
                itemListener.onLikeClick(btnLike, item, false);
            }
        } else {//添加点赞
            // New like built from the current user's id and name and the post's id.
            DynamicLikeData dynamicLike = new DynamicLikeData();
            dynamicLike.actionid = textdata.getId();
            dynamicLike.name = mDataInitConfig.getName();
            dynamicLike.userid = mDataInitConfig.getUserId();

            String likeNameList = textdata.getLikeList();
            textdata.setLike(true);
            // The name is added only when it is not already in the string; "" becomes "Ann", and
            // "Ann" becomes "Ann, Bob".
            if (likeNameList.indexOf(dynamicLike.name) < 0) {
                likeNameList = TextUtils.isEmpty(likeNameList) ? likeNameList + dynamicLike.name : likeNameList + ", " + dynamicLike.name;
                textdata.setLikeList(likeNameList);
            }

            // If the user already has a like, it returns true without adding a like, redrawing or
            // calling the listener, though textdata is already marked liked.
            for (DynamicLikeData allLike : item.likes) {
                if (allLike.userid.equals(dynamicLike.userid)) {
                    return true;
                }
            }

            item.likes.add(dynamicLike);

            notifyAdapterDataSetChanged();

            if (itemListener != null) {
                itemListener.onLikeClick(btnLike, item, true);
            }
        }
        return true;
    }


    /**
     * Refreshes the comment-closed flag before the redraw, since initData reads it for every
     * rebound row.
     */
    private void notifyAdapterDataSetChanged() {
        isCloseComment = "1".equals(mDataInitConfig.getCommentClose());

        //重新处理下布局
        BaseProviderMultiAdapter<DynamicModel> adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }



    //-===========================点击事件================================

    //加载更多的评论的监听事件
    class LoadMoreCommentClick implements View.OnClickListener {
        /**
         * Post whose comments the host should load further.
         */
        DynamicModel item;

        LoadMoreCommentClick(DynamicModel item) {
            this.item = item;
        }


        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onLoadMoreComment(v, item);
            }
        }
    }
    //分享
    class ShareListener implements View.OnClickListener {

        /**
         * Post to share; its textdata gives the share link, text and publisher.
         */
        private DynamicModel item;

        ShareListener(DynamicModel item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {

            DynamicTextDataItem textdata = item.textdata;
            if(textdata == null){
                return;
            }

            // For a parent looking at someone else's post, two checks on service 0 in the parent
            // login data each show a PaymentDialog instead of sharing: one with a message when the
            // service is not open, one with a flag when isExpiredSoon is false.
            if(mDataInitConfig.isParentLogin()
                    && !mDataInitConfig.getParentLoginData().isOpenService(0) && !textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())){
                String msg = RenvivoAppction.getApplication().getString(R.string.after_purchasing_information_service_query_share);
                new PaymentDialog(context, msg).show();
                return;
            }
            if(mDataInitConfig.isParentLogin()
                    &&!mDataInitConfig.getParentLoginData().isExpiredSoon(0)&& !textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())){
                new PaymentDialog(context, Boolean.valueOf(true)).show();
                return;
            }

            // Posts that are not published yet cannot be shared.
            if(item.publishStatus >= 0){
                return;
            }
            // Thumbnail for the share: the first image for a post without video, otherwise the
            // video cover; it stays null when neither exists.
            String url = null;
            if(item.video == null){
                if (item.imagesdata != null && item.imagesdata.size() > 0) {
                    url = item.imagesdata.get(0).getImageurl();
                }
            }else {
                if (!TextUtils.isEmpty(item.video.getThumburl())) {
                    url = item.video.getThumburl();
                }
            }
            // The school name is empty without parent login data, and trim removes the spaces the
            // format leaves around it.
            String schoolName = mDataInitConfig.getParentLoginData() != null ? mDataInitConfig.getParentLoginData().getSchoolFullName() : "";
            String shareTitle = RenvivoAppction.getApplication().getString(R.string.share_dynamic_schoolname, schoolName).trim();
            //分享
            ShareDialogActivity.launch(context, 0, textdata.getShareurl(),
                    false, url, "", shareTitle, textdata.getTextcontent(), false);
        }
    }


    //评论按钮点击
    class PushCommentClick implements View.OnClickListener {

        /**
         * Post the new comment will be attached to.
         */
        private DynamicModel item;

        PushCommentClick(DynamicModel item) {
            this.item = item;
        }


        @Override
        public void onClick(View v) {

            BaseProviderMultiAdapter<DynamicModel> adapter = getAdapter();
            if (adapter == null) {
                return;
            }
            // The position tag comes from initData; a value outside the adapter data ends the tap.
            int position = Integer.valueOf(v.getTag() + "");
            if (position < 0 || position >= adapter.getData().size()) {
                return;
            }

            if (item.publishStatus >= 0) {
                return;
            }

            // The flag is read again here, so closing comments takes effect even on rows drawn
            // before the change.
            if ("1".equals(mDataInitConfig.getCommentClose())) {
                //显示已经关闭评论
                ConfirmDialog alertDialog = new ConfirmDialog(context);
                alertDialog.setText(RenvivoAppction.getApplication().getString(R.string.dynamic_commnet_not_open));
                alertDialog.setSingleButton();
                alertDialog.show();
            } else {
                // A top-level comment uses reply id "0" and empty reply name and parent comment
                // id.
                showCommentDialog(item, "0", "", "");
            }
        }
    }

    /**
     * Opens the player for a video post. The tapped view's tag must hold the VideoModel, and only
     * posts whose publishStatus is exactly -1 open.
     */
    class PlayVideoClick implements View.OnClickListener {

        DynamicModel model;

        PlayVideoClick(DynamicModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {

            if (model.publishStatus != -1) { //发布中的视频动态不支持进入播放页
                return;
            }

            VideoModel videoModel = (VideoModel) v.getTag();
            VideoPlayInfo playInfo = new VideoPlayInfo(videoModel.getVideourl());
            // setMyPost is true when the current user published the post.
            playInfo.setSave(true).setCanMute(true).setFee(true).setMyPost(model.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId()))
                    .setAddGrowing(RenvivoAppction.isParentApp, videoModel.getThumburl()).startPlay(context);
        }

    }

    //删除或屏蔽
    class OnMoreClick implements View.OnClickListener {

        /**
         * Post the menu acts on.
         */
        DynamicModel item;

        OnMoreClick(DynamicModel item) {
            this.item = item;
        }

        /**
         * Menu ids: 1 delete (the publisher), 2 shield or 3 lift the shield (a director on others'
         * posts, chosen by isshield), 4 cancel. Any other user returns before the menu is built.
         */
        @Override
        public void onClick(View v) {
            DynamicTextDataItem textdata = item.textdata;
            if(textdata == null){
                return;
            }

            BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(context);
            if(textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())){
                bottomMenuDialog.addMenu(new MenuModel(1, RenvivoAppction.getApplication().getString(R.string.delete)));
            }else if(isDirector){
                if (textdata.getIsshield() == 1) {
                    bottomMenuDialog.addMenu(new MenuModel(3, RenvivoAppction.getApplication().getString(R.string.dynamic_unblock)));
                } else {
                    bottomMenuDialog.addMenu(new MenuModel(2, RenvivoAppction.getApplication().getString(R.string.title_activity_detail_shield)));
                }
            }else {
                return;
            }

            bottomMenuDialog.addMenu(new MenuModel(4, RenvivoAppction.getApplication().getString(R.string.class_photo_cancle)));
            bottomMenuDialog.setMenuClickListener((modelView, view1, position1) -> {
                if (modelView.id == 1) {//删除
                    if(itemListener!=null){
                        itemListener.onDeleteItem(item);
                    }
                }else if(modelView.id == 2){//屏蔽
                    if(itemListener!=null){
                        itemListener.onShieldDynamic(1,item);
                    }
                }else if(modelView.id == 3){//解除屏蔽
                    if(itemListener!=null){
                        itemListener.onShieldDynamic(0,item);
                    }
                }
            });
            bottomMenuDialog.show();
        }
    }

    /**
     * Tap on a comment row. The comment comes from the row's tag and the post from the tag of the
     * row's parent, both set in initData. Your own comment offers only delete; a non-director
     * tapping someone else's comment goes straight to the reply input; a director gets a shield
     * button labelled by whether the comment is disabled ("0").
     */
    private View.OnClickListener CommentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final DynamicCommentData data = (DynamicCommentData) v.getTag();
            LinearLayout btnTag = (LinearLayout) v.getParent();
            final DynamicModel dynamicData = (DynamicModel) btnTag.getTag();
            Dialog alert = new Dialog(context, R.style.AlertDialog);
            Window window = alert.getWindow();
            window.setContentView(R.layout.dialog_dynamic_comment_click);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.DynamicBottomDialogAnim);

            Button btnDelete = (Button) window.findViewById(R.id.btn_delete);
            Button btnShield = (Button) window.findViewById(R.id.btn_shield);
            Button btnReply = (Button) window.findViewById(R.id.btn_huifu);
            Button btnCancel = (Button) window.findViewById(R.id.btnCancel);

            if (data.userid.equals(RenvivoAppction.getDataInitConfig().getUserId())) {
                btnReply.setVisibility(View.GONE);
                btnDelete.setVisibility(View.VISIBLE);
                btnShield.setVisibility(View.GONE);
            } else {
                if (!isDirector) {
                    //不是自己的回复并且不是园长
                    showCommentDialog(dynamicData, data.userid, data.name, data.id);
                    return;
                } else {
                    btnDelete.setVisibility(View.GONE);
                    btnShield.setVisibility(View.VISIBLE);

                    if(data.enabled.equals("0")){
                        btnShield.setText(R.string.shield_cancel);
                    }else{
                        btnShield.setText(R.string.shield);
                    }

                }
            }

            // One handler for all four buttons: the dialog is dismissed first, then the action is
            // chosen by button id.
            View.OnClickListener listener = view -> {
                alert.dismiss();
                switch (view.getId()) {
                    case R.id.btn_delete:
                        if (itemListener != null) {
                            //删除
                            itemListener.onDeleteComment(data, dynamicData);
                        }
                        break;
                    case R.id.btn_huifu:
                        //回复
                        showCommentDialog(dynamicData, data.userid, data.name, data.id);
                        break;
                    case R.id.btnCancel:
                        //取消
                        break;
                    case R.id.btn_shield:
                        itemListener.onShieldComment(data);
                        break;
                }
            };
            btnDelete.setOnClickListener(listener);
            btnReply.setOnClickListener(listener);
            btnCancel.setOnClickListener(listener);
            btnShield.setOnClickListener(listener);

            // Same bottom placement as the comment input dialog.
            WindowManager.LayoutParams p = window.getAttributes();
            p.x = 0;
            p.y = -1000;
            p.gravity = Gravity.BOTTOM;
            alert.onWindowAttributesChanged(p);
            alert.show();
        }
    };
}
