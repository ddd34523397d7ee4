/*
 * Downloads images over HTTP into files named "img" plus the MD5 of the URL, and reports each
 * outcome through onDownLoadCallback. downLoadImg hands a list to the shared ThreadPoolManager,
 * where one DownLoadThread fetches the URLs one after another into DCIMCamera_PATH.
 * downLoadShoolWebsiteImg fetches a single URL into a disk cache folder on the calling thread.
 * Both first reuse an existing file if bitmapIsCompletion can decode it, and otherwise delete the
 * file and download again.
 */
package com.renvivo.parents.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.ThreadPoolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DownLoadUtils {

    /**
     * Gallery folder for downLoadImg results, read once when the class loads, so it reflects the
     * storage root at that moment.
     */
    public static String DCIMCamera_PATH = Environment.getExternalStorageDirectory()+"/DCIM/Camera/";

    /**
     * Lazily creates the single instance; synchronized so two threads calling it for the first
     * time at once cannot build two instances.
     */
    public static synchronized DownLoadUtils getInstance() {
        if(instance == null){
            instance = new DownLoadUtils();
        }
        return instance;
    }

    private DownLoadUtils(){};
    private static DownLoadUtils instance = null;


    /**
     * Returns at once, and the downloads run in list order on a pool thread. The callback fires
     * once per URL, either with the local path or with the URL on error. The list is read while
     * the task runs, so it should not be changed meanwhile.
     */
    public void downLoadImg(List<String> imgList, onDownLoadCallback _call){
        DownLoadThread downLoadThread = new DownLoadThread(imgList,_call);
        ThreadPoolManager.getInstance().execute(downLoadThread);
    }

    /**
     * One task per downLoadImg call, and it handles its URLs one by one, so a slow download delays
     * the rest of that list.
     */
    class DownLoadThread extends Thread{
        private List<String> imgList;
        private onDownLoadCallback callback;
        public DownLoadThread(List<String> imgList,onDownLoadCallback _call){
            this.imgList = imgList;
            this.callback = _call;
        }

        @Override
        public void run() {
            for(int i=0;i<imgList.size();i++){
                downLoad(imgList.get(i),callback);
            }
        }
    }

    /**
     * The same URL always maps to the same file, so a repeated request is served from disk. A null
     * callback is allowed on every path.
     */
    private void downLoad(String url,onDownLoadCallback callback){
        InputStream input = null;
        FileOutputStream output = null;
        try {
            String filename = "img"+ MD5.getMD5(url)+".jpg";
            File outputFile = new File(DCIMCamera_PATH+"/"+filename);
            // A file that exists but no longer decodes, such as one cut off mid-download, is
            // deleted and fetched again; a decodable one is returned without network access.
            if(outputFile.exists()){
                boolean isFull = bitmapIsCompletion(outputFile.getAbsolutePath());
                if(isFull){
                    if(callback != null){
                        callback.onDownLoadSucceed(outputFile.getAbsolutePath());
                    }
                    return;
                }else{
                    outputFile.delete();
                }
            }
            URL imgurl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) imgurl.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // Values are milliseconds: the connection must open within 8 s, and each read may wait
            // up to 60 s, so a stalled transfer ends in the catch block.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(60000);
            connection.connect();
            input = connection.getInputStream();
            if(!new File(DCIMCamera_PATH).exists()){
                new File(DCIMCamera_PATH).mkdirs();
            }
            output = new FileOutputStream(outputFile);
            byte[] buffer = new byte[2048];
            connection.getContentLength();
            int bufferSize = 0;
            // Copies in 2048-byte chunks until read returns -1 at end of stream; write uses
            // bufferSize because the last chunk is usually shorter.
            while ((bufferSize = input.read(buffer)) != -1) {
                output.write(buffer, 0, bufferSize);
            }
            output.flush();
            // The finally block closes both streams again, and that second close is what releases
            // them when an exception skips these lines.
            output.close();
            input.close();
            // Asks the media scanner to index the new file so it appears in the device gallery.
            RenvivoAppction.getApplication().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile)));
            if(callback != null){
                callback.onDownLoadSucceed(outputFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(callback != null){
                callback.onDownLoadError(url);
            }
        }finally {
            try {
                if(output != null){
                    output.close();
                }

                if(input != null){
                    input.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same flow as downLoad for one URL, but it runs synchronously on the calling thread, saves
     * under the websiteImg cache folder and does not notify the media scanner, so the callback
     * fires before this method returns.
     */
    public void downLoadShoolWebsiteImg(String url, onDownLoadCallback callback){
        InputStream input = null;
        FileOutputStream output = null;
        String cachePath = FileUtils.getDiskCacheDir(RenvivoAppction.getApplication(), "websiteImg").getAbsolutePath();
        if (!new File(cachePath).exists()) {
            new File(cachePath).mkdirs();
        }
        try {
            String filename = "img" + MD5.getMD5(url) + ".jpg";
            File outputFile = new File(cachePath + "/" + filename);
            if (outputFile.exists()) {
                boolean isFull = bitmapIsCompletion(outputFile.getAbsolutePath());
                if (isFull) {
                    if (callback != null) {
                        callback.onDownLoadSucceed(outputFile.getAbsolutePath());
                    }
                    return;
                } else {
                    outputFile.delete();
                }
            }
            URL imgurl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) imgurl.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(60000);
            connection.connect();
            input = connection.getInputStream();
            if (!new File(DCIMCamera_PATH).exists()) {
                new File(DCIMCamera_PATH).mkdirs();
            }
            output = new FileOutputStream(outputFile);
            byte[] buffer = new byte[2048];
            connection.getContentLength();
            int bufferSize = 0;
            while ((bufferSize = input.read(buffer)) != -1) {
                output.write(buffer, 0, bufferSize);
            }
            output.flush();
            output.close();
            input.close();
            if (callback != null) {
                callback.onDownLoadSucceed(outputFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onDownLoadError(url);
            }
        } finally {
            try {
                if (output != null) {
                    output.close();
                }

                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 判断图片是否完整
     */
    private boolean bitmapIsCompletion(String path){
        // The whole image is decoded. The file counts as complete only when decodeFile returns a
        // bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(path,options);
        if(bm == null){
            return false;
        }
        try {
            // The decoded bitmap only serves as a probe, so it is recycled right away to free its
            // pixel memory; a failure there is ignored because the result is already known.
            if(!bm.isRecycled()){
                bm.recycle();
            }
        } catch (Exception e) {
        }
        return true;
    }


    /**
     * Called on the thread that ran the download, a pool thread for downLoadImg, so UI work inside
     * must be posted to the main thread.
     */
    public interface onDownLoadCallback{
        void onDownLoadSucceed(String imgPath);
        void onDownLoadError(String url);
    }
}
