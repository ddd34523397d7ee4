/*
 * Feeds an ExpandableListView with music groups and their songs, held in a list this adapter owns.
 * Group rows show a name, an optional formatted count and a selection marker. Child rows show a
 * song name and its marker. The contents are replaced or extended only through replaceAll,
 * addAllItem and clear, each of which triggers a redraw.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.MusicGroupModel;
import com.renvivo.parents.data.MusicModel;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AddMusicAdapter extends BaseExpandableListAdapter {

	private Context mContext = null;
	/**
	 * Never null; starts empty. getAllItem hands out this same list, not a copy.
	 */
	private List<MusicGroupModel> groupList = null;


	public AddMusicAdapter(Context context) {
		mContext = context;
		groupList = new ArrayList<MusicGroupModel>();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupList.get(groupPosition).getMusics().get(childPosition);
	}

	/**
	 * Ids are plain positions, matching hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderForChild holder = null;
		View view = convertView;
		// Inflation happens only without a recycled view; otherwise the holder stored in its tag
		// is reused.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_addmusic_child, parent, false);
			holder = new ViewHolderForChild(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolderForChild) view.getTag();
		}
		MusicModel item = (MusicModel) getChild(groupPosition, childPosition);

		holder.name.setText(item.getName());
		// The marker uses GONE, so unselected rows give up its space.
		holder.select.setVisibility(item.isSelect() ? View.VISIBLE
				: View.GONE);
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<MusicModel> group = groupList.get(groupPosition).getMusics();
		// A group whose music list is null counts as having no children.
		return (group != null ? group.size() : 0);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolderForGroup holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_addmusic_group, parent,false);
			holder = new ViewHolderForGroup(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolderForGroup) view.getTag();
		}
		MusicGroupModel item = (MusicGroupModel)getGroup(groupPosition);
		holder.name.setText(item.getGroupName());
		// A count of 0 or more is shown through the add_miusic_count format string. A negative
		// count hides the label with INVISIBLE, which keeps its space in the row.
		if(item.getCount() >= 0){
			holder.count.setVisibility(View.VISIBLE);
			holder.count.setText(String.format(RenvivoAppction.getApplication().getString(R.string.add_miusic_count),item.getCount()));
		}else{
			holder.count.setVisibility(View.INVISIBLE);
		}

		holder.select.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
		
		return view;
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
		notifyDataSetChanged();
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		notifyDataSetChanged();
	}
	
	/**
	 * A null collection simply leaves the adapter empty.
	 */
	public void replaceAll(Collection<MusicGroupModel> collection) {
		groupList.clear();
		if (collection != null) {
			groupList.addAll(collection);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Appends after the existing groups. Unlike replaceAll, it has no null check, so items must
	 * not be null.
	 */
	public void addAllItem(List<MusicGroupModel> items) {
		groupList.addAll(items);
		notifyDataSetChanged();
	}
	
	/**
	 * Direct changes to this list need a notifyDataSetChanged call before they show.
	 */
	public List<MusicGroupModel> getAllItem() {
		return groupList;
	}

	public void clear() {
		groupList.clear();
		notifyDataSetChanged();
	}

	private static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();
	
	private static class ViewHolderForChild {
		public ViewHolderForChild(View view) {
			name = (TextView) view.findViewById(R.id.name);
			select = (ImageView) view.findViewById(R.id.select);
		}
		TextView name;
		ImageView select;
	}
	private static class ViewHolderForGroup {
		public ViewHolderForGroup(View view) {
			name = (TextView) view.findViewById(R.id.name);
			count = (TextView) view.findViewById(R.id.count);
			select = (ImageView) view.findViewById(R.id.select);
		}
		TextView name;
		TextView count;
		ImageView select;
	}
	
}
