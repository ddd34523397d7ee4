/*
 * Builds and strips Qiniu image-processing query strings for uploaded pictures. The watermark
 * builders join a logo image and a text label, sized from the picture's pixel dimensions, into one
 * "?watermark/3/" suffix; getThumbnailUrl strips that suffix before adding a resize rule. A
 * width/height tag can be embedded in storage keys and parsed back out. The logo address is read
 * from config, URL-safe Base64 encoded and cached in one weak reference shared by both builders,
 * so it may be read again after garbage collection.
 */
package com.renvivo.parents.utils;

import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.renvivo.parents.RenvivoAppction;
import com.qiniu.android.utils.UrlSafeBase64;

import java.io.File;
import java.lang.ref.WeakReference;

public class QiniuUtils {
    /**
     * Encoded logo address; a null reference or a cleared value makes the builders read it from
     * config again.
     */
    static WeakReference<String> wrIcoUrlBase;

    @Deprecated
    public static String generateWatermark(int replaceSchoolNameType,String filePath){
        File file = new File(filePath);
        // The extension check applies only to a file that exists. A missing or undecodable file
        // leaves the bounds at -1, which fails the 300 check below and returns "".
        if(file.exists() && (file.getName().endsWith("mp4") || file.getName().endsWith("MP4"))){
            return "";
        }
        DataInitConfig dataInitConfig = DataInitConfig.getInstance();
        if(dataInitConfig==null){
            return "";
        }
        if(!dataInitConfig.isLogin()){
            return "";
        }


        String sICoUrlBase = null;
        // 1.首先从wrIcoUrlBase获取水印LOGO地址
        if (wrIcoUrlBase != null) {
            sICoUrlBase = wrIcoUrlBase.get();
        }

        if(TextUtils.isEmpty(sICoUrlBase)){
            // 2.wrIcoUrlBase无有效数据, 则去数据文件读取水印LOGO地址
            String tmpUrlBase = dataInitConfig.getValue("image_watermark_logo_line");
            sICoUrlBase = UrlSafeBase64.encodeToString(tmpUrlBase);
            wrIcoUrlBase = new WeakReference(sICoUrlBase);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);	//此时返回的 bitmap 为 null，而options 中包含了 图片的信息

        int imgHeight = options.outHeight;
        int imgWidth = options.outWidth;
        int tempHeight = 0;
        boolean isLandscape = true;
        float ws = 0.06f;

        // Square or landscape pictures use the width as the longer side and ws 0.04; portrait ones
        // use the height and keep 0.06, e.g. 1200x800 gives tempHeight 1200.
        if(imgHeight <= imgWidth){
            tempHeight = imgWidth;
            ws = 0.04f;
        }else{
            isLandscape = false;
            tempHeight = imgHeight;
        }

        if(tempHeight <300){
            return "";
        }


        float waterMarkFontSize =  30;

        String ws_str = "" + ws;
        // Landscape writes this literal instead of the float's text; portrait writes "0.06".
        if(isLandscape){
            ws_str = "0.039999999999999994";
        }

        StringBuffer	mWaterMarkAdd = new StringBuffer();
        mWaterMarkAdd.append("?watermark/3/")
                .append("image/")
                .append(sICoUrlBase)
                .append("/dissolve/100/")
                .append("gravity/SouthEast/");

        String currentSchoolName = dataInitConfig.getCurrentSchoolName();

        // 类型为1时使用默认名称
        if(replaceSchoolNameType == 1){
            currentSchoolName = "示例应用";
        }

        // The logo's dx is the text width plus 20 while the text sits at dx 0, both anchored
        // SouthEast, so a 120 px label gives dx/140. The fontsize parameter is 20 times the size,
        // so 30 becomes 600.
        int textWidth = getTextWidth(currentSchoolName,(int) waterMarkFontSize);
        mWaterMarkAdd.append("dx/").append(textWidth +20)
                .append("/dy/12/")
                .append("ws/")
                .append(ws_str)
                .append("/text/")
                .append(UrlSafeBase64.encodeToString(currentSchoolName))//UTF-8 Base64
                .append("/font/")
                .append("5a6L5L2T")
                .append("/fontsize/")
                .append((int)(20 * waterMarkFontSize))
                .append("/fill/I0ZGRkZGRg==/")
                .append("dissolve/70/gravity/SouthEast/")
                .append("dx/")
                .append("0")
                .append("/dy/")
                .append("12")
                .append("/");

        return mWaterMarkAdd.toString();
    }
    /**
     * 默认半透明水印
     * @param replaceSchoolNameType
     * @param filePath
     * @param isRequestSize
     * @return
     */
    public static String generateWatermark2(int replaceSchoolNameType,String filePath, boolean isRequestSize){
        // Like generateWatermark, but also skips GIFs and scales the font to the picture after any
        // sample-size reduction.
        File file = new File(filePath);
        boolean isVideo = false;
        boolean isGif = false;
        if(file.exists() && (file.getName().endsWith("mp4") || file.getName().endsWith("MP4"))){
            isVideo = true;
        }
        if(file.exists() && (file.getName().endsWith("gif") || file.getName().endsWith("GIF"))){
            isGif = true;
        }
        if(isVideo || isGif){
            return "";
        }

        DataInitConfig dataInitConfig = DataInitConfig.getInstance();
        if(dataInitConfig==null){
            return "";
        }
        if(!dataInitConfig.isLogin()){
            return "";
        }


        String sICoUrlBase = null;
        // 1.首先从wrIcoUrlBase获取水印LOGO地址
        if (wrIcoUrlBase != null) {
            sICoUrlBase = wrIcoUrlBase.get();
        }

        if(TextUtils.isEmpty(sICoUrlBase)){
            // 2.wrIcoUrlBase无有效数据, 则去数据文件读取水印LOGO地址
            String tmpUrlBase = dataInitConfig.getValue("image_watermark_logo_line");
            sICoUrlBase = UrlSafeBase64.encodeToString(tmpUrlBase);
            wrIcoUrlBase = new WeakReference(sICoUrlBase);
        }


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);	//此时返回的 bitmap 为 null，而options 中包含了 图片的信息

