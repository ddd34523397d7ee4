/*
 * Full-screen image preview for one post: it builds a swipeable pager from the post's image list,
 * shows the post text, the first comment and a summary of likes, and fetches background music from
 * the server. Likes and comments change the local DynamicModel first and are then sent through
 * controllers with pushEvent or pushEventNoDialog. Server replies come back to onEventEnd, matched
 * by event id, and post changes are sent out on EventBus as UpdateDynamicLinkInfo or
 * UpdateDynamicCommentOrLinkInfo. Tapping an image slides the top and bottom bars in or out, and a
 * long press opens a menu to save, share or add the image to a record. The shared AudioPlay player
 * is paused in onPause, resumed in onResume and stopped in onDestroy.
 */
package com.renvivo.parents.view.dynamicImg;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BaseActivity;
import com.renvivo.parents.activity.ShareDialogActivity;
import com.renvivo.parents.controller.DynamicCommentController;
import com.renvivo.parents.controller.DynamicLikeOrUnlikeController;
import com.renvivo.parents.controller.GetDynamicMusicController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.RecordController;
import com.renvivo.parents.data.DynamicCommentData;
import com.renvivo.parents.data.DynamicImageDataItem;
import com.renvivo.parents.data.DynamicLikeData;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.event.RestartPlayMusicEvent;
import com.renvivo.parents.event.UpdateDynamicCommentOrLinkInfo;
import com.renvivo.parents.event.UpdateDynamicLinkInfo;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.AudioPlay;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.ImagePlayButton;
import com.renvivo.parents.view.dynamicImg.adapter.ImagePreviewAdapter;
import com.renvivo.parents.view.dynamicImg.bean.ImageInfo;
import com.renvivo.parents.view.dynamicImg.config.ImagePreview;
import com.renvivo.parents.view.dynamicImg.image.ImageUtil;
import com.renvivo.parents.view.dynamicImg.listener.OnBigImageClickListener;
import com.renvivo.parents.view.dynamicImg.listener.OnBigImageLongClickListener;
import com.renvivo.parents.view.dynamicImg.view.HackyViewPager;
import com.renvivo.parents.view.shinebutton.shinebuttonlib.ShineImageButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back, comment and music views, and as the click and
 * long-click listener that the image adapter calls for each page.
 */
