package com.renvivo.parents.data;

/**
 * 图片上传请求返回
 */
public class UploadResponse {
    public String url; //全路径
    public String thumburl; //缩略图路径
}
