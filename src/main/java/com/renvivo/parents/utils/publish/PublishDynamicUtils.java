/*
 * Queues dynamic posts (images or a video with text), sends them one at a time through
 * PublishUtils, and saves the unfinished queue per user through DynamicParmStorage.
 * publishImageEvent and publishVideoEvent build a PublishDynamicParm and hand it to publish.
 * publish either makes it the single active item (publishing) or adds it to publishListForWait,
 * and tells listeners through onPublishWait. A video marked for compression is first run through
 * the ffmpeg wrapper on a worker thread, and videoProcessHandle then starts its upload.
 * PublishUtils reports back through onPublishStart, progress, complete and onPublishEnd;
 * onPublishEnd frees the slot and starts the next waiting item. A partial wake lock is held while
 * work remains.
 */
package com.renvivo.parents.utils.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.dynamic.itemprovider.BaseDynamicItemProvider;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.PublishDynamicNewController;
import com.renvivo.parents.data.DynamicImageDataItem;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.data.DynamicTextDataItem;
import com.renvivo.parents.data.OutVideoInfo;
import com.renvivo.parents.data.VideoModel;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.storage.DynamicParmStorage;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FileSizeUtil;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.statusUtils.AppUtils;
import com.renvivo.parents.video.recorder.Util;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.elrefen.ffmpeg.CompressListener;
import com.elrefen.ffmpeg.MyFFmpeg;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton that is also the callback target for PublishUtils, DynamicParmStorage and
 * upload progress, so all publish state lives in its fields.
 */
public class PublishDynamicUtils implements PublishListener.PublishEndListener, PublishListener.PublishStartListener, DynamicParmStorage.PublishDynamicParmStorageCallback, UploadImage.UploadProgressCallback {

	/**
	 * onPublishEnd hands the listener back to itself; dynamicModel is null unless the result
	 * succeeded and its data parsed as JSON.
	 */
	public interface PublishDynamicListener {
		void onPublishWait(DynamicModel dynamicModel);

		void onPublishStart(DynamicModel dynamicModel);

		void onPublishEnd(PublishDynamicListener listener, PublishUtils.Result result, DynamicModel dynamicModel);

	}

	/**
	 * Created lazily by getInstance and set back to null by stop, so the next getInstance rebuilds
	 * everything and re-reads the user key.
	 */
	private static PublishDynamicUtils sInstance;
	/**
	 * Every parm is stamped with this key when created; results for a parm whose key no longer
	 * matches (after switchUsers) are dropped rather than reported.
	 */
	public String curPublishUserKey = "";
	DynamicParmStorage storage;
	/**
	 * Listeners are notified in insertion order; addPublishListener keeps out duplicates.
	 */
	private List<PublishDynamicListener> dynamicListenerList = new ArrayList<>();
	/**
	 * Holds every unfinished item, newest first because publish inserts at index 0; an item leaves
	 * only on success, on removePublish, or when it belongs to another user.
	 */
	ArrayList<PublishDynamicParm> publishList = new ArrayList<>();
	/**
	 * Items waiting behind the active one, oldest first; onPublishEnd resumes from index 0.
	 */
	ArrayList<PublishDynamicParm> publishListForWait = new ArrayList<>();
	/**
	 * The one item being compressed or uploaded; null means the slot is free.
	 */
	private PublishDynamicParm publishing = null;
	PublishUtils publishUtils;
	/**
	 * Progress callbacks bound to queued items; lookups rely on PublishDynamicParm equality, as
	 * does every id lookup here.
	 */
	private final ConcurrentHashMap<PublishDynamicParm,ProgressCallback> callbackMap = new ConcurrentHashMap<PublishDynamicParm, ProgressCallback>(5);

	public PublishDynamicParm getPublishing() {
		return publishing;
	}

	/**
	 * Registers this object under code 208 so PublishUtils callbacks for that code arrive here.
	 * The user key must be computed before the storage is built, because the storage is opened
	 * with that key.
	 */
	private PublishDynamicUtils() {
		publishUtils = PublishUtils.getInstance();
		publishUtils.setFileUploadToTemp(true);
		publishUtils.setReUpload(true);
		publishUtils.addPublishListener(208, this);
		curPublishUserKey = getUserKey();
		storage = new DynamicParmStorage(DataInitConfig.getInstance().getContext(), curPublishUserKey);
	}

	public static synchronized PublishDynamicUtils getInstance() {
		if (sInstance == null) {
			sInstance = new PublishDynamicUtils();
		}
		return sInstance;
	}

	/**
	 * Checks without creating an instance, so it reports empty when nothing has been started.
	 */
	public static boolean publishListIsEmpty() {
		if (sInstance == null) {
			return true;
		}
		if (sInstance.publishList != null && sInstance.publishList.size() > 0) {
			return false;
		}
		return true;
	}

