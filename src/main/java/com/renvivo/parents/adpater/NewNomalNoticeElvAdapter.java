/*
 * Feeds an expandable list in which each group is a class info model and each group has at most
 * one child row, which holds a nested list of that group's parentsModels. The adapter keeps the
 * list given to its constructor and changes it in place through replaceAll, addAllItem and clear,
 * and each of these calls notifyDataSetChanged so the list view asks for counts and rows again.
 * Group rows show a name, a read or unread count and an expand indicator. The child row is a
 * NewNoticeListView that gets a new NewChildviewListViewAdapter filled from the group's
 * parentsModels.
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
import com.renvivo.parents.data.NewChildviewListViewAdapter;
import com.renvivo.parents.data.NewNomalNoticeClassInfoModel;
import com.renvivo.parents.view.NewNoticeListView;

import java.util.Collection;
import java.util.List;

public class NewNomalNoticeElvAdapter extends BaseExpandableListAdapter {
    /**
     * This is the caller's own list, since the constructor only assigns it, so changes made here
     * and by the caller are seen by both; it must be mutable because clear and addAll are called
     * on it.
     */
    private List<NewNomalNoticeClassInfoModel> classesModels;
    private Context mContext;

    public NewNomalNoticeElvAdapter(Context context, List<NewNomalNoticeClassInfoModel> classesModels) {
        mContext = context;
        this.classesModels = classesModels;
    }

    /**
     * Empties the list first, so a null argument leaves the adapter with no groups instead of
     * throwing.
     */
    public void replaceAll(Collection<NewNomalNoticeClassInfoModel> data) {
        this.classesModels.clear();

        if (data != null) {
            this.classesModels.addAll(data);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Appends after the current groups; unlike replaceAll there is no null check, so data must not
     * be null.
     */
    public void addAllItem(List<NewNomalNoticeClassInfoModel> data) {
        this.classesModels.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * Hands out the backing list itself, so editing it without notifyDataSetChanged leaves the
     * views stale.
     */
    public List<NewNomalNoticeClassInfoModel> getAllItem() {
        return this.classesModels;
    }

    public void clear() {
        this.classesModels.clear();
        this.notifyDataSetChanged();
    }

    //父节点数量
    @Override
    public int getGroupCount() {
        return classesModels.size();
    }

    //子节点数量,有家长时为1,否则为0
    @Override
    public int getChildrenCount(int groupPosition) {
        // Here parentsModels must not be null; for example, a group with three parents still
        // reports one child, because that one row lists all three.
        return classesModels.get(groupPosition).parentsModels.size() > 0 ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return classesModels.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With at most one child per group, only childPosition 0 is ever asked for, and this
        // returns just the first parent even though the row shows all of them.
        return classesModels.get(groupPosition).parentsModels.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: the ids shift whenever
        // the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        GroupViewHolder groupViewHolder;

        // The holder is stored in the view's tag so a recycled row skips findViewById.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_group_classname, parent, false);
            groupViewHolder = new GroupViewHolder(view);
            view.setTag(groupViewHolder);
        } else {
            view = convertView;
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // bindData looks the model up by position on every call, so a recycled view always shows
        // the group now at that position.
        groupViewHolder.bindData(groupPosition, isExpanded, convertView, parent);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        ChildViewHolder childViewHolder;

        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_new_notice_child_view, parent, false);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);
        } else {
            view = convertView;
            childViewHolder = (ChildViewHolder) view.getTag();
        }

        // Each bind builds a new adapter for the nested list and fills it with every parent of the
        // group, so the child row shows the whole parentsModels list.
        NewChildviewListViewAdapter childAdapter = new NewChildviewListViewAdapter(mContext);
        childViewHolder.childLv.setAdapter(childAdapter);
        childAdapter.replaceAll(((NewNomalNoticeClassInfoModel) getGroup(groupPosition)).parentsModels);
        return view;
    }

    /**
     * The cast needs the root view of adapter_new_notice_child_view to be a NewNoticeListView; the
     * view is inflated without being attached to parent.
     */
    public NewNoticeListView getChildListView(ViewGroup parent) {
        return (NewNoticeListView) LayoutInflater.from(mContext).inflate(R.layout.adapter_new_notice_child_view, parent, false);
    }

    //子节点是否可选
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views and the position it was last bound to.
     */
    class GroupViewHolder {
        private TextView className;
        private TextView tvReadCount;
        private ImageView indicator;
        private int groupPosition;

        public GroupViewHolder(View view) {
            className = (TextView) view.findViewById(R.id.tv_classname);
            indicator = (ImageView) view.findViewById(R.id.indicator);
            tvReadCount = (TextView) view.findViewById(R.id.tv_read_count);
        }

        public void bindData(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            this.groupPosition = groupPosition;
            NewNomalNoticeClassInfoModel classInfoModel = (NewNomalNoticeClassInfoModel) getGroup(groupPosition);
            // Teacher groups show a fixed string resource instead of the class name.
            if (classInfoModel.isTeacher) {
                className.setText(R.string.new_notice_teacher);
            } else {
                className.setText(classInfoModel.className);
            }

            // readType 0 picks the unread format and any other value picks the read format; both
            // fill in readOrUnreadCount as their one argument.
            if (classInfoModel.readType == 0) {
                tvReadCount.setText(String.format(RenvivoAppction.getApplication().getString(R.string.new_notice_unread), classInfoModel.readOrUnreadCount));
            } else {
                tvReadCount.setText(String.format(RenvivoAppction.getApplication().getString(R.string.new_notice_read), classInfoModel.readOrUnreadCount));
            }

            // The selected state is set in both branches because a recycled row may still hold the
            // state of another group.
            if (isExpanded) {
                indicator.setSelected(true);
            } else {
                indicator.setSelected(false);
            }
        }
    }

    /**
     * Holds the nested list that getChildView gives a new adapter on each bind.
     */
    class ChildViewHolder {
        NewNoticeListView childLv;

        public ChildViewHolder(View view) {
            childLv = (NewNoticeListView) view.findViewById(R.id.lv_child);
        }
    }
}
