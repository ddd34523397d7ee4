/*
 * Sends a like or a collect action as a GET to an API_SERVER endpoint chosen by key, with the map
 * in obj[0] as parameters. Other keys send nothing, and any exception, such as a failed cast, is
 * only printed.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import java.util.HashMap;

/**
 * 点赞取消点赞，收藏取消收藏
 */
public class DiscoverArticleLinkController extends BaseController {
    @Override
    public void contentRequest(int key, Object... obj) {
        try {
            if (key == RenvivoMessage.GET_DISCOVER_ARTICLE_DETAIL_THUMBSUP) {//点赞
                get(getUrl("API_SERVER", "get_discover_article_detail_thumbsup"), (HashMap<String,String>) obj[0],key);
            } else if (key == RenvivoMessage.GET_DISCOVER_ARTICLE_DETAIL_COLLECTION) {//收藏
                get(getUrl("API_SERVER", "get_discover_article_detail_collection"), (HashMap<String,String>) obj[0],key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
