/*
 * Builds requests for the growth-record endpoints and parses their JSON replies into models. The
 * list requests put start, count, sort and sometimes a date condition into a map for send. The
 * create and edit methods build a JSON body holding a description and an imageurls array,
 * URL-encode it as UTF-8 and pass it to mHttpRequest. The parsers turn reply strings into lists of
 * RecordModel and RecordMonthModel, and getResModelList is shared by parserJson and
 * parserRecordModel to read each record's images array. JSON errors are caught and logged inside
 * the public methods, so callers get a partly built result or no request instead of an exception.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.data.ImageModel;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.data.RecordMonthModel;
import com.renvivo.parents.data.RecordYearModel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.utils.log.ALog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成长记录 controller
 */
public class RecordController extends BaseController {

    /**
     * Used as the condition when sendRecordList gets a null date, so the list request always
     * carries a condition field.
     */
    public static final String NULL_DATE = "0000-00-00";

    /**
     * Hands the config and handler to BaseController, which supplies the mConfig, mHttpRequest and
     * send members used below.
     */
    public RecordController(DataInitConfig dataInitConfig,
                            RenvivoHandler handler) {
        super(dataInitConfig, handler);
    }

    /**
     * 删除成长记录图片的接口
     *
     * @param requestId 请求ID
     * @param param     图片列表
     */
    public void deleteImage(int requestId, List param) {
        JSONObject pairs = new JSONObject();
        // 去掉 List.toString() 两端的方括号
        String temp = param.toString();
        // For a list of a and b, toString gives "[a, b]" and the substring is "a, b". An empty
        // list gives "", and a null list throws NullPointerException before anything is sent.
        String imagestr = temp.substring(1, temp.length() - 1);
        // A JSONException here is only printed, and the request below still goes out.
        try {
            pairs.put("imagestr", imagestr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(mConfig.getUrl("opentrail_deletetrailimage"), pairs, requestId);
    }

    /**
     * @Title: sendRecordList
     * @Description: 成长记录列表请求
     */
    public void sendRecordList(int requestId, int start, int count,
                               String type, String date) {
        // start and count page the list, and sort selects the grouping: requestYear passes "y" and
        // requestDay passes "d".
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("start", start);
        map.put("count", count);
        map.put("sort", type);
        if (date == null) {
            map.put("condition", NULL_DATE);
        } else {
            map.put("condition", date);
        }
        send(mConfig.getUrl("opentrail_gettraillists"), map, requestId);
    }

    /**
     * @Title: requestYear
     * @Description: 成长记录按年请求
     */
    public void requestYear(int requestId, int start, int count,
                            String condition) {
        // Uses the same list endpoint as requestDay and differs only in sort "y"; a null condition
        // becomes NULL_DATE.
        sendRecordList(requestId, start, count, "y", condition);
    }

    /**
     * @Title: requestMonth
     * @Description: 成长记录按月请求
     */
    public void requestMonth(int requestId, int start, int count,
                             String condition) {
        // Sends paging with sort "m" to the opentrail_gettrail endpoint rather than the list
        // endpoint the year and day requests use.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("start", start);
        map.put("count", count);
        map.put("sort", "m");
        send(mConfig.getUrl("opentrail_gettrail"), map, requestId);
    }

    public void requestMonth2(int requestId, int start, int count,
                              String condition) {
        // Builds the same paging and sort "m" map as requestMonth but targets
        // opentrail_gettraillists, the endpoint shared with sendRecordList.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("start", start);
        map.put("count", count);
        map.put("sort", "m");
        send(mConfig.getUrl("opentrail_gettraillists"), map, requestId);
    }

    /**
     * @param requestId
     * @param start
     * @param count
     * @param date      yyyy-mm-dd
     * @Title: requestDay
     * @Description: 成长记录按天请求
     */
    public void requestDay(int requestId, int start, int count, String date) {
        // date is passed through unchanged, so it should already be yyyy-mm-dd; null becomes
        // NULL_DATE.
        sendRecordList(requestId, start, count, "d", date);
    }

    /**
     * @Title: parserJson
     * @Description: 解析成长记录列表返回的数据
     */
    public List<RecordModel> parserJson(String data) {
        // The reply is an array of groups, and each group holds a traillist array. Every traillist
        // entry becomes one RecordModel, and all of them are flattened into a single list in reply
        // order.
        List<RecordModel> items = new ArrayList<RecordModel>();
        // When StringUtil.stringIsNull reports the data as null, an empty list is returned without
        // any parsing.
        if (StringUtil.stringIsNull(data)) {
            return items;
        }
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                // A group whose traillist is missing or null ends parsing. Records from earlier
                // groups are returned and later groups are skipped.
                if (jsonItem.isNull("traillist")) {
                    return items;
                }
                JSONArray listData = jsonItem.getJSONArray("traillist");
                for (int j = 0; j < listData.length(); j++) {
                    JSONObject item = listData.getJSONObject(j);
                    RecordModel dm = new RecordModel();
                    // getString and getJSONArray throw when trailid, descript, createday, images
                    // or shareurl is absent. The catch below then stops the whole parse and
                    // returns the records added so far.
                    dm.setTrailid(item.getString("trailid"));
                    dm.setDescript(item.getString("descript"));
                    dm.setCreateday(item.getString("createday"));
                    // 获取图片数据用
                    dm.setImageList(getResModelList(item.getJSONArray("images")));
                    dm.setShareurl(item.getString("shareurl"));
                    items.add(dm);
                }
            }
        } catch (JSONException e) {
            ALog.e(this, e);
        }
        return items;
    }

