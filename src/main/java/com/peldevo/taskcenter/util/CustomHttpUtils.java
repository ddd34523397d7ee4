/*
 * Runs a blocking, form-encoded HTTP POST over HttpURLConnection and returns the whole response
 * body as one string. Both methods set 25-second connect and read timeouts, turn off caching and
 * redirect following, add the caller's headers, write the optional body bytes and read the reply
 * line by line. Any failure returns an empty string. The finally block always passes the streams
 * and connection to closeQuietly. postTest also logs the exception message and catches IOException
 * separately.
 */
package com.peldevo.taskcenter.util;

import com.peldevo.scenemodule.util.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

public class CustomHttpUtils {
    public static String post(String url, HashMap<String, String> hashHeaderMap, byte[] bytes) {
        String result = "";
        HttpURLConnection connection = null;
        InputStream is = null;
        BufferedReader br = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setReadTimeout(25000);
            connection.setConnectTimeout(25000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(Boolean.FALSE);
            connection.setInstanceFollowRedirects(Boolean.FALSE);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // addRequestProperty appends rather than replaces, so a caller header named
            // Content-Type adds a second value beside the default.
            if (hashHeaderMap != null) {
                Iterator<String> iterator = hashHeaderMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    connection.addRequestProperty(key, hashHeaderMap.get(key));
                }
            }
            connection.connect();

            // A null byte array sends the POST with an empty body.
            if (bytes != null) {
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.write(bytes);
                dataOutputStream.flush();
                dataOutputStream.close();
            }

            is = connection.getInputStream();
            // The code is only logged. getInputStream above has already thrown for a status of 400
            // or more, so such replies end up as "".
            LogUtil.e("requestCode=" + connection.getResponseCode());
            br = new BufferedReader(new InputStreamReader(is));
            String line;
            // readLine drops line breaks, so a body "a\nb" comes back as "ab".
            while ((line = br.readLine()) != null) {
                result += line;
            }
            is.close();
            br.close();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns "" even if part of the body was already read.
            return "";
        } finally {
            // Also runs after the explicit closes above; closing a stream or reader a second time
            // has no effect.
            closeQuietly(is, br, connection);
        }
        return result;
    }

    public static String postTest(String url, HashMap<String, String> hashHeaderMap, byte[] bytes) {
        HttpURLConnection connection = null;
        InputStream is = null;
        BufferedReader br = null;
        String result = "";
        try {
            connection = (HttpURLConnection) (new URL(url).openConnection());
            connection.setReadTimeout(25000);
            connection.setConnectTimeout(25000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(Boolean.FALSE);
            connection.setInstanceFollowRedirects(Boolean.FALSE);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (hashHeaderMap != null) {
                Iterator<String> iterator = hashHeaderMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    connection.addRequestProperty(key, hashHeaderMap.get(key));
                }
            }
            connection.connect();
            if (bytes != null) {
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.write(bytes);
                dataOutputStream.flush();
                dataOutputStream.close();
            }
            // Here the code is read before the input stream, but error statuses still throw from
            // getInputStream and end as "".
            LogUtil.e("requestCode=" + connection.getResponseCode());
            is = connection.getInputStream();
            br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                result += line;
            }
            is.close();
            br.close();
            connection.disconnect();
            return result;
        } catch (IOException e) {
            LogUtil.e("异常111" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.e("异常" + e.getMessage());
            e.printStackTrace();
        } finally {
            closeQuietly(is, br, connection);
        }
        return "";
    }

    /**
     * Closes the reader before its underlying stream, then disconnects. Each close ignores its own
     * IOException so one failure does not skip the rest, and any argument may be null.
     */
    private static void closeQuietly(InputStream is, BufferedReader br, HttpURLConnection connection) {
        try {
            if (br != null) br.close();
        } catch (IOException ignored) {
        }
        try {
            if (is != null) is.close();
        } catch (IOException ignored) {
        }
        if (connection != null) connection.disconnect();
    }
}
