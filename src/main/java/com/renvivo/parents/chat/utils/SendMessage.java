package com.renvivo.parents.chat.utils;

import com.renvivo.parents.data.Message;

/**
 * Sends what the chat input produced (text, image or video message).
 */
public interface SendMessage {
	void onSend(Message message);
}