	/**
	 * The role part is the baby id for a parent login or the school id otherwise, and is empty
	 * when that login data is missing. For example, baby id "42" gives md5(userName) + "42" +
	 * "dynamicparm_1".
	 */
	private String getUserKey() {
		String userName = DataInitConfig.getInstance().getUserName();
		String roleId = "";
		if (DataInitConfig.getInstance().isParentLogin()) {
			if (DataInitConfig.getInstance().getParentLoginData() != null && DataInitConfig.getInstance().getParentLoginData().Baby != null) {
				roleId = DataInitConfig.getInstance().getParentLoginData().Baby.id;
			}
		} else {
			if (DataInitConfig.getInstance().getTeacherLoginData() != null) {
				roleId = DataInitConfig.getInstance().getTeacherLoginData().schoolid;
			}
		}
		return MD5.stringToMD5(userName) + roleId + "dynamicparm_1";
	}

	/**
	 * Reloads the queue for the new account. publishing is left alone, so an in-flight item
	 * finishes and is then discarded by the key checks in onPublishEnd.
	 */
	public static void switchUsers() {
		if (sInstance == null) {
			return;
		}
		sInstance.curPublishUserKey = sInstance.getUserKey();
		sInstance.publishList.clear();
		sInstance.publishListForWait.clear();
		sInstance.storage = new DynamicParmStorage(DataInitConfig.getInstance().getContext(), sInstance.curPublishUserKey);
		sInstance.readStorageToPublisList();
	}

	/**
	 * Fills a lookup parm with only the id and finds the stored item. Text-only items return false
	 * because no upload progress will ever arrive for them. An existing callback is moved to the
	 * new view holder, so a recycled row keeps receiving progress.
	 */
	public boolean bindProgressCallback(long id,BaseDynamicItemProvider itemProvider){
        PublishDynamicParm parm = new PublishDynamicParm();
        parm.id = id;
        int index = publishList.indexOf(parm);
        if(index>=0){
            parm = publishList.get(index);
            if((parm.updateImage==null||parm.updateImage.size()==0) && (parm.video==null||parm.video.size()==0)){
                return false;
			}
            ProgressCallback callback = callbackMap.get(parm);
            if(callback==null){
                callback = new ProgressCallback(itemProvider,parm);
                callbackMap.put(parm,callback);
            }else{
                callback.switchViewHolder(itemProvider,parm);
            }
            return true;
        }
		return false;
	}

	/**
	 * The stored list comes back through onRunEnd, which replaces publishList.
	 */
	public void readStorageToPublisList() {
		storage.readDynamicParmStorage(this);
	}

	public static void stopPublish() {
		if (sInstance == null) {
			return;
		}
		sInstance.stop();
	}

	public static void tryrRemovePublishListener(){
		if (sInstance == null) {
			return;
		}
		sInstance.removeAllPublishListener();
	}

	/**
	 * Tears everything down: it cancels the active upload and any running compression, releases
	 * the wake lock and drops the singleton, so callers must call getInstance again afterwards.
	 */
	public void stop() {
		publishUtils.removePublishListener(208);
		dynamicListenerList.clear();
		publishListForWait.clear();
		publishList.clear();
		if (publishing != null) {
			publishUtils.removePublish(publishing.getId());
		}
		if(myFFmpeg!=null){
			myFFmpeg.stop();
		}
		releaseWakeLock();
		publishing = null;
		storage = null;
		publishUtils = null;
		sInstance = null;
	}

	/**
	 * Removes the item from both lists and its progress callback. If it was active, the upload and
	 * compression are cancelled and the slot is freed. The list is then saved and tryPublic lets
	 * the next item start.
	 */
	public void removePublish(long id) {
		if (publishList.size() > 0) {
			PublishDynamicParm parmT = new PublishDynamicParm();
			parmT.id = id;
			int index = publishList.indexOf(parmT);
			if (index >= 0) {
				PublishDynamicParm parm = publishList.get(index);
				publishList.remove(index);
				publishListForWait.remove(parm);
				callbackMap.remove(parm);
				if (parm.equals(publishing)) {
					publishUtils.removePublish(id);
					if(myFFmpeg!=null){
						myFFmpeg.stop();
					}
					publishing = null;
					releaseWakeLock();
				}
				storage.writeDynamicParmStorage(publishList);
				tryPublic();
			}
		}
	}
	/**
	 * The current time in milliseconds becomes the item's id, which identifies it everywhere.
	 * Nothing is queued when no user key is set.
	 */
	public synchronized void  publishImageEvent(String roleIds, String textcontent, int isShare, ArrayList<Object> imgPaths , Boolean isOriginal){
		if (TextUtils.isEmpty(this.curPublishUserKey)) {
			return;
		}
		PublishDynamicParm parm = new PublishDynamicParm();
		parm.publishUserKey = curPublishUserKey;
		parm.id = System.currentTimeMillis();
		parm.type = 0;
		parm.classids = roleIds;
		parm.text = textcontent;
		parm.isShare = isShare;
		if(imgPaths!=null && imgPaths.size() > 0){
			ArrayList<PublishUpdateFile> updateFiles = new ArrayList<PublishUpdateFile>();
			for (int i = 0; i < imgPaths.size(); i++) {
				// Each path object is turned into a string by concatenation, so a null entry
				// becomes "null".
				PublishUpdateFile updateFile = new PublishUpdateFile(imgPaths.get(i) + "");
				updateFile.createKey(true);
				updateFiles.add(updateFile);
			}
			parm.updateImage = updateFiles;
		}
		parm.isOriginal = isOriginal;
		publish(parm);
	}
	/**
	 * Same as publishImageEvent but type 1; the given paths go into the video list, where
	 * initDynamicModel expects the video at index 0 and the thumbnail at index 1.
	 */
	public synchronized void  publishVideoEvent(String roleIds, String textcontent, int isShare, String time ,ArrayList<Object> imgPaths, OutVideoInfo outVideoInfo) {
		if (TextUtils.isEmpty(curPublishUserKey)) {
			return;
		}
		PublishDynamicParm parm = new PublishDynamicParm();
		parm.publishUserKey = curPublishUserKey;
		parm.id = System.currentTimeMillis();
		parm.type = 1;
		parm.classids = roleIds;
		parm.text = textcontent;
		parm.isShare = isShare;
		parm.time = time;
		if(imgPaths != null && imgPaths.size() > 0){
			ArrayList<PublishUpdateFile> updateFiles = new ArrayList<PublishUpdateFile>();
			for (int i = 0; i < imgPaths.size(); i++) {
				PublishUpdateFile updateFile = new PublishUpdateFile(imgPaths.get(i) + "");
				updateFile.createKey(true);
				updateFiles.add(updateFile);
			}
			parm.video = updateFiles;
		}
		parm.outVideoInfo = outVideoInfo;
		publish(parm);
	}

