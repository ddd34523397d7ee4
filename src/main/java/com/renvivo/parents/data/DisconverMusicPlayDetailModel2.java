/*
 * Builds a flat record of a content item's detail from JSON text. parseData copies each top-level
 * key into a public field, then reads body, contentUuid and productLink from the nested "content"
 * object. Any exception during parsing is printed and swallowed, so the caller always gets an
 * instance back, which may be only partly filled.
 */
package com.renvivo.parents.data;

import com.renvivo.parents.utils.JsonUtils;

import org.json.JSONObject;

public class DisconverMusicPlayDetailModel2 {
    public String Serialized;//": 账号ID,
    public String authorAvatar;// 发起人头像,
    public String authorId;// 发起人ID,
    public String authorName ;//发起人姓名,
    public String columnId;// 栏目ID,
    public String cover ;//封面,
    public String createTime ;//创建时间,
    public String favorites ;//收藏数,
    public boolean isFavorites ;//是否收藏,
    public boolean isLike ;//是否点赞,
    public String likes ;//点赞数,
    public String serializEnd ;//系列连载结束，1结束
    public String shareTimes ;//分享次数,
    public String sharePeoples ;//分享人次,
    public String summary ;//summary内容节选，并过滤掉网页样式,
    public String title;//": 文章标题,
    public String type;//: 内容形式，1:图文；2:语音；3：视频,
    public String visitors;//": 访问人数,
    public String views;//": 浏览次数
    public String shareUrl ;//sharedUrl内容详情地址
    public String intro ;//intro 简介(为网页的shareUrl与ntro 区分)
    public String body;//纯PDF 图文 js
    public String contentUuid;//语音内容UUID
    public String productLink;//视频 链接
    /**
     * Leaves every field at its default, null or false, which parseData uses as its starting
     * state.
     */
    public DisconverMusicPlayDetailModel2() {

    }
    /**
     * Fields are set in source order, so a failure midway keeps the values already assigned. For
     * example, if the text parses but has no "content" key, org.json's getJSONObject throws and
     * the catch prints it. Every top-level field is then filled, while body, contentUuid and
     * productLink stay null. If data is not valid JSON, the JSONObject constructor throws first
     * and every field keeps its default.
     */
    public static DisconverMusicPlayDetailModel2 parseData(String data){
        DisconverMusicPlayDetailModel2 data1=new DisconverMusicPlayDetailModel2();
        try {
            JSONObject object =new JSONObject(data);
            data1.Serialized=JsonUtils.getString(object,"Serialized");
            data1.authorAvatar=JsonUtils.getString(object,"authorAvatar");
            data1.authorId=JsonUtils.getString(object,"authorId");
            data1.authorName=JsonUtils.getString(object,"authorName");
            data1.columnId=JsonUtils.getString(object,"columnId");
            data1.cover=JsonUtils.getString(object,"cover");
            data1.createTime=JsonUtils.getString(object,"createTime");
            data1.favorites=JsonUtils.getString(object,"favorites");
            // Only these three reads pass a third argument (false, false and "0"). All other keys
            // use the two-argument form.
            data1.isFavorites=JsonUtils.getBoolean(object,"isFavorites",false);
            data1.isLike=JsonUtils.getBoolean(object,"isLike",false);
            data1.likes=JsonUtils.getString(object,"likes","0");
            data1.serializEnd=JsonUtils.getString(object,"serializEnd");
            data1.shareTimes=JsonUtils.getString(object,"shareTimes");
            data1.sharePeoples=JsonUtils.getString(object,"sharePeoples");
            data1.summary=JsonUtils.getString(object,"summary");
            data1.title=JsonUtils.getString(object,"title");
            data1.type=JsonUtils.getString(object,"type");
            data1.visitors=JsonUtils.getString(object,"visitors");
            data1.views=JsonUtils.getString(object,"views");
            data1.shareUrl=JsonUtils.getString(object,"shareUrl");
            data1.intro=JsonUtils.getString(object,"intro");
            JSONObject content=object.getJSONObject("content");
            if(content!=null){
                data1.body=JsonUtils.getString(content,"body");
                data1.contentUuid=JsonUtils.getString(content,"contentUuid");
                data1.productLink=JsonUtils.getString(content,"productLink");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return data1;
    }
}
