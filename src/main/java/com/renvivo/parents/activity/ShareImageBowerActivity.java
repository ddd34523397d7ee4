/*
 * Lets the user preview a list of images in a waterfall scroll view, renders the whole scroll
 * content into one PNG file and passes that file's path to a share screen. Each resume posts
 * message 6, which runs SaveImageThread on a pool thread to save the image quietly; the right
 * title button runs the same thread in share mode. The thread calls getLocalPathByView, which
 * draws on the UI thread, reuses a readable existing file or writes a new one, and reports through
 * the handler with message codes 1 to 4. A broadcast under the share-complete action closes the
 * screen, and onDestroy drops queued messages and unregisters that receiver.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ThreadPoolManager;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.DownLoadUtils;
import com.renvivo.parents.view.ProcessDialog;
import com.renvivo.parents.view.WaterfallScrollView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;

public class ShareImageBowerActivity extends BaseActivity {
    private final static String TAG = "ShareImageBowerActivity";
    private ArrayList<String> imgList;
    private ProcessDialog processDialog;
    private WaterfallScrollView scrollView;
    /**
     * Being static, the name is shared by every instance of this screen and is set again by each
     * initView, so a newly created instance changes the file that an older one writes to.
     */
    private static String shareImgeName; //本界面内每次本地保存图片，都保存为同一个文件名
    /**
     * Registered in initView and unregistered in onDestroy, so it listens for the whole life of
     * the screen.
     */
    private FishActivityBroastCast fishActivityBroastCast;
    //本界面显示的第几次回到前台
    private int resumeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "z_p_yn_fx");
        setContentView(R.layout.activty_share_image_bower);
        // Must follow setContentView, because initView looks up my_scroll_view in that layout.
        initView();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        // Enables the title's right button, whose clicks arrive in onRightTitleClick below.
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleRightImgId = R.drawable.left_share;
    }

    public static void launch(Activity activity, ArrayList<String> imgList) {
        Intent intent = new Intent(activity, ShareImageBowerActivity.class);
        // Stored under the key "imgList", the same key initView reads back.
        intent.putStringArrayListExtra("imgList", imgList);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Only submit finishes the screen; cancel dismisses the dialog and stays.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setText(getString(R.string.share_img_dialog_back));
        dialog.setLeftBtnText(R.string.share_img_left_text);
        dialog.setRightBtnText(R.string.share_img_right_text);
        dialog.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void submit() {
                finish();
            }
        });
        dialog.show();
    }

    private void initView() {
        imgList = getIntent().getStringArrayListExtra("imgList");
        scrollView = (WaterfallScrollView)findViewById(R.id.my_scroll_view);
        scrollView.setImageList(imgList);
        // The name comes from the MD5 of the current time in milliseconds, so each creation gets
        // its own file, while every save within one screen reuses it; that reuse is what lets
        // getLocalPathByView return an existing file.
        shareImgeName = "IMG" + MD5.getMD5((System.currentTimeMillis()+"")) + ".png";
        fishActivityBroastCast = new FishActivityBroastCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renvivo.parent.share.complete");
        registerReceiver(fishActivityBroastCast, intentFilter);
    }


    @Override
    protected void onRightTitleClick(View v) {
        // When offline, sharing stops here with a toast, before any rendering.
        if (!NetWorkStateUtils.checkNetworkState(this)) {
            ToastUtils.showLongToastSafe(R.string.network_disconnect);
            return;
        }

        // Passing true makes the thread show the progress dialog when it must write, then open the
        // share screen through message 1.
        SaveImageThread saveImageThread = new SaveImageThread(scrollView, true);
        ThreadPoolManager.getInstance().execute(saveImageThread);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume posts message 6, not only the first. The counter is raised right after
        // posting, so on the first resume it already reads 1 when the thread checks it 500 ms
        // later.
        handler.sendEmptyMessageDelayed(6, 500);
        resumeCount++;
    }

    /**
     * 获取到本地路径（成功）或空字符串（写入失败）
     * @param scrollView 要合成图片的视图
     * @param isShareBtnClick true为点击右上角分享出现，false为界面恢复显示时触发存图
     * @return 本地图片路径
     * @throws Exception
     */
    public String getLocalPathByView(ScrollView scrollView, boolean isShareBtnClick) throws Exception {
        // The ScrollView's own height is only the visible area, so the children's heights are
        // summed to draw the whole content. RGB_565 takes 2 bytes per pixel, so 1080 × 5000 needs
        // about 10.8 MB. A width or height of 0 makes createBitmap throw, and run() then gets a
        // null path. Views are measured and drawn on the UI thread only, so this thread waits there.
        FutureTask<Bitmap> drawTask = new FutureTask<>(() -> {
            int h = 0;
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                h += scrollView.getChildAt(i).getHeight();
            }
            Bitmap drawn = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
            final Canvas canvas = new Canvas(drawn);
            scrollView.draw(canvas);
            return drawn;
        });
        runOnUiThread(drawTask);
        // get() blocks this worker thread until the UI thread has drawn the bitmap. If the task
        // throws, get() rethrows it wrapped in an ExecutionException, which leaves this method and
        // lands in run().
        Bitmap bitmap = drawTask.get();

        //如果已经存在，先检查本地图片是否可用
        Bitmap localBitmap;
        File myCaptureFile = new File(DownLoadUtils.DCIMCamera_PATH, shareImgeName);
        // There are four cases: a file that decodes and whose bounds read returns its existing
        // path; a file that decodes but whose bounds fail, or that does not decode, is deleted and
        // rewritten; a missing file is written. The rewrite cases post message 3 only in share
        // mode.
        if (myCaptureFile.exists()) {
            localBitmap = BitmapFactory.decodeFile(myCaptureFile.getAbsolutePath());
            if (localBitmap == null) {

                //解码失败就删除本地图片，显示加载框，下面重新合成
                myCaptureFile.delete();
                if (isShareBtnClick) {
                    Message message = Message.obtain();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            } else {
                // Returning here skips encoding, so a share after the first quiet save reuses that
                // file and shows no progress dialog.
                if (bitmapIsCompletion(myCaptureFile.getAbsolutePath())) {
                    return myCaptureFile.getAbsolutePath();
                }
                //本地图片不完整，删除，显示加载框，下面重新合成
                myCaptureFile.delete();
                if (isShareBtnClick) {
                    Message message = Message.obtain();
                    message.what = 3;
                    handler.sendMessage(message);
                }

                if (localBitmap != null && !localBitmap.isRecycled()) {
                    localBitmap.recycle();
                }
            }
        } else {
            //不存在，显示加载框，下面执行合成
            if (isShareBtnClick) {
                Message message = Message.obtain();
                message.what = 3;
                handler.sendMessage(message);
            }
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(myCaptureFile);
        } catch (FileNotFoundException e) {
            // A missing or read-only folder: the same error message and empty path as a failed write.
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = 2;
            handler.sendMessage(message);
            return "";
        }
        try {
            if (null != out) {
                // PNG is lossless, so Android ignores the quality value of 85.
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
                out.flush();
                out.close();
                // The media scanner broadcast makes the new file appear in the device gallery.
                Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(myCaptureFile));
                RenvivoAppction.getApplication().getApplicationContext().sendBroadcast(media);
            }
        } catch (IOException e) {
            Message message = Message.obtain();
            message.what = 2;
            handler.sendMessage(message);
            return "";
        } finally {
            // Recycles the drawn bitmap after each write attempt, whether it succeeded or threw an
            // IOException.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return myCaptureFile.getAbsolutePath();
    }

    /**
     * 本地图片是否完整，尺寸为-1或解码被取消时视为不完整
     * @return true为完整，false为不完整
     */
    private boolean bitmapIsCompletion(String imgPath) {
        // A bounds-only decode reads just the image header and allocates no pixels; BitmapFactory
        // sets outWidth and outHeight to -1 when the header cannot be decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
            return false;
        }

        return true;
    }


    class SaveImageThread extends Thread {

        ScrollView scrollView;
        //是否是点击右上角分享出现的图片获取，否则为默认的本地图片存储
        private boolean isShareBtnClick;

        public SaveImageThread(ScrollView scrollView, boolean isShareBtnClick) {
            this.scrollView = scrollView;
            this.isShareBtnClick = isShareBtnClick;
        }

        @Override
        public void run() {
            // Stays null when getLocalPathByView throws, including when drawing on the UI thread
            // fails.
            String localPath = null;
            try {
                localPath = getLocalPathByView(scrollView, isShareBtnClick);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Message 1 is sent even when localPath is null after an exception or empty after a
            // failed write; message 4 (saved to the gallery) only for a written file.
            if (isShareBtnClick) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = localPath;
                handler.sendMessage(message);
            } else {
                //第一次程序 进入本界面 时执行，即走来就直接进行存图到本地
                if(resumeCount == 1 && !TextUtils.isEmpty(localPath)){
                    Message message = Message.obtain();
                    message.what = 4;
                    message.obj = localPath;
                    handler.sendMessage(message);
                }
            }
        }
    }

