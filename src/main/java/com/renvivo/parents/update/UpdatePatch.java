/*
 * Checks a remote JSON descriptor for a patch and downloads the patch file when it targets the
 * installed app version. getInstance stores the Context in a static field and returns one shared
 * instance. startCheckPatch runs CheckThread, which fetches the descriptor and parses it into
 * PatchBean. CheckThread then compares the descriptor's versionCode with the installed package's
 * versionCode and calls downloadPatch on that same background thread. The patch is written to
 * out.apatch inside the directory named by RenvivoAppction.patchFileString, and failures end only
 * in a printed stack trace.
 */
package com.renvivo.parents.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.renvivo.parents.RenvivoAppction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePatch {

    
    private static UpdatePatch     mUpdatePatch;
    private      String          mCheckAddress  ="https://updates.example/android/patch/patch_update.json";
    private UpdatePatch(){}
    private static Context mContext;
    /**
     * Overwrites the static context on every call, so the check thread uses whichever Context was
     * passed last; the instance itself is created once and reused.
     */
    public static UpdatePatch getInstance(Context context){
    	mContext = context;
       if(mUpdatePatch == null){
           mUpdatePatch = new UpdatePatch();
       }
       return mUpdatePatch;
    }
    public void startCheckPatch(){
        new CheckThread().start();
    }
    PatchBean   mPatchBean;
    public void downloadPatch(PatchBean patchBean){
        // Runs on the caller's thread, which is CheckThread when reached through startCheckPatch;
        // with external storage not mounted it returns without downloading or reporting anything.
        try {
          //外部存储可用时进行下载
          if (((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)))) {
        	  String apkAddress=patchBean.patch_path;
              URL url = new URL(apkAddress);
              HttpURLConnection conn = (HttpURLConnection)url.openConnection();
              conn.connect();
              int length = conn.getContentLength();
              InputStream is = conn.getInputStream();
              try {
              File apkFile=new File(RenvivoAppction.patchFileString);
              // A failed mkdirs is not checked here; it surfaces as an IOException from the
              // FileOutputStream below.
              if(!apkFile.exists()){
            	  apkFile.mkdirs();
              }
              // Fixed file name, so each download replaces the previous patch file.
              File patchFile=new File(apkFile,"out.apatch");
              FileOutputStream fos = new FileOutputStream(patchFile);
              try {
              int count = 0;
              byte buf[] = new byte[1024];
                
              do{                   
                    int numread = is.read(buf);
                    if(numread == -1){             
                        break;
                    }
                    fos.write(buf,0,numread);
                    count += numread;
                }while(true);
              } finally {
                // The nested finally blocks close the file first, then the input stream and
                // connection, even when a read or write throws.
                fos.close();
              }
              } finally {
                is.close();
                conn.disconnect();
              }
          }
      } catch (MalformedURLException e) {
          e.printStackTrace();
      }catch (IOException e) {
          e.printStackTrace();
      }
    }
    private class CheckThread extends Thread{
        @Override
        public void run() {
            URL url;
            try {
                url = new URL(mCheckAddress);

                HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                BufferedReader buffere = new BufferedReader(
                            new InputStreamReader(connection.getInputStream(),
                                "UTF-8"));
             // 读取返回结果
                StringBuffer contentBuffer = new StringBuffer();
                String readLine = "";
                try {
                // readLine drops line terminators, so the lines are joined without newlines, which
                // JSON parsing does not need.
                while ((readLine=buffere.readLine()) != null) {
                    contentBuffer.append(readLine);
                }
                } finally {
                    buffere.close();
                    connection.disconnect();
                }
                // Parse errors are caught inside PatchBean and leave all fields at their defaults
                // (versionCode 0, strings null), so no download follows.
                mPatchBean = new PatchBean(contentBuffer.toString());

                int versionCode = 0;
                try {
                    versionCode = mContext.getPackageManager().
                            getPackageInfo(mContext.getPackageName(), 0).versionCode;
                    // Only a descriptor whose versionCode equals the installed one proceeds; e.g.
                    // descriptor 12 with app 13 returns here. If the package lookup throws, the
                    // comparison is skipped and the patch_path check still runs.
                    if(mPatchBean.versionCode != versionCode){
                        return;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                
                if(mPatchBean.patch_path != null && !mPatchBean.patch_path.isEmpty()){
                    downloadPatch(mPatchBean);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
           
        }
        
    }
    class PatchBean{
        /**versionCode表示版本号*/
        public  int       versionCode;
        public   String   versionName;
        public   String   patch_path;
       
        /**读取的json字段：
            "versionCode",
            "versionName",
            "patch_path"
         * */
        public PatchBean(String json){
            try {
                String str = new String(json.getBytes(), Charset.forName("UTF-8") );
                JSONObject jsonObject = new JSONObject(str);
                // Each key is read only when present and non-null; a missing key leaves
                // versionCode at 0 or the string null.
                if(jsonObject.has("versionCode") 
                        && !jsonObject.isNull("versionCode") ){
                    versionCode     = jsonObject.getInt("versionCode");
                }
                if(jsonObject.has("versionName") 
                        && !jsonObject.isNull("versionName") ){
                    versionName     = jsonObject.getString("versionName");
                }
                if(jsonObject.has("patch_path") 
                        && !jsonObject.isNull("patch_path") ){
                    patch_path     = jsonObject.getString("patch_path");
                }
            } catch (JSONException e) {
                
                e.printStackTrace();
            }
        }
    }
   
}
