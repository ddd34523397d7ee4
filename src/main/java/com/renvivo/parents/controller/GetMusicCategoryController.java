/*
 * Chooses among three music-list endpoints by request code; a code that matches none of them sends
 * no request.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import java.util.HashMap;

/**
 * 获取音乐分类目录
 */
public class GetMusicCategoryController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		if (requestCode == RenvivoMessage.OPENMUSIC_THEMELIST) {
			send(getUrl("get_music_category"), requestCode);
		} else if(requestCode == RenvivoMessage.OPENMUSIC_SPECIALLIST){
			send(getUrl("openmusic_speciallist"), requestCode);
		} else if(requestCode == RenvivoMessage.OPENMUSIC_ITEMLIST){
			// Only this branch reads args, and args[0] must be a String-to-String HashMap or the
			// unchecked cast throws ClassCastException.
			HashMap<String, String> params = (HashMap<String, String>) args[0];
			send(getUrl("openmusic_itemlist"), params, requestCode);
		}
	}

}
