/*
 * Writes strings or byte arrays to files under given directories on external storage, creating
 * missing directories, and reads files back as trimmed UTF-8 text. saveString and getSDJsonString
 * use these helpers for a JSON cache file at the storage root.
 */
package com.peldevo.scenemodule.util;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileService {


    /**
     * Copies the bytes to one fixed file path in 1 KB chunks. Errors are printed rather than
     * thrown, despite the throws clause.
     */
    public static void writeBytesToFile(byte[] data) throws IOException {
        InputStream is = null;
        OutputStream os = null;



        try {
            os = new FileOutputStream("/sdcard/jsonbyteMyWorld");
            is = new ByteArrayInputStream(data);

            byte[] buff = new byte[1024];
            int len = 0;
            while((len=is.read(buff))!=-1){
                os.write(buff, 0, len);
            }

            is.close();
            os.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    
    /**
     * 保存文件到指定路径
     */
    public static void writeSelfFile(String path, String filename,String fileContent) {
        // Removes any existing file first, then delegates to saveSdCard. All failures here are
        // silently ignored.
        try {
            File f = new File(path, filename);
            if (f.exists()) {
                f.delete();
            }
            saveSdCard(path, filename, fileContent);
        } catch (Exception e) {
        }
    }

    /**
     * 保存SDCard
     */
    public static void saveSdCard(String path, String filename, String content) {
        // Creates missing parent directories, then overwrites the file with content encoded in the
        // default charset. Null content or an I/O error is printed and swallowed.
        try {
            File ff = new File(path);
            if (ff.exists() == false) {
                ff.mkdirs();
            }
            File f = new File(path, filename);
            FileOutputStream outStream = new FileOutputStream(f);
            outStream.write(content.getBytes());
            outStream.close();
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Same as saveSdCard but for raw bytes, and exceptions propagate to the caller.
     */
    public static void saveSdCard22(String path, String filename, byte[] content) throws Exception {
        File ff = new File(path);
        if (ff.exists() == false) {
            ff.mkdirs();
        }
        File f = new File(path, filename);
        FileOutputStream outStream = new FileOutputStream(f);
        outStream.write(content);
        outStream.close();
    }

    /**
     * 读SDCard
     */
    public static String readSdCard(String path, String filename) throws Exception {
        // Returns null when the file does not exist; otherwise reads all bytes, decodes them as
        // UTF-8 and trims surrounding whitespace.
        File f = new File(path, filename);
        if (f != null && f.exists() == false) {
            return null;
        }
        FileInputStream inputStream = new FileInputStream(f);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            output.write(buffer, 0, len);
        }
        output.close();
        inputStream.close();
        return new String(output.toByteArray(), "utf-8").trim();
    }



    /**
     * 存缓存
     */
    public static void saveString(String cachedJson){
        try {
            // Stores the cache as cachejson.txt directly under the external storage root.
            saveSdCard(getSDPath()+"/", "cachejson.txt", cachedJson);
        }catch (Exception e){}

    }



    /**
     * 读缓存
     */
    public static String getSDJsonString(String currentPath, String filePath){
        // A read exception, a missing file or blank content all give null, so callers check only
        // for null.
        String string = null;
        try {
            string = readSdCard(currentPath, filePath);
        }catch (Exception e){}
        if(string==null || "".equals(string.trim())){return null;}
        return string.trim();
    }



    /**
     * Returns the external storage root only when the state is MEDIA_MOUNTED.
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if(sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir.toString();
    }



}
