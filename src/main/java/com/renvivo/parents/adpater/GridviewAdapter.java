/*
 * Builds home-screen tiles from the app's configured Suduku list, starting at a given offset. Each
 * tile shows an icon and name, plus an optional badge. The tile named 宝贝在线 can show a prompt text.
 * The tile named 消息 shows an unread count or a dot. Every other tile shows a red dot when its
 * isDot is positive. The two setters store new badge state and redraw the grid.
 */
package com.renvivo.parents.adpater;

import com.renvivo.parents.adpater.base.SetBaseAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.Suduku;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.StringUtil;

import java.util.ArrayList;

public class GridviewAdapter extends SetBaseAdapter<Suduku> {
	private String babyOnlineShow="";
	/**
	 * Copies config entries from index type onward; with type 2 and nine entries, the grid gets
	 * seven tiles. A null context, list or config leaves it empty.
	 */
	public GridviewAdapter(Context context,int type) {
		ArrayList<Suduku> data=RenvivoAppction.getDataInitConfig().getSudukus();
		this.context=context;
		if (context==null||mListObject==null||data==null)
			return;
		for(int i=type;i<data.size();i++){
			mListObject.add(data.get(i));
		}
	}
	private Context context;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call instead of reusing convertView, so no badge state
		// carries over between tiles.
		convertView = LayoutInflater.from(context).inflate(R.layout.gridview_kinder_item, null);
		// 显示图片的ImageView
		ImageView imageView=(ImageView) convertView.findViewById(R.id.gridView_item_img);
		TextView textView=(TextView) convertView.findViewById(R.id.geidView_item_txt);
		TextView imUread_number=(TextView)convertView.findViewById(R.id.im_unread_number);
		ImageView reddotImg=(ImageView) convertView.findViewById(R.id.kinder_reddot);
		Suduku item=getItem(position);
		mListObject.size();
		TextView tv = (TextView) convertView.findViewById(R.id.kinder_prompt);
		tv.setVisibility(View.GONE);
		if (item.name.equals("宝贝在线")) {
			// A prompt that StringUtil.stringIsNull rejects is kept INVISIBLE, so the tile keeps
			// its space either way.
			if(!StringUtil.stringIsNull(babyOnlineShow)){
				tv.setVisibility(View.VISIBLE);
				tv.setText(babyOnlineShow);
			}else{
				tv.setVisibility(View.INVISIBLE);
				tv.setText(babyOnlineShow);
			}
		}
		String str = item.name;
		// gridview_kinder_item中文字信息
		textView.setText(str);
		imageView.setImageResource(item.imgId);
		reddotImg.setImageResource(R.drawable.bg_shape_reddot);
		if (item.name.equals("消息")) {
			// isShow comes from setMsgDot; while false, both the dot and the count are hidden on
			// the message tile.
			if (isShow){
				reddotImg.setVisibility(View.GONE);
				imUread_number.setVisibility(View.VISIBLE);
				// Counts up to the threshold are drawn as text, for example 5; larger counts get a
				// fixed 17dp square dot and no number is set.
				if (im_unread_num <= 0x00000063){
					imUread_number.setBackgroundResource(R.drawable.ease_unread_count_bg);
					imUread_number.setText(im_unread_num+"");
				}else{
					ViewGroup.LayoutParams layoutParams = imUread_number.getLayoutParams();
					layoutParams.width = DensityUtils.dp2px(context,17);
					layoutParams.height = DensityUtils.dp2px(context,17);
					imUread_number.setLayoutParams(layoutParams);
					imUread_number.setBackgroundResource(R.drawable.un_msg_dot_k);
				}
			}else{
				reddotImg.setVisibility(View.GONE);
				imUread_number.setVisibility(View.GONE);
			}
		}else{
			if (item.isDot>0) {
				reddotImg.setVisibility(View.VISIBLE);
			} else {
				reddotImg.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	/**
	 * Redraws all tiles so the 宝贝在线 prompt changes at once.
	 */
	public void setBabyOnlineShow(String str) {
		this.babyOnlineShow=str;
		notifyDataSetChanged();
	}

	private boolean isShow = false;
	private int im_unread_num;

	/**
	 * The unread count is shown only while isLoginSuccess is true; both values are applied on the
	 * next redraw, which this call triggers.
	 */
	public void setMsgDot(boolean isLoginSuccess, int IM_unread_num) {
		isShow = isLoginSuccess;
		im_unread_num = IM_unread_num;
		notifyDataSetChanged();
	}
}
