/*
 * Reads text either from the app's bundled assets or from a File into one string, and copies a
 * bundled asset byte-for-byte into the app's private files directory. The readers treat failures
 * as non-fatal: they print the stack trace and return whatever text was gathered.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsUtils{
	
	//获取assets中字符串
	public static String getAssetsFileString(final Context mContext, String fileName){
	    // Every line read gets a trailing "\n", so the result ends with a newline even when the
	    // asset does not. A missing asset leaves the result as "".
	    String Result = "";
	    InputStreamReader inputReader = null;
	    BufferedReader bufReader = null;
	    AssetManager assetManager = mContext.getAssets();
		try{
			String line = "";
			inputReader = new InputStreamReader(assetManager.open(fileName));
			bufReader = new BufferedReader(inputReader);
		    while((line = bufReader.readLine()) != null){
		        Result += line + "\n";
		    }
		    bufReader.close();
		}catch(IOException e){
		    e.printStackTrace();
		}
	    return Result;
	}
	
	/**
	 * The target is getFilesDir()/fileName, and an existing file there is overwritten. If fileName
	 * contains a subfolder that does not exist, FileOutputStream throws FileNotFoundException,
	 * which is caught here, so nothing is copied.
	 */
	public static void copyAssetFile(Context context, String fileName){
	 	InputStream is = null;
	 	FileOutputStream fos = null;
	 	try{
	 	    is = context.getAssets().open(fileName);
	 	    fos = new FileOutputStream(context.getFilesDir() + "/" + fileName);
	 	    byte[] buffer = new byte[1024];
	 	    int byteCount = 0;
	 	    // Only byteCount bytes are written from each 1024-byte chunk, because the last read is
	 	    // usually shorter than the buffer.
	 	    while ((byteCount = is.read(buffer)) != -1){
	 	        fos.write(buffer, 0, byteCount);
	 	    }
	 	    fos.flush();
	 	    
	 	}catch (IOException e){
	 	    e.printStackTrace();
	 	}finally{
	 	    // Both streams are closed here so they are released even when the copy failed partway.
	 	    try{
	 	    	if(is != null){is.close();}
	 			if(fos != null){fos.close();}
	 	    }catch (Exception e){
	 	        e.printStackTrace();
	 	    }
	 	}
	 }
	
	/**
	 * Uses the same line joining as getAssetsFileString but reads a File with the platform default
	 * charset; an IOException returns the text read so far.
	 */
	public static String getFileString(File jsonFile){
	    String Result = "";
	    try{
			String line = "";
		    InputStreamReader inputReader = new InputStreamReader(new FileInputStream(jsonFile));  
		    BufferedReader bufReader = new BufferedReader(inputReader);
		    while((line = bufReader.readLine()) != null){
		        Result += line + "\n";
		    }
		    bufReader.close();
	    }catch(IOException e) {  
	        e.printStackTrace();  
	    }  
	    return Result;
	}
}
