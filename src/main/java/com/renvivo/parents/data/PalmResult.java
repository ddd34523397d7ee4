/*
 * Plain holder for three strings: a result, an upload token and a QiniuUrl. They are read and
 * written only through the getters and setters, and nothing here fills or checks them.
 */
package com.renvivo.parents.data;

public class PalmResult {

    private String result;
    private String uploadToken;
    private String QiniuUrl;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getQiniuUrl() {
        return QiniuUrl;
    }

    public void setQiniuUrl(String QiniuUrl) {
        this.QiniuUrl = QiniuUrl;
    }
}
