package com.renvivo.parents.utils;

import java.util.List;

/**发布接口监听者*/
public interface PublishListener {
	/**
	 * 发布之前回调：在此函数可以修改要评论的图片URL值
	 */
	public interface PublishStartListener extends PublishListener {
		/**
		 * 
		 * @param mCode 请求码
		 * @param mParams 要发布的参数
		 * @param updateFile 要发布的图片list
		 */
        public void onPublishStart( int mCode, Object[] mParams,List<Object> updateFile);
	}
	
	/**
	 * 发布完成之后回调:在此函数可以获取发布结果，从而进行相应的UI改变
	 */
	public interface PublishEndListener extends PublishListener {
        /**
         * Called on the main looper thread, only for the listener still registered under
         * result.mCode.
         */
        public void onPublishEnd(PublishUtils.Result result);
	}
}
