/*
 * Lists the parents linked to a child, showing an avatar, a relationship label and a phone line.
 * Rows that can still be invited show an empty phone line with its original background; the others
 * show the phone number without a background. In management mode every row except the current
 * user's own shows a delete button that hands that row's model to the listener. setManagementMode
 * switches modes and re-binds the list.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.InviteParentModel;
import com.renvivo.parents.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * 邀请的家长关联关系列表Adapter
 */
public class InviteHeadListAdapter extends SetBaseAdapter<InviteParentModel> {
	Context context;
	private OnDeleteClickLitener onDeleteClickLitener;
    /**
     * Labels indexed by parentidentify minus 1: 1 gives father, 2 mother, and 7 and 8 both give
     * other. The strings are resolved from the application when the adapter is created. An
     * identify outside 1 to 8 throws ArrayIndexOutOfBoundsException.
     */
    String[] name = {
    		RenvivoAppction.getApplication().getString(R.string.addinfo_father),
    		RenvivoAppction.getApplication().getString(R.string.addinfo_mother),
    		RenvivoAppction.getApplication().getString(R.string.addinfo_grandpa),
    		RenvivoAppction.getApplication().getString(R.string.addinfo_grandma),
    		RenvivoAppction.getApplication().getString(R.string.addinfo_maternal),
    		RenvivoAppction.getApplication().getString(R.string.addinfo_grandmother),
			RenvivoAppction.getApplication().getString(R.string.addinfo_other),
			RenvivoAppction.getApplication().getString(R.string.addinfo_other)
    };
    /**
     * Starts false, so delete buttons stay hidden until setManagementMode(true).
     */
    private boolean isManagementMode = false; //true表示进行成员管理状态  false表示只是浏览成员信息
	public InviteHeadListAdapter(Context context) {
		this.context = context;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view==null) {
			viewHolder = new ViewHolder();
			view=LayoutInflater.from(context).inflate(R.layout.adapter_invite_head_list,null);
			viewHolder.invite_avatar=(CircleImageView) view.findViewById(R.id.invite_avatar);
			viewHolder.invite_name=(TextView) view.findViewById(R.id.invite_name);
			viewHolder.invite_tel=(TextView) view.findViewById(R.id.invite_tel);
			// The phone line's original background is saved once, so it can be restored after rows
			// that show a number have removed it.
			viewHolder.telBackground = viewHolder.invite_tel.getBackground();
			viewHolder.iv_delete =  view.findViewById(R.id.iv_delete); //删除按钮
			view.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) view.getTag();
		}
		initData(viewHolder,position);
		return view;
	}
	
	private void initData(final ViewHolder viewHolder, int position) {
		final InviteParentModel item=getItem(position);
		// Both branches set the text and the background, because a recycled view may come from a
		// row in the other state.
		if (item.isCanInvite()) {
			viewHolder.invite_tel.setText("");
			viewHolder.invite_tel.setBackgroundDrawable(viewHolder.telBackground);
		}else {
			viewHolder.invite_tel.setText(
					RenvivoAppction.getApplication().getString(R.string.invite_list_phone_num)+item.getTel());
			viewHolder.invite_tel.setBackgroundResource(0);
		}
		// parentidentify must be a numeric string, or Integer.valueOf throws
		// NumberFormatException.
		int identify=Integer.valueOf(item.getParentidentify());
		
		viewHolder.invite_name.setText(name[identify-1]);
		RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(item.getAvatarurl())
				.placeholder(R.drawable.parent_default_avatar);
		thumbnailRequest.into(viewHolder.invite_avatar);
		if (isManagementMode) { //成员管理模式
			// The current user's own row, matched by phone number against the logged-in user name,
			// never gets a delete button.
			if(! item.getTel().equals(RenvivoAppction.getDataInitConfig().getUserName())) { //不能删除自己
				viewHolder.iv_delete.setVisibility(View.VISIBLE);
				// The listener is replaced on each bind so it captures this row's item and not the
				// one the recycled view showed before.
				viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onDeleteClickLitener != null) {
							onDeleteClickLitener.onDeleteClick(item); //item是自己的引用
						}
					}
				});
			} else {
				viewHolder.iv_delete.setVisibility(View.GONE);
			}

		} else { //只是浏览关联成员状态 隐藏删除按钮
			// Hidden explicitly, since a recycled view may still show the button from an earlier
			// management-mode bind.
			viewHolder.iv_delete.setVisibility(View.GONE);
		}
	}
	
	public void setManagementMode(boolean isManagement) {
		this.isManagementMode = isManagement;
		notifyDataSetChanged();
	}
	
	public void setonDeleteClickLitener(OnDeleteClickLitener onDeleteClickLitener) {
		this.onDeleteClickLitener = onDeleteClickLitener;
	}
    public interface OnDeleteClickLitener {
    	void onDeleteClick(InviteParentModel model);
    }

	/**
	 * Filled once in getView when a row is inflated, then reused through the view's tag.
	 */
	private static class ViewHolder {
		CircleImageView invite_avatar;
		TextView invite_name;
		TextView invite_tel;
		Drawable telBackground;
		ImageView iv_delete;
	} 
	
}
