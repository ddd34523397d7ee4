/*
 * Requests the chat group list URL through BaseController with no parameters. The args are
 * ignored, and requestCode tags the answer.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

/**
 * @Function : 获取用户的群聊列表
 */
public class GetChatGroupListController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl(Contants.CONTACT_CHAT_GROUP), requestCode);
	}
}