public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener, OnBigImageLongClickListener, OnBigImageClickListener {

    /**
     * Shows the page counter as current/total.
     */
    private TextView tv_indicator;
    /**
     * Zero-based index of the visible page. It starts from the intent extra and is updated on each
     * page change.
     */
    private int currentItem;
    /**
     * Records whether the counter may be shown at all. setAlpha reads it so it only brings the
     * counter back when onCreate allowed it.
     */
    private boolean indicatorStatus = false;

    private ImagePreviewAdapter imagePreviewAdapter;
    /**
     * Blocks a second save while one is running. It is set on the main thread and cleared by the
     * worker thread when the save ends.
     */
    private boolean isSaveImage;
    /**
     * True while the bars are slid off screen. The bar animations are relative offsets, so this
     * flag must flip exactly once per toggle to keep the bars' direction right.
     */
    private boolean mIsToolbarHide = false;
    private LinearLayout llBottomContainer;
    private RelativeLayout rlTopContainer;
    private ShineImageButton ivZan;
    private View viewDivider;
    /**
     * The post read from the intent. The like and comment handlers change its lists and text data
     * in place.
     */
    private DynamicModel dynamicModel;
    private TextView tvCommentName;
    private TextView tvCommentInfo;
    private TextView tvZanInfo;
    private RelativeLayout llCommentInfo, llZanInfo;
    /**
     * The comment built before the request is sent. It is kept until onEventEnd sees a commentid
     * in the reply, and cleared only on that path.
     */
    private DynamicCommentData commentOfSend;
    private ImagePlayButton ivRightMusic;
    /**
     * Music URL taken from the ACTIONS_GETMUSIC reply. It stays null until that reply arrives.
     */
    private String musicLink;
    private View rootView;

    /**
     * The context must be an Activity, because after starting the screen it is cast to Activity to
     * apply the fade transition. A null context does nothing.
     */
    public static void activityStart(Context context, DynamicModel dynamicModel, int currentItem) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ImagePreviewActivity.class);
        intent.putExtra("dynamicModel", dynamicModel);
        intent.putExtra("currentItem", currentItem);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The order of steps matters. EventBus registration comes before the early exit, the views are
     * bound before setZanInfo and setFirstCommentInfo use them, and the music request goes last so
     * its reply finds ivRightMusic ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_layout_preview);
        StatusBarUtil.setTransparentForWindow(this);  //设置沉浸式

        StatusBarUtil.setLightMode(this);
        EventBus.getDefault().register(this);

        final Intent intent = getIntent();
        dynamicModel = intent.getParcelableExtra("dynamicModel");
        currentItem = intent.getIntExtra("currentItem", 0);

        final List<ImageInfo> imageInfoList = new ArrayList<>();

        // Each image item becomes one ImageInfo, using the big URL as the origin and the small URL
        // as the thumbnail. Page order follows imagesdata.
        for (DynamicImageDataItem imageDataItem : dynamicModel.imagesdata) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(imageDataItem.getBigimageurl());
            imageInfo.setThumbnailUrl(imageDataItem.getImageurl());
            imageInfoList.add(imageInfo);
        }

        // With no images the screen finishes before any view is bound. onDestroy still runs
        // afterwards, which is why it checks imagePreviewAdapter and ivRightMusic for null.
        if (imageInfoList.size() == 0) {
            onBackPressed();
            return;
        }

        final boolean showIndicator = ImagePreview.getInstance().isShowIndicator();

        rlTopContainer = findViewById(R.id.rlTop);
        llBottomContainer = findViewById(R.id.llBottom);
        rootView = findViewById(R.id.rootView);
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        final TextView tv_name = findViewById(R.id.tv_name);
        viewDivider = findViewById(R.id.view1);
        tvCommentName = findViewById(R.id.tv_comment_name);
        TextView tvCommentInfo1 = findViewById(R.id.tv_dyanmic_info);
        tvCommentInfo = findViewById(R.id.tv_comment_info);
        tvZanInfo = findViewById(R.id.tv_zan_info);
        llCommentInfo = findViewById(R.id.ll_comment_info);
        llZanInfo = findViewById(R.id.ll_zan_info);
        ivRightMusic = findViewById(R.id.ivRightMusic);
        // Sets the mode on the shared player singleton before any music starts from the reply to
        // the request made at the end of this method.
        AudioPlay.getInstance().setPlay_mode(3);
        ivZan = findViewById(R.id.iv_zan);
        ImageView ivComment = findViewById(R.id.iv_comment);
        //给shineButton设置回调
        ivZan.setOnClickListener(ivZan.new OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                // The button's own click handling runs only when onLike accepts the tap. A
                // throttled tap therefore leaves the button state unchanged.
                if (onLike(ivZan)) {
                    super.onClick(view);
                }

            }
        });
        ivComment.setOnClickListener(this);

        HackyViewPager viewPager = findViewById(R.id.viewPager);
        tv_indicator = findViewById(R.id.tv_indicator);
        FrameLayout fm_center_progress_container = findViewById(R.id.fm_center_progress_container);
        // The progress container starts hidden. A custom progress layout is put into it only when
        // the global config holds a layout id other than -1.
        fm_center_progress_container.setVisibility(View.GONE);
        View centerProgress = null;
        if (ImagePreview.getInstance().getProgressLayoutId() != -1) {
            centerProgress = View.inflate(this, ImagePreview.getInstance().getProgressLayoutId(), null);
            if (centerProgress != null) {
                fm_center_progress_container.removeAllViews();
                fm_center_progress_container.addView(centerProgress);
            }
        }

        // The counter is shown only when the config enables it and there is more than one image.
        // For example, a post with one image hides it even when the config enables it.
        if (!showIndicator) {
            tv_indicator.setVisibility(View.GONE);
            indicatorStatus = false;
        } else if (imageInfoList.size() > 1) {
            tv_indicator.setVisibility(View.VISIBLE);
            indicatorStatus = true;
        } else {
            tv_indicator.setVisibility(View.GONE);
            indicatorStatus = false;
        }
        if (ImagePreview.getInstance().getIndicatorShapeResId() > 0) {
            tv_indicator.setBackgroundResource(ImagePreview.getInstance().getIndicatorShapeResId());
        }
        // The page index in the text is 1-based. For example, currentItem 0 with three images
        // passes "1" and "3" to the format string.
        tv_indicator.setText(String.format(getString(R.string.indicator),
                (currentItem + 1) + "", imageInfoList.size() + ""));
        imagePreviewAdapter = new ImagePreviewAdapter(this, imageInfoList);
        imagePreviewAdapter.setBigImageLongClickListener(this);
        imagePreviewAdapter.setBigImageClickListener(this);
        viewPager.setAdapter(imagePreviewAdapter);
        // The page is selected after the adapter is set so the index refers to existing pages. The
        // listener is added afterwards, so this first selection does not reach it.
        viewPager.setCurrentItem(currentItem);
        // Each page callback is passed on to the optional listener from the global config.
        // onPageSelected also keeps currentItem and the counter up to date.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (ImagePreview.getInstance().getBigImagePageChangeListener() != null) {
                    ImagePreview.getInstance().getBigImagePageChangeListener().onPageSelected(position);
                }
                currentItem = position;
                tv_indicator.setText(String.format(getString(R.string.indicator),
                        (currentItem + 1) + "", imageInfoList.size() + ""));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (ImagePreview.getInstance().getBigImagePageChangeListener() != null) {
                    ImagePreview.getInstance().getBigImagePageChangeListener().onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (ImagePreview.getInstance().getBigImagePageChangeListener() != null) {
                    ImagePreview.getInstance().getBigImagePageChangeListener().onPageScrollStateChanged(state);
                }
            }
        });
        tv_name.setText(dynamicModel.textdata != null ? dynamicModel.textdata.getPublishname() : "");
        if (dynamicModel.textdata != null && !TextUtils.isEmpty(dynamicModel.textdata.getTextcontent())) {
            tvCommentInfo1.setVisibility(View.VISIBLE);
            tvCommentInfo1.setText(dynamicModel.textdata.getTextcontent());

        } else {
            tvCommentInfo1.setVisibility(View.GONE);
        }
        // Passing true copies the model's like flag into the button once. Later calls pass false
        // because by then the button has changed its own state.
        setZanInfo(dynamicModel, true);
        setFirstCommentInfo(dynamicModel);
        ivRightMusic.setOnClickListener(this);
        // The reply is handled in the ACTIONS_GETMUSIC branch of onEventEnd, which may start
        // playback at once.
        pushEvent(new GetDynamicMusicController(), RenvivoMessage.ACTIONS_GETMUSIC);
    }

    /**
     * Shows the comment at index 0. onEventEnd inserts new comments at index 0, so a comment just
     * sent becomes the one shown. The divider is only ever turned on here, because setZanInfo also
     * controls it.
     */
    private void setFirstCommentInfo(DynamicModel dynamicModel) {

        ArrayList<DynamicCommentData> comments =dynamicModel.comments;
        if (comments != null && comments.size() > 0) {
            viewDivider.setVisibility(View.VISIBLE);
            llCommentInfo.setVisibility(View.VISIBLE);
            tvCommentInfo.setVisibility(View.VISIBLE);
            DynamicCommentData dynamicCommentData = comments.get(0);
            tvCommentName.setText(dynamicCommentData.getName());
            tvCommentInfo.setText(dynamicCommentData.getContent());
        } else {
            llCommentInfo.setVisibility(View.GONE);
            tvCommentInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the given name and text straight into the views without reading the model. It is used
     * right after a comment succeeds.
     */
    private void setFirstCommentInfo(String name, String content) {

        llCommentInfo.setVisibility(View.VISIBLE);
        tvCommentInfo.setVisibility(View.VISIBLE);
        tvCommentName.setText(name);
        tvCommentInfo.setText(content);
    }

    /**
     * Shows the like row when the model has at least one like. The text is filled from the stored
     * name list and the like count, for example "Ann, Bob" and 2. When selected is false the
     * button's checked state is left alone.
     */
    private void setZanInfo(DynamicModel dynamicModel, boolean selected) {

        if (dynamicModel != null && dynamicModel.likes != null && dynamicModel.likes.size() > 0) {
            if (selected) {
                ivZan.setChecked(dynamicModel.textdata.isLike());
            }
            llZanInfo.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            String likeList = dynamicModel.textdata.getLikeList();
            tvZanInfo.setText(getString(R.string.dynamic_like_text, likeList, dynamicModel.likes.size()));
        } else {
            llZanInfo.setVisibility(View.GONE);
            if (selected) {
                ivZan.setChecked(false);
            }
        }
    }

    /**
     * Goes through finish so that the fade transition set there also applies to the back key.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 显示评论对话框
     */
    private void showCommentDialog(final DynamicModel dynamicModel) {
        // Three paths send a comment: the send view, the keyboard's send action and the Enter key.
        // Each one clears focus, dismisses the dialog and skips text of length zero. Text made
        // only of spaces still passes the check.
        final Dialog commntdialog = new Dialog(this, R.style.AlertDialog);
        Window win = commntdialog.getWindow();
        if (win == null) {
            return;
        }
        win.setContentView(R.layout.dialog_comment_input);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final EditText txtComment = win.findViewById(R.id.txtComment);
        TextView comment_send = win.findViewById(R.id.comment_send);

        txtComment.setEnabled(true);
        txtComment.setFocusable(true);
        txtComment.setFocusableInTouchMode(true);
        txtComment.requestFocus();
        txtComment.setHint(R.string.dyanmic_list_comment);
        // The dialog is dismissed before the empty check, so tapping send with no text just closes
        // it.
        comment_send.setOnClickListener(v -> {
            txtComment.clearFocus();
            commntdialog.dismiss();
            if (dynamicModel == null || txtComment.getText().toString().length() <= 0)
                return;

            sendCommentToService(dynamicModel, txtComment.getText().toString());
        });

        txtComment.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                txtComment.clearFocus();
                commntdialog.dismiss();
                if (dynamicModel == null || v.getText().toString().length() <= 0)
                    return true;

                sendCommentToService(dynamicModel, v.getText().toString());
                return true;
            }
            return false;
        });
        // Reacts only to ACTION_DOWN, so one Enter press sends once and not again on key up.
        txtComment.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                txtComment.clearFocus();
                commntdialog.dismiss();
                if (dynamicModel == null || ((TextView) v).getText().toString().length() <= 0)
                    return true;

                sendCommentToService(dynamicModel, ((TextView) v).getText().toString());
                return true;
            }
            return false;
        });

        // 对话框贴在屏幕底部
        WindowManager.LayoutParams params = win.getAttributes();
        params.x = 0;
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;
        commntdialog.onWindowAttributesChanged(params);
        commntdialog.show();
    }

    /**
     * 评论信息  发送到服务器
     */
    private void sendCommentToService(DynamicModel dynamicModel, String commentcontent) {
        // Only the request copy is URL-encoded. The single-argument URLEncoder.encode uses the
        // platform default charset. The local copy below keeps the raw text so it can be shown as
        // typed.
        String content = URLEncoder.encode(commentcontent);
        HashMap<String, Object> task = new HashMap<>();
        task.put("actionid", dynamicModel.textdata.getId());
        task.put("parentcommentid", "0");
        task.put("content", content);
        commentOfSend = new DynamicCommentData();
        commentOfSend.actionid = dynamicModel.textdata.getId();
        commentOfSend.content = commentcontent;
        commentOfSend.name = mDataInitConfig.getNameForRelationship();
        commentOfSend.userid = mDataInitConfig.getUserId();
        commentOfSend.parentcommentid = "0";
        commentOfSend.parentcommentname = "";
        //友盟统计 点击次数
        MobclickAgent.onEvent(this, "e_b_replycomment");
        pushEvent(new DynamicCommentController(), task, RenvivoMessage.DYNAMIC_PUBLISH_COMMENT);
    }

    /**
     * hideDialog runs first for every event, closing any wait dialog that showWaitDialog opened,
     * such as the one for the add-to-record action. On success errmsg carries the reply body,
     * which each branch parses in its own shape.
     */
    @Override
    protected void onEventEnd(int eventID, int result_code, String errmsg) {
        hideDialog();
        if (eventID == RenvivoMessage.DYNAMIC_PUBLISH_COMMENT) {
            if (result_code == 0 && dynamicModel != null) {

                JSONArray array;
                try {
                    // The comment reply must be a JSON array whose first object holds commentid. A
                    // parse failure only logs the error, and commentOfSend stays set until the
                    // next send replaces it.
                    array = new JSONArray(errmsg);
                    JSONObject obj = array.getJSONObject(0);
                    if (obj.has("commentid")) {
                        //评论成功

                        if (commentOfSend == null) {
                            return;
                        }
                        // The views are updated before the id is stored. The comment then goes
                        // into the model and onto EventBus with the id the server returned.
                        setFirstCommentInfo(commentOfSend.getName(), commentOfSend.getContent());
                        //添加sub_comment
                        String id = obj.getString("commentid");
                        commentOfSend.id = id;
                        if (dynamicModel.comments == null) {
                            dynamicModel.comments = new ArrayList<>();
                        }
                        // Inserting at index 0 keeps the newest comment first, which
                        // setFirstCommentInfo(DynamicModel) expects.
                        dynamicModel.comments.add(0, commentOfSend);
                        String publisherId = dynamicModel.textdata.getPublishteacherid();

                        EventBus.getDefault().post(new UpdateDynamicCommentOrLinkInfo(commentOfSend.getActionid(), commentOfSend));
                        // When the commenter is not the publisher, both branches send the same
                        // point request. When the commenter is the publisher, a request is sent
                        // only for a reply. Comments sent from this screen have an empty parent
                        // name, so a publisher commenting on their own post sends none.
                        if (!publisherId.equals(mDataInitConfig.getUserId())) {
                            if (TextUtils.isEmpty(commentOfSend.getParentcommentname()))
                                pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_COMMEND, "addComment", dynamicModel.textdata.getId());
                            else
                                pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_COMMEND, "addComment", dynamicModel.textdata.getId());
                        } else if (!TextUtils.isEmpty(commentOfSend.getParentcommentname())) {
                            pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_COMMEND, "addComment", dynamicModel.textdata.getId());
                        }
                        commentOfSend = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } else if (eventID == RenvivoMessage.DYNAMIC_LIKE || eventID == RenvivoMessage.DYNAMIC_UNLIKE) {//点赞、取消赞的结果不处理

        } else if (eventID == 802) {
            // Event 802 is the id that the long-press menu gives to the add-to-record request.
            // Only success shows a message.
            if (result_code == 0) {
                Toast.makeText(this, R.string.share_growth_success, Toast.LENGTH_SHORT).show();
            }
        } else if (eventID == RenvivoMessage.ACTIONS_GETMUSIC) {
            // The music reply is a JSON object. Playback starts automatically unless the stored
            // flag isCloseAutoPlayMusic is true, and isPlayMusic is set so the music button later
            // treats taps as pause or resume.
            if (result_code == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(errmsg);
                    if (jsonObject.has("url")) {
                        musicLink = jsonObject.getString("url");
                        boolean isCloseAutoPlayMusic = DataInitConfig.getInstance()
                                .getSharedPreferences().getBoolean("isCloseAutoPlayMusic", false);
                        if (!isCloseAutoPlayMusic) {
                            isPlayMusic = true;
                            AudioPlay.getInstance().startPlay(musicLink, null);
                            ivRightMusic.playImage();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }

    }

    /**
     * The fade is applied after super.finish, so every way out, including back, ivBack and the
     * empty-list exit, leaves with the same animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * 百分比不透明度Int转换
     *
     * @param alphaPercent 不透明与透明度百分比
     */
    @SuppressLint("DefaultLocale")

    public int convertPercentToBlackAlphaColor(float alphaPercent) {
        float percent = Math.min(1, Math.max(0, alphaPercent));//容错处理，不透明与透明度百分比范围为[0,1]
        // The value is clamped to [0,1], scaled and cut to an int. For example, 0.5 gives 127,
        // then "7f", then "#7f000000". 0.03 gives 7, then "7", which is padded to "07". Values
        // above 1 give "ff", fully opaque black.
        int intAlpha = (int) (percent * 255);
        String h = Integer.toHexString(intAlpha);//将int类型的数值转换为十六进制的字符串形式

        h = h.toLowerCase();
        //长度为1时补零
        h = h.length() < 2 ? "0" + h : h;
        String black = "#" + h + "000000";//高两位透明度Alpha + 6位RGB颜色
        int color = Color.parseColor(black);//#AARRGGBB
        return color;

    }

    /**
     * Below full opacity the counter is always hidden. At 1 or more it returns only if
     * indicatorStatus allowed it in onCreate.
     */
    public void setAlpha(float alphaPercent) {
        int color = convertPercentToBlackAlphaColor(alphaPercent);
        rootView.setBackgroundColor(color);
        if (alphaPercent >= 1) {//如果不透明度=1，则显示指示
            if (indicatorStatus) {
                tv_indicator.setVisibility(View.VISIBLE);
            }
        } else {
            tv_indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the known music URL again from the start. It does nothing until the music reply has
     * set musicLink.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestartPlayMiusicCallback(RestartPlayMusicEvent restartPlayMusicEvent) {
        if (!TextUtils.isEmpty(musicLink))
            AudioPlay.getInstance().startPlay(musicLink, null);
    }

    /**
     * Pauses only while playing, so music that the user has already paused stays paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (AudioPlay.getInstance().isPlaying()) {
            AudioPlay.getInstance().pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes only when the music button reports state 1. onClick treats that same state as
        // the one to pause from.
        if (ivRightMusic.getState() == 1) {
            AudioPlay.getInstance().reStart();
        }

    }

    /**
     * The global ImagePreview config is reset because it is a singleton shared with later
     * previews. The player singleton is also stopped so music does not carry over to other
     * screens.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImagePreview.getInstance().reset();
        if (imagePreviewAdapter != null) {
            imagePreviewAdapter.closePage();
        }
        EventBus.getDefault().unregister(this);
        if (ivRightMusic != null) {
            ivRightMusic.stopImage();
        }
        AudioPlay.getInstance().stopPlay();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_comment) {

            String mCommentClose = mDataInitConfig.getCommentClose();
            // When comments are closed (the value "1"), a single-button notice is shown instead of
            // the input dialog.
            if ("1".equals(mCommentClose)) {
                ConfirmDialog dialog =
                        new ConfirmDialog(this);
                dialog.setText(RenvivoAppction.getApplication().getString(R.string.dynamic_commnet_not_open));
                dialog.setSingleButton();
                dialog.show();
                return;
            }
            showCommentDialog(dynamicModel);
        } else if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivRightMusic) {
            // The first tap starts playback and clears the no-autoplay flag. Tapping in state 1
            // pauses and stores the flag, so later openings do not autoplay. Any other state
            // resumes and clears the flag. playImage runs after every branch.
            if (!isPlayMusic) {
                isPlayMusic = true;
                AudioPlay.getInstance().startPlay(musicLink, null);
                DataInitConfig.getInstance().getSharedPreferences().edit().putBoolean("isCloseAutoPlayMusic", false).apply();
            } else if (ivRightMusic.getState() == 1) {
                DataInitConfig.getInstance().getSharedPreferences().edit().putBoolean("isCloseAutoPlayMusic", true).apply();
                AudioPlay.getInstance().pause();
            } else {
                DataInitConfig.getInstance().getSharedPreferences().edit().putBoolean("isCloseAutoPlayMusic", false).apply();
                AudioPlay.getInstance().reStart();
            }
            ivRightMusic.playImage();
        }

    }

    /**
     * Becomes true once playback has started, either automatically or by tap. It is never set back
     * to false.
     */
    boolean isPlayMusic = false;

    /**
     * Time of the last accepted like tap, in milliseconds.
     */
    private long lastClickLikeBtnTime = 0;

    /**
     * 点赞按钮按下
     *
     * @return 是否处理了这次点击
     */
    private boolean onLike(ShineImageButton ivZan) {
        // Taps within 1000 ms of the last accepted tap are rejected, and only accepted taps move
        // the timestamp. For example, taps at 0, 800 and 1001 ms: the first is accepted, the
        // second rejected and the third accepted.
        if (System.currentTimeMillis() - lastClickLikeBtnTime <= 1000)
            return false;
        lastClickLikeBtnTime = System.currentTimeMillis();
        // A checked button means the post is currently liked, so this tap unlikes it.
        if (ivZan.isChecked()) {
            //取消赞
            UMengUtils.pushEvent("cancel_like");
            String userId = mDataInitConfig.getUserId();
            String likeList = dynamicModel.textdata.getLikeList();
            DynamicLikeData temp = null;
            for (DynamicLikeData likeData : dynamicModel.likes) {
                if (likeData.userid.equalsIgnoreCase(userId)) {
                    // Cuts the user's name out of the comma list. With "Ann, Bob", removing Ann
                    // cuts "Ann, " and leaves "Bob". Removing Bob cuts ", Bob" and leaves "Ann". A
                    // single "Ann" becomes "". The check uses the first place where the name
                    // occurs.
                    String likePollName = likeList.indexOf(likeData.name) == 0 ? (dynamicModel.likes.size() == 1 ? likeData.name : likeData.name + ", ") : ", " + likeData.name;
                    likeList = likeList.replace(likePollName, "");
                    temp = likeData;
                    break;
                }
            }
            // If the user was not found, temp stays null and the likes list is left unchanged.
            dynamicModel.likes.remove(temp);
            dynamicModel.textdata.setLike(false);
            dynamicModel.textdata.setLikeList(likeList);
            // The request is sent before the local row is refreshed and the change is posted, so
            // the other steps do not wait for the server.
            sendZanToService(false);
            setZanInfo(dynamicModel, false);
            EventBus.getDefault().post(new UpdateDynamicLinkInfo(dynamicModel.textdata.getId(), dynamicModel.likes, dynamicModel.textdata));

            return true;

        } else {
            UMengUtils.pushEvent("like");
            DynamicLikeData like = new DynamicLikeData();
            like.actionid = dynamicModel.textdata.getId();
            like.name = mDataInitConfig.getName();
            like.userid = mDataInitConfig.getUserId();
            String likeList = dynamicModel.textdata.getLikeList();

            dynamicModel.textdata.setLike(true);

            // The name is added only if it is not already in the list. "" becomes "Ann", and "Ann"
            // becomes "Ann, Bob".
            if (likeList.indexOf(like.name) < 0) {
                likeList = TextUtils.isEmpty(likeList) ? likeList + like.name : likeList + ", " + like.name;
                dynamicModel.textdata.setLikeList(likeList);
            }
            // If the user is already in the likes list, the method returns after updating the flag
            // and name list, and sends no request and posts no event.
            for (DynamicLikeData likeData : dynamicModel.likes) {
                if (likeData.userid.equals(like.userid)) {
                    return true;
                }
            }

            dynamicModel.likes.add(like);
            setZanInfo(dynamicModel, false);
            sendZanToService(true);
            EventBus.getDefault().post(new UpdateDynamicLinkInfo(dynamicModel.textdata.getId(), dynamicModel.likes, dynamicModel.textdata));
        }
        return true;
    }

    /**
     * Sends 206 for a like and 207 for an unlike as the event id. Only a like is counted in
     * analytics.
     */
    private void sendZanToService(boolean isLike) {
        int webEvent = 0;
        if (isLike) {
            webEvent = 206;
            //友盟统计 点击次数
            MobclickAgent.onEvent(this, "e_b_praise");
        } else {
            webEvent = 207;
        }

        HashMap<String, Object> task = new HashMap<>();
        task.put("actionid", dynamicModel.textdata.getId());
        pushEventNoDialog(new DynamicLikeOrUnlikeController(), task, webEvent);
    }

    /**
     * 图片长按回调
     *
     * @param imgPath 图片路径
     * @return true:消费掉事件 false:不消费
     */
    @Override
    public boolean onLongClick(String imgPath) {
        // Returning false leaves the long-press event unconsumed, as the callback's contract
        // describes.
        showBottomMenuDialog(imgPath);
        return false;
    }


    /**
     * 图片长按底部菜单
     */
    private void showBottomMenuDialog(final String imgPath) {
        // One listener serves all four buttons, and each tap, Cancel included, dismisses the
        // dialog after its action starts.
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.dialog_image_menu);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DynamicBottomDialogAnim);
        final Button btnAddRecord = window.findViewById(R.id.btn_add_record);
        final Button btnCancel = window.findViewById(R.id.btnCancel);
        final Button btnSave = window.findViewById(R.id.img_save);
        final Button btnShare = window.findViewById(R.id.browse_image_dialog_share);
        // The add-to-record button appears only in the parent build of the app.
        if (!RenvivoAppction.isParentApp) {
            btnAddRecord.setVisibility(View.GONE);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.btn_add_record) {

                    MobclickAgent.onEvent(ImagePreviewActivity.this, "e_b_img_grow");
                    showWaitDialog(null, false);
                    ArrayList images = new ArrayList();
                    images.add(imgPath);
                    RecordController mSendRecord = new RecordController(mDataInitConfig, mBasehandler);
                    // The wait dialog opened here is closed by hideDialog when event 802 reaches
                    // onEventEnd.
                    mSendRecord.sendRecord2(images, "", 802);
                } else if (viewId == R.id.img_save) {
                    savaBigImage(imgPath);

                } else if (viewId == R.id.browse_image_dialog_share) {
                    ShareDialogActivity.launch(ImagePreviewActivity.this,
                            1, "", true,
                            imgPath, "", "", "", false);
                }
                dialog.dismiss();
            }
        };
        btnCancel.setOnClickListener(onClickListener);
        btnAddRecord.setOnClickListener(onClickListener);
        btnSave.setOnClickListener(onClickListener);
        btnShare.setOnClickListener(onClickListener);

        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(params);
        // Skips showing the dialog while the activity is finishing, when no window can hold it.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 保存大图到本地
     *
     * @param imgPath 图片地址
     */
    private void savaBigImage(final String imgPath) {

        // Both storage permissions must be granted. If the user refused and chose not to be asked
        // again, a dialog pointing to the settings screen is shown instead. The actual save runs
        // on a new thread because saveImage blocks until the download ends.
        PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                if (isSaveImage) {
                    return;
                }
                isSaveImage = true;
                //有权限
                new Thread(() -> {

                    // The target folder under external storage is created on first use.
                    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PalmbabyParent/Image/";
                    File dirFile = new File(filePath);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }

                    // File names are based on the current time. saveImage may change the extension
                    // to .gif.
                    String fileName = "S_IMG" + System.currentTimeMillis() + ".jpg";
                    File myCaptureFile = new File(dirFile, fileName);
                    String newFilePath = myCaptureFile.getAbsolutePath();
                    // The returned path can differ from newFilePath when the image turns out to be
                    // a GIF. An empty result means the save failed.
                    String path = saveImage(imgPath, newFilePath);
                    if (!TextUtils.isEmpty(path)) {

                        // The media scanner broadcast gets the final file URI so the gallery can
                        // list the new image.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
                        sendBroadcast(intent);
                        RenvivoToast.showSuccess(RenvivoAppction.getApplication().getResources().getString(R.string.fragment_browse_image_save_succeed) + path);
                    } else {
                        RenvivoToast.showFailure(RenvivoAppction.getApplication().getResources().getString(R.string.fragment_browse_image_save_unsucceed));
                    }
                    // The flag is cleared after both success and failure, which allows the next
                    // save.
                    isSaveImage = false;
                }).start();

            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                String promptmessage = String.format(RenvivoAppction.getApplication().getString(R.string.no_stotage_permission), RenvivoAppction.getApplication().getString(R.string.app_name));
                SetttingPermissionsDialogUtils.showGotoSettingDialog(ImagePreviewActivity.this, promptmessage);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * 下载图片并复制到指定路径，失败返回空串
     */
    private String saveImage(String imgPath, String newFilePath) {

        // Glide downloads the original-size file into its cache. future.get blocks until the
        // download is done, which is why callers must not be on the main thread.
        FutureTarget<File> future = Glide.with(this)
                .load(imgPath)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        try {
            File cacheFile = future.get();
            // The GIF check reads the cached file's content, not the URL. A GIF is saved under
            // .gif so the copy keeps a matching extension.
            if (ImageUtil.isGifImageWithMime(cacheFile.getAbsolutePath()))
                newFilePath = newFilePath.replace(".jpg", ".gif");
            FileUtils.copyFile(cacheFile.getAbsoluteFile(), new File(newFilePath));

            return newFilePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in download, detection or copy ends here and returns an empty string.
        return "";
    }

    /**
     * 大图隐藏或者显示点击回调
     *
     * @param activity
     * @param view
     * @param pos
     */
    @Override
    public void onClick(Activity activity, View view, int pos) {
        // The top bar moves by its measured height plus 30dp, so its shadow area also clears the
        // screen. The bottom bar moves by its own height. For example, with a 120 px top bar and
        // 30dp equal to 90 px, hiding moves it up 210 px and showing moves it down 210 px.
        if (mIsToolbarHide) {
            rlTopContainer.animate().setInterpolator(new FastOutSlowInInterpolator()).translationYBy(rlTopContainer.getMeasuredHeight() + DensityUtils.dp2px(30)).start();
            llBottomContainer.animate().translationYBy(-llBottomContainer.getMeasuredHeight()).setInterpolator(new FastOutSlowInInterpolator()).start();
        } else {
            rlTopContainer.animate().setInterpolator(new FastOutSlowInInterpolator()).translationYBy(-rlTopContainer.getMeasuredHeight() - DensityUtils.dp2px(30)).start();
            llBottomContainer.animate().setInterpolator(new FastOutSlowInInterpolator()).translationYBy(llBottomContainer.getMeasuredHeight()).start();

        }
        // The flag flips after both animations start, so the next tap goes in the opposite
        // direction.
        mIsToolbarHide = !mIsToolbarHide;
    }

}
