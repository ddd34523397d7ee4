/*
 * Carries one publish request from PublishUtils through the upload and send steps: its request
 * code, controller, optional upload file list and a parameter array that grows when the uploaded
 * file URLs are appended.
 */
package com.renvivo.parents.utils;

import com.renvivo.parents.controller.BaseController;

import java.util.List;

/**封装来自不同地方不同请求接口不同参数的数据
 */

public class PublishData {
	/**请求码*/
	protected final int mCode;
	/**要发布的参数*/
	protected Object[] mParams;
    /**要发布的图片list*/
    protected List<Object> updateFile;
    /**执行此事件的对象*/
    protected BaseController mBaseController;
    /**是否完成更新*/
    public boolean isUpdateFileFinish=false;
    /**
     * 
     * @param mCode 提交的请求接口码
     * @param mParams 提交的参数
     */
    public PublishData( int mCode, BaseController mController,List<Object> updateFile, Object... mParams)
    {
    	this.mCode = mCode;
    	this.mParams = mParams;
        this.updateFile = updateFile;
        this.mBaseController = mController;
	}

    public int getmCode() {
        return mCode;
    }

    public Object[] getmParams() {
        return mParams;
    }

    //更新参数
    public  void addParams(Object... mParams2)
    {
        // Nothing to append; a null or empty argument leaves the existing array untouched.
        if (null == mParams2 || mParams2.length == 0) {
            return;
        }

        if (null != mParams) {
            // Builds a new array with the old parameters first and the new ones after them: two
            // existing plus one added gives length 3, and any array returned earlier by getmParams
            // is left unchanged.
            Object[] newArr = new Object[mParams.length + mParams2.length];
            System.arraycopy(mParams, 0, newArr, 0, mParams.length);
            System.arraycopy(mParams2, 0, newArr, mParams.length, mParams2.length);
            mParams = newArr;
        } else {
            // With no existing array, the argument array itself is kept.
            mParams = mParams2;
        }
    }

    public BaseController getmBaseController() {
        return mBaseController;
    }

    public void setmBaseController(BaseController mBaseController) {
        this.mBaseController = mBaseController;
    }

    public List<Object> getUpdateFile() {
        return updateFile;
    }

    public void setUpdateFile(List<Object> updateFile) {
        this.updateFile = updateFile;
    }
}
