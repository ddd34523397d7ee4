/*
 * Reports taps, long presses and avatar taps on a chat row by its list position.
 */
package com.renvivo.parents.chat.utils;

public interface ChatContentClickListener {
	public void onLongClick(int position);
	public void onClick(int position);
	public void onAvatarClick(int position);
}
