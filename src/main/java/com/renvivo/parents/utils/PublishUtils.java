/*
 * Runs publish requests keyed by an integer request code through one shared instance. publishEvent
 * wraps the call in PublishData and posts it to the main thread after 200 ms, where it is dropped
 * if the same code is still in flight. Otherwise processData records it, tells any start listener,
 * and either sends the request through the controller or uploads the files first and sends once
 * the upload callback supplies their URLs. The reply reaches callbackMessages, which clears the
 * in-flight entry and posts a Result to the end listener.
 */
package com.renvivo.parents.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.UploadImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/*
 * 评论工具类,主要方法：
 * 
 * 调用步骤：
 * 1.在要发布接口的Activity的onCreate()方法中调用addPublishListener(mCode,PublishListener)
 *  mCode：请求接口对应码；
 *  PublishListener:监听者
 * 2.发布请求的地方的onClick(View v)中调用publishEvent(mCode,mBaseController,updateFile,mParams)
 *   mParams：要请求接口对应的参数
 * 3.在Activity的onDestroy()方法中调用removePublishListener(mCode)
 */
public class PublishUtils implements RenvivoHandler.Callback,UploadImage.UploadCallbackForCode {
    private static PublishUtils sInstance;
    protected static DataInitConfig mDataInitConfig = RenvivoAppction.getDataInitConfig();
    private static final int WHAT_PUSH = 2;	
    private static final int WHAT_END = 3;
    /**
     * Bound to the main looper, so queued events are processed and end listeners are called on the
     * UI thread; it reaches the instance through sInstance, which is already set whenever an
     * instance method posts to it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
    	
        @Override
        public void handleMessage(Message msg) {
        	int nWhat = msg.what;
            if (nWhat == WHAT_END) {
                Result result = (Result) msg.obj;
                sInstance.notifyPublishEnd(result);
            } else if (nWhat == WHAT_PUSH) {
                PublishData publishData = (PublishData) msg.obj;
                // An event whose code is still in flight is dropped without any callback.
                if (!sInstance.isEventRunning(publishData.getmCode()))
                	sInstance.processData(publishData);
            }
        }
    };
    
    private SparseArray<PublishListener> mCodeToListener = new SparseArray<>();
    /**
     * Holds the in-flight request for each code from processData until its reply arrives or a send
     * or upload step throws.
     */
    private SparseArray<PublishData> mCodeToPublishData = new SparseArray<>();
    /**
     * 当一次网络请求处理完成后，返回到父类之后，还得会调到这个handler中
     */
    protected RenvivoHandler mBasehandler;
    public static PublishUtils getInstance() {
    	if (sInstance == null) {
    		sInstance = new PublishUtils();
    	}
        return sInstance;
    }
    
    private PublishUtils() {
        mBasehandler=new RenvivoHandler(DataInitConfig.getInstance().getContext(), this);
    }
    //上传图片文件
    private void uploadQiNiu(PublishData data){
        UploadImage upImg = new UploadImage(RenvivoAppction.getDataInitConfig(), this,
                data.getmCode());
        //这个参数是正确判断图片上传的
        upImg.setSourceTag(1);
        List<Object> files=new ArrayList<>(data.getUpdateFile());
        upImg.executeRun(files, false);
    }
    //七牛图片上传成功回调
    @Override
    public void uploadSuccessCallback(List<String> urlList,long id) {
        // The id is the request code given to UploadImage, narrowed back to int to find the
        // pending data.
        int mCode = (int) id;
        try {
            PublishData publishData=mCodeToPublishData.get(mCode);
            if(publishData!=null) {
                publishData.isUpdateFileFinish=true;
                // The URL list is passed as one argument, so it is appended as a single extra
                // parameter holding the whole list.
                publishData.addParams(urlList);
                //上传图片成功后，执行请求
                publishData.getmBaseController().contentRequest(publishData.getmCode(),publishData.getmParams());
            }
        }catch (Exception e){
            e.printStackTrace();
            // Clears the in-flight entry so later events with this code are not refused; no end
            // callback follows.
            mCodeToPublishData.remove(mCode);
        }
    }