        int imgHeight = options.outHeight;
        int imgWidth = options.outWidth;
        int tempHeight = 0;
        float ws = 0.06f;
        float fontsize = 20;

        System.currentTimeMillis();
        int inSampleSize = 0;
        // With isRequestSize the sample size targets 1920x1920; otherwise it comes from the raw
        // dimensions alone. Above 1 the bounds are decoded again, so the later sizing uses the
        // reduced dimensions.
        if(isRequestSize){
            inSampleSize = ImageCompressorUtil.calculateInSampleSize(options, 1920, 1920);
        }else{
            inSampleSize = ImageCompressorUtil.calculateInSampleSize2(imgWidth, imgHeight);
        }

        if(inSampleSize>1){
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            imgHeight = options.outHeight;
            imgWidth = options.outWidth;
        }

        // Landscape: font = shorter side x ws, e.g. 1920x1080 gives 36 and fontsize/720. Portrait:
        // width x ws x 10/19, e.g. 1080x1920 gives about 37.89 and fontsize/757. Here ws is
        // appended as float text.
        if(imgHeight <= imgWidth){
            tempHeight = imgWidth;

            ws = 0.033333335f;

            fontsize = imgHeight * ws;
        }else{
            tempHeight = imgHeight;

            ws = 0.06666667f;

            fontsize = imgWidth * ws;
            fontsize = fontsize * 10.0f/19.0f;
        }


        if(tempHeight <300){
            return "";
        }


        float waterMarkFontSize =  fontsize;

        StringBuffer	mWaterMarkAdd = new StringBuffer();
        mWaterMarkAdd.append("?watermark/3/")
                .append("image/")
                .append(sICoUrlBase)
                .append("/dissolve/70/")
                .append("gravity/SouthEast/");


