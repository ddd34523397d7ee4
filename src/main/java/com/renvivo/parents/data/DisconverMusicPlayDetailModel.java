/*
 * Parses one detail JSON string into author, counter, sharing and serialization fields, plus an
 * ordered list of DiscoverMusicInfoModel items. parseData always returns a model. Fields are read
 * through JsonUtils, with fallbacks for the like and favourite values. A parse error is printed
 * and leaves everything not yet read at its default.
 */
package com.renvivo.parents.data;

import com.renvivo.parents.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DisconverMusicPlayDetailModel {
    public String Serialized; //是否连载，0单篇 1多集
    public String authorAvatar; //作者头像
    public String authorId; //作者id
    public String authorName; //作者名字
    public String columnId;//专栏id
    public String cover;//封面
    public String createTime;// 创建时间
    public String favorites;//收藏数
    public boolean isFavorites; //是否收藏
    public boolean isLike; //是否赞
    public String likes; //赞数
    public String serializEnd; //连载状态 1连载中 0已完结
    public String shareTimes;//转发次数
    public String sharePeoples; //转发人数
    public String summary;//摘要
    public String title; //标题
    public String type; //文章类型 0非专栏文章  1专栏文章
    public String visitors;  //浏览人数
    public String views;  //浏览量
    public String shareUrl;
    public String intro; //作者简介

    public List<DiscoverMusicInfoModel> content =new ArrayList<>();

    /**
     * Entries go into a local list and replace content in one step, so content is filled only
     * after every entry parses. A missing "content" array or a bad entry leaves content empty,
     * while the scalar fields read earlier stay set.
     */
    public static DisconverMusicPlayDetailModel parseData(String json) {
        DisconverMusicPlayDetailModel disconverMusicPlayDetailModel = new DisconverMusicPlayDetailModel();

        try {
            JSONObject jsonObject = new JSONObject(json);
            disconverMusicPlayDetailModel.Serialized = JsonUtils.getString(jsonObject, "Serialized");
            disconverMusicPlayDetailModel.authorAvatar = JsonUtils.getString(jsonObject, "authorAvatar");
            disconverMusicPlayDetailModel.authorId = JsonUtils.getString(jsonObject, "authorId");
            disconverMusicPlayDetailModel.authorName = JsonUtils.getString(jsonObject, "authorName");
            disconverMusicPlayDetailModel.columnId = JsonUtils.getString(jsonObject, "columnId");
            disconverMusicPlayDetailModel.cover = JsonUtils.getString(jsonObject, "cover");
            disconverMusicPlayDetailModel.createTime = JsonUtils.getString(jsonObject, "createTime");
            disconverMusicPlayDetailModel.favorites = JsonUtils.getString(jsonObject, "favorites");
            // isFavorites and isLike pass false, and likes passes "0", as the value used when
            // JsonUtils finds none; the other string fields pass no fallback.
            disconverMusicPlayDetailModel.isFavorites = JsonUtils.getBoolean(jsonObject, "isFavorites",false);
            disconverMusicPlayDetailModel.isLike = JsonUtils.getBoolean(jsonObject, "isLike",false);
            disconverMusicPlayDetailModel.likes = JsonUtils.getString(jsonObject, "likes","0");
            disconverMusicPlayDetailModel.serializEnd = JsonUtils.getString(jsonObject, "serializEnd");
            disconverMusicPlayDetailModel.shareTimes = JsonUtils.getString(jsonObject, "shareTimes");
            disconverMusicPlayDetailModel.sharePeoples = JsonUtils.getString(jsonObject, "sharePeoples");
            disconverMusicPlayDetailModel.summary = JsonUtils.getString(jsonObject, "summary");
            disconverMusicPlayDetailModel.title = JsonUtils.getString(jsonObject, "title");
            disconverMusicPlayDetailModel.type = JsonUtils.getString(jsonObject, "type");
            disconverMusicPlayDetailModel.visitors = JsonUtils.getString(jsonObject, "visitors");
            disconverMusicPlayDetailModel.views = JsonUtils.getString(jsonObject, "views");
            disconverMusicPlayDetailModel.shareUrl = JsonUtils.getString(jsonObject, "shareUrl");
            disconverMusicPlayDetailModel.intro = JsonUtils.getString(jsonObject, "intro");

            JSONArray jsonArray = jsonObject.getJSONArray("content");
            List<DiscoverMusicInfoModel> list = new ArrayList<>();
            // index counts from 1, so the first item gets 1 and the third gets 3.
            int index = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                DiscoverMusicInfoModel model = new DiscoverMusicInfoModel();
                JSONObject content = jsonArray.getJSONObject(i);
                index += 1;
                model.index = index;
                model.allViews = JsonUtils.getString(content, "allViews");
                model.body = JsonUtils.getString(content, "body");
                model.createTime = JsonUtils.getString(content, "createTime");
                // duration is read as an int with 0 as fallback and multiplied by 1000 before
                // becoming a string. For example, 95 becomes "95000", and a missing duration gives
                // "0".
                model.duration = String.valueOf(JsonUtils.getInt(content, "duration", 0)*1000);
                model.title = JsonUtils.getString(content, "title");
                model.uuid = JsonUtils.getString(content, "uuid");
                // Every item reuses the detail's cover as its background, which is why cover must
                // be parsed before this loop.
                model.musicOrVideoBacground = disconverMusicPlayDetailModel.cover;
                list.add(model);
            }
            disconverMusicPlayDetailModel.content.clear();
            disconverMusicPlayDetailModel.content.addAll(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return disconverMusicPlayDetailModel;
    }
}
