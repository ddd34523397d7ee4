/*
 * Shows a paged conversation with one user and, unless it is opened to view a chat between two
 * other users, lets the current user send text, image and video messages. The launch helpers'
 * intent extras pick the mode. With touserid set, the input bar is hidden and the history is
 * read-only. Otherwise ChatEditExpand drives sending through onSend. Server calls go out with a
 * RenvivoMessage request code, and onEventEnd dispatches each result by that code to append a sent
 * message, prepend an older page, remove a deleted message or lower a grid unread count. Image and
 * video sends keep the pending message in tempMessage across the asynchronous processing and
 * upload steps until uploadSuccessCallback posts it.
 */
package com.renvivo.parents.activity;

import com.renvivo.parents.view.title.TitleHelp.ActivityAttribute;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ChatAdapter;
import com.renvivo.parents.chat.utils.ChatEditExpand;
import com.renvivo.parents.chat.utils.ChatEditExtensionsForImage;
import com.renvivo.parents.chat.utils.ChatEditExtensionsForVideo;
import com.renvivo.parents.chat.utils.SendMessage;
import com.renvivo.parents.controller.AddMessageController;
import com.renvivo.parents.controller.DeleteMessageController;
import com.renvivo.parents.controller.GetMessagesController;
import com.renvivo.parents.controller.ReadStateFlagController;
import com.renvivo.parents.data.OutVideoInfo;
import com.renvivo.parents.data.Suduku;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.utils.BitmapUtil;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.ProcessVideo;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements SendMessage, PulldownableListView.OnPullDownListener, AdapterView.OnItemClickListener, UploadImage.UploadCallback {

    DataInitConfig mDataInitConfig = RenvivoAppction.getDataInitConfig();
    private String userId;
    private String touserid;
    private String name;
    private String touserrole;
    private String userrole;
    private String rightname;
    private String rightID; //聊天的右边
    ScrollBottomLoadListView listView;
    ChatAdapter adapter;
    /**
     * Offset of the next older page to request; it moves forward by count only after a full page
     * arrives.
     */
    int start = 0;
    /**
     * Page size, and also the threshold for deciding whether older history remains.
     */
    int count = 20;
    ChatEditExpand chatEditExpand;
    boolean isScroll = false;
    /**
     * Height from the first layout pass, kept as the baseline that setListViewScroll compares
     * against.
     */
    int listViewHeight = 0;
    /**
     * The image or video message waiting for upload; it is set in onSend and cleared after posting
     * or after a failed video processing step.
     */
    com.renvivo.parents.data.Message tempMessage = null;
    /**
     * Local video path, replaced by the compressed output when compression runs, and renamed once
     * the upload succeeds.
     */
    private String mVideoPath;
    /**
     * Message whose delete request is in flight; it is cleared on every DELETEONEMESSAGE result.
     */
    private com.renvivo.parents.data.Message deleteOfMessage;
    private ChatEditExtensionsForVideo chatEditExtensionsForVideo;
    private int suduindex;//九宫格中的位置，从0开始，已读后用于减少对应的isDot

    @Override
    protected void initActivityAttribute(ActivityAttribute aa) {
        super.initActivityAttribute(aa);
        // Back button in the title, with no right-hand action.
        aa.isTitleLeftButton = true;
        aa.isTitleRightButton = false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userId = getIntent().getStringExtra("userId");
        touserid = getIntent().getStringExtra("touserid");
        name = getIntent().getStringExtra("name");
        rightname = getIntent().getStringExtra("rightname");
        touserrole = getIntent().getStringExtra("touserrole");
        userrole = getIntent().getStringExtra("userrole");

        // Without a conversation user id there is nothing to load, so the activity closes.
        if (TextUtils.isEmpty(userId)) {
            finish();
        }

        initView();

        setTitleCenterText(name);

        // Loads the first page at start 0 through the same path a pull-down uses.
        onStartRun(null);

        int mUnreadnum = getIntent().getIntExtra("unreadnum", 0);
        // Defaults to 0 when the launcher did not supply a grid position.
        suduindex = getIntent().getIntExtra("suduindex", 0);

        // A read flag is sent only when the launcher reported unread messages; its result then
        // lowers the grid dot at suduindex.
        if (mUnreadnum != 0) {
            String readType = "message";
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("readtype", readType);
            map.put("fromuserid", userId);
            pushEvent(new ReadStateFlagController(), map, RenvivoMessage.READ_STATE_FLAG);
        }
    }

    /**
     * touserrole is stored as a string, e.g. 11 becomes "11", which is the form the avatar handler
     * compares against.
     */
    public static void launch(Activity from, String userId, String name, int touserrole, int unreadnum, int suduindex) {
        Intent intent = new Intent(from, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("name", name);
        intent.putExtra("touserrole", "" + touserrole);
        intent.putExtra("unreadnum", unreadnum);
        intent.putExtra("suduindex", suduindex);
        from.startActivity(intent);
    }

    /**
     * Passes no unread count, so the opened chat sends no read flag; the viewing-mode avatar
     * handler uses this to open a direct chat.
     */
    public static void launch(Activity from, String userId, String name, int touserrole) {
        Intent intent = new Intent(from, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("name", name);
        intent.putExtra("touserrole", "" + touserrole);
        from.startActivity(intent);
    }


    /**
     * Setting touserid switches the opened screen to read-only viewing; leftname becomes the title
     * and both roles travel as strings.
     */
    public static void launchForDirector(Activity from, String userid, String touserid, String leftname, String rightname, String userrole, String touserrole) {
        Intent intent = new Intent(from, ChatActivity.class);
        intent.putExtra("userId", userid);
        intent.putExtra("touserid", touserid);
        intent.putExtra("name", leftname);
        intent.putExtra("rightname", rightname);
        intent.putExtra("userrole", userrole);
        intent.putExtra("touserrole", touserrole);
        from.startActivity(intent);
    }

    private void initView() {
        listView = (ScrollBottomLoadListView) findViewById(R.id.chat_list);
        View chatEditLayout = findViewById(R.id.chat_edit_layout);
        adapter = new ChatAdapter(this);
        if (!TextUtils.isEmpty(touserid)) {
            chatEditLayout.setVisibility(View.GONE);
            // Messages whose viewtype matches rightID are drawn on the right, so in viewing mode
            // touserid's messages take that side.
            rightID = touserid;
            adapter.setLongClick(false);
            adapter.setAvatarClick(new ChatAdapter.AvatarClick() {
                @Override
                public void onClick(int position, com.renvivo.parents.data.Message item) {
                    // Tapping an avatar that is not the logged-in user's opens a direct chat with
                    // that sender. Right-side senders use rightname and userrole; left-side
                    // senders use name and touserrole.
                    if (!RenvivoAppction.getDataInitConfig().getUserId().equals(item.getFromuserid())) {
                        String name;
                        int touserrole;
                        if (item.isRight()) {
                            name = rightname;
                            touserrole = Integer.valueOf(userrole);
                        } else {
                            name = ChatActivity.this.name;
                            touserrole = Integer.valueOf(ChatActivity.this.touserrole);
                        }
                        ChatActivity.launch(ChatActivity.this, item.getFromuserid(), name, touserrole);
                    }
                }
            });
        } else {
            // Sending mode: the editor gets image and video extensions and reports finished
            // messages back through onSend.
            chatEditExpand = new ChatEditExpand(this, chatEditLayout, this);
            chatEditExpand.registExtensions(new ChatEditExtensionsForImage(this, R.id.chat_edit_expand_image));
            chatEditExtensionsForVideo = new ChatEditExtensionsForVideo(this, R.id.chat_edit_expand_video);
            chatEditExpand.registExtensions(chatEditExtensionsForVideo);

            findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftInput(chatEditExpand.edit);
                    // Returning false lets the touch continue to other handlers after the keyboard
                    // is hidden.
                    return false;
                }
            });
            // The logged-in user's own messages go on the right.
            rightID = RenvivoAppction.getDataInitConfig().getUserId();
            listView.setOnItemClickListener(this);
            adapter.setAvatarClick(new ChatAdapter.AvatarClick() {
                @Override
                public void onClick(int position, com.renvivo.parents.data.Message item) {
                    if (!item.isRight()) {
                        // Left avatar: role "11" opens PeopleTypeActivity with code 2 and any
                        // other role with 3. Right avatar: 3 for a parent login, otherwise 2.
                        int code = "11".equals(touserrole) ? 2 : 3;
                        PeopleTypeActivity.launch(ChatActivity.this, userId, code);
                    } else {
                        PeopleTypeActivity.launch(ChatActivity.this, item.getFromuserid(), DataInitConfig.getInstance().isParentLogin() ? 3 : 2);
                    }
                }
            });
        }
        listView.setAdapter(adapter);
        // Bottom loading is switched off; older history arrives only by pulling down.
        listView.endLoad();
        listView.hasMoreLoad(false);
        listView.RemoveBottomView();
        setListViewScroll();
        listView.setOnPullDownListener(this);
    }


    // 列表高度变化（如软键盘弹出）时滚动到底部
    private void setListViewScroll() {
        // The first layout pass only records the height. Later, any height that differs from that
        // baseline scrolls to the last item. For example, a baseline of 1200 that shrinks to 700
        // when the keyboard opens jumps to the bottom. The baseline is not updated afterwards.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {

                int lastH = listView.getHeight();
                if (listViewHeight == 0) {
                    listViewHeight = lastH;
                } else if (lastH != listViewHeight) {
                    listView.setSelection(adapter.getCount());
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the editor.
        chatEditExpand.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSend(com.renvivo.parents.data.Message message) {
        // The outgoing message carries the conversation user's id, and the role of the other side
        // is taken from the intent.
        message.setId(userId);
        message.setTouserrole(touserrole);
        if ("0".equals(message.getTag())) {
            // Whitespace-only text is rejected. Otherwise the send button stays disabled until the
            // ADDMESSAGE result re-enables it.
            String content = message.getContent().trim();

            if (TextUtils.isEmpty(content)) {
                showToast("请输入内容");
            } else {
                pushEventNoDialog(new AddMessageController(), RenvivoMessage.ADDMESSAGE, message);
                chatEditExpand.setSendClickable(false);
            }
        } else if ("1".equals(message.getTag())) {
            if (!TextUtils.isEmpty(message.getContent())) {
                tempMessage = message;
                String compressPath = message.getContent();
                // Drops the last four characters and appends "_temp.jpg", e.g. /a/photo.jpg
                // becomes /a/photo_temp.jpg; the rotated copy is saved there and that copy is
                // uploaded.
                String path = compressPath.substring(0, compressPath.length() - 4) + "_temp.jpg";

                showWaitDialog("图片处理中...", true);

                BitmapUtil.SaveAndRotationBitmap(compressPath, path, new BitmapUtil.SaveCompleteListener() {
                    @Override
                    public void onComplete(String savepath) {
                        hideDialog();
                        upQiNiu(savepath, tempMessage.getTag());
                    }
                });
            }
        } else if ("3".equals(message.getTag())) {
            if (!TextUtils.isEmpty(message.getContent())) {
                tempMessage = message;
                mVideoPath = message.getContent();

                if (message.extra != null) {
                    OutVideoInfo info = (OutVideoInfo) message.extra;
                    // Compression runs asynchronously and continues in videoProcessHandle, so the
                    // return keeps the unprocessed file from being uploaded here.
                    if (info.isCompressVideo) {
                        showWaitDialog("视频处理中...", true);
                        ProcessVideo.processAndPublishVideo(mVideoPath, info, videoProcessHandle);
                        return;
                    }
                }
                // Replaces the last three characters with "png", e.g. /v/clip.mp4 becomes
                // /v/clip.png. The video goes first and its thumbnail second, matching how
                // uploadSuccessCallback reads the URLs.
                String path = mVideoPath.substring(0, mVideoPath.length() - 3) + "png";
                ArrayList<Object> list = new ArrayList<Object>();
                list.add(message.getContent());
                list.add(path);
                upQiNiu(list, message.getTag());
            }
        }
    }

    /**
     * Takes either a single path or a prepared list, uploads the items with this activity as
     * callback, and picks the wait text by tag: "1" for image, anything else for video.
     */
    private void upQiNiu(Object obj, String tag) {
        ArrayList<Object> list = new ArrayList<Object>();
        if (obj instanceof String) {
            list.add(obj);
        } else {
            list = (ArrayList<Object>) obj;
        }

        UploadImage upImg = new UploadImage(mDataInitConfig, this);
        upImg.executeRun(list, false);
        if ("1".equals(tag)) {
            showWaitDialog("图片上传中...", true);
        } else {
            showWaitDialog("视频上传中...", true);
        }
    }

    /**
     * URLs come back in upload order. The first replaces the local path as content; a second is
     * taken as the thumbnail, and the local video file is then renamed. With no pending message,
     * the callback only hides the dialog.
     */
    public void uploadSuccessCallback(List<String> imgs) {

        hideDialog();
        if (tempMessage != null) {
            int size = imgs.size();
            if (size > 0) {
                tempMessage.setContent(imgs.get(0));

                if (size > 1) {
                    tempMessage.setThumburl(imgs.get(1));
                    CameraUtil.vieoRename(new File(mVideoPath), null, "Y");
                }
            }
            pushEventNoDialog(new AddMessageController(), RenvivoMessage.ADDMESSAGE, tempMessage);
            tempMessage = null;
        }
    }

    /**
     * Receives the video processing result. arg1 >= 0 means success with the output path in obj,
     * which is then uploaded with its derived .png thumbnail just like the uncompressed path.
     * Anything else drops the pending message.
     */
    private Handler videoProcessHandle = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            hideDialog();
            int ret = msg.arg1;
            if (ret >= 0 && tempMessage != null) {
                mVideoPath = (String) msg.obj;
                tempMessage.setContent(mVideoPath);

                String path = mVideoPath.substring(0, mVideoPath.length() - 3) + "png";
                ArrayList<Object> list = new ArrayList<Object>();
                list.add(tempMessage.getContent());
                list.add(path);
                upQiNiu(list, tempMessage.getTag());
            } else {
                tempMessage = null;
                showToast("视频处理失败，请重试！");
            }
        }
    };

    protected void onEventEnd(int requestType, int resultCode, String result) {
        super.onEventEnd(requestType, resultCode, result);
        if (requestType == RenvivoMessage.ADDMESSAGE) {
            // The send button is re-enabled for every result, successful or not.
            chatEditExpand.setSendClickable(true);
            if (resultCode == 0) {
                try {
                    // The server returns an array whose first element is the saved message; it is
                    // appended at the bottom and the list scrolls to it.
                    JSONArray ja = new JSONArray(result);
                    JSONObject jo = ja.getJSONObject(0);
                    com.renvivo.parents.data.Message dm = new com.renvivo.parents.data.Message(jo);
                    dm.setViewtype(rightID);
                    adapter.addItem(dm);
                    chatEditExpand.clearText();
                    listView.setSelection(adapter.getCount());
                    isScroll = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("发送失败，请重试！");
                }


            }
        }
        if (requestType == RenvivoMessage.GETMESSAGES) {
            if (resultCode == 0) {

                JSONArray ja;
                try {
                    ja = new JSONArray(result);
                    ArrayList<com.renvivo.parents.data.Message> messageList = new ArrayList<com.renvivo.parents.data.Message>();
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        com.renvivo.parents.data.Message item = new com.renvivo.parents.data.Message(jo);
                        item.setViewtype(rightID);
                        messageList.add(item);
                    }
                    // The fetched page is put in ascending time order before it is placed above
                    // the messages already shown.
                    Collections.sort(messageList, new ComparatorList());


                    // Selecting the page size keeps the previously first message in view. If 20
                    // are fetched, the old top item sits at position 20.
                    int select = messageList.size();
                    messageList.addAll(adapter.getAllItem());
                    adapter.replaceAll(messageList);

                    listView.setSelection(select);
                    // A short page ends pull-down loading. Thirteen results against a count of 20
                    // stop it, while a full 20 advances start from 0 to 20.
                    if (select < count) {
                        listView.setCanRun(false);
                    } else {
                        start += count;
                    }
                    isScroll = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            // Stops the pull-down indicator whatever the result code.
            listView.endRun();
        }

        if (requestType == RenvivoMessage.DELETEONEMESSAGE) {
            // Removes the item only on success, but clears the pending delete in every case.
            if (resultCode == 0 && deleteOfMessage != null) {
                adapter.removeItem(deleteOfMessage);
            }
            deleteOfMessage = null;
        }

        // Lowers the unread dot of the grid entry at suduindex in whichever login data is active.
        if (requestType == RenvivoMessage.READ_STATE_FLAG) {
            if (mDataInitConfig.isParentLogin()) {
                ArrayList<Suduku> al = mDataInitConfig.getParentLoginData().suduku;
                Suduku dot = al.get(suduindex);
                dot.isDot--;
            } else {
                ArrayList<Suduku> al = mDataInitConfig.getTeacherLoginData().suduku;
                Suduku dot = al.get(suduindex);
                dot.isDot--;
            }
        }
    }

    /**
     * Orders messages oldest first by their time text, mapping compareTo to -1, 0 or 1.
     */
    class ComparatorList implements Comparator<com.renvivo.parents.data.Message> {

        @Override
        public int compare(com.renvivo.parents.data.Message lhs, com.renvivo.parents.data.Message rhs) {
            long c = lhs.getTime().compareTo(rhs.getTime()); // "yyyy-MM-dd HH:mm:ss" text sorts as time
            return c > 0 ? 1 : c < 0 ? -1 : 0;
        }
    }

    @Override
    public void onStartRun(PulldownableListView view) {
        if (TextUtils.isEmpty(touserid)) {
            pushEventNoDialog(new GetMessagesController(false), RenvivoMessage.GETMESSAGES, userId, start, count);
        } else {
            pushEventNoDialog(new GetMessagesController(false), RenvivoMessage.GETMESSAGES, userId, start, count, touserid);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row taps are only wired up in sending mode; they just close the keyboard.
        hideSoftInput(chatEditExpand.edit);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Viewing mode has no editor, so the null check is needed here.
        if (chatEditExpand != null)
            hideSoftInput(chatEditExpand.edit);
    }

    /*
     * 删除
     */
    public void deleteMessage(com.renvivo.parents.data.Message item) {
        // The item is kept until the DELETEONEMESSAGE result tells whether to remove it from the
        // adapter.
        deleteOfMessage = item;
        pushEvent(new DeleteMessageController(), RenvivoMessage.DELETEONEMESSAGE, item.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only sending mode creates the video extension, which is unregistered from the editor
        // here.
        if (chatEditExtensionsForVideo != null) {
            chatEditExtensionsForVideo.unRegistComplete(chatEditExpand);
        }
    }
}