        String currentSchoolName;
        // The configured school name is used only when the audit status is successful; otherwise,
        // or whenever the type is 1, the default label is used.
        if(UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig())){
            currentSchoolName = dataInitConfig.getCurrentSchoolName();
        }else{
            currentSchoolName = "示例应用";
        }

        // 类型为1时使用默认名称
        if(replaceSchoolNameType == 1){
            currentSchoolName = "示例应用";
        }

        int textWidth = getTextWidth(currentSchoolName,(int) waterMarkFontSize);
        // The logo sits text width + 35 px from the right edge; the text is inset 15 px on both
        // axes.
        mWaterMarkAdd.append("dx/").append(textWidth +20 +15)
                .append("/dy/15/")
                .append("ws/")
                .append(ws)
                .append("/text/")
                .append(UrlSafeBase64.encodeToString(currentSchoolName))//UTF-8 Base64
                .append("/font/")
                .append("5a6L5L2T")
                .append("/fontsize/")
                .append((int)(20 * waterMarkFontSize))
                .append("/fill/I0ZGRkZGRg==/")
                .append("dissolve/70/")
                .append("gravity/SouthEast/")
                .append("dx/")

                .append(15)
                .append("/dy/")
                .append(15)
                .append("/");

        return mWaterMarkAdd.toString();
    }



    /**
     * 获取文字宽度
     *
     * @return
     */
    private static int getTextWidth(String textStr,int textSize) {
        // Measures the tight bounding box of the text with a default Paint at the given size. A
        // null text throws, because length() is called on it.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Rect rect = new Rect();
        paint.getTextBounds(textStr, 0, textStr.length(), rect);
        int width = rect.width();// 当前的文本的宽
        return width;
    }

    /**
     * 获取缩略图 的 URL
     * @param url 原图 URL
     * @return
     */
    public static String getThumbnailUrl(String url, int width, int height) {
        // An empty URL or a non-positive size returns the URL unchanged. Otherwise any watermark
        // is removed, then crop mode 1 is appended with "&" when a query remains, e.g.
        // "a.jpg?watermark/..." at 200x100 gives "a.jpg?imageView2/1/h/100/w/200".
        if(!TextUtils.isEmpty(url) && width > 0 && height > 0) {
            url = removeWatermark(url);
            url += (url.contains("?") ? "&" : "?") + "imageView2/1/h/"+height+"/w/"+width;
        }

        return url;
    }

    /**
     * 去除七牛URL 的 水印
     * @param url
     * @return
     */
    public static String removeWatermark(String url) {
        // Cuts everything from the first "?watermark"; a null url throws.
        int index = url.indexOf("?watermark");
        if(index != -1) {
            return url.substring(0,index);
        }

        return url;
    }



    /**
     * key规则：ancdawidth+宽+ancdaheight+高<br>
     * @param srcFilePath
     * @return key规则
     */
    public static String generateRenvivoSizeForKey(String srcFilePath){
        // An 800x600 image gives "ancdawidth800ancdaheight600"; a missing file gives "", and an
        // undecodable one gives -1 for both values.
        File file = new File(srcFilePath);
        if(!file.exists()){
            return "";
        }
        String renvivoWidth = "";
        String renvivoHeight = "";
        try{
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcFilePath, options);
            renvivoWidth = "ancdawidth" + options.outWidth;
            renvivoHeight = "ancdaheight" + options.outHeight;
        }catch (Exception e){
            e.printStackTrace();
        }
        return renvivoWidth + renvivoHeight;
    }

    /**
     * 解析 key 中的宽高信息, key规则：ancdawidth+宽+ancdaheight+高<br>
     *
     * @param httpUrlOrKey
     * @return
     */
    public static Size analysisRenvivoSize(String httpUrlOrKey) {
        // The later tag's number ends at the first "?" after it, or at an earlier ".", or at the
        // string end. The earlier tag's number ends where the later tag starts. E.g.
        // "k_ancdawidth800ancdaheight600.jpg" gives 800x600. Any parse failure returns null.
        Size size = null;
        if(TextUtils.isEmpty(httpUrlOrKey)){
            return null;
        }
        if(!httpUrlOrKey.contains("ancdawidth") || !httpUrlOrKey.contains("ancdaheight")){
            return null;
        }
        try {
            int intWIndex = httpUrlOrKey.indexOf("ancdawidth");
            int intHIndex = httpUrlOrKey.indexOf("ancdaheight");

            int intEndIndex = httpUrlOrKey.indexOf("?", Math.max(intHIndex, intWIndex));
            if (intEndIndex < 0){
                intEndIndex = httpUrlOrKey.length();
            }

            // A dot ends the number only when it comes before the "?".
            int intEndIndex2 = httpUrlOrKey.indexOf(".",Math.max(intHIndex, intWIndex));
            if (intEndIndex2 > 0 && intEndIndex2 < intEndIndex ){
                intEndIndex = intEndIndex2;
            }

            int startW = intWIndex + "ancdawidth".length();
            int endW = intEndIndex;
            int startH = intHIndex + "ancdaheight".length();
            int endH = intEndIndex;

            String strWidth = "";
            String strHeight ="";
            // The two tags may appear in either order.
            if (intHIndex > intWIndex) {
                endW = intHIndex;
                strWidth = httpUrlOrKey.substring(startW,endW);
                strHeight = httpUrlOrKey.substring(startH,endH);
            }else{
                endH = intWIndex;
                strHeight = httpUrlOrKey.substring(startH,endH);
                strWidth = httpUrlOrKey.substring(startW,endW);
            }

            int w = Integer.parseInt(strWidth);
            int h = Integer.parseInt(strHeight);

            size = new Size(w,h);
        }catch (Exception e){
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Mutable width/height pair returned by analysisRenvivoSize.
     */
    public static class Size{
        public Size(int width,int height){
            this.width = width;
            this.height = height;
        }
        public int width;
        public int height;
    }
}
