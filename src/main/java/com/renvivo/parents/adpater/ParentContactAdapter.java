/*
 * Drives an expandable contact list whose groups are ParentContactModel entries and whose children
 * come from each group's getChildModels. Each row is inflated once and then reused through a
 * holder stored in its tag; the holder's updateData reads the model back through getGroup or
 * getChild. Group headers show the group name with its child count and flip an indicator by expand
 * state. Child rows load an avatar with Glide and change the divider indent for the last child.
 * Expanding or collapsing any group redraws every row, and the public methods that replace, append
 * or clear the groups each notify as well.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.ParentContactModel;
import com.renvivo.parents.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ParentContactAdapter extends BaseExpandableListAdapter {

    private Context mContext = null;
    private List<ParentContactModel> groupList = null;

    public ParentContactAdapter(Context context) {
        mContext = context;
        groupList = new ArrayList<>();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChildModels must return a non-null list here and in getChildrenCount; no null guard
        // exists.
        return groupList.get(groupPosition).getChildModels().get(childPosition);
    }

    @Override
    public long getChildId(int i, int i1) {
        // The ID is the child position alone, so children at the same index in different groups
        // share an ID.
        return i1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder holder = null;
        if (view == null) {
            // The inflate call passes the parent so layout params are resolved, and attachToRoot
            // is false because the list adds the view itself.
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.adapter_parent_contact_child, viewGroup, false);
            holder = new ChildViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        // The holder re-reads the model by position on every call, so a recycled row always shows
        // the data now at that position.
        holder.updateData(groupPosition, childPosition, isLastChild);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getChildModels().size();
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
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.adapter_parent_contact_group, viewGroup, false);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        holder.updateData(groupPosition, isExpanded);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Rebinding every row lets each group header pick up its new isExpanded value.
        notifyDataSetChanged();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        notifyDataSetChanged();
    }

    public void replaceAll(Collection<ParentContactModel> items) {
        // Clearing happens first, so passing null empties the list and still redraws.
        groupList.clear();
        if (items != null) {
            groupList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addAllItem(List<ParentContactModel> models) {
        // models must be non-null, because addAll(null) throws.
        groupList.addAll(models);
        notifyDataSetChanged();
    }

    public List<ParentContactModel> getAllItem() {
        // This returns the live backing list, so changes made through it are not shown until a
        // notify method runs.
        return groupList;
    }

    public void clear() {
        groupList.clear();
        notifyDataSetChanged();
    }


    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    private class ChildViewHolder {

        private View root = null;
        private ImageView avatar = null;
        private TextView child_name = null;
        private View divider = null;

        public ChildViewHolder(View root) {
            this.root = root;
            avatar = root.findViewById(R.id.avatar);
            child_name = root.findViewById(R.id.child_name);
            divider = root.findViewById(R.id.divider);
        }

        private void updateData(int groupPosition, int childPosition, boolean isLastChild) {
            ParentContactModel.ChildModel model = (ParentContactModel.ChildModel) getChild(groupPosition, childPosition);
            // Glide shows the default avatar while loading and on error, and crops the image to a
            // circle.
            Glide.with(mContext)
                    .load(model.getAvatarUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.parent_default_avatar)
                            .error(R.drawable.parent_default_avatar).circleCrop())
                    .into(avatar);
            child_name.setText(model.getName());
            // The cast requires the divider to sit inside a RelativeLayout. If the divider has no
            // params yet, the margin step is skipped.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
            if (params != null) {
                // The last child's divider gets zero left margin; every other child's divider is
                // indented by dp2px(13).
                if (isLastChild) {
                    params.leftMargin = DensityUtils.dp2px(0);
                } else {
                    params.leftMargin = DensityUtils.dp2px(13);
                }
                divider.setLayoutParams(params);
            }
        }
    }

    private class GroupViewHolder {

        private View root = null;
        private TextView group_name = null;
        private ImageView group_indicator = null;

        private int groupPosition;

        public GroupViewHolder(View root) {
            this.root = root;
            group_name = root.findViewById(R.id.group_name);
            group_indicator = root.findViewById(R.id.group_indicator);
        }


        private void updateData(int groupPosition, boolean isExpanded) {
            this.groupPosition = groupPosition;
            ParentContactModel model = (ParentContactModel) getGroup(groupPosition);
            // groupType 3 uses the parent_contact_group_name format, and any other type uses
            // parent_contact_group_name1. Both receive the name and the child count, so a group
            // named "Class A" with 4 children passes ("Class A", 4).
            if (model.getGroupType() == 3) {
                group_name.setText(mContext.getResources().getString(R.string.parent_contact_group_name, model.getGroupName(), getChildrenCount(groupPosition)));
            } else {
                group_name.setText(mContext.getResources().getString(R.string.parent_contact_group_name1, model.getGroupName(), getChildrenCount(groupPosition)));
            }
            // The indicator's selected state is the inverse of isExpanded: selected while
            // collapsed, unselected while expanded.
            if (isExpanded) {
                group_indicator.setSelected(false);
            } else {
                group_indicator.setSelected(true);
            }
        }

    }

}