	/**
	 * Runs only when idle and on Wi-Fi. The first publish call takes the slot and the rest go to
	 * the wait list. Each item is already in publishList, so publish adds nothing and the loop's
	 * list is not changed.
	 */
	public void tryPublic(){
		if (publishing == null && NetworkConnected.isWifiConnected(DataInitConfig.getInstance().getContext())) {
			if (publishList.size() > 0) {
				for (PublishDynamicParm parm : publishList) {
					publish(parm);
				}
			}
		}
	}

	public synchronized void publish(long id){
		if (publishList.size() > 0) {
			PublishDynamicParm parmT = new PublishDynamicParm();
			parmT.id = id;
			int index = publishList.indexOf(parmT);
			if (index >= 0) {
				publish(publishList.get(index));
			}
		}
	}

	/**
	 * The item is added and saved before the network check, so a post made offline is kept and
	 * reported as waiting without taking the slot.
	 */
	private synchronized void publish(PublishDynamicParm parm) {
		if (parm == null) {
			return;
		}
		if (!publishList.contains(parm)) {
			publishList.add(0, parm);
		}
		storage.writeDynamicParmStorage(publishList);
		Context context = DataInitConfig.getInstance().getContext();
		if (!NetworkConnected.isNetworkConnected(context)) {
			if (dynamicListenerList.size() > 0) {
				DynamicModel dynamic = initDynamicModel(parm);
				for (PublishDynamicListener listener : dynamicListenerList) {
					if (listener != null) {
						listener.onPublishWait(dynamic);
					}
				}
			}
			return;
		}
		if (this.publishing == null) {
			publishing = parm;
			// Image posts pass null instead of an empty list when there are no images; the
			// trailing array carries class ids, text and the share flag.
			if (parm.type == 0) {
				ArrayList<PublishUpdateFile> params = null;
				if (parm.getUpdateImage() != null && parm.getUpdateImage().size() > 0) {
					params = parm.getUpdateImage();
				}
				publishUtils.publishEvent(208, parm.getId(), new PublishDynamicNewController(), params,
						this, parm.isOriginal, new Object[]{parm.classids, parm.text, parm.isShare});
			} else {
				// isCurCompress is set true only on the compression path; progress uses it to map
				// upload progress into the 50–100 range.
				if (parm.outVideoInfo != null) {
					parm.outVideoInfo.isCurCompress = false;
				}
				if (parm.getVideo() != null && parm.getVideo().size() > 0) {
					if(parm.outVideoInfo != null && parm.outVideoInfo.isCompressVideo){
						//需要压缩视频，再次拼装 表情或者标题
						parm.outVideoInfo.isCurCompress = true;
						// The upload is not started here; videoProcessHandle starts it after
						// compression, and meanwhile listeners see the item as waiting.
						processAndPublishVideo(parm);
						if (dynamicListenerList.size() > 0) {
							DynamicModel dynamic = initDynamicModel(parm);
							for (int i = 0; i < dynamicListenerList.size(); i++) {
								PublishDynamicListener listener = dynamicListenerList.get(i);
								if (listener != null) {
									listener.onPublishWait(dynamic);
								}
							}
						}
					}else {
						ArrayList<PublishUpdateFile> params = parm.getVideo();
						ALog.e("PublishVideo",  "publish,file:" + parm.getVideo().toString());
						ALog.dToFile("PublishDynamicUtils","publish , file path:"+parm.getVideo().toString());
						publishUtils.publishEvent(208, parm.getId(), new PublishDynamicNewController(), params,
								this, parm.classids, parm.text, parm.isShare, null, parm.time);
					}
				} else {
					// A video post with no files is still sent, as text with classes, share flag
					// and time only.
					publishUtils.publishEvent(208, parm.getId(), new PublishDynamicNewController(), null, null, parm.classids,
							parm.text, parm.isShare, null, parm.time);
				}
			}
			try {
				// One lock covers a whole busy period. It is taken only when none is held, and
				// onPublishEnd releases it once the wait list is empty.
				if(wakeLock == null) {
					powerManager = (PowerManager) RenvivoAppction.getApplication().getSystemService(Context.POWER_SERVICE);
					wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PalmBaby:DynamicPublishWakeLock");
					wakeLock.acquire();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		} else {
			// Slot busy: the item is queued and announced once, even if publish is called for it
			// again.
			if (!publishListForWait.contains(parm)) {
				publishListForWait.add(parm);
				DynamicModel dynamic = initDynamicModel(parm);
				for (int i = 0; i < dynamicListenerList.size(); i++) {
					PublishDynamicListener listener = dynamicListenerList.get(i);
					if (listener != null) {
						listener.onPublishWait(dynamic);
					}
				}
			}
		}
	}
	private PowerManager powerManager;
	private PowerManager.WakeLock  wakeLock;

	/**
	 * The field is cleared even if release throws, so a later publish acquires a fresh lock.
	 */
	private void releaseWakeLock() {
		try {
			if (wakeLock != null) {
				wakeLock.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		wakeLock = null;
	}

	/**
	 * Posted to videoProcessHandle so the save happens on the handler's thread instead of the
	 * worker thread; storage is null after stop.
	 */
	private final Runnable persistPublishList = new Runnable() {
		@Override
		public void run() {
			if (storage != null) {
				storage.writeDynamicParmStorage(publishList);
			}
		}
	};

	private MyFFmpeg myFFmpeg;
	/**
	 * Only called while parm is the active item; progress 1 marks it as started before any
	 * compression report arrives.
	 */
	private void processAndPublishVideo(PublishDynamicParm parm) {
		publishing.progress = 1;
		MobclickAgent.onEvent(DataInitConfig.getInstance().getContext(),"f_a_video_add_gif");
		// Kept in myFFmpeg so stop and removePublish can halt it; the local copy lets the thread
		// tell whether a newer run has replaced it.
		final MyFFmpeg ffmpeg = new MyFFmpeg();
		myFFmpeg = ffmpeg;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String finalPath = Util.createFinalPath2(DataInitConfig.getInstance().getContext());
				String videoPath = parm.getVideo().get(0).filePath;
				int  ret;
				long b= System.currentTimeMillis();
                File tempFile = new File(finalPath);
                // The source size is measured before processing and is used only for the timing
                // statistics below.
                double mVideoSizeByte = FileSizeUtil.getFileOrFilesSize(videoPath, 3);
				// With stickers present the video is mixed with them; otherwise it is only
				// compressed. Both write to the temporary output path.
				if(parm.outVideoInfo.gifModels!=null && parm.outVideoInfo.gifModels.size() != 0){
					ALog.dToFile("PublishDynamicUtils","processAndPublishVideo videoPath:" +videoPath+ "----target path:"+tempFile.getAbsolutePath()+"----Git size:"+parm.outVideoInfo.gifModels.size()+"---outWidth:"+parm.outVideoInfo.out_width+"--outHeight:"+parm.outVideoInfo.out_height);
					ret =	ffmpeg.addGifToVideoMix(parm.getId(),videoPath, tempFile.getAbsolutePath(),parm.outVideoInfo.out_width,parm.outVideoInfo.out_height,5242880, parm.outVideoInfo.gifModels, compressListener);
				}else {
					ALog.dToFile("PublishDynamicUtils","processAndPublishVideo videoPath:" +videoPath+ "----target path:"+tempFile.getAbsolutePath()+"----Git size:0"+"---outWidth:"+parm.outVideoInfo.out_width+"--outHeight:"+parm.outVideoInfo.out_height);
					ret = ffmpeg.compressionVideo(parm.getId(),videoPath, tempFile.getAbsolutePath(),parm.outVideoInfo.out_width,parm.outVideoInfo.out_height,5242880, compressListener);
				}
				// Negative results other than -4 count as failure; -4 takes the success path.
				if (ret < 0 && ret != -4) {
					ALog.dToFile("PublishDynamicUtils","processAndPublishVideo processVideo fail ret:"+ret);
					ALog.e("PublishVideo", "processVideo fail");
					Util.videoContentValues = null;
					if(tempFile.exists()){
						tempFile.delete();
						ALog.e("PublishVideo", "processVideo fail,delete:"+tempFile.getAbsolutePath());
					}
					/*****处理失败，但是源文件存在 直接生成截图上传吧！**/
                    if(FileUtils.isFileExists(videoPath)){
                        saveImg(videoPath);
						parm.getVideo().clear();
						PublishUpdateFile updateFilevideo = new PublishUpdateFile(videoPath);
						updateFilevideo.createKey(true);
						parm.getVideo().add(updateFilevideo);
						// The thumbnail path swaps the file's extension, e.g. "/mp4v/a.mp4" becomes
						// "/mp4v/a.png". This matches the path that saveImg writes.
						PublishUpdateFile updateFileImg = new PublishUpdateFile(videoPath.substring(0, videoPath.lastIndexOf(".")) + ".png");
						updateFileImg.createKey(true);
						parm.getVideo().add(updateFileImg);
						// Cleared on both paths and saved, so a retry after restart uploads the
						// already listed files instead of compressing again.
						parm.outVideoInfo.isCompressVideo = false;
						ALog.e("PublishVideo", "processVideo fail,result:" + parm.getVideo().toString());
						if (publishing != null) {
							// Only saved while the active item still belongs to the current user.
							if (publishing.publishUserKey.equals(curPublishUserKey)) {
								videoProcessHandle.post(persistPublishList);
							}
						}
						ALog.dToFile("PublishDynamicUtils","publish , file path:"+videoPath);
						ret = 0;
                    }
				}else{
					///1.吧temp的文件名 改为 非temp的
					ALog.dToFile("PublishDynamicUtils","processAndPublishVideo processVideo finish,ret:"+ret);
					ALog.e("PublishVideo", "processVideo finish,ret:" + ret);
					// On success the temporary marker is removed from the name and the file is
					// moved into the video directory, for example "abcTEMP.mp4" becomes "abc.mp4".
					// If the rename fails, finalPath stays the temporary file.
					String fileName = tempFile.getName();
					if(fileName.contains("TEMP")){
						String newFileName = fileName.replace("TEMP","");
						String dir = Util.getVideoDir(RenvivoAppction.getApplication());
						File newFile = new File(dir+"/"+newFileName);
						if(tempFile.renameTo(newFile)){
							finalPath = newFile.getAbsolutePath();
							ALog.e("PublishVideo", "finalPath最终路径:" + finalPath);
							ALog.dToFile("PublishDynamicUtils","video final path"+finalPath);
						}
					}
					saveImg(finalPath);
					parm.getVideo().clear();
					PublishUpdateFile updateFilevideo = new PublishUpdateFile(finalPath);
					updateFilevideo.createKey(true);
					parm.getVideo().add(updateFilevideo);
					PublishUpdateFile updateFileImg = new PublishUpdateFile(finalPath.substring(0, finalPath.lastIndexOf(".")) + ".png");
					updateFileImg.createKey(true);
					parm.getVideo().add(updateFileImg);
					parm.outVideoInfo.isCompressVideo = false;
					ALog.e("PublishVideo", "processVideo finish,result:" + parm.getVideo().toString());
					if (publishing != null) {
						if (publishing.publishUserKey.equals(curPublishUserKey)) {
							videoProcessHandle.post(persistPublishList);
							// Frees space by deleting the uncompressed source and its thumbnail,
							// trying the .png first and the .jpg only when no .png exists.
							if(parm.outVideoInfo.isDeleteSrc){
								//移除未压缩前的源视频文件与截图防止占用空间
								File videoF = new File(videoPath);
								File imgF = new File(videoPath.substring(0, videoPath.lastIndexOf(".")) + ".png");
								if(videoF.exists()){
									videoF.delete();
									ALog.dToFile("PublishDynamicUtils","processVideo finish,delete  videoF path:"+videoF.getAbsolutePath());
									ALog.e("PublishVideo", "processVideo finish,delete:"+videoF.getAbsolutePath());
								}
								if(imgF.exists()){
									imgF.delete();
									ALog.dToFile("PublishDynamicUtils","processVideo finish,delete:"+imgF.getAbsolutePath());
									ALog.e("PublishVideo", "processVideo finish,delete imgF path :"+imgF.getAbsolutePath());
								}else{
									File imgF1 = new File(videoPath.substring(0, videoPath.lastIndexOf(".")) + ".jpg");
									if(imgF1.exists()){
										imgF1.delete();
										ALog.dToFile("PublishVideo","processVideo finish,delete imgF path:"+imgF1.getAbsolutePath());
										ALog.e("PublishVideo", "processVideo finish,delete:"+imgF1.getAbsolutePath());
									}
								}
							}
						}
					}
				}
				long now = System.currentTimeMillis();
				// Elapsed milliseconds; the ratio statistic divides size by seconds, for example
				// size 20 over 4000 ms gives 5.
				long de = (now - b);
				ALog.dToFile("PublishDynamicUtils",  "视频处理消耗时间:" + de+"路径path:"+videoPath);
				UMengUtils.pushTimeEvent( "e_video_statistics","video_compression_time",de,mVideoSizeByte);
				UMengUtils.pushTimeEvent( "e_video_statistics","video_compression_ratio",mVideoSizeByte/(de/1000d),mVideoSizeByte);
				// Cleared only if no newer run has replaced it, so a compression started later can
				// still be stopped.
				if (myFFmpeg == ffmpeg) {
					myFFmpeg = null;
				}
				// ret travels in arg1 so the handler can tell fallback or success (0 or not
				// failing) from failure.
				Message msg = videoProcessHandle.obtainMessage();
				msg.obj = parm;
				msg.arg1 = ret;
				videoProcessHandle.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created with no looper argument, so it runs on the looper of the thread that built this
	 * singleton. Results for an item that is no longer active are ignored.
	 */
	private Handler videoProcessHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PublishDynamicParm parm = (PublishDynamicParm) msg.obj;
			int ret = msg.arg1;
			if (publishing != null) {
				if (parm.getId() == publishing.getId()) {
					if (ret < 0 && ret != -4) {
						// A failure Result built locally with -1 goes through onPublishEnd, which
						// frees the slot and starts the next item while the failed item stays in
						// publishList.
						PublishUtils.Result result = new PublishUtils.Result(208, parm.getId(), -1, null, null);
						onPublishEnd(result);
					} else {
						if (publishing.publishUserKey.equals(curPublishUserKey)) {
							publishUtils.publishEvent(208, parm.getId(), new PublishDynamicNewController(), parm.getVideo(), PublishDynamicUtils.this,
									parm.classids, parm.text, parm.isShare, null, parm.time);
						} else {
							// The active item belongs to a previous user, so it is ended instead
							// of uploaded.
							onPublishEnd(new PublishUtils.Result(208, parm.getId(), -1, null, null));
						}
					}
				}
			}
		}
	};
	private CompressListener compressListener = new CompressListener() {
		@Override
		public void onCompress(long id,int duration, int currenttime) {
			if (publishing != null) {
				if (publishing.getId() == id) {
					ProgressCallback progressCallback = callbackMap.get(publishing);
					if (progressCallback != null) {
						// 压缩进度只占总进度的前50%
						int per = (int) ((float) currenttime / duration * 100.0f * 0.5);
						ALog.dToFile("PublishDynamicUtils","视频压缩进度值:"+per);
						progressCallback.onProgress(per);
					}
				}
			}

		}
	};
	/*/2.保存截图*/
	private void saveImg(String videoPath) {
		// No file is written when no frame can be taken from the video; errors are only logged.
		try {
			Bitmap bitmap = null;
			FileOutputStream outStream = null;
			bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 2);
			if (bitmap == null) {
				return;
			}
			// Same path rule the callers use, so the .png they list matches this file.
			String imgPath = videoPath.substring(0, videoPath.lastIndexOf(".")) + ".png";
			File f = new File(imgPath);
			outStream = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.close();

			// The bitmap is recycled right away because it is used only to write the file.
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Adding the same listener twice has no effect.
	 */
	public void addPublishListener(PublishDynamicListener listener) {
		if (!dynamicListenerList.contains(listener)) {
			dynamicListenerList.add(listener);
		}
	}
	public void removeAllPublishListener() {
		dynamicListenerList.clear();
	}

	public void removePublishListener(PublishDynamicListener listener) {
		dynamicListenerList.remove(listener);
	}

	/**
	 * Ignores results for anything but the active item. On resultCode 0 the item leaves the queue
	 * and the response data becomes a DynamicModel; on any other code it stays in publishList for
	 * a later retry but leaves the wait list. If no listeners are registered, a successful post
	 * requests point rewards instead. Then the oldest waiting item is started.
	 */
	@Override
	public void onPublishEnd(PublishUtils.Result result) {
		try {
			if (publishing != null) {
				if (result.id == publishing.getId()) {
					callbackMap.remove(publishing);
					// Reset so a failed item shows no stale progress if shown again.
					publishing.progress = 0;
					if (publishing.publishUserKey.equals(curPublishUserKey)) {
						publishListForWait.remove(publishing);
						DynamicModel dynamic = null;
						if (result.resultCode == 0) {
							publishList.remove(publishing);
							storage.writeDynamicParmStorage(publishList);
							try {
								JSONObject result_data = new JSONObject(result.data);
								dynamic = new DynamicModel();
								dynamic.initData(result_data);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						publishing = null;
						ALog.dToFile("PublishDynamicUtils","onPublishEnd");
						if (dynamicListenerList.size() > 0) {
							for (int i = 0; i < dynamicListenerList.size(); i++) {
								PublishDynamicListener listener = dynamicListenerList.get(i);
								if (listener != null) {
									listener.onPublishEnd(listener, result, dynamic);
								}
							}
						} else {
							//进行积分任务的处理
							try {
								// Rewards are requested only for a successful post under code 208.
								if (result.mCode == 208 && result.resultCode == 0) {
									// Records whether the server returned audittype "1" on the
									// created post.
									isAudit = dynamic != null && dynamic.textdata != null && "1".equals(dynamic.textdata.getAudittype());
									// The video publish calls pass parm.time as the fifth trailing
									// argument, so a post counts as video only if it has that and
									// uploaded files. A text-only video post therefore takes the
									// no-video branch.
									if (result.publishData.getmParams().length > 4 && result.publishData.getmParams()[4] != null
											&& result.publishData.getUpdateFile() != null && result.publishData.getUpdateFile().size() > 0) {//有视频
										PointSystemController pointSystemController = new PointSystemController();
										pointSystemController.init(RenvivoAppction.getDataInitConfig(), new RenvivoHandler(new RenvivoHandler.Callback() {
											@Override
											public boolean callbackMessages(Message msg) {
												if (msg.what == RenvivoMessage.POINTSYSTEM_VIDEOACTION) {
													if (msg.arg1 == 0) {
														try {
															if (msg.obj instanceof String) {
																// The reward response is a JSON array whose first
																// object carries exp and flower; type 3 marks a
																// video post in the posted event.
																JSONObject jsonObject = new JSONArray((String) msg.obj).getJSONObject(0);
																resolvePointValue(jsonObject, (byte) 3);
																FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_video");
															}
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												}
												return false;
											}
										}));
										pointSystemController.contentRequest(RenvivoMessage.POINTSYSTEM_VIDEOACTION, "videoAction");
									} else {//无视频
										PointSystemController pointSystemController = new PointSystemController();
										pointSystemController.init(RenvivoAppction.getDataInitConfig(), new RenvivoHandler(new RenvivoHandler.Callback() {
											@Override
											public boolean callbackMessages(Message msg) {
												if (msg.what == RenvivoMessage.POINTSYSTEM_NOVIDEOACTION) {
													if (msg.arg1 == 0) {
														try {
															if (msg.obj instanceof String) {
																JSONObject jsonObject = new JSONArray((String) msg.obj).getJSONObject(0);
																// Type 2 marks a post without video.
																resolvePointValue(jsonObject, (byte) 2);
																FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_dynamic");
															}
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												}
												return false;
											}
										}));
										pointSystemController.contentRequest(RenvivoMessage.POINTSYSTEM_NOVIDEOACTION, "noVideoAction");
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						// Finished item of a previous user: it is dropped from this user's lists
						// without notifying anyone.
						publishList.remove(publishing);
						publishListForWait.remove(publishing);
						publishing = null;
					}
					if (publishListForWait.size() > 0) {
						publish(publishListForWait.get(0));
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			try {
				if(wakeLock != null){
					// The lock is kept while other items still wait, and released once the wait
					// list is empty, including after exceptions.
					if (publishListForWait == null || publishListForWait.size() == 0){
						wakeLock.release();
						wakeLock = null;
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}


	private boolean isAudit;

	/**
	 * Listeners hear about the start only for the active item and only when it belongs to the
	 * current user.
	 */
	@Override
	public void onPublishStart(PublishData publishData) {
		ALog.dToFile("PublishDynamicUtils","onPublishStart");
		if (dynamicListenerList.size() > 0) {
			if (publishing != null) {
				if (publishData.getId() == publishing.getId()) {
					if (publishing.publishUserKey.equals(curPublishUserKey)) {
						DynamicModel dynamic = initDynamicModel(publishing);
						for (int i = 0; i < dynamicListenerList.size(); i++) {
							PublishDynamicListener listener = dynamicListenerList.get(i);
							if (listener != null) {
								listener.onPublishStart(dynamic);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null rather than an empty list when nothing is queued; models come out newest first,
	 * matching publishList.
	 */
	public ArrayList<DynamicModel> getLocalDynamicList() {
		if (publishList != null && publishList.size() > 0) {
			ArrayList<DynamicModel> data = new ArrayList<>();
			for (int i = 0; i < publishList.size(); i++) {
				DynamicModel dynamic = initDynamicModel(publishList.get(i));
				data.add(dynamic);
			}
			return data;
		} else {
			return null;
		}
	}

	//积分规则
	private class PointValue {
		/**
		 * Both values stay 0 when the key is missing from the response.
		 */
		int exp = 0;
		int flower = 0;

		private PointValue(JSONObject jsonObject) throws JSONException {
			if (jsonObject.has("exp")) {
				exp = jsonObject.getInt("exp");
			}
			if (jsonObject.has("flower")) {
				flower = jsonObject.getInt("flower");
			}
		}
	}

	//荣誉值信息
	private PointValue resolvePointValue(JSONObject jsonObject, byte type) throws JSONException {
		// Shows a toast only when flower is above 0. Outside the parent app the toast shows the
		// flower count. In the parent app any ex_flower bonus is added to the total, for example
		// flower 5 and ex_flower 2 display "7" with the bonus message formatted with 2.
		PointValue pointValue = new PointValue(jsonObject);
		if (pointValue.flower > 0) {
			if (!RenvivoAppction.isParentApp) {
				String title = RenvivoAppction.getApplication().getString(R.string.publish_s_performance) + pointValue.flower;
				RenvivoToast.showSafe("",
						title, R.drawable.toast_flower);
				EventBus.getDefault().post(new FlowerTaskEvent(type));
			} else {
				int exFlower = JsonUtils.getInt(jsonObject, "ex_flower", 0);
				String tittle = AppUtils.getString(R.string.integral_title_comment);
				String extra = RenvivoAppction.getApplication().getString(R.string.flower_congratulations);
				if (exFlower > 0) {
					extra = String.format(RenvivoAppction.getApplication().getString(R.string.ex_flower_tips), exFlower);
				}
				FlowerCustomizeToast.Companion.show(tittle, extra, String.valueOf(pointValue.flower + exFlower));
				EventBus.getDefault().post(new FlowerTaskEvent(type));
			}
		}

		return pointValue;
	}


	/**
	 * Builds a placeholder post from local paths. publishStatus 1 means active or waiting, and 0
	 * means stored but idle, such as after a failure or offline.
	 */
	private DynamicModel initDynamicModel(PublishDynamicParm parm) {
		DynamicModel dynamic = new DynamicModel();

		if ((publishing != null && parm.id == publishing.id) || (publishListForWait.size() > 0 && publishListForWait.contains(parm))) {
			dynamic.publishStatus = 1;
		} else {
			dynamic.publishStatus = 0;
		}
		//带核心表情的数据透传
		if(parm.outVideoInfo != null && parm.outVideoInfo.coreStickerParms != null && parm.outVideoInfo.coreStickerParms.size() > 0){
			dynamic.coreStickerParms = parm.outVideoInfo.coreStickerParms;
		}
		dynamic.staticId = parm.id;
		dynamic.progress = parm.progress;
		dynamic.textdata = new DynamicTextDataItem();
		dynamic.textdata.initStatic("" + dynamic.staticId);
		dynamic.textdata.setTextcontent(parm.text);
		dynamic.comments = new ArrayList<>();
		dynamic.likes = new ArrayList<>();
		dynamic.isMoreComment = false;
		dynamic.isDelete = false;
		dynamic.initRoleidId();
		dynamic.imagesdata = new ArrayList<>();
		if (parm.type == 0) {
			if (parm.getUpdateImage() != null) {
				for (int i = 0; i < parm.getUpdateImage().size(); i++) {
					DynamicImageDataItem imageDatum = new DynamicImageDataItem();
					imageDatum.setBigimageurl(parm.getUpdateImage().get(i).filePath);
					imageDatum.setImageurl(parm.getUpdateImage().get(i).filePath);
					// Image ids are just list positions, "0", "1" and so on.
					imageDatum.setId("" + i);
					dynamic.imagesdata.add(imageDatum);
				}
			}
		} else {
			// A video model is built only when both the video (index 0) and its thumbnail (index
			// 1) are listed.
			if (parm.getVideo() != null && parm.getVideo().size() > 1) {
				dynamic.video = new VideoModel();
				dynamic.video.setDuration(parm.time);
				dynamic.video.setThumburl(parm.getVideo().get(1).filePath);
				dynamic.video.setVideourl(parm.getVideo().get(0).filePath);
			}
		}
		return dynamic;
	}

	/**
	 * A null list leaves the current queue as it is. Otherwise the stored items replace it, and a
	 * toast tells the user that unfinished posts exist.
	 */
	@Override
	public void onRunEnd(String category, List<PublishDynamicParm> list) {
		if (list == null) {
			return;
		}
		publishList.clear();
		publishList.addAll(list);
		if (publishList.size() > 0) {
			Toast toast = Toast.makeText(RenvivoAppction.getApplication().getApplicationContext(), R.string.dynamic_publish_stop, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	public void progress(long id, double percent) {
		// Percent runs from 0 to 1. For a compressed video it is mapped into 50–100: for example
		// 0.4 gives (0.5 + 0.2) * 100 = 70.
		int progress = (int) (percent * 100);
		ALog.e("progress", "progress:" + progress + ",percent : " + percent);
		if (publishing != null) {
			if (id == publishing.getId()) {
				ProgressCallback progressCallback = callbackMap.get(publishing);
				if (progressCallback != null) {
					if(publishing.outVideoInfo != null && publishing.outVideoInfo.isCurCompress){//压缩占前50%，上传进度映射到50%~100%
						progress = (int)(((0.5d+percent*0.5)*100));
					}
					// The report and save happen only when the value differs from the item's
					// stored progress.
					if (publishing.getProgress() != progress) {
						progressCallback.onProgress(progress);
						storage.writeDynamicParmStorage(publishList);
					}
				}
			}
		}
	}

	@Override
	public void complete(long id, PublishUpdateFile updateFile) {
		if (publishing != null) {
			if (id == publishing.getId()) {
				// Image files are checked first and the video list only when there are none,
				// matching the file list that was uploaded.
				ArrayList<PublishUpdateFile> updateFiles = publishing.getUpdateImage();
				if (updateFiles == null) {
					updateFiles = publishing.getVideo();
				}
				if (updateFiles != null) {
					int index = updateFiles.indexOf(updateFile);
					if (index >= 0) {
						// Marked and saved, so the saved queue records which files have already
						// finished uploading.
						updateFiles.get(index).setComplete(true);
						storage.writeDynamicParmStorage(publishList);
					}
				}
			}
		}
	}
}
