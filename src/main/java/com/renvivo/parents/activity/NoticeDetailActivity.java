/*
 * Shows one school notice passed in by a fragment: title, publisher, avatar and time in a list
 * header, the image URLs as list rows, and the text plus an optional voice clip in the footer.
 * onCreate reads the item and extras, builds the list, fills it through updateData and sends a
 * read-info request. Server replies arrive in callbackMessages keyed by message type, where arg1
 * of 0 means success. The title's right button either shares the notice or opens a menu whose
 * entries depend on status and the user's role. Delete, pass and shield close the screen with a
 * position and action result, while an edit reloads the data so that Back returns the new item.
 */
package com.renvivo.parents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.controller.DeleteContentController;
import com.renvivo.parents.controller.GetNotifyClassIdsController;
import com.renvivo.parents.controller.NotifyReadInfoController;
import com.renvivo.parents.controller.ReadStateFlagController;
import com.renvivo.parents.controller.SetCheckStateController;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.NotifyDataItem;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.AudioPlay;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.TitleMenuPopWindow;
import com.renvivo.parents.view.title.OldTitleHolder;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Request code used by launch; the calling fragment receives the position and action extras,
     * set before finish, under this code.
     */
    public final static int FROM_NOTICEDETAIL = 0x00000BC4;

    /**
     * Starts the screen from a fragment for a result. The extra keys here must match the ones read
     * in onCreate; if extras are absent, position falls back to -1 and status to 1, and status 1
     * selects the default menu branch.
     */
    public static void launch(Fragment fragment, NotifyDataItem item, int position, int suduIndex, boolean isUnread, int status) {
        Intent intent = new Intent(fragment.getActivity(), NoticeDetailActivity.class);
        intent.putExtra("data", item);
        intent.putExtra("suduIndex", suduIndex);
        intent.putExtra("isUnread", isUnread);
        intent.putExtra("position", position);
        intent.putExtra("status", status);
        fragment.startActivityForResult(intent, FROM_NOTICEDETAIL);
    }

    private NotifyDataItem data;
    private int suduIndex;
    private boolean isUnread;
    private int position;
    private int status;
    /**
     * Set from the item in updateData; compared with the logged-in user's id to decide whether the
     * edit and delete entries appear.
     */
    private String createuserid;

    private ListView imgList;
    private TextView titleTv, nameTv, contentTv, timeTv, voice_time;
    private ImageView avatar, play_voice_ico;
    private NoticeImageAdapter imgAdapter;
    private View play_voice;
    /**
     * Stays true from sending the class-ids request until its reply arrives, so repeated taps on
     * the edit entry send only one request.
     */
    boolean isGetNotifyClassIdsing = false;
    /**
     * Becomes true once an edited item comes back from the update screen; Back then returns that
     * item to the caller with the replace action.
     */
    boolean isEdit = false;

    /**
     * One listener shared by the voice button and the player callbacks; its id, taken from the
     * notice id, is what the button passes to isPlaying, startPlay and bindCallback.
     */
    private AudioListener audioListener = new AudioListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detailed);
        data = (NotifyDataItem) getIntent().getSerializableExtra("data");
        // With no item, the activity closes before any view is set up. updateData would
        // otherwise dereference null.
        if (data == null) {
            finish();
            return;
        }
        suduIndex = getIntent().getIntExtra("suduIndex", 0);
        position = getIntent().getIntExtra("position", -1);
        isUnread = getIntent().getBooleanExtra("isUnread", false);
        status = getIntent().getIntExtra("status", 1);
        initView();
        updateData();
        // Its reply (922) shows the title's right button, which opens the menu.
        pushEventNoDialog(new NotifyReadInfoController(), RenvivoMessage.NOTIFY_READ_INFO, data.getId());
    }

    /**
     * Puts the header (title, name, avatar, time) and the footer (content, voice row) into the
     * list, so they scroll with the images. The header shifts adapter positions by one, which
     * onItemClick undoes. This must run before updateData, which writes into these views.
     */
    private void initView() {
        imgList = (ListView) findViewById(R.id.notice_img);
        View head = LayoutInflater.from(this).inflate(R.layout.notice_head, null);
        View foot = LayoutInflater.from(this).inflate(R.layout.notice_foot, null);

        // Header and footer are added before setAdapter, which older platform versions require for
        // ListView.
        imgList.addHeaderView(head);
        imgList.addFooterView(foot);

        titleTv = (TextView) head.findViewById(R.id.notice_title);
        nameTv = (TextView) head.findViewById(R.id.notice_name);
        avatar = (ImageView) head.findViewById(R.id.notice_avatar);
        contentTv = (TextView) foot.findViewById(R.id.notice_content);
        play_voice = foot.findViewById(R.id.play_voice);
        play_voice_ico = (ImageView) foot.findViewById(R.id.play_voice_ico);
        voice_time = (TextView) foot.findViewById(R.id.voice_time);
        timeTv = (TextView) head.findViewById(R.id.notice_time);

        imgAdapter = new NoticeImageAdapter();
        imgList.setAdapter(imgAdapter);
    }

    /**
     * Copies the current item into the views. It runs again from onActivityResult after an edit,
     * so each step must bear repeating: the image list is replaced rather than appended, and the
     * click listeners are set again rather than stacked.
     */
    private void updateData() {
        String title = data.getTitle();
        createuserid = data.getCreateuserid();
        String name = data.getPublishname();
        String time = data.getCreatedate();
        String content = data.getContent();
        String id = data.getId();
        data.getUnread();
        String avatarUrl = data.getAvatarurl();
        ArrayList<String> imgUrls = data.getImageList();
        titleTv.setText(title);
        nameTv.setText(name);
        contentTv.setText(content);
        timeTv.setText(time);
        LoadBitmap.setBitmapEx(avatar, avatarUrl, 100, 100, R.drawable.teacher_default_avatar);
        imgAdapter.replaceAll(imgUrls);

        // The voice row shows only for media type 2 with a non-empty file URL; a duration of 15 is
        // shown as 15''.
        if (data.getMediatype() == 2 && !TextUtils.isEmpty(data.getFileurl())) {
            play_voice.setVisibility(View.VISIBLE);
            voice_time.setText(data.getDuration() + "''");
            play_voice_ico.setSelected(false);
        } else {
            play_voice.setVisibility(View.GONE);
        }

        imgList.setOnItemClickListener(this);

        // Tapping toggles playback. If the player reports this notice's id as playing, it stops;
        // otherwise it starts the file and then binds the listener, whose onStart and onEnd flip
        // the icon and reset the time text.
        play_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AudioPlay.getInstance().isPlaying(audioListener.getId()))
                    AudioPlay.getInstance().stopPlay();
                else {
                    AudioPlay.getInstance().startPlay(audioListener.getId(), data.getFileurl());
                    AudioPlay.getInstance().bindCallback(audioListener.getId(), audioListener);
                }
            }
        });

        // The read-state request, with readtype notify and the notice id, goes out only when the
        // isUnread extra is false. It is sent again after each edit, because updateData runs
        // again.
        if (!isUnread) {
            HashMap<String, Object> parms = new HashMap<>();
            parms.put("readtype", "notify");
            parms.put("objectid", id);
            pushEventNoDialog(new ReadStateFlagController(), parms, RenvivoMessage.READ_STATE_FLAG);
        }

    }


    /**
     * Renders one image row per URL and reuses recycled row views.
     */
    private static class NoticeImageAdapter extends SetBaseAdapter<String> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notice_img, parent, false);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.notice_imgitem);

            String path = getItem(position);

            // URLs that carry both size markers and .jpg get a row height computed from the
            // embedded numbers; the markers must appear in the order ancdawidth, ancdaheight, .jpg
            // for the substrings to span the numbers. Other URLs load at 400 by 400.
            if (path.contains("ancdawidth") && path.contains("ancdaheight") && path.contains(".jpg")) {

                int widthStart = path.indexOf("ancdawidth");
                int heightStart = path.indexOf("ancdaheight");
                int end = path.indexOf(".jpg");

                //宽高
                String popHeight = path.substring(widthStart, heightStart).replace("ancdawidth", "").trim();
                // The text after ancdawidth lands in popHeight and the text after ancdaheight
                // lands in popWidth; these two strings drive the arithmetic below.
                String popWidth = path.substring(heightStart, end).replace("ancdaheight", "").trim();
                ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                // Available width is the screen width minus 10 dp on each side.
                int width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10) * 2;

                // A zero in the ancdawidth part would divide by zero below, so that case loads at
                // 400 by 400 instead.
                if (Integer.parseInt(popHeight) == 0) {
                    LoadBitmap.setBitmapEx(img, getItem(position) + "", 400, 400, R.drawable.shape_loading_bg);
                } else {
                    // Row height keeps the embedded ratio. For ...ancdawidth800ancdaheight600.jpg
                    // on a 1080 px screen where 10 dp is 30 px, width is 1020 and height is 600 *
                    // 1020 / 800 = 765. FIT_XY then stretches the bitmap to exactly that box.
                    int height = Integer.parseInt(popWidth) * width / Integer.parseInt(popHeight);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    layoutParams.height = height;
                    img.setLayoutParams(layoutParams);
                    LoadBitmap.setBitmapEx(img, getItem(position) + "", R.drawable.shape_loading_bg);
                }
            } else {
                LoadBitmap.setBitmapEx(img, getItem(position) + "", 400, 400, R.drawable.shape_loading_bg);
            }
            return convertView;
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        // The title bar gets a left button and the notice-detail title text.
        attribute.isTitleLeftButton = true;
        attribute.titleContentText = getString(R.string.title_new_notice_x5_detail);
    }

    @Override
    protected void onRightTitleClick(View view) {
        super.onRightTitleClick(view);
        // Parent logins skip the menu and go straight to sharing. Otherwise status picks the
        // entries: 0 offers pass, shield and edit; 2 offers pass, edit and delete; any other value
        // offers read statistics, plus edit and delete only for a director or the notice's
        // creator.
        if (mDataInitConfig.isParentLogin()) {
            share();
            return;
        }

        TitleMenuPopWindow popMenu = new TitleMenuPopWindow(this);

        switch (status) {
            case 0:
                popMenu.addMenu(new MenuModel(4, getString(R.string.title_activity_detail_pass)));
                popMenu.addMenu(new MenuModel(5, getString(R.string.title_activity_detail_shield)));
                popMenu.addMenu(new MenuModel(3, getString(R.string.title_activity_detail_edit)));
                break;
            case 2:
                popMenu.addMenu(new MenuModel(4, getString(R.string.title_activity_detail_pass)));
                popMenu.addMenu(new MenuModel(3, getString(R.string.title_activity_detail_edit)));
                popMenu.addMenu(new MenuModel(2, getString(R.string.title_activity_detail_del)));
                break;
            default:
                popMenu.addMenu(new MenuModel(0, getString(R.string.notice_detail_unread_statistics)));
                if (mDataInitConfig.isDirector() || createuserid.equals(mDataInitConfig.getUserId())) {
                    popMenu.addMenu(new MenuModel(3, getString(R.string.title_activity_detail_edit)));
                    popMenu.addMenu(new MenuModel(2, getString(R.string.title_activity_detail_del)));
                }
                break;
        }

        popMenu.setMenuClickListener(new TitleMenuPopWindow.MenuClickListener() {
            @Override
            public void onClick(MenuModel item, View view, int position) {
                // Entry ids map to actions: 0 opens read statistics, 1 shares, 2 asks before
                // deleting, 3 starts editing, and 4 and 5 ask before passing or shielding. Replies
                // for 2 to 5 are handled in callbackMessages.
                switch (item.id) {
                    case 0:
                        String id = data.getId();
                        Intent intent = new Intent(getApplicationContext(), ParentReadNotifyInfoActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        break;
                    case 1:
                        share();
                        break;
                    case 2:
                        final ConfirmDialog confirmDialog = new ConfirmDialog(NoticeDetailActivity.this);
                        confirmDialog.setText(getString(R.string.title_activity_detail_confirm_del));
                        confirmDialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                            @Override
                            public void submit() {
                                pushEvent(new DeleteContentController(), RenvivoMessage.DELCONTENT, 2,
                                        data.getId());
                            }
                        });
                        confirmDialog.show();
                        break;
                    case 3:
                        //修改本条通知
                        if (isGetNotifyClassIdsing) {
                            return;
                        }
                        isGetNotifyClassIdsing = true;
                        pushEvent(new GetNotifyClassIdsController(), RenvivoMessage.GETSCHOOLNOTIFYCLASSIDS, data.getId());
                        break;
                    case 4:
                        //申请通过可见
                        final ConfirmDialog2 dialog = new ConfirmDialog2(NoticeDetailActivity.this);
                        dialog.setTitle(getString(R.string.title_activity_detail_confirm_option));
                        dialog.setText(getString(R.string.title_activity_detail_pass_visible));
                        dialog.setRightBtnText(getString(R.string.title_activity_detail_pass));
                        dialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                            @Override
                            public void submit() {
                                // Pass and shield send the same check-state request and differ
                                // only in the last argument, 0 here and 1 for shield; both also
                                // record the same analytics event.
                                pushEvent(new SetCheckStateController(), RenvivoMessage.SETCHECKSTATE, 2, data.getId(), 0);
                                UMengUtils.pushEvent("e_check_notice_single");
                            }
                        });
                        dialog.show();
                        break;
                    case 5:
                        final ConfirmDialog2 dialog2 = new ConfirmDialog2(NoticeDetailActivity.this);
                        dialog2.setTitle(getString(R.string.title_activity_detail_shield_opt));
                        dialog2.setText(getString(R.string.title_activity_detail_all_p_shield));
                        dialog2.setRightBtnText(getString(R.string.title_activity_detail_shield));
                        dialog2.setCallback(new ConfirmDialog2.DialogSureCallback() {
                            @Override
                            public void submit() {
                                pushEvent(new SetCheckStateController(), RenvivoMessage.SETCHECKSTATE, 2, data.getId(), 1);
                                UMengUtils.pushEvent("e_check_notice_single");
                            }
                        });
                        dialog2.show();
                        break;
                }
            }
        });
        popMenu.showPopupWindow(view, 50, 0);

    }

    /**
     * Builds the share text from the school's full name, using the parent or teacher login that
     * matches this app build; with no login data the name stays empty. The first image, if there
     * is one, becomes the share picture; otherwise an empty string is passed.
     */
    public void share() {
        String schoolName = "";
        if (RenvivoAppction.isParentApp) {
            if (mDataInitConfig.getParentLoginData() != null) {
                schoolName = mDataInitConfig.getParentLoginData().getSchoolFullName();
            }
        } else {
            if (mDataInitConfig.getTeacherLoginData() != null) {
                schoolName = mDataInitConfig.getTeacherLoginData().getSchoolFullName();
            }
        }
        String shareText = RenvivoAppction.getApplication().getString(R.string.share_notice_title, schoolName).trim();
        if (imgAdapter.getCount() > 0) {
            ShareDialogActivity.launch(this, 0, data.getShareurl(), false, imgAdapter.getItem(0).toString(), "", shareText, data.getTitle(), false);
        } else {
            ShareDialogActivity.launch(this, 0, data.getShareurl(), false, "", "", shareText, data.getTitle(), false);
        }
    }

    @Override
    public boolean callbackMessages(Message msg) {
        // Server replies are routed by msg.what; arg1 of 0 marks success, and msg.obj is read as
        // the response text. Every message, handled or not, then goes to the superclass.
        switch (msg.what) {
            case RenvivoMessage.READ_STATE_FLAG: {

            }
            break;
            case RenvivoMessage.NOTIFY_READ_INFO: {
                if (msg.arg1 == 0) {
                    try {
                        // The number of array elements is the count shown in the right title text,
                        // and the right image is hidden so that only the text shows. Parse errors
                        // are printed and the title stays as it was.
                        JSONArray array = new JSONArray(msg.obj + "");
                        int allCount = array.length();
                        OldTitleHolder oldTitleHolder = (OldTitleHolder) titleHelp.getViewHolder();
                        oldTitleHolder.mRightLinear.setVisibility(View.VISIBLE);
                        oldTitleHolder.mRightText.setVisibility(View.VISIBLE);
                        oldTitleHolder.mRightImage.setVisibility(View.GONE);

                        String raad = String.format(getString(R.string.notice_detail_raad), allCount);
                        oldTitleHolder.mRightText.setText(raad);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case RenvivoMessage.DELCONTENT: {
                // On success the caller gets the list position with action delete; on failure the
                // screen stays open and a retry toast is shown.
                if (msg.arg1 == 0) {
                    showToast(getString(R.string.hwork_reply_del_s));
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    intent.putExtra("action", "delete");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast(getString(R.string.title_activity_detail_retry));
                }
                break;
            }
            case RenvivoMessage.GETSCHOOLNOTIFYCLASSIDS: {
                isGetNotifyClassIdsing = false;
                if (msg.arg1 == 0) {
                    try {
                        // Only the first element's ids string is used; it goes with the current
                        // item to the update screen, whose result returns through
                        // onActivityResult.
                        JSONArray jsonArray = new JSONArray(msg.obj + "");
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String classIds = jsonObject.getString("ids");
                        UpdateNoticeActivity.launch(NoticeDetailActivity.this, data, classIds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(getString(R.string.title_activity_detail_retry));
                }
                break;
            }
            case RenvivoMessage.SETCHECKSTATE: {
                // A passed or shielded notice is also reported with action delete, the same as a
                // deletion; a failure shows nothing here.
                if (msg.arg1 == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    intent.putExtra("action", "delete");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            }
        }
        return super.callbackMessages(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session timing follows the activity lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Leaving the screen stops any clip that is playing, so audio does not outlive the view
        // that shows its progress.
        AudioPlay.getInstance().stopPlay();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the header and the row after the last image is the footer, so only image rows
        // open the browser, at position minus one; tapping row 1 opens index 0.
        if (position > 0 && (position - 1) < imgAdapter.getCount()) {
            ImageBrowseActivity.launch(this, (ArrayList<String>) imgAdapter.getAllItem(), position - 1);
        }
    }

    @Override
    public void onBackPressed() {
        // After an edit the caller receives the new item with action replace; without an edit,
        // Back sets no result.
        if (isEdit) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("action", "replace");
            intent.putExtra("data", data);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UpdateNoticeActivity.FROM_UPDATENOTICE && resultCode == RESULT_OK) {
            NotifyDataItem notif = (NotifyDataItem) data.getSerializableExtra("data");
            if (notif != null) {
                // The edited item is marked read with unread set to 0, stored, and rendered again
                // through updateData.
                notif.setUnread("0");
                isEdit = true;
                this.data = notif;
                updateData();
            }
        }
    }

    /**
     * Connects player callbacks to the footer views. Every method reads the data field at call
     * time, so after an edit it follows the new item.
     */
    private class AudioListener implements AudioPlay.PlayListener, AudioPlay.ProgressListener {

        @Override
        public int getId() {
            // Requires the notice id to be a decimal integer string, since it serves as the player
            // key.
            return Integer.parseInt(data.getId());
        }

        @Override
        public void onEnd() {
            voice_time.setText(data.getDuration() + "''");
            play_voice_ico.setSelected(false);
        }

        @Override
        public void onStart() {
            voice_time.setText(data.getDuration() + "''");
            play_voice_ico.setSelected(true);
        }

        @Override
        public void onProgress(int pos) {
            // Counts down the remaining whole seconds, with duration in seconds and pos in
            // milliseconds: duration 12 and pos 4500 give (12000 - 4500) / 1000 = 7. The clamp
            // holds the text at 0 if pos passes the end.
            int sec = (Integer.parseInt(data.getDuration()) * 1000 - pos) / 1000;
            if (sec < 0) sec = 0;
            voice_time.setText(sec + "''");
        }
    }
}