    /**
     * 发布方法：发表评论时调用
     * 
     * @param mCode 要请求返回的代码
     * @param params 要提交的参数
     */
    public void publishEvent(int mCode,BaseController mBaseController, List<Object> updateFile, Object... params) {
        //给BaseController中的属性赋值
        mBaseController.init(mDataInitConfig, mBasehandler);
        PublishData publishData = new PublishData(mCode, mBaseController,updateFile, params);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_PUSH, publishData), 200);
    }

    /** 根据指定的请求码添加事件回调监听 */
    public void addPublishListener(int mCode, PublishListener listener) {
    	// The first listener registered for a code wins; to replace it, remove the old one first.
    	if (mCodeToListener.get(mCode) == null)
    		mCodeToListener.put(mCode, listener);
    }
    
    /** 根据指定的请求码移除事件回调监听 */
    public void removePublishListener(int mCode) {
    	mCodeToListener.remove(mCode);
    }
    
    /** 根据指定的请求码判断该请求是否正在执行 */
    public boolean isEventRunning(int mCode) {
        return (mCodeToPublishData.get(mCode) != null);
    }

    private void processData(PublishData data) {
        // Marked in flight before the listeners run and the request is sent, so a duplicate that
        // reaches the handler in the meantime is dropped.
        sInstance.mCodeToPublishData.put(data.getmCode(), data);
		try {
			PublishListener publishListener = mCodeToListener.get(data.getmCode());
			// The start listener receives the same array and list objects used for the request, so
			// any changes it makes to their contents are what gets sent.
			if (publishListener != null && publishListener instanceof PublishListener.PublishStartListener) {
				((PublishListener.PublishStartListener) publishListener).onPublishStart(data.getmCode(),data.getmParams(),data.getUpdateFile());
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        //列表中有需要上传的文件时 先上传文件
        try{
            // A null or empty file list skips the upload and sends at once.
            if(data.getUpdateFile()==null || data.getUpdateFile().size()<=0)
            {
                data.getmBaseController().contentRequest(data.getmCode(), data.getmParams());
            }
            else
            {
                sInstance.uploadQiNiu(data);
            }
        }catch (Exception e){
            e.printStackTrace();
            sInstance.mCodeToPublishData.remove(data.getmCode());
        }

    }

    private String getImageParamsForPost(List<String> urlList) {
        JSONArray ja = new JSONArray();
        for (int ii=0; ii<urlList.size(); ii++) {
            String url = urlList.get(ii);
            ja.put(url);
        }
        return ja.toString();
    }

	@Override
	public boolean callbackMessages(Message msg) {
		// what carries the request code and arg1 the result code; concatenating obj turns a null
		// reply into the text "null".
		int mCode = msg.what;
		int resultCode = msg.arg1;
		String data = "" + msg.obj;
		
		Object[] params = null;
        //避免不上传图片的请求找不到对应请求对象而出现空值异常
		PublishData publishData = mCodeToPublishData.get(mCode);
        List<Object> updateFile=null;
		if (publishData != null) {
			params = publishData.getmParams();
            updateFile=publishData.getUpdateFile();
		}
        Result result = new Result(mCode, resultCode, data, params,updateFile);
		// Freed before the end callback runs, so the end listener can publish again with the same
		// code.
		mCodeToPublishData.remove(mCode);
		mHandler.sendMessage(mHandler.obtainMessage(WHAT_END, result));
		return false;
	}
	
    private void notifyPublishEnd(Result result) {
        PublishListener publishListener = mCodeToListener.get(result.mCode);
        if (publishListener != null && publishListener instanceof PublishListener.PublishEndListener) {
        	((PublishListener.PublishEndListener) publishListener).onPublishEnd(result);
        }
    }
    
    /**
     * Snapshot of one finished request handed to the end listener; params and files are null when
     * no in-flight data matched the code.
     */
    public static class Result {
        public int mCode;
        public int resultCode;
        /**返回的数据*/
        public String data;
        /**发布的相关参数：后期可能在发布结束的时处理；*/
        public Object[] publishParams;
        /**发布的相关文件：后期可能在发布结束的时处理；*/
        public List<Object> updateFile;
        public Result(int mCode, int resultCode, String data, Object[] publishParams,List<Object> updateFile) {
            this.mCode = mCode;
            this.resultCode = resultCode;
            this.data = data;
            this.publishParams = publishParams;
            this.updateFile=updateFile;
        }
    }
	
}