    /**
     * @param resString
     * @return
     * @Title: parserRecordModel 修改图片刷新
     * @Description: 解析新增动态返回的数据
     */
    public RecordModel parserRecordModel(String resString) {
        // One model is reused across the loop, so when the array has several entries, each entry
        // overwrites trailid, images and shareurl and the last one wins.
        RecordModel dm = new RecordModel();

        try {
            JSONArray jsonArray = new JSONArray(resString);
            // An empty array yields null, while a parse error yields a model holding whatever
            // fields were set before the failure, so callers must handle both.
            if (jsonArray.length() == 0) {
                return null;
            }
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject item = jsonArray.getJSONObject(i);
                dm.setTrailid(item.getString("trailid"));
                // 获取图片数据用
                dm.setImageList(getResModelList(item.getJSONArray("images")));
                dm.setShareurl(item.getString("shareurl"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dm;
    }

    /**
     * 获取图片数据
     *
     * @return
     */
    private LinkedHashMap<String, String[]> getImagesMap(JSONArray imagesJsonArray)
            throws JSONException {
        // Maps each imageid to {thumburl, bigurl} in array order. A repeated imageid keeps its
        // first position but takes the later urls, because LinkedHashMap keeps insertion order on
        // re-put. A missing key throws to the caller.
        LinkedHashMap<String, String[]> images = new LinkedHashMap<String, String[]>();
        for (int i = 0; i < imagesJsonArray.length(); i++) {
            JSONObject obj = imagesJsonArray.getJSONObject(i);
            String[] urls = new String[2];
            urls[0] = obj.getString("thumburl");
            urls[1] = obj.getString("bigurl");
            images.put(obj.getString("imageid"), urls);
        }
        return images;
    }

    /**
     * 发表成长记录
     */
    public void sendRecord(List images, String descript, int requestId) {
        // The body is {descript, imageurls}, and each element of images goes into the array as
        // given; a null or empty list sends an empty array. The JSON text is URL-encoded as UTF-8
        // before sendRequest, and any exception from building or sending is printed and no request
        // is retried.
        String url = mConfig.getUrl("opentrail_createtrail");
        JSONObject params = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            params.put("descript", descript);
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    jsonArray.put(images.get(i));
                }
            }
            params.put("imageurls", jsonArray);
            mHttpRequest.sendRequest(url, URLEncoder.encode(params.toString(), "UTF-8"), false, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发表成长记录
     */
    public void sendRecord2(List images, String descript, int requestId) {
        // Differs from sendRecord by wrapping each image as {tag: 0, imageurl: item}. For two urls
        // u1 and u2 the array is [{tag:0,imageurl:u1},{tag:0,imageurl:u2}].
        String url = mConfig.getUrl("opentrail_createtrail");
        JSONObject params = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            params.put("descript", descript);
            if (images != null) {
                for (int i = 0; i < images.size(); i++) {
                    JSONObject temp = new JSONObject();
                    temp.put("tag", 0);
                    temp.put("imageurl", images.get(i));
                    jsonArray.put(temp);
                }
            }
            params.put("imageurls", jsonArray);
            mHttpRequest.sendRequest(url, URLEncoder.encode(params.toString(), "UTF-8"), false, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 编辑成长记录
     */
    public void sendRecordEdit(List images, String descript, String trailid, int requestId) {
        // Builds the same body as sendRecord plus trailid and sends it to opentrail_updatetrail;
        // images go in unwrapped.
        String url = mConfig.getUrl("opentrail_updatetrail");
        JSONObject params = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            params.put("trailid", trailid);
            params.put("descript", descript);
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    jsonArray.put(images.get(i));
                }
            }
            params.put("imageurls", jsonArray);
            mHttpRequest.sendRequest(url, URLEncoder.encode(params.toString(), "UTF-8"), false, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 编辑成长记录
     */
    public void sendRecordEdit2(List<ImageModel> images, String descript, String trailid, int requestId) {
        // Each ImageModel adds its tag, its bigurl as imageurl and its videourl, the same fields
        // getResModelList fills from replies. The body goes to opentrail_edittrail.
        String url = mConfig.getUrl("opentrail_edittrail");
        JSONObject params = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            params.put("trailid", trailid);
            params.put("descript", descript);
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    JSONObject temp = new JSONObject();
                    ImageModel im = images.get(i);
                    temp.put("tag", im.getTag());
                    temp.put("imageurl", im.getBigurl());
                    temp.put("videourl", im.getVideourl());
                    jsonArray.put(temp);
                }
            }
            params.put("imageurls", jsonArray);
            mHttpRequest.sendRequest(url, URLEncoder.encode(params.toString(), "UTF-8"), false, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 成长记录按月解析
     *
     * @param data
     * @return
     */
    public List<RecordMonthModel> parserMonthJson(String data) {
        // Walks groups and traillist entries as parserJson does, but reads each field only when
        // present. An entry missing ym, imagenum or image therefore still produces a
        // RecordMonthModel, with that field unset.
        List<RecordMonthModel> items = new ArrayList<RecordMonthModel>();
        if (StringUtil.stringIsNull(data)) {
            return items;
        }
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                if (jsonItem.isNull("traillist")) {
                    return items;
                }
                JSONArray listData = jsonItem.getJSONArray("traillist");
                for (int j = 0; j < listData.length(); j++) {
                    JSONObject item = listData.getJSONObject(j);
                    RecordMonthModel dm = new RecordMonthModel();

                    if (item.has("ym")) {
                        dm.setMonth(item.getString("ym"));
                    }
                    if (item.has("imagenum")) {
                        dm.setImageNum(item.getString("imagenum"));
                    }
                    if (item.has("image")) {
                        dm.setImageUrl(item.getString("image"));
                    }
                    items.add(dm);
                }
            }
        } catch (JSONException e) {
            ALog.e(this, e);
        }
        return items;
    }

    public List<RecordYearModel> parserYearJson(String data) {
        List<RecordYearModel> items = new ArrayList<RecordYearModel>();
        return items;
    }

    /**
     * Each array entry is parsed in its own try block, so an entry missing any of imageid,
     * thumburl, bigurl, videourl or tag is dropped and the rest are kept. For three entries where
     * the second lacks videourl, the result holds two models.
     */
    public List<ImageModel> getResModelList(JSONArray jsonArray) {
        List<ImageModel> items = new ArrayList<ImageModel>();
        for (int j = 0; j < jsonArray.length(); j++) {
            ImageModel dm = new ImageModel();
            try {
                JSONObject item = jsonArray.getJSONObject(j);
                dm.setImageid(item.getString("imageid"));
                dm.setThumburl(item.getString("thumburl"));
                dm.setBigurl(item.getString("bigurl"));
                dm.setVideourl(item.getString("videourl"));
                dm.setTag(item.getString("tag"));
                items.add(dm);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }
}
