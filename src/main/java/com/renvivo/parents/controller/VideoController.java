/*
 * Does the data work behind the video screens: it scans the local video folder, downloads videos
 * to a cache or to the camera folder, and posts a recorded video to the server. parserLoacdVideo
 * filters the folder with VideoFilter and reads each file's duration with a MediaPlayer. It
 * returns the playable files and passes those whose duration is 0 to a DelFileTask on a new
 * thread. The other methods only build a target file or a JSON body and hand it to the inherited
 * mHttpRequest.
 */
package com.renvivo.parents.controller;

import android.media.MediaPlayer;

import com.renvivo.parents.data.VideoFileModel;
import com.renvivo.parents.http.RenvivoFileAsyncTask;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.view.DownLoadUtils;

import java.io.File;
import java.io.FileFilter;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频交互
 */

public class VideoController extends BaseController {

    public VideoController(DataInitConfig config, RenvivoHandler handler){
        super(config, handler);
    }


    /**
     * 解析本地目录下的视频文件，时长为0的文件在后台删除
     */

    public ArrayList<VideoFileModel> parserLoacdVideo() {
        // list gathers videos with a non-zero duration and is returned; tempList gathers the
        // zero-duration ones for deletion.
        ArrayList<VideoFileModel> list = new ArrayList<>();
        ArrayList<VideoFileModel> tempList = new ArrayList<>();
        String path = CameraUtil.getVideoFolderPath(mConfig.getContext());
        File rootFile = new File(path);
        File[] files = rootFile.listFiles(new VideoFilter());
        // listFiles gives null when the folder is missing or can't be read, so the caller gets an
        // empty list and no deletion starts.
        if (files == null) {
            return list;
        } else {
            for (File file : files) {
                VideoFileModel videoFileModel = new VideoFileModel();
                videoFileModel.setDate(DateUtil.parseTime(file.lastModified(), "MM-dd HH:mm:ss"));
                // Converts bytes to megabytes with two decimals, e.g. 1572864 / 1048576 = 1.5,
                // shown as "1.50M".
                float f = file.length() / 1048576F;
                DecimalFormat df = new DecimalFormat("0.00");
                videoFileModel.setSize(df.format(f) + "M");
                videoFileModel.setVideoPath(file.getPath());
                videoFileModel.setVideoName(file.getName());
                MediaPlayer mediaPlayer = new MediaPlayer();
                // Stays 0 when setDataSource or prepare throws, so an unreadable file is treated
                // like an empty one and queued for deletion.
                int duration = 0;
                try {
                    mediaPlayer.setDataSource(file.getAbsolutePath());
                    mediaPlayer.prepare();
                    duration = mediaPlayer.getDuration();
                    videoFileModel.setTime(duration);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Released after the try so the player is freed whether or not probing worked.
                mediaPlayer.release();
                if (duration == 0) {
                    tempList.add(videoFileModel);
                } else {
                    list.add(videoFileModel);
                }

            }
        }
        if (tempList.size() > 0) {
            // Deletion runs on its own thread so the scan doesn't wait on it; the returned list
            // never holds the files being deleted.
            new Thread(new DelFileTask(tempList)).start();
        }
        return list;
    }


    /**
     * 下载视频至缓存
     *
     * @param url  视频网络路径
     * @param l 下载进度回调
     */

    public File downVideoFile(String url, RenvivoFileAsyncTask.DownProgressListener l) {
        String tempLoadUrl = new String(url);
        String fileName = tempLoadUrl.substring(tempLoadUrl.lastIndexOf("/", tempLoadUrl.length())+1, tempLoadUrl.length());
        File file = CameraUtil.initVideoDownCache(mConfig.getContext(), fileName);
        mHttpRequest.sendRequestDown(url, file, l);
        return file;
    }

    /**
     * 下载视频
     *
     * @param url  视频网络路径
     * @param l 下载进度回调
     */

    public String saveVideoFile(String url, RenvivoFileAsyncTask.DownProgressListener l) {
        String tempLoadUrl = new String(url);
        String fileName = tempLoadUrl.substring(tempLoadUrl.lastIndexOf("/", tempLoadUrl.length())+1, tempLoadUrl.length());
        // Drops a case-insensitive .mp4 suffix before the name is rebuilt, so "a.MP4" is saved as
        // "sVideo_a.mp4".
        if (fileName.toLowerCase().endsWith(".mp4")) {
            fileName = fileName.substring(0, fileName.length() - 4);
        }
        String path = DownLoadUtils.DCIMCamera_PATH ;
        File fileTemp = new File(path);
        if (!fileTemp.exists())
            fileTemp.mkdirs();
        File file = new File(fileTemp , "sVideo_" + fileName + ".mp4");
        // An existing file counts as already saved: its path comes back and no request is made,
        // while null means a download was started.
        if(file.exists()){
            return file.getAbsolutePath();
        }else{
            mHttpRequest.sendRequestDown(url, file, l);
            return null;
        }
    }



    /**
     * 发送录制的视频
     */

    public void sendRecordVideo(String content, List<String> url, int requestCode) {
        String uri = mConfig.getUrl("opentrail_createtrail");
        JSONObject jo = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            jo.put("descript", content);
            JSONObject jo2 = new JSONObject();
            jo2.put("tag", 2);
            // url needs the video address at index 0 and the cover image at index 1; a shorter
            // list throws, the catch only prints it, and nothing is sent.
            jo2.put("videourl", url.get(0));
            jo2.put("imageurl", url.get(1));
            array.put(jo2);
            jo.put("imageurls", array);
            mHttpRequest.sendRequest(uri, URLEncoder.encode(jo.toString(), "UTF-8"),false, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 视频过滤器
     */

    class VideoFilter implements FileFilter {
        /**
         * Matches on the name suffix alone, so any entry ending in mp4 passes.
         */
        @Override
        public boolean accept(File file) {
            return file.getName().endsWith("mp4");
        }
    }


    /**
     * 删除无效视频文件
     */

    class DelFileTask implements Runnable {
        /**
         * Only this task uses the list once the thread starts; parserLoacdVideo does nothing more
         * with it.
         */
        ArrayList<VideoFileModel> delList;

        DelFileTask(ArrayList<VideoFileModel> delList) {
            this.delList = delList;
        }

        @Override
        public void run() {
            // Deletes each video and the png beside it, whose path is the video path with its trailing "mp4"
            // replaced by "png", for example /v/a.mp4 and /v/a.png. Entries flagged by
            // StringUtil.stringIsNull are skipped.
            for (VideoFileModel model : delList) {
                String videoPath = model.getVideoPath();
                if (StringUtil.stringIsNull(videoPath))
                    continue;
                String picPath = videoPath.substring(0, videoPath.length() - 3) + "png";
                File videoFile = new File(videoPath);
                if (videoFile.exists())
                    videoFile.delete();
                File picFile = new File(picPath);
                if (picFile.exists())
                    picFile.delete();
            }
        }
    }
}
