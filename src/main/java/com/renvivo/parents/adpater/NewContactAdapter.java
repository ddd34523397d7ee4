/*
 * Lists new-contact categories with a description and a count, finding both text views again on
 * every bind rather than caching them in a holder.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.NewContastModel;

public class NewContactAdapter extends SetBaseAdapter<NewContastModel>{
	
	private Context mContext;

	public NewContactAdapter(Context _context){
		this.mContext = _context; 
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null == convertView){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_contact_new, null);
		}
		NewContastModel model = getItem(position);
		TextView name = (TextView)convertView.findViewById(R.id.name);
		name.setText(model.getTypeDesc());
		TextView count = (TextView)convertView.findViewById(R.id.count);
		int _count = model.getSize();
		// Only type "group" uses the chat-group count format; any other type uses the people count
		// format, and the size (e.g. 3) is formatted into whichever string applies.
		if("group".equals(model.getType())){
			count.setText(String.format(RenvivoAppction.getApplication().getString(R.string.contast_chat_group_num),_count));
		}else{
			count.setText(String.format(RenvivoAppction.getApplication().getString(R.string.hw_info_list_people_f_d),_count));
		}
		return convertView;
	}

}
