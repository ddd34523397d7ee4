/*
 * Lists the user's related comments on posts. Each row shows the commenter, time, comment text,
 * the post's author and text, an optional thumbnail and, for replies, the comment being answered.
 * Click listeners are attached once when a row is inflated and read the row's current position or
 * image URL from view tags refreshed on every bind, so a recycled row acts on the item it now
 * shows. Comment taps go to the listener set by setCommentOnClickListener, avatar taps open the
 * user's page and thumbnail taps open the full image.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.DynamicSingleActivity;
import com.renvivo.parents.activity.ImageBrowseActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.MyRelateModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;

public class MyRelateAdapter extends SetBaseAdapter<MyRelateModel>{
	
	private Context mContext;
    private CommentOnClickListener commentOnClickListener= null;
    private static CircleBitmapTransformationCallback callback=new CircleBitmapTransformationCallback();

    public interface CommentOnClickListener{
		public void onClick(int position);
	}
	
	public MyRelateAdapter(Context context){
		this.mContext = context;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_myrelate, null);
			initHolder(holder, convertView);
			convertView.setTag(holder);
			// Visibility is decided once per inflated row from the app config; only commentClose
			// "0" shows the comment button.
			if("0".equals(RenvivoAppction.getDataInitConfig().getCommentClose())){
				holder.comment.setVisibility(View.VISIBLE);
			}else{
				holder.comment.setVisibility(View.GONE);
			}
			holder.comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(commentOnClickListener!=null){
						// The tag is the row position set in getView, read back through its string
						// form.
						int position=Integer.valueOf(""+v.getTag());
						commentOnClickListener.onClick(position);
					}
				}
			});
			holder.dynamic_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag holds the large image URL set by updateData, not the thumbnail URL.
					String url = ""+v.getTag();
					ImageBrowseActivity.launch(mContext, url);
				}
			});
			holder.avatar.setOnClickListener(v -> {
                int index=Integer.valueOf(""+v.getTag());
                MyRelateModel model= getItem(index);
                // Usertype "11" is passed on as "2", and any other usertype as "3".
                DynamicSingleActivity.launch(mContext,model.getUserid(),model.getAvatarurl(),
                        "11".equals(model.getUsertype())?"2":"3"
                        ,model.getUsername());
            });

		}else{
			holder = (ViewHolder) convertView.getTag();
		}
        // These tags must be refreshed on every bind because the listeners above were attached
        // only once and read them to find their item.
        holder.comment.setTag(position);
		holder.avatar.setTag(position);
		updateData(holder, position);
		return convertView;
	}
	
	private void updateData(ViewHolder holder, int position) {
		MyRelateModel model = getItem(position);
		// Usertype "10" falls back to the parent default avatar and any other usertype to the
		// teacher default; both load at 100 x 100 through the circle callback.
		if("10".equals(model.getUsertype())){
			LoadBitmap.setBitmapCallback(holder.avatar,model.getAvatarurl(), 100,100,R.drawable.parent_default_avatar,callback);
		}else{
			LoadBitmap.setBitmapCallback(holder.avatar,model.getAvatarurl(), 100,100,R.drawable.teacher_default_avatar,callback);
		}

		// The thumbnail is shown only when actionimage is non-empty and loads at 200 x 200, while
		// its tag keeps the large image URL for the browser.
		if(TextUtils.isEmpty(model.getActionimage())){
			holder.dynamic_img.setVisibility(View.GONE);
		}else{
			holder.dynamic_img.setTag(model.getActionbigimage());
			holder.dynamic_img.setVisibility(View.VISIBLE);
			LoadBitmap.setBitmapEx(holder.dynamic_img, model.getActionimage(),200,200, 0);  
		}

        holder.dynamic_name.setText(model.getActionpublishername());
        holder.dynamic_title.setText(":"+model.getActioncontent());

		// Model tag 1 marks a reply. The answered comment is shown only when its id is positive
		// and both its name and content are non-empty. Otherwise, and for every other tag, that
		// block is hidden, while the content is still set.
		if(model.getTag() == 1){
			if(model.getParentcommentid() > 0 && !TextUtils.isEmpty(model.getParentcommentname()) && !TextUtils.isEmpty(model.getParentcommentcontent())){
				holder.lastcomment.setVisibility(View.VISIBLE);
				holder.lastcomment_name.setText(model.getParentcommentname());
				holder.lastcomment_content.setText(":" + model.getParentcommentcontent());
			}else{
				holder.lastcomment.setVisibility(View.GONE);
			}
			holder.content.setText(model.getContent());
		}else{
			holder.lastcomment.setVisibility(View.GONE);
			holder.content.setText(model.getContent());
		}
        holder.name.setText(model.getUsername());
        holder.time.setText(model.getCreatedate());
	}

    private void initHolder(ViewHolder holder, View convertView) {
			holder.avatar = (ImageView)convertView.findViewById(R.id.myrelate_avatar);
			holder.comment = convertView.findViewById(R.id.myrelate_comment);
			holder.content = (TextView)convertView.findViewById(R.id.myrelate_content);
			holder.dynamic_img = (ImageView)convertView.findViewById(R.id.myrelate_dynamic_img);
			holder.dynamic_name = (TextView)convertView.findViewById(R.id.myrelate_dynamic_name);
			holder.dynamic_title = (TextView)convertView.findViewById(R.id.myrelate_dynamic_title);
			holder.lastcomment = convertView.findViewById(R.id.myrelate_lastcomment);
			holder.lastcomment_content = (TextView)convertView.findViewById(R.id.myrelate_lastcomment_content);
			holder.lastcomment_name = (TextView)convertView.findViewById(R.id.myrelate_lastcomment_name);
			holder.name = (TextView)convertView.findViewById(R.id.myrelate_name);
			holder.time = (TextView)convertView.findViewById(R.id.myrelate_time);
		}

    private class ViewHolder{
    	ImageView avatar;
    	View comment;
    	TextView content;
    	ImageView dynamic_img;
    	TextView dynamic_name;
    	TextView dynamic_title;
    	View lastcomment;
    	TextView lastcomment_content;
    	TextView lastcomment_name;
    	TextView name;
    	TextView time;
    }

    public void setCommentOnClickListener(CommentOnClickListener commentOnClickListener){
        this.commentOnClickListener=commentOnClickListener;
    }

}
