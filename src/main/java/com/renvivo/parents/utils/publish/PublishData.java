/*
 * Holds one queued publish request: an int code, an id, the controller it belongs to, the files to
 * upload and free-form parameters. Upload state is set after construction, through setters or
 * package access: whether the files finished, the original-quality flag, the uploader and its
 * progress callback. addParams grows the parameter array by appending, so parameters keep the
 * order in which they were supplied.
 */
package com.renvivo.parents.utils.publish;

import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.http.UploadImage;

import java.util.Arrays;
import java.util.List;

public class PublishData {
    protected long mId;
    protected final int mCode;
    protected Object[] mParams;
    protected List<PublishUpdateFile> updateFile;
    protected BaseController mBaseController;
    /**
     * A call with no trailing arguments stores an empty array, not null.
     */
    public PublishData(int mCode,long id,BaseController mBaseController,List<PublishUpdateFile> updateFile, Object... params) {
        this.mId = id;
        this.mCode = mCode;
        this.mParams = params;
        this.updateFile = updateFile;
        this.mBaseController = mBaseController;
    }
    public long getId() {
        return mId;
    }

    public boolean isUpdateFileFinish =false;
    /**
     * Boxed, so it stays null until setIsOriginal is called, and toString then prints null.
     */
    Boolean isOriginal;
    UploadImage upImg;
    UploadImage.UploadProgressCallback uploadProgressCallback = null;

    public void setIsOriginal(boolean isOriginal) {
        this.isOriginal = isOriginal;
    }

    public void setUploadImage(UploadImage uploadImage) {
        this.upImg = uploadImage;
    }


    public void setUploadProgressCallback(UploadImage.UploadProgressCallback uploadProgressCallback) {
        this.uploadProgressCallback = uploadProgressCallback;
    }

    public int getmCode() {
        return mCode;
    }

    public Object[] getmParams() {
        return mParams;
    }


    /**
     * Appends rather than replaces. With existing {a, b} and new {c}, a three-slot array is built,
     * a and b are copied to indices 0 and 1, and c goes to index 2. Null or empty input leaves
     * mParams unchanged. If mParams is null, the given array is stored directly without copying.
     */
    public void addParams(Object... params) {
        if(params==null||params.length==0)
            return;
        if(this.mParams==null){
            this.mParams = params;
        }else {
            Object[] objects = new Object[this.mParams.length + params.length];
            System.arraycopy(this.mParams, 0, objects, 0, this.mParams.length);
            System.arraycopy(params, 0, objects, this.mParams.length, params.length);
            this.mParams = objects;
        }
    }

    public BaseController getmBaseController() {
        return mBaseController;
    }

    public void setmBaseController(BaseController mBaseController) {
        this.mBaseController = mBaseController;
    }

    public List<PublishUpdateFile> getUpdateFile() {
        return updateFile;
    }

    public void setUpdateFile(List<PublishUpdateFile> updateFile) {
        this.updateFile = updateFile;
    }

    @Override
    public String toString() {
        return "PublishData{" +
                "mId=" + mId +
                ", mCode=" + mCode +
                ", mParams=" + Arrays.toString(mParams) +
                ", updateFile=" + updateFile +
                ", mBaseController=" + mBaseController +
                ", isUpdateFileFinish=" + isUpdateFileFinish +
                ", isOriginal=" + isOriginal +
                ", upImg=" + upImg +
                ", uploadProgressCallback=" + uploadProgressCallback +
                '}';
    }
}
