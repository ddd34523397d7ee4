/*
 * Drives an expandable list where each group is a MessageListForDirectorModel shown by name with a
 * count of its parents, and each child is one parent shown by name and avatar. Child rows cache
 * their views in a ViewHolderForChild stored as the view's tag, while group rows look their views
 * up on each bind. Data enters through replaceAll, addAllItem or clear, each followed by a notify.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.MessageListForDirectorModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MessageListForDirectorAdapter extends BaseExpandableListAdapter {
	/**
	 * Static, so one circle-transformation callback is shared by every adapter instance and every
	 * avatar load.
	 */
	private static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();
	private Context mContext = null;
	private List<MessageListForDirectorModel> groupList = null;
	
	public MessageListForDirectorAdapter(Context context){
		super();
		this.mContext = context;
		this.groupList = new ArrayList<MessageListForDirectorModel>();
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	@Override
	public int getGroupCount() {
		return groupList.size();
	}
	@Override
	public Object getGroup(int groupPosition) {				
		return groupList.get(groupPosition);
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public View getGroupView(
			final int groupPosition,
			boolean isExpanded, 
			View convertView, 
			ViewGroup parent) {
		// 组View缓存
		if (convertView == null) {
			// Inflated without a parent, so the row gets no layout params from the list at
			// inflation.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_list_grup, null);
		}
		TextView groupTextView = (TextView) convertView.findViewById(R.id.message_group);
		TextView countTextView = (TextView) convertView.findViewById(R.id.message_count);
		
		String groupName = groupList.get(groupPosition).getName();
		// The count shown equals getChildrenCount for the same group, since both read the size of
		// the group's parents list.
		int count = groupList.get(groupPosition).getParents().size();
		countTextView.setText(count+"");
		groupTextView.setText(groupName);
		ImageView indicatorImage = (ImageView) convertView.findViewById(R.id.message_group_indicator);

		// The selected state lets the indicator drawable show expanded versus collapsed.
		if (isExpanded)
			indicatorImage.setSelected(true);
		else
			indicatorImage.setSelected(false);
		return convertView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return groupList.get(groupPosition).getParents().size();
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupList.get(groupPosition).getParents().get(childPosition);
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	@Override
	public View getChildView(
			int groupPosition, 
			int childPosition,
			boolean isLastChild, 
			View convertView,
			ViewGroup parent) {
		ViewHolderForChild holder;
		// 子View缓存
		if (convertView == null) {
			holder = new ViewHolderForChild();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_list2, null);
			// setHolder also stores the holder as the view's tag, which the else branch relies on
			// for recycled rows.
			setHolder(holder,convertView);
		}else {
			holder = (ViewHolderForChild) convertView.getTag();
		}
		setData(holder,groupPosition,childPosition);
		return convertView;
	}
	private void setHolder(ViewHolderForChild holder,View view){		
		 holder.message_avatar = (ImageView) view.findViewById(R.id.message_avatar);
		 holder.message_name = (TextView) view.findViewById(R.id.message_name);
		 view.setTag(holder);
	}
	/**
	 * godIndex and batIndex are the group and child positions passed in from getChildView.
	 */
	private void setData(ViewHolderForChild holder, int godIndex, int batIndex){
		MessageListForDirectorModel.Parents parents = (MessageListForDirectorModel.Parents) getChild(godIndex, batIndex);
		holder.message_name.setText(parents.name);
		// Requests a 150 by 150 image, with the default avatar resource and the shared circle
		// callback.
		LoadBitmap.setBitmapCallback(holder.message_avatar,parents.avatarurl,
				150, 150, 
				R.drawable.avatar_default,
				callback);
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		// Rebinding all rows on expand or collapse refreshes the group indicators.
		notifyDataSetChanged();
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		notifyDataSetChanged();
	}

	private static class ViewHolderForChild{
		ImageView message_avatar;
		TextView message_name;
	}

	/**
	 * Null leaves the list empty; otherwise the old groups are dropped before the new ones are
	 * added.
	 */
	public void replaceAll(Collection<MessageListForDirectorModel> list) {
		groupList.clear();
		if (list != null) {
			groupList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void addAllItem(List<MessageListForDirectorModel> messageListForDirectorModel){
		groupList.addAll(messageListForDirectorModel);

		notifyDataSetChanged();
	}

	public List<MessageListForDirectorModel> getAllItem(){
		// Returns the backing list itself, so changes made through it need a notify before they
		// show.
		return groupList;
	}

	public void clear(){
		groupList.clear();

		notifyDataSetChanged();
	}
}
