/*
 * Adapts a two-level expandable list in which each top-level group row shows a name, a select icon
 * and an expand indicator. A group with any second-level entries gets one child row: a nested
 * ChildExpandableListView whose NewNoticeRangeChildAdapter is filled with that group's
 * getPersons2() list on every bind. Taps inside the nested list come back through
 * GroupListClickLintener and ChildListClickLintener. These toggle flags on people and second-level
 * entries, recompute the select-all flags upward to the top group, report that flag to
 * OnLv2GroupSelectClickListener and refresh. A tap on the top-level select icon is only forwarded
 * to OnGroupSelectClickListener; this adapter changes no flags for it.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.NewNoticeRangeModel;
import com.renvivo.parents.data.NoticeRangeLv2Model;
import com.renvivo.parents.view.ChildExpandableListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewNoticeRangeAdapter extends BaseExpandableListAdapter {
    /**
     * Used to inflate both row layouts and to build each nested child adapter.
     */
    private Context mContext = null;
    /**
     * Never null after construction; getAllItem hands out this same list, so outside changes to it
     * need a notifyDataSetChanged call.
     */
    private List<NewNoticeRangeModel> groupList = null;

    /**
     * Null means taps on a top-level select icon are ignored.
     */
    private OnGroupSelectClickListener onGroupSelectClickListener =null;

    /**
     * Told the top group's recomputed select-all flag after every nested tap.
     */
    private OnLv2GroupSelectClickListener  onLv2GroupSelectClickListener =null;

    public void setOnGroupSelectClickListener(OnGroupSelectClickListener onGroupSelectClickListener){
        this.onGroupSelectClickListener = onGroupSelectClickListener;
    }

    public void setOnLv2GroupSelectClickListener(OnLv2GroupSelectClickListener onLv2GroupSelectClickListener){
        this.onLv2GroupSelectClickListener = onLv2GroupSelectClickListener;
    }

    public NewNoticeRangeAdapter(Context mContext){
        this.mContext = mContext;
        groupList = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // At most one child row, because all second-level entries render inside a single nested
        // list: 3 entries give 1, 0 entries give 0, so the group expands to nothing.
        int children2Size =  groupList.get(groupPosition).getPersons2().size();
        return children2Size > 0? 1:0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With a child count of at most one, childPosition is 0 here and this returns the group's
        // first second-level model.
        return groupList.get(groupPosition).getPersons2().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id follows the slot, not the
        // model.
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

    public interface OnGroupSelectClickListener {
        void onGroupSelectClick(int position, View view);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled child view was built by getChildExpandableListView, so the casts below hold
        // and it already carries its own nested adapter.
        if(convertView == null) {
            convertView = getChildExpandableListView(parent);
        }
        ExpandableListAdapter expandableListAdapter = ((ChildExpandableListView) convertView).getExpandableListAdapter();

        NewNoticeRangeChildAdapter childAdapter = (NewNoticeRangeChildAdapter) expandableListAdapter;

        NewNoticeRangeModel noticeRangeModel = (NewNoticeRangeModel) getGroup(groupPosition);

        // Set on every bind because a recycled nested view may have served another group before.
        childAdapter.setGroupPosition(groupPosition);

        ArrayList<NoticeRangeLv2Model> lv2Models = noticeRangeModel.getPersons2();
        // The listeners below change flags on the models from getPersons2 and then refresh this
        // adapter, which rebinds this row and passes the list in again.
        childAdapter.replaceAll(lv2Models);

        // New inner-class instances each bind; they reach this adapter's groupList and listeners
        // directly.
        childAdapter.setOnGroupSelectClickListener(new GroupListClickLintener());
        childAdapter.setOnChildSelectClickListener(new ChildListClickLintener());

        return convertView;
    }

    public ExpandableListView getChildExpandableListView(ViewGroup parent) {

        // The layout root must be a ChildExpandableListView or this cast fails; the default group
        // indicator is removed and a fresh nested adapter is attached.
        ChildExpandableListView childExpandableListView = (ChildExpandableListView) LayoutInflater.from(mContext).inflate(R.layout.adapter_new_notice_child_list, parent, false);
        childExpandableListView.setGroupIndicator(null);
        NewNoticeRangeChildAdapter childAdapter = new NewNoticeRangeChildAdapter(mContext);
        childExpandableListView.setAdapter(childAdapter);
        return childExpandableListView;
    }



    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_new_notice_range_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Rebinding updates the holder's groupPosition, which the click listener set once in the
        // constructor reads at tap time.
        holder.bindData(groupPosition,isExpanded,convertView,parent);
        return convertView;
    }
    private class GroupViewHolder {
        TextView name;
        ImageView indicator;
        ImageView select_ico;
        View root;
        int groupPosition;
        public GroupViewHolder(final View root) {
            this.select_ico = (ImageView) root.findViewById(R.id.select_ico);
            this.name = (TextView) root.findViewById(R.id.name);
            this.indicator = (ImageView) root.findViewById(R.id.indicator);



            // Registered once per holder, not per bind, so it must read the groupPosition field
            // rather than a captured value.
            select_ico.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( onGroupSelectClickListener != null)
                        onGroupSelectClickListener.onGroupSelectClick(groupPosition, v);
                }
            });

            this.root = root;
        }

        public void bindData(int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent){

            this.groupPosition = groupPosition;

            NewNoticeRangeModel group = (NewNoticeRangeModel) getGroup(groupPosition);
            this.name.setText(group.getGroupName());

            // Mirrors the group's select-all flag, which the nested-tap listeners recompute.
            select_ico.setSelected(group.isSelectAll());

            if (isExpanded) {
                this.indicator.setSelected(true);
            } else {
                this.indicator.setSelected(false);
            }

        }
    }


    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Refreshing on expand and collapse makes getGroupView run again with the new isExpanded value
     * for the indicator.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        notifyDataSetChanged();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        notifyDataSetChanged();
    }

    /**
     * A null collection simply leaves the list empty.
     */
    public void replaceAll(Collection<NewNoticeRangeModel> collection) {
        groupList.clear();
        if (collection != null){
            groupList.addAll(collection);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing; ArrayList.addAll throws on a null argument.
     */
    public void addAllItem(List<NewNoticeRangeModel> collection) {
        groupList.addAll(collection);
        notifyDataSetChanged();
    }

    public List<NewNoticeRangeModel> getAllItem() {
        return groupList;
    }


    public void clear(){
        groupList.clear();
        notifyDataSetChanged();
    }


    private class ChildViewHolder {
        TextView name;
        ImageView select_ico;
        View root;
        public ChildViewHolder(final View root) {
            select_ico = (ImageView) root.findViewById(R.id.select_ico);
            this.name = (TextView) root.findViewById(R.id.name);
            this.root = root;
        }

        public void bindData(int groupPosition,int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent){
            NewNoticeRangeModel.NewNoticePerson child = (NewNoticeRangeModel.NewNoticePerson) getChild(groupPosition,childPosition);
            name.setText( child.getName());

            if (child.isSelect()){
                select_ico.setSelected(true);
            }else{
                select_ico.setSelected(false);
            }
        }
    }

    /**
     * Receives the top group's select-all state after a second-level or person tap.
     */
    public interface OnLv2GroupSelectClickListener {
        void onRefreshLeftStateEvent(boolean isLeftAllItemsChecked);
    }


    /**
     * Handles a tap on a second-level entry's select icon inside the nested list.
     */
    class GroupListClickLintener implements NewNoticeRangeChildAdapter.OnGroupSelectClickListener {
        @Override
        public void onGroupSelectClick(int parentPosition, int groupPositon, @NotNull View view) {
            NewNoticeRangeModel group = (NewNoticeRangeModel) getGroup(parentPosition);
            ArrayList<NoticeRangeLv2Model> groupModels = group.getPersons2();

            NoticeRangeLv2Model groupModel = groupModels.get(groupPositon);
            boolean isSelected = groupModel.isSelectAllParent();
            // Toggles the entry, then pushes the new value down to every person under it; for
            // example false becomes true and all its people become selected.
            groupModel.setSelectAllParent(!isSelected);

            ArrayList<NewNoticeRangeModel.NewNoticePerson> childs = groupModel.getPersons();
            for (int i = 0;i<childs.size(); i++){
                childs.get(i).setSelect(groupModel.isSelectAllParent());
            }


            groupModels =  group.getPersons2();

            // The group counts as all-selected only if every second-level entry is; flags [true,
            // false, true] stop at index 1 and give setSelectAll(false).
            boolean isNoAllSelect = false;
            for (int i = 0;i<groupModels.size(); i++){
                if (!groupModels.get(i).isSelectAllParent()){
                    isNoAllSelect = true;
                    break;
                }
            }
            group.setSelectAll(!isNoAllSelect);

            //刷新左边 全选状态
            if (null!=onLv2GroupSelectClickListener){
                onLv2GroupSelectClickListener.onRefreshLeftStateEvent(group.isSelectAll());
            }

            // Refreshes this outer adapter so group icons and nested lists rebind with the new
            // flags.
            notifyDataSetChanged();
        }
    }

    /**
     * Handles a tap on a single person inside a nested second-level entry.
     */
    class ChildListClickLintener implements NewNoticeRangeChildAdapter.OnChildSelectClickListener {
        @Override
        public void onChildSelectClick(int parentPosition, int groupPositon, int childPosition, @NotNull View view) {
            NewNoticeRangeModel group = (NewNoticeRangeModel) getGroup(parentPosition);
            ArrayList<NoticeRangeLv2Model> groupModels = group.getPersons2();

            NoticeRangeLv2Model groupModel = groupModels.get(groupPositon);

            ArrayList<NewNoticeRangeModel.NewNoticePerson> childs = groupModel.getPersons();

            NewNoticeRangeModel.NewNoticePerson  child = childs.get(childPosition);

            // Toggles one person, then recomputes upward in two steps.
            child.setSelect(!child.isSelect());

            // The entry is all-selected only when each of its people is: with 2 of 3 selected,
            // selecting the third sets it true; clearing any one sets it false.
            boolean childIsNoAllSel = false;
            for (int i = 0;i<childs.size(); i++){
                if (!childs.get(i).isSelect()){
                    childIsNoAllSel = true;
                    break;
                }
            }
            groupModel.setSelectAllParent(!childIsNoAllSel);


            groupModels =  group.getPersons2();

            // Same rule one level up: the top group is all-selected only when every second-level
            // entry is.
            boolean groupIsNoAllSel = false;
            for (int i = 0;i<groupModels.size(); i++){
                if (!groupModels.get(i).isSelectAllParent()){
                    groupIsNoAllSel = true;
                    break;
                }
            }
            group.setSelectAll(!groupIsNoAllSel);

            //刷新左边 全选状态
            if (null!=onLv2GroupSelectClickListener){
                onLv2GroupSelectClickListener.onRefreshLeftStateEvent(group.isSelectAll());
            }

            notifyDataSetChanged();
        }
    }


}
