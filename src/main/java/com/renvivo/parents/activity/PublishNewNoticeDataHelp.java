/*
 * Supports the notice-publishing screen. It keeps a draft cache for each user, loads an existing
 * notice from the server and turns its HTML back into editable blocks. On publish it uploads local
 * images and then builds the request JSON. The field data works as a busy flag: getPublishJson
 * sets it, and it is cleared after onPublishJson has been called, either directly or from
 * uploadSuccessCallback. Uploaded local paths are mapped to full URLs in pathToImgUrl, which
 * toHtml and generateJson read to write image sources. All results go back to the screen through
 * DataCallback.
 */
package com.renvivo.parents.activity;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetNewNoticeEditController;
import com.renvivo.parents.data.EditModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.MusicModel;
import com.renvivo.parents.data.NewNoticeEditModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.storage.PublishNewNoticeStorage;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.view.BottomMenuDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PublishNewNoticeDataHelp implements PublishNewNoticeStorage.PublishNewNoticeStorageCallback, UploadImage.UploadCallback {

    /**
     * Draft store, bound to the cache key built in the constructor, so each user, class and notice
     * type has its own draft.
     */
    private PublishNewNoticeStorage dataStorage;

    private PublishNewNoticeActivity activity;

    private DataInitConfig mDataInitConfig;

    /**
     * Notice type; here it only feeds the draft cache key.
     */
    private int type;

    private DataCallback callback;

    /**
     * Maps a local file path to its uploaded URL (UploadImage.QINIUURL plus the name the upload
     * returned). Entries are kept across publishes, so a file that is already uploaded is not
     * queued again.
     */
    private HashMap<String,String> pathToImgUrl = new HashMap<>();

    /**
     * Paths sent in the current upload, in order; uploadSuccessCallback pairs them by index with
     * the returned names.
     */
    private List<Object> needCommitImgList;

    /**
     * Model being published. While it is non-null, isCanPublish returns false and a new
     * getPublishJson call is refused.
     */
    NewNoticeEditModel data;

    public PublishNewNoticeDataHelp(PublishNewNoticeActivity activity, DataInitConfig mDataInitConfig, int type, DataCallback callback){
        this.activity = activity;
        this.mDataInitConfig = mDataInitConfig;
        this.type = type;
        this.callback = callback;
        String userName = mDataInitConfig.getUserName();
        String classId = mDataInitConfig.getClassesIdOfSet();
        // An empty class id is replaced by "empty" so that MD5 always gets a value and drafts
        // without a class still share one stable key.
        if(TextUtils.isEmpty(classId)){
            classId = "empty";
        }
        classId = MD5.stringToMD5(classId);
        // Draft cache key is per user, baby/school, class and notice type
        String cacheKey;
        if(mDataInitConfig.isParentLogin()){
            String babyId = mDataInitConfig.getParentLoginData().Baby.id;
            cacheKey = MD5.stringToMD5(userName)+babyId + classId +"publishnewnotice"+type;
        }else{
            String shoolid = mDataInitConfig.getTeacherLoginData().schoolid;
            cacheKey = MD5.stringToMD5(userName)+shoolid + classId +"publishnewnotice"+type;
        }
        // The "_v4" suffix gives these drafts keys that differ from any key without it.
        cacheKey += "_v4";
        dataStorage = new PublishNewNoticeStorage(activity, cacheKey);
    }

    public void readNoticeStorage(){
        // The storage reports back to this object, which it receives as its callback.
        dataStorage.readNoticeStorage(this);
    }

    public void writeNoticeStorage(NewNoticeEditModel data){
        dataStorage.writeNoticeStorage(data);
    }

    public void requestNoticeData(String noticeId){
        // The reply arrives in onEventEnd under code GET_NOTIFY_EDIT.
        activity.pushEvent(new GetNewNoticeEditController(),RenvivoMessage.GET_NOTIFY_EDIT,new Object[]{noticeId});
    }

    /**
     * Handles only a successful GET_NOTIFY_EDIT reply (flag 0) and uses the first element of the
     * returned JSON array. Other codes or flags are ignored.
     */
    public void onEventEnd(int code, int flag, String result){
        NewNoticeEditModel data = null;
        if(code == RenvivoMessage.GET_NOTIFY_EDIT && flag == 0){
            try {
                JSONArray dataArr = new JSONArray(result);
                JSONObject mObj=dataArr.getJSONObject(0);
                data = new NewNoticeEditModel(mObj);
                if(mObj.has("content") && !mObj.isNull("content")){
                    String html = mObj.getString("content");
                    // The stored HTML is split back into one editor block per section div by
                    // fromHtml.
                    List<EditModel> list = fromHtml(html);
                    data.getContent().addAll(list);
                }
                String musicId = JsonUtils.getString(mObj,"music_id");
                String musicName = JsonUtils.getString(mObj,"music_name");
                String musicUrl = JsonUtils.getString(mObj,"music_url");
                String displayMode = JsonUtils.getString(mObj,"display_mode");
                data.setDisplayMode(displayMode);
                // Music is attached only when id, name and url are all non-empty.
                if(!TextUtils.isEmpty(musicId) && !TextUtils.isEmpty(musicName) && !TextUtils.isEmpty(musicUrl)){
                    MusicModel music = new MusicModel();
                    // music_id is "groupId,id"
                    int index = musicId.indexOf(",");
                    // For "3,17" the group becomes "3" and the id "17". Without a comma, both stay
                    // unset but the url and name are still kept.
                    if(index != -1){
                        String mgroup = musicId.substring(0,index);
                        String mid = musicId.substring(index+1);
                        music.setGroupId(mgroup);
                        music.setId(mid);
                    }
                    music.setUrl(musicUrl);
                    music.setName(musicName);
                    music.setSelect(true);
                    data.setSelectMusic(music);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Runs even after a parse failure, so the screen may get null or a partly filled
            // model.
            callback.onDataUpdate(data);
        }
    }

    public void onBackPressed() {
        // Nothing worth keeping: the stored draft is cleared and the screen closes without asking.
        if(isEmpty(callback.onGetNeedCacheData())){
            dataStorage.writeNoticeStorage(null);
            callback.onFinishActivity();
            return;
        }
        // Menu ids: 0 saves the draft and closes, 1 discards it and closes, 2 leaves the screen
        // open.
        BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(activity);
        bottomMenuDialog.addMenu(new MenuModel(0,
                RenvivoAppction.getApplication().getString(R.string.publish_growing_save_draft)));
        bottomMenuDialog.addMenu(new MenuModel(1,
                RenvivoAppction.getApplication().getString(R.string.publish_grwing_not_save_draft)));
        bottomMenuDialog.addMenu(new MenuModel(2,
                RenvivoAppction.getApplication().getString(R.string.publish_grwing_cancle)));
        bottomMenuDialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
            @Override
            public void onClick(MenuModel item, View view, int position) {
                switch (item.id){
                    case 0:
                        saveCacheData();
                        callback.onFinishActivity();
                        break;
                    case 1:
                        dataStorage.writeNoticeStorage(null);
                        callback.onFinishActivity();
                        break;
                    case 2:
                        break;
                }
            }
        });
        bottomMenuDialog.show();
    }

    public void saveCacheData(){
        NewNoticeEditModel data = callback.onGetNeedCacheData();
        // An empty editor writes nothing, so any draft stored earlier stays untouched.
        if(isEmpty(data)){
            return;
        }
        dataStorage.writeNoticeStorage(data);
    }

    /**
     * Empty means null, or having at least one block whose first block has no text and no path,
     * with no title, no cover and no music. Blocks after the first are not checked, and a model
     * with zero blocks counts as non-empty.
     */
    private boolean isEmpty(NewNoticeEditModel data){
        if(data == null){
            return true;
        }
        if(data.getContent().size()>0
                && TextUtils.isEmpty(data.getContent().get(0).getText())
                && TextUtils.isEmpty(data.getTitle())
                && TextUtils.isEmpty(data.getContent().get(0).getPath())
                && TextUtils.isEmpty(data.getCover())
                && data.getSelectMusic() == null){
            return true;
        }
        return false;
    }

    /**
     * Draft reads feed the same onDataUpdate path that server loads use.
     */
    @Override
    public void onRunEnd(String result, NewNoticeEditModel data){
        callback.onDataUpdate(data);
    }

    /**
     * Returns false if data is null or a publish is already running. Otherwise it returns true and
     * delivers the JSON through onPublishJson, either right away when nothing needs uploading or
     * after the upload finishes. isIgnoreHttp only changes how content paths are filtered in
     * getNeedCommitImgList.
     */
    public boolean getPublishJson(NewNoticeEditModel data, boolean isIgnoreHttp){
        if(data!= null && isCanPublish()){
            this.data = data;
            needCommitImgList = getNeedCommitImgList(isIgnoreHttp);
            if(needCommitImgList == null || needCommitImgList.size()<=0){
                // An empty list is reset to null so no stale paths remain to be paired with upload
                // results.
                needCommitImgList = null;
                JSONObject json = generateJson(toHtml());
                callback.onPublishJson(json);
                this.data = null;
            }else{
                // The wait dialog is hidden again in uploadSuccessCallback.
                activity.showWaitDialog(RenvivoAppction.getApplication().
                        getString(R.string.img_uploading), true);
                UploadImage uploadImage=new UploadImage(mDataInitConfig, this);
                uploadImage.executeRun(needCommitImgList,false);
            }
            return true;
        }
        return false;
    }
    /**
     * True only when no publish is in progress.
     */
    public boolean isCanPublish(){
        return data == null;
    }
    /**
     * Collects local files still to upload: content paths and the cover that are non-empty, not
     * yet in pathToImgUrl and existing on disk. With isIgnoreHttp, content paths starting with
     * "http" are also skipped. The cover always skips "http". The same path in two blocks is added
     * twice, because only the map is checked.
     */
    private List<Object> getNeedCommitImgList(boolean isIgnoreHttp){
        List<Object> needCommitImgList  = new ArrayList<Object>();
        String path;
        if(!isIgnoreHttp){
            for(int i=0;i<data.getContent().size();i++){
                path = data.getContent().get(i).getPath();
                if(!TextUtils.isEmpty(path) && !pathToImgUrl.containsKey(path)
                        && isFileExists(path)){
                    needCommitImgList.add(path);
                }
            }
            if (!TextUtils.isEmpty(data.getCover())
                    && !data.getCover().startsWith("http")
                    &&  !pathToImgUrl.containsKey(data.getCover()) &&
                    isFileExists(data.getCover())) {
                needCommitImgList.add(data.getCover());
            }
        }else {
            for(int i=0;i<data.getContent().size();i++){
                path = data.getContent().get(i).getPath();
                if(!TextUtils.isEmpty(path) && !path.startsWith("http") &&
                        !pathToImgUrl.containsKey(path) && isFileExists(path)){
                    needCommitImgList.add(path);
                }
            }
            if (!TextUtils.isEmpty(data.getCover())
                    && !data.getCover().startsWith("http")
                    &&  !pathToImgUrl.containsKey(data.getCover()) &&
                    isFileExists(data.getCover())) {
                needCommitImgList.add(data.getCover());
            }
        }
        return needCommitImgList;
    }

    private boolean isFileExists(String path){
        File file = new File(path);
        return file.exists();
    }

    @Override
    public void uploadSuccessCallback(List<String> datas){
        activity.hideDialog();
        // Results are recorded only when the counts match. For ["/a.jpg","/b.jpg"] and
        // ["x1","x2"], "/a.jpg" maps to QINIUURL+"x1". On a count mismatch nothing is mapped, and
        // those local images then get no img tag and no "image" value.
        if(needCommitImgList != null && datas != null && needCommitImgList.size() == datas.size()){
            for( int i = 0;i < datas.size();i++){
                pathToImgUrl.put(needCommitImgList.get(i)+"",UploadImage.QINIUURL+datas.get(i));
            }
        }
        needCommitImgList = null;
        // data is still set here, and generateJson and toHtml read it; it is cleared only after
        // the callback.
        JSONObject json = generateJson(toHtml());
        callback.onPublishJson(json);
        data = null;
    }

    /**
     * Reads this.data, so it must be called while a publish is in progress. Any JSON exception
     * makes it return null, and callers pass that on to onPublishJson unchanged.
     */
    public  JSONObject generateJson(ContentData contentData){
        JSONObject json = new JSONObject();
        try {
            json.put("title",data.getTitle());
            json.put("notify_type",data.getType());
            String imagePath = null;
            // "image" holds the key after ".com/" of the cover, or of the first uploaded content image
            if(TextUtils.isEmpty(data.getCover())) {
                List<EditModel> list = data.getContent();
                if(list != null){
                    EditModel model;
                    for(int i=0;i<list.size();i++){
                        model = list.get(i);
                        if(!TextUtils.isEmpty(model.getPath())){
                            // Reset for each block so a previous block's URL is never reused.
                            imagePath = null;
                            if(model.getPath().startsWith("http")){
                                imagePath = model.getPath();
                            }else if(pathToImgUrl.containsKey(model.getPath())){
                                imagePath = pathToImgUrl.get(model.getPath());
                            }
                            if(!TextUtils.isEmpty(imagePath)){
                                int index = imagePath.indexOf(".com/");
                                if(index >=0){
                                    imagePath = imagePath.substring(index+5);
                                    json.put("image", imagePath);
                                    break;
                                }
                            }
                        }
                    }
                }
            }else{
                // A cover that is neither an http URL nor an uploaded path leaves "image" unset
                // here.
                if(data.getCover().startsWith("http")){
                    imagePath = data.getCover();
                    int index = imagePath.indexOf(".com/");
                    if(index >=0){
                        imagePath = imagePath.substring(index+5);
                        json.put("image", imagePath);
                    }
                }else if(pathToImgUrl.containsKey(data.getCover())){
                    imagePath = pathToImgUrl.get(data.getCover());
                    int index = imagePath.indexOf(".com/");
                    if(index >=0){
                        imagePath = imagePath.substring(index+5);
                        json.put("image", imagePath);
                    }
                }
            }
            // The server always receives an "image" key, empty when no cover or content image
            // resolved.
            if(!json.has("image")){
                json.put("image","");
            }
            json.put("content",contentData.html);
            json.put("old_notify_content",contentData.text);
            // Joins image keys with commas and then drops the trailing comma, so ["a","b"] becomes
            // "a,b" and an empty list gives "".
            StringBuilder builder = new StringBuilder();
            for(int i=0;i<contentData.imgs.size();i++){
                builder.append(contentData.imgs.get(i));
                builder.append(",");
            }
            if(builder.length()>0){
                builder.deleteCharAt(builder.length()-1);
            }
            json.put("old_notify_image",builder.toString());
            // Type 2 adds activity fields and type 3 adds the vote question and its end time;
            // other types send only the common fields.
            if(data.getType() == 2){
                json.put("act_start_time",data.getActStartTime());
                json.put("act_end_time",data.getActEndTime());
                json.put("act_tel",data.getActPhone());
                json.put("act_contact",data.getActName());
                json.put("act_max_peoples",data.getActMaxCount());
            }else if(data.getType() == 3){
                JSONObject vjson = new JSONObject();
                vjson.put("vtype",data.getVoteType());
                JSONArray array = new JSONArray();
                for(int i=0;i<data.getVoteOpts().size();i++){
                    array.put(data.getVoteOpts().get(i));
                }
                vjson.put("opts",array);
                json.put("vote_question_json",vjson);
                json.put("vote_end_time",data.getVoteEndTime());
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * Builds both the HTML body and a plain-text copy from the blocks. Each block becomes one
     * section div, holding an image paragraph if its path resolves to a URL, then a text div. The
     * plain text gets one newline per block, even for image-only blocks. Unresolved local paths
     * are left out.
     */
    private ContentData toHtml(){
        List<EditModel> modules = data.getContent();
        ContentData contentData = new ContentData();

        StringBuffer buffer = new StringBuffer();
        StringBuffer text = new StringBuffer();
        EditModel module;
        String imagePath;
        for (int i = 0; i < modules.size(); i++) {
            module = modules.get(i);
            buffer.append("<div  class=\"renvivo_news_section\">");

            if (!TextUtils.isEmpty(module.getPath())) {
                imagePath = null;
                if(module.getPath().startsWith("http")){
                    imagePath = module.getPath();
                }else if(pathToImgUrl.containsKey(module.getPath())){
                    imagePath = pathToImgUrl.get(module.getPath());
                }
                if(!TextUtils.isEmpty(imagePath)){
                    buffer.append("<p>");
                    buffer.append("<img  id=\"renvivo_news_picture_browsing_id\" src=\"");
                    buffer.append(imagePath);
                    buffer.append("\" width=\"100%\" />");
                    buffer.append("</p>");

                    int index = imagePath.indexOf(".com/");
                    // Here the key is taken only when ".com/" appears after the first character,
                    // unlike the ">= 0" test in generateJson.
                    if(index > 0){
                        contentData.imgs.add(imagePath.substring(index+5));
                    }
                }
            }

            if (module.getText() != null && !TextUtils.isEmpty(module.getText())) {
                buffer.append("<div id=\"renvivo_news_txt_id\">");
                buffer.append(module.getText().toString());
                buffer.append("</div>");
                // API 24 added the flags overload; older versions use the single-argument form.
                if(Build.VERSION.SDK_INT>=24){
                    text.append(Html.fromHtml(module.getText(),Html.FROM_HTML_MODE_COMPACT));
                }else {
                    text.append(Html.fromHtml(module.getText()));
                }
            }
            buffer.append("</div>");
            text.append("\n");
        }
        contentData.html = buffer.toString();
        contentData.text = text.toString();
        return contentData;
    }


    /**
     * Reverses the markup written by toHtml: each section div becomes one TEXT block, using the
     * trimmed img src as the path and the text div's inner HTML as the text. A missing piece
     * becomes an empty string. Pretty printing is turned off so html() returns the stored markup
     * without added indentation or line breaks.
     */
    private  List<EditModel> fromHtml(String html){
        List<EditModel> models = new ArrayList<EditModel>();
        Document doc = Jsoup.parseBodyFragment(html);
        doc.outputSettings().prettyPrint(false);
        Element body = doc.body();
        Elements articles = body.getElementsByClass("renvivo_news_section");
        for (Element article :articles){
            String path = "";
            Element element = article.getElementById("renvivo_news_picture_browsing_id");
            String content = "";
            if (element!=null) {
                path = article.getElementById("renvivo_news_picture_browsing_id")
                        .attr("src").trim();
            }
            element = article.getElementById("renvivo_news_txt_id");
            if (element!=null) {
                content = article.getElementById("renvivo_news_txt_id").html();
            }
            EditModel module = new EditModel(EditModel.EditType.TEXT);
            module.setText(content);
            module.setPath(path);
            models.add(module);
        }
        return models;
    }

    /**
     * Output of toHtml: the HTML body, the plain text and the image keys after ".com/".
     */
    private static class ContentData{
        public String html;
        public String text;
        public ArrayList<String> imgs = new ArrayList<>();
    }

    /**
     * Implemented by the screen. onGetNeedCacheData supplies the current editor state for the
     * empty-draft checks and draft saves.
     */
    public interface DataCallback {
        void onDataUpdate(NewNoticeEditModel data);
        void onPublishJson(JSONObject json);
        void onFinishActivity();
        NewNoticeEditModel onGetNeedCacheData();
    }
}
