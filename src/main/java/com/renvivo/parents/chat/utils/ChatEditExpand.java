/*
 * Drives a chat input bar made of a text field, an add button, a send button and an expandable
 * panel of extension buttons. The send button's tag holds its mode and a TextWatcher keeps it in
 * step: 0 while there is text (send) and 1 while the field is empty (toggle the panel). Extensions
 * register to show their button and to claim request codes. onActivityResult then routes a
 * matching result to its extension, whose Message goes to the SendMessage action just like a typed
 * text message.
 */
package com.renvivo.parents.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvivo.parents.R;
import com.renvivo.parents.data.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChatEditExpand implements View.OnClickListener {
	public Context mContext;
	private View editLayoutView = null;
	private View editExpandView = null;
	/**
	 * Maps a request code to the extension that handles its result; a later registAction for the
	 * same code replaces the earlier one.
	 */
	private HashMap<Integer, ChatEditExtensions> mapExtensions = new HashMap<Integer, ChatEditExtensions>();
	public EditText edit;
	private View editAdd;
	private ImageView editSend;
	private SendMessage sendAciton;
	
	public ChatEditExpand(Context context, View editLayout, SendMessage action) {
		mContext = context;
		editLayoutView = editLayout;
		editExpandView = editLayout.findViewById(R.id.chat_edit_expand);
		edit = (EditText) editLayout.findViewById(R.id.chat_edit);
		sendAciton = action;
		editAdd = editLayout.findViewById(R.id.chat_edit_add);
		editSend = (ImageView) editLayout.findViewById(R.id.chat_edit_send);
		editAdd.setOnClickListener(this);
		editSend.setOnClickListener(this);
		// Starts in panel mode to match the empty text field.
		editSend.setTag(Integer.valueOf(1));
		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					editSend.setImageResource(R.drawable.chat_send_msg);
					editSend.setTag(Integer.valueOf(0));
				} else {
					editSend.setImageResource(R.drawable.chat_add_btn);
					editSend.setTag(Integer.valueOf(1));
				}
			}
		});
		edit.setOnClickListener(this);
	}
	public void clearText(){
		edit.setText("");
	}
	public void hideSoftInput(View view){
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService("input_method"); 
		if (imm != null) {  
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}  
	}
	public void setSendClickable(boolean b){
		if(editSend != null){
			editSend.setClickable(b);
		}
	}
	@Override
	public void onClick(View v) {
		if (v == editAdd) {
			if (editExpandView != null){
				// Any state other than GONE, including INVISIBLE, collapses to GONE; GONE opens
				// the panel.
				editExpandView.setVisibility(editExpandView.getVisibility() != View.GONE ? View.GONE
						: View.VISIBLE);
				
			}
			
		}else if(v == editSend){
			// The tag is turned into a string and parsed because it is stored as an Integer
			// object.
			int type = Integer.parseInt(editSend.getTag()+"");
			if (type == 0) {
				String str = edit.getText().toString();
				if (TextUtils.isEmpty(str)) {
					Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// Typed text goes out with tag "0". The field is not cleared here; clearText
					// does that.
					Message message = new Message();
					message.setContent(str);
					message.setTag("0");
					sendAciton.onSend(message);
				}
			} else {
				if (editExpandView != null){
					editExpandView.setVisibility(editExpandView.getVisibility() != View.GONE ? View.GONE
							: View.VISIBLE);
					// The keyboard is hidden whenever the panel is toggled from the send button.
					this.hideSoftInput(edit);
				}
			}
		}
		
		// Tapping the text field always collapses the panel.
		if(edit == v){
			editExpandView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only an extension with a positive viewId whose view exists in this layout is shown and gets
	 * registComplete. Subclasses claim their request codes through registAction in that call.
	 */
	public void registExtensions(ChatEditExtensions e) {
		if(e != null && e.viewId > 0){
			View view = editLayoutView.findViewById(e.viewId);
			if (view != null) {
				view.setVisibility(View.VISIBLE);
				view.setOnClickListener(e);
				e.registComplete(this);
			}
		}
	}
	public void registAction(int action, ChatEditExtensions e) {
		if(mapExtensions.containsKey(action)){
			mapExtensions.remove(action);
		}
		mapExtensions.put(action, e);

	}
	/**
	 * Hides the extension's button, drops every request code mapped to this exact instance, then
	 * lets it release its own state.
	 */
	public void removeExtensions(ChatEditExtensions e) {
		if(e != null && e.viewId > 0){
			View view = editLayoutView.findViewById(e.viewId);
			if (view != null) {
				view.setVisibility(View.GONE);
			}
		}
		
		Iterator<Map.Entry<Integer, ChatEditExtensions>> iter = mapExtensions.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, ChatEditExtensions> entry = iter.next();
			ChatEditExtensions val = entry.getValue();
			if(val == e){
				iter.remove();
			}
			
		}
		e.unRegistComplete(this);
	}
	/**
	 * Results for codes no extension claimed, or with any result other than RESULT_OK, are
	 * ignored. processMessage can return null, and that value is still passed to onSend.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mapExtensions.containsKey(requestCode)) {
			if (resultCode == Activity.RESULT_OK) {
				ChatEditExtensions extensions = mapExtensions.get(requestCode);
				Message message = extensions.processMessage(requestCode, data);
				editExpandView.setVisibility(View.GONE);
				sendAciton.onSend(message);
			}
		}
	}
	
}
