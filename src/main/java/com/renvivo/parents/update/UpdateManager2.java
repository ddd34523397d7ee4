/*
 * Drives the in-app update flow: checking the server for a new version, downloading the package
 * file and opening the system installer. checkUpdate posts device and user details from a worker
 * thread and fills mVersionInfo from the JSON reply, or homePageStartUpdate takes a result that
 * was already parsed. Either way the outcome reaches the listener as MustUpdate or DontUpdate
 * through mHandler. startUpdate then downloads the address held in mVersionInfo on another thread
 * and reports progress and the final result through the same handler, and installApk opens the
 * saved file. mVersionInfo, mSavePath, progress and cancelUpdate are shared between the worker
 * threads and the handler.
 */
package com.renvivo.parents.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.http.InternetConfig;
import com.renvivo.parents.http.SSLContextEx;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.TimeZoneUtils;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class UpdateManager2 {

    private Context mContext;

    UpdateManagerListen listen;


    /**
     * Message codes for mHandler, where check results and download events share one switch.
     */
    private static final int MustUpdate = 0;
    private static final int DontUpdate = 1;

    private static final int Download_Progress = 2;
    private static final int Download_Finish = 3;
    private static final int Download_Failed = 4;

    private String userId = "";
    private String roleid = "";


    private ParseVersionJson mVersionInfo;
    /**
     * Static, so once resolved it is shared by every instance. fixedAddress also uses it as the
     * base for relative download addresses.
     */
    private static String mCheckAddress = "";  //版本检测地址

    /**
     * Holds the download directory while a download runs, then the full path of the saved file
     * that installApk opens.
     */
    private String mSavePath;

    /* 记录进度条数量 */
    private int progress;

    /* 是否取消更新 */
    private boolean cancelUpdate = false;

    private static final String system = "android";

    /**
     * Created without a Looper argument, so it binds to the thread that builds this object, and
     * every listener callback runs there rather than on the worker threads.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case Download_Progress:
                    if(listen!=null) {
                        listen.onDownloadProgress(progress);
                    }
                    break;

                case Download_Finish:

                    if(listen!=null)
                    {
                        listen.onDownloadResult(true);
                    }
                    break;
                case Download_Failed:
                    if(listen!=null)
                    {
                        listen.onDownloadResult(false);
                    }
                    break;

                // The force flag and tips come from whatever mVersionInfo holds when the message
                // is handled.
                case MustUpdate:
                    if(listen!=null)
                    {
                        listen.onCheckResult(true , mVersionInfo.isForce() , mVersionInfo.getTips());
                    }
                    break;
                case DontUpdate:
                    if(listen!=null)
                    {
                        listen.onCheckResult(false , false ,null);
                    }
                    break;
            }
        }
    };

    public UpdateManager2(Context context, String userId, String roleid)
    {
        mContext = context;
        this.userId = userId;
        this.roleid = roleid;
        mVersionInfo = new ParseVersionJson();
    }

    private String fixedAddress(String address)
    {

        if(!address.startsWith("http://") && !address.startsWith("https://") )
        {
            try {
                URL url = new URL(mCheckAddress);

                URL fixedurl = new URL(url, address);

                return fixedurl.toString();
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        return address;
    }

    public void setUpdateListen(UpdateManagerListen listen)
    {
        this.listen = listen;
    }

    private int getVersionCode(Context context)
    {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private String getVersionName(Context context)
    {
        String versionName = "";
        try {
            //获取软件版本名，对应AndroidManifest.xml下android:versionName
            versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Uses a result parsed elsewhere instead of contacting the server. It replaces mVersionInfo,
     * so a later startUpdate downloads its address. A null result, update code 0 or an empty
     * address all report DontUpdate.
     */
    public void homePageStartUpdate(ParseVersionJson versionjson)
    {
        if(versionjson!=null) {
            mVersionInfo = versionjson;
            if(mVersionInfo.getUpdateCode()>0 ){
                if(!TextUtils.isEmpty(mVersionInfo.getDownloadAddress())) {
                    mHandler.sendEmptyMessage(MustUpdate);
                } else {
                    mHandler.sendEmptyMessage(DontUpdate);
                }
            } else {
                mHandler.sendEmptyMessage(DontUpdate);
            }
        }
        else
        {
            mHandler.sendEmptyMessage(DontUpdate);
        }

    }

    /**
     * Each call starts a new thread, and the result arrives later through the listener.
     */
    public void checkUpdate()
    {
        new checkThread().start();
    }

    /**
     * The download loop checks this flag after each chunk, stops, and then sends neither a finish
     * nor a failure message.
     */
    public void cancelUpdate() {
        cancelUpdate = true;
    }

    /**
     * 开始下载
     */
    public void startUpdate()
    {
        // Reset here so that an earlier cancel does not stop the new download at its first chunk.
        cancelUpdate = false;
        new downloadApkThread().start();
    }


    /**
     *下载线程
     */
    private class downloadApkThread extends Thread
    {
        public void run()
        {
            boolean Finish = false;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try
            {
                // If external storage is not mounted, nothing is downloaded and Finish stays
                // false, so Download_Failed is sent.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    mSavePath = sdpath + "download";

                    String inploadadress = mVersionInfo.getDownloadAddress();

                    inploadadress = fixedAddress(inploadadress);

                    URL url = new URL(inploadadress);
                    // 创建连接
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    is = conn.getInputStream();

                    File file = new File(mSavePath);

                    if(!file.exists())
                    {
                        file.mkdir();
                    }

                    // The file name is the text after the last '/'. For example,
                    // ".../files/app.apk" gives "app.apk", while an address ending in '/' gives an
                    // empty name.
                    String apkFile = inploadadress.substring(inploadadress.lastIndexOf('/')+1);

                    if
                    (
                            apkFile == null ||
                                    "".equals(apkFile.trim())
                    ) {

                        // Walks the headers by index until getHeaderField returns null and takes
                        // the filename from a Content-Disposition header. The header value is
                        // lowercased first, so the name ends up lowercase.
                        int i = 0;

                        for (; ; i++) {
                            String ouont = conn.getHeaderField(i);
                            if (ouont == null)
                                break;

                            String oName = conn.getHeaderFieldKey(i);
                            if (oName != null &&
                                    "content-disposition".equals
                                            (
                                                    oName.toLowerCase()
                                            )) {
                                Pattern p = Pattern.compile(".*filename=(.*)");
                                Matcher m = p.matcher(ouont.toLowerCase());
                                if (m.find())
                                {
                                    apkFile = m.group(1);
                                }
                            }
                        }
                    }
                    // Uses a random UUID name when neither the address nor the headers supply one.
                    if(apkFile == null || apkFile.isEmpty())
                    {
                        apkFile = UUID.randomUUID().toString() + ".apk";
                    }

                    File apkfile = new File(mSavePath, apkFile);
                    // From here on, mSavePath points at the file itself so that installApk can
                    // open it.
                    mSavePath = apkfile.getAbsolutePath();

                    fos = new FileOutputStream(apkfile);

                    int count = 0;
                    byte buf[] = new byte[1024];

                    // Reads in 1024-byte chunks, and progress is the byte count as a percentage of
                    // the content length. For example, 1024 of 2048 bytes gives 50. When the
                    // length is unknown (not positive), progress holds until the end sets it to
                    // 100.
                    do
                    {
                        int numread = is.read(buf);
                        count += numread;
                        if(length > 0)
                            progress = (int)(((float)count / length) * 100);
                        //更新进度
                        if(!cancelUpdate)
                            mHandler.sendEmptyMessage(Download_Progress);
                        // At end of stream, progress becomes 100 and the download counts as
                        // finished. The -1 already added to count is not used after this point.
                        if(numread <= 0)
                        {
                            progress = 100;
                            mHandler.sendEmptyMessage(Download_Progress);

                            Finish = true;
                            break;
                        }
                        fos.write(buf,0,numread);
                    } while(!cancelUpdate);

                    fos.close();
                    is.close();
                }
            }
            catch(MalformedURLException e) {
                e.printStackTrace();
            }
            catch(IOException e) {
                e.printStackTrace();
            }
            finally {
                try {
                    if(fos != null)
                        fos.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
                try {
                    if(is != null)
                        is.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
                if(conn != null)
                    conn.disconnect();
            }

            // A cancelled download sends no result message, even if it had already reached the
            // end.
            if (cancelUpdate)
                return;

            if(Finish)
            {
                mHandler.sendEmptyMessage(Download_Finish);
            }
            else
            {
                mHandler.sendEmptyMessage(Download_Failed);
            }
        }
    }

    /**
     * 安装APK文件
     */
    public void installApk() {
        // Returns quietly when the saved file is missing.
        File apkfile = new File(mSavePath);
        if (!apkfile.exists()) {
            return;
        }


        Intent i = new Intent(Intent.ACTION_VIEW);
        Uri apkUri;

        if(Build.VERSION.SDK_INT >= 24){

            apkUri = FileProvider.getUriForFile(mContext, RenvivoAppction.getApplication().getPackageName(), apkfile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else {
            apkUri = Uri.parse("file://" + apkfile.toString());
        }

        i.setDataAndType(apkUri, "application/vnd.android.package-archive");

        mContext.startActivity(i);
    }

    private class checkThread extends Thread
    {
        public void run()
        {
            String versionname = getVersionName(mContext);
            // Without a user id or a version name, the thread ends without sending any message, so
            // the listener gets no result.
            if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(versionname))
            {
                //没登录不升级
                return;
            }


            HttpURLConnection conn = null;//链接
            PrintWriter out=null;//输出流
            BufferedReader in = null;//输入流

            try {
                JSONObject jObj = new JSONObject();

                jObj.put("system", system);
                jObj.put("userid", userId);
                jObj.put("version", versionname);
                jObj.put("roleid", roleid);

                // Resolved once from DataInitConfig and then kept in the static field.
                if(TextUtils.isEmpty(mCheckAddress)){
                    mCheckAddress = DataInitConfig.getInstance().getUrl("getupdatecontent");
                }

                URL url = new URL(mCheckAddress);

                // https addresses get their socket factory from SSLContextEx, and other addresses
                // use a plain connection.
                if (!url.getProtocol().toLowerCase().contains("https")) {
                    conn = (HttpURLConnection) url.openConnection();
                } else {
                    conn = (HttpsURLConnection) url.openConnection();

                    SSLContext sslcontext = SSLContextEx.getSSlContext();
                    ((HttpsURLConnection) conn).setSSLSocketFactory(sslcontext.getSocketFactory());
                }

                InternetConfig internetConfig = DataInitConfig.getInstance().getInternetConfig();

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Accept-Charset", "UTF-8");
                //post请求缓存设为false
                conn.setUseCaches(false);

                // When a session exists, it goes both into a Cookie header and into a Session
                // header.
                if (DataInitConfig.getInstance().getSession() != null) {
                    conn.setRequestProperty("Cookie", "PHPSESSID=" + DataInitConfig.getInstance().getSession());
                    conn.setRequestProperty("Session", DataInitConfig.getInstance().getSession());
                }

                conn.setRequestProperty("Mobile-Agent", internetConfig.getMobileAgent());
                conn.setRequestProperty("User-Identity", internetConfig.getUserIdentity());
                conn.setRequestProperty("Mobile-Name", internetConfig.getMobileName());
                conn.setRequestProperty("timezone", TimeZoneUtils.getLocalGmtOffsetString());
                conn.setRequestProperty("language", MultiLanguageUtil.getCurrentSystemLanguage());

                conn.setConnectTimeout(20000);
                conn.setReadTimeout(60000);
                conn.setDoOutput(true);
                conn.setDoInput(true);

                // The JSON body is written and the stream closed before the response is read.
                out = new PrintWriter(conn.getOutputStream());
                out.print(jObj.toString());
                out.flush();
                out.close();

                //设置网页的字符集
                in = new BufferedReader(new InputStreamReader(conn.getInputStream(), Charset.forName("UTF-8")));
                String line;
                StringBuffer defaulfoutstr = new StringBuffer();

                while((line = in.readLine())!= null)
                {
                    defaulfoutstr.append(line);
                }

                String outstr = defaulfoutstr.toString();

                if(!TextUtils.isEmpty(outstr)) {
                    // Anything before the first '{' is dropped so that leading non-JSON text does
                    // not break parsing. A position of 0 needs no cut, and -1 leaves the text for
                    // JSONObject to reject.
                    int pos = outstr.indexOf("{");
                    if(pos > 0)
                        outstr = outstr.substring(pos);

                    JSONObject json = new JSONObject(outstr);

                    // Only a valid reply with a code above 0 reports MustUpdate, and the return
                    // still runs the finally block. Every other path, including exceptions, falls
                    // through to DontUpdate.
                    if( mVersionInfo.parseJson(json) && mVersionInfo.getUpdateCode()>0){

                        mHandler.sendEmptyMessage(MustUpdate);
                        return;
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                    try{
                        if(out!=null){
                            out.close();
                        }
                        if(in!=null){
                            in.close();
                        }
                        if(conn != null){
                            conn.disconnect();
                        }
                    }catch (Exception e2){
                        e2.printStackTrace();
                    }
            }
            mHandler.sendEmptyMessage(DontUpdate);
        }
    }

    @Deprecated
    public void setMustUpdate() {

    }

    /**
     * Always returns false, because the need to update is reported only through onCheckResult.
     */
    @Deprecated
    public boolean isMustUpdate()
    {
        return false;
    }

}
