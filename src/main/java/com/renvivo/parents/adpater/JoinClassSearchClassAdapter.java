/*
 * Backs a two-level expandable list of grades, each holding its classes, from one in-memory list
 * of RegisterGradeModel. The list widget asks for counts and views by position. Group rows show
 * the grade name and an indicator whose selected state follows expansion, and child rows show a
 * class name. Callers fill the list through replaceAll, addAllItem or clear, and each of these
 * notifies the widget so it rebuilds its rows.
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
import com.renvivo.parents.data.RegisterGradeModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class JoinClassSearchClassAdapter extends BaseExpandableListAdapter {
    private Context mContext = null;
    /**
     * Backing list of groups; every child lookup goes through a group's class list, so group and
     * child positions must be in range of the current contents.
     */
    private List<RegisterGradeModel> groupList = null;

    public JoinClassSearchClassAdapter(Context context) {
        super();
        this.mContext = context;
        this.groupList = new ArrayList<>();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getClassList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which matches hasStableIds returning false: an id does not
        // follow an item when the list changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        // Reuses a recycled row when one is given; no view holder is kept, so setData looks up the
        // name view again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_jc_search_class_child, parent, false);
        }

        setData(convertView, groupPosition, childPosition);

        return convertView;
    }

    private void setData(View view,int groupPosition, int childPosition){

        RegisterGradeModel.ClassBean classBean = (RegisterGradeModel.ClassBean) getChild(groupPosition, childPosition);

        TextView className = (TextView) view.findViewById(R.id.class_name);
        className.setText(classBean.getClassname());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getClassList().size();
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_jc_search_class_group, parent,false);
        }

        TextView gradeName = (TextView) convertView.findViewById(R.id.grade_name);
        gradeName.setText(groupList.get(groupPosition).getGradename());

        ImageView imageView = (ImageView) convertView.findViewById(R.id.group_indicator);

        // The selected state drives the indicator image, so its drawable can change its look
        // between expanded and collapsed.
        if (isExpanded){
            imageView.setSelected(true);
        }else {
            imageView.setSelected(false);
        }

        return convertView;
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
        // Rebinding all rows on collapse or expand refreshes each group's indicator state.
        notifyDataSetChanged();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }


    /**
     * Null clears the list and leaves it empty; otherwise the old groups are dropped before the
     * new ones are copied in.
     */
    public void replaceAll(Collection<RegisterGradeModel> list) {
        groupList.clear();
        if (list != null) {
            groupList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing; unlike replaceAll it has no null check, and ArrayList.addAll
     * throws on a null list.
     */
    public void addAllItem(List<RegisterGradeModel> list){
        groupList.addAll(list);

        notifyDataSetChanged();
    }

    public List<RegisterGradeModel> getAllItem(){
        // Returns the backing list itself, so changes made through it reach the widget only after
        // a later notify.
        return groupList;
    }

    public void clear(){
        groupList.clear();

        notifyDataSetChanged();
    }
}
