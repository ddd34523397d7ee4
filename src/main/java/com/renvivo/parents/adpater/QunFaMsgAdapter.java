/*
 * Backs an ExpandableListView in which each group is a TeacherGroupListModel and its children are
 * the BabyGroupModel entries in its babyGroupModels list. All data lives in mListObject, filled by
 * replaceAll or addAll, which both refresh the list. Group and child rows are recycled through
 * holders kept as view tags, and each bind sets the checkboxes from the models' isAllSelector and
 * isSelector flags. Checkbox and row taps go out through two listener interfaces, so the caller
 * changes the selection flags and refreshes.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.BabyGroupModel;
import com.renvivo.parents.data.TeacherGroupListModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QunFaMsgAdapter extends BaseExpandableListAdapter {

    /**
     * 班级
     * className 班级名称
     * number 成员数量
     * check_btn 选择
     */
    class GroupViewHolder {
        CheckBox check_btn;

        ImageView headimage;
        TextView className;
        TextView number;

    }

    class ClildViewHolder {
        ImageView headimage;
        TextView babyName;
        CheckBox checkBox;
        RelativeLayout relativeLayout;
    }

    private Context context;
    /**
     * Public, so callers may edit it directly, but such edits appear only after
     * notifyDataSetChanged.
     */
    public List<TeacherGroupListModel> mListObject = new ArrayList<>();

    /**
     * Clears first, so a null argument leaves the list empty, while addAll appends to what is
     * there; both notify even when nothing was added.
     */
    public void replaceAll(Collection<TeacherGroupListModel> mList) {
        mListObject.clear();
        if (mList != null) {
            mListObject.addAll(mList);
        }
        notifyDataSetChanged();
    }

    public void addAll(Collection<TeacherGroupListModel> mList) {
        if (mList != null) {
            mListObject.addAll(mList);
        }
        notifyDataSetChanged();
    }

    /**
     * Static, so one callback instance is shared by every adapter and passed to each avatar load.
     */
    private static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();

    public QunFaMsgAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return mListObject.size();
    }

    @Override
    public int getChildrenCount(int position) {
        // A group whose child list is null reports zero children, so the list asks for no child
        // rows under it.
        if (mListObject.get(position).babyGroupModels == null) return 0;
        return mListObject.get(position).babyGroupModels.size();
    }

    @Override
    public Object getGroup(int position) {
        return mListObject.get(position);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for such a group; getChildView casts and uses this result, relying on
        // getChildrenCount having reported zero there.
        if (mListObject.get(groupPosition).babyGroupModels == null) return null;
        return mListObject.get(groupPosition).babyGroupModels.get(childPosition);
    }

    @Override
    public long getGroupId(int position) {
        // Ids are plain positions: a group id is its index in mListObject, and a child id is its
        // index within its group, so child ids repeat across groups.
        return position;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_group_mian_qunfa, null);

            groupViewHolder = new GroupViewHolder();
            groupViewHolder.className = (TextView) convertView.findViewById(R.id.class_name);
            groupViewHolder.number = (TextView) convertView.findViewById(R.id.number);
            groupViewHolder.check_btn = (CheckBox) convertView.findViewById(R.id.check_btn);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Title text fills the class name and count into a format string fetched through the
        // application object.
        final TeacherGroupListModel teacherGroupListModel = mListObject.get(groupPosition);
        groupViewHolder.className.setText(String.format(RenvivoAppction.getApplication().getString(R.string.teacher_group_list_count), teacherGroupListModel.classname, teacherGroupListModel.count));


        // The arrow is not cached in the holder, so it is looked up on every bind; collapsed
        // groups get the left arrow and expanded ones the down arrow.
        ImageView mIcon = (ImageView) convertView.findViewById(R.id.arrows);
        if (!isExpanded)
            mIcon.setImageResource(R.drawable.expandlist_arrows_left);
        else
            mIcon.setImageResource(R.drawable.expandlist_arrows_down);

        groupViewHolder.check_btn.setChecked(teacherGroupListModel.isAllSelector);
        // The checkbox shows only for groups with at least one child; with a null or empty child
        // list it is hidden and cannot be tapped.
        if (teacherGroupListModel.babyGroupModels != null && teacherGroupListModel.babyGroupModels.size() > 0) {
            groupViewHolder.check_btn.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind so a recycled row reports the group it now
            // shows; the listener field is read at tap time, so one set later still applies.
            groupViewHolder.check_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ongroupClicklienter != null)
                        ongroupClicklienter.onGroupClick(teacherGroupListModel);
                }
            });
        } else {
            groupViewHolder.check_btn.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ClildViewHolder clildViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.qun_fa_msg, null);
            clildViewHolder = new ClildViewHolder();
            clildViewHolder.headimage = (ImageView) convertView.findViewById(R.id.avatar);
            clildViewHolder.babyName = (TextView) convertView.findViewById(R.id.name);
            clildViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_btn);
            clildViewHolder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
            convertView.setTag(clildViewHolder);
        } else {
            clildViewHolder = (ClildViewHolder) convertView.getTag();
        }
        final BabyGroupModel child = (BabyGroupModel) getChild(groupPosition, childPosition);
        // A CheckBox toggles its own shown state when tapped; the model's isSelector changes only
        // if the listener changes it, and the next bind shows the model again.
        clildViewHolder.checkBox.setChecked(child.isSelector);
        // An empty group id picks the error selector drawable; any other value, null included,
        // picks the normal one. Both branches attach the same tap behaviour.
        if ("".equals(child.getGroupid())) {
            clildViewHolder.checkBox.setButtonDrawable(R.drawable.selector_qun_fa_error_bg);
            clildViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclicklienter != null)
                        onclicklienter.onChildClick(groupPosition, child);
                }
            });
        } else {
            clildViewHolder.checkBox.setButtonDrawable(R.drawable.selector_qun_fa_bg);
            clildViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onclicklienter != null)
                        onclicklienter.onChildClick(groupPosition, child);
                }
            });
        }
        // Tapping anywhere on the row reports the same onChildClick as the checkbox, though a row
        // tap does not toggle the checkbox itself.
        clildViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclicklienter != null)
                    onclicklienter.onChildClick(groupPosition, child);
            }
        });
        // The avatar load gets 100 and 100, a default avatar resource and the shared callback.
        LoadBitmap.setBitmapCallback(clildViewHolder.headimage, child.avatarurl, 100, 100, R.drawable.parent_default_avatar, callback);
        clildViewHolder.babyName.setText(child.getName());

        return convertView;
    }

    /**
     * Null until setOnCheckboxSectorListener is called; every tap handler checks for null first.
     */
    private OnCheckboxSectorListener onclicklienter;

    public interface OnCheckboxSectorListener {
        void onChildClick(int groupPosition, BabyGroupModel child);
    }

    public void setOnCheckboxGroupSectorListener(OnCheckboxGroupSectorListener ongroupClicklienter) {
        this.ongroupClicklienter = ongroupClicklienter;
    }

    public interface OnCheckboxGroupSectorListener {
        void onGroupClick(TeacherGroupListModel model);
    }

    private OnCheckboxGroupSectorListener ongroupClicklienter;


    public void setOnCheckboxSectorListener(OnCheckboxSectorListener onclicklienter) {
        this.onclicklienter = onclicklienter;
    }
}