//---------------------------------------------------------handler--------------------------------------------------------

    private Handler handler = new Handler() {
        // Runs on the main thread, because the no-argument Handler takes the looper of the thread
        // that builds the activity, which is the main thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 获取本地路径完成
                    // 关闭加载转圈
                    if (processDialog != null && !isFinishing() && processDialog.isShowing()) {
                        processDialog.dismiss();
                    }
                    String localPath = (String) msg.obj;
                    // Uses the application context rather than this activity to start the share
                    // screen.
                    ShareDialogActivity.launch(RenvivoAppction.getApplication().getApplicationContext(), 1,
                            "", true, localPath, "", "", "", false, true);
                    break;
                case 2: // 未生成合成图到本地
                    if (processDialog != null && !isFinishing() && processDialog.isShowing()) {
                        processDialog.dismiss();
                    }
                    RenvivoToast.showSafe(null, getString(R.string.share_img_synthesis_err), R.drawable.toast_x);
                    break;
                case 3: // 本地图片不可用，需要重新合成，显示加载框
                    // Message 3 is posted only in share mode, so quiet saves never show this
                    // dialog.
                    processDialog = new ProcessDialog(ShareImageBowerActivity.this);
                    processDialog.show();
                    break;
                case 4: // 第一次进入本界面时存本地图片完成
                    // Passing 0 as the icon shows this toast without the error cross used for
                    // message 2.
                    RenvivoToast.showSafe(null, getString(R.string.share_img_to_gallery), 0);
                    break;
                case 6: // 图片初始化后，执行第一次存图 线程到本地，做普通处理即可
                    // Passing false keeps this save quiet: no dialog and no share screen, just the
                    // file, plus a toast on the first resume.
                    SaveImageThread saveImageThread = new SaveImageThread(scrollView, false);
                    ThreadPoolManager.getInstance().execute(saveImageThread);
                    break;
            }
        }
    };

//--------------------------------------------------------自定义广播接收器----------------------------------------------------------

    class FishActivityBroastCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sent under the action "com.renvivo.parent.share.complete" once sharing is done, and
            // closes this screen unless it is already finishing.
            if (isFinishing()) {
            } else {
                //分享完成后，关闭本界面
                finish();
            }
        }
    }

//------------------------------------------------------------生命周期--------------------------------------------------------------

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued messages such as a pending message 6, so no save starts after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
        //取消广播接收
        unregisterReceiver(fishActivityBroastCast);
    }
}
