/*
 * Renders assistant messages as two kinds of row: type "0" is plain text, and any other type is a
 * card with an image and title that opens WebViewActivity when tapped. getViewTypeCount and
 * getItemViewType make the list recycle rows only within the same kind. That is what lets getView
 * reuse a tagged holder whose filled fields match the layout. A timestamp shows on the first row
 * and on any row that DateUtil.isCloseEnough judges not close to the previous row's time.
 */
package com.renvivo.parents.adpater;

import com.renvivo.parents.adpater.base.SetBaseAdapter;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.WebViewActivity;
import com.renvivo.parents.im.bean.AssistantBean;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.LoadBitmap;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SecretaryAdapter extends SetBaseAdapter<AssistantBean> {
	public static final String TAG = "SecretaryAdapter";
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder vHolder;
		if(convertView==null){
			vHolder=new ViewHolder();
			// Text rows fill only time and content, and card rows only time, title and cImag; the
			// holder's other fields stay null.
			if (getItemViewType(position) == 0) {  //文本
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.secretary_content_item, parent, false);
				vHolder.time=(TextView)convertView.findViewById(R.id.timestamp);
				vHolder.content=(TextView)convertView.findViewById(R.id.content);
				convertView.setTag(vHolder);
			} else { //图文
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.secretary_media_item, parent, false);
				vHolder.time=(TextView)convertView.findViewById(R.id.timestamp);
				vHolder.title=(TextView)convertView.findViewById(R.id.title);
				vHolder.cImag=(ImageView)convertView.findViewById(R.id.img);
				convertView.setTag(vHolder);
			}
		}else{
			vHolder=(ViewHolder) convertView.getTag();
		}
		final AssistantBean secretarymodel = getItem(position);
		// Times are millisecond epoch strings read with Long.parseLong, so a non-numeric time
		// throws NumberFormatException.
		String time=secretarymodel.getTime();
		
		
		if (position == 0) {
			vHolder.time.setVisibility(View.VISIBLE);
			Date currentTime = new Date(Long.parseLong(time)); 
			// Formatted in the default locale and time zone, for example "2020-01-05 14:30".
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
			String s = formatter.format(currentTime);
			vHolder.time.setText(s);
		} else {
			// Compares with the previous item's time. When two messages are judged close, the
			// second one's stamp is hidden, so a run of close messages shares one header.
			AssistantBean secretary = getItem(position - 1);
			String timeP=secretary.getTime();
			if (DateUtil.isCloseEnough(Long.parseLong(time), Long.parseLong(timeP))) {
				vHolder.time.setVisibility(View.GONE);
			} else {
				vHolder.time.setVisibility(View.VISIBLE);
				Date currentTime = new Date(Long.parseLong(time)); 
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
				String s = formatter.format(currentTime);
				vHolder.time.setText(s);
			}
		}
		
		if (getItemViewType(position) == 0) {  //文本
			vHolder.content.setText(secretarymodel.getContent());
		} else { //图文
			vHolder.title.setText(secretarymodel.getTitle());
			LoadBitmap.setBitmapEx(vHolder.cImag,secretarymodel.getImgurl(),R.drawable.shape_loading_bg);
			// The click listener is re-attached on every bind so it opens the current item's url,
			// with a fixed title and the image URL as extras.
			convertView.findViewById(R.id.bottom_layout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(parent.getContext(), WebViewActivity.class);
					intent.putExtra("url", secretarymodel.getUrl());
					intent.putExtra("title","小秘书详情");
					intent.putExtra("img",secretarymodel.getImgurl());
					parent.getContext().startActivity(intent);
				}
			});
		}
		
		return convertView;
	}
	
	 @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public int getItemViewType(int position) {
        // Any type other than "0", null included, is treated as a media card.
        return "0".equals(getItem(position).getType()) ? 0:1;
    }
    
    class ViewHolder{
    	 TextView time;//时间
    	 TextView content;//内容
    	 TextView title;
    	 ImageView cImag;
    }
	
}
