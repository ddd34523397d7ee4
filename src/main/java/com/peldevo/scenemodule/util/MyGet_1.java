/*
 * Performs an HTTP GET and returns the body decoded as UTF-8 with line breaks removed; failures
 * are printed, not thrown.
 */
package com.peldevo.scenemodule.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MyGet_1 {
	public static String getWebInfo(String urlSring){
		StringBuffer buffer = new StringBuffer();
		try{
			URL url = new URL(urlSring);
			// Both connect and read time out after 25 seconds.
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setConnectTimeout(25000);
	        connection.setReadTimeout(25000);
			InputStream in = connection.getInputStream();
			InputStreamReader x = new InputStreamReader(in,"UTF-8");
			BufferedReader bf = new BufferedReader(x);
			String str;
			while((str = bf.readLine())!=null){
				buffer.append(str);
			}
			bf.close();
			x.close();
			in.close();
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		// After a failure this returns whatever was appended before it, often "".
		return buffer.toString();
    }
}
