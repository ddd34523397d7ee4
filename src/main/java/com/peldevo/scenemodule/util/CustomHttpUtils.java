/*
 * Sends one HTTP POST with optional extra headers and an optional raw body, and returns the
 * response body as a single string. Any exception, including an error status, yields "" instead of
 * throwing.
 */
package com.peldevo.scenemodule.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

public class CustomHttpUtils {
    public static String post(String urlPath, HashMap<String,String> headers, byte[] data){
        try{
            URL url = new URL(urlPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(25000);// 设置读取超时
            conn.setConnectTimeout(25000);// 设置连接超时
            conn.setDoInput(true);//允许输入流，即允许下载
            conn.setDoOutput(true);//允许输出流，即允许上传
            conn.setRequestMethod("POST");// POST方式提交
            conn.setUseCaches(false);//不使用缓存
            // Redirects are not followed, so a 3xx reply's own body is returned rather than the
            // target's.
            conn.setInstanceFollowRedirects(false);
            // Headers added below use addRequestProperty, which adds values rather than replacing
            // them. A caller-supplied Content-Type is therefore sent alongside this one.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            if(headers != null) {
                Set<String> keySet = headers.keySet();
                for(String key : keySet) {
                    conn.addRequestProperty(key,headers.get(key));
                }
            }
            conn.connect();//连接立即建立
            // A null body sends the POST with no content.
            if(data != null) {
                //写入请求体
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.write(data);
                dos.flush();
                dos.close();
            }
            // HttpURLConnection throws here for status 400 and above, so error replies end in the
            // catch and return "".
            InputStream is = conn.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String readLine = "";
            String result = "";
            // Line breaks are dropped; lines are concatenated directly.
            while((readLine= br.readLine())!= null){
                result+=readLine;
            }
            is.close();
            br.close();
            conn.disconnect();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
