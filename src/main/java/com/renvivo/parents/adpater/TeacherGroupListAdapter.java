/*
 * Drives an expandable list in which each group is a TeacherGroupListModel (a class) and its
 * children are the BabyGroupModel entries it holds. replaceAll and addAll change the shared
 * mListObject list and refresh the view. Group views show a formatted name-and-count line and an
 * arrow that reflects expansion. Child views show a name and an avatar, loaded through LoadBitmap
 * with one static CircleBitmapTransformationCallback. A group whose babyGroupModels is null is
 * treated as having no children.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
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

public class TeacherGroupListAdapter extends BaseExpandableListAdapter {
    /**
     * Public and mutable: code that edits this list directly must call notifyDataSetChanged
     * itself, as replaceAll and addAll do.
     */
    public List<TeacherGroupListModel> mListObject = new ArrayList<TeacherGroupListModel>();

    public TeacherGroupListAdapter(Context context) {
        this.context = context;
    }

    private Context context;

    /**
     * A null collection clears the list, leaving zero groups.
     */
    public void replaceAll(Collection<TeacherGroupListModel> list) {
        mListObject.clear();
        if (list != null) {
            mListObject.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing groups. A null collection leaves the data unchanged but still
     * refreshes.
     */
    public void addAll(Collection<TeacherGroupListModel> list) {
        if (list != null) {
            mListObject.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return mListObject.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children. Because of that, getChildView is never asked
        // for a child of such a group.
        if (mListObject.get(groupPosition).babyGroupModels == null) {
            return 0;
        }
        return mListObject.get(groupPosition).babyGroupModels.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListObject.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (mListObject.get(groupPosition).babyGroupModels == null) {
            return null;
        }
        return mListObject.get(groupPosition).babyGroupModels.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        String classid = mListObject.get(groupPosition).classid;
        // The id comes from the hash of classid when one is present. Otherwise it falls back to
        // the position, so a group at position 3 with a null classid gets id 3. Different classids
        // can share a hash, and a position fallback can equal another group's hash.
        return classid != null ? classid.hashCode() : groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Inflates the row layout only when there is no recycled view. The holder is stored in the
        // tag, so reused views skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_group_mian, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.className = (TextView) convertView.findViewById(R.id.class_name);
            groupViewHolder.number = (TextView) convertView.findViewById(R.id.number);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        TeacherGroupListModel teacherGroupListModel = mListObject.get(groupPosition);
        // The teacher_group_list_count resource is formatted with the class name first and the
        // count second, so its placeholders must accept those two arguments in that order.
        groupViewHolder.className.setText(String.format(RenvivoAppction.getApplication().getString(R.string.teacher_group_list_count), teacherGroupListModel.classname, teacherGroupListModel.count));
        // The arrow view is looked up on every call, not cached in the holder.
        ImageView arrows = convertView
                .findViewById(R.id.arrows);
        // A collapsed group shows the left arrow and an expanded group shows the down arrow. Both
        // branches set the image because views are reused across groups.
        if (!isExpanded) {
            arrows.setImageResource(R.drawable.expandlist_arrows_left);
        } else {
            arrows.setImageResource(R.drawable.expandlist_arrows_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ClildViewHolder clildViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_group_two, null);
            clildViewHolder = new ClildViewHolder();
            clildViewHolder.headimage = (ImageView) convertView
                    .findViewById(R.id.avatar);
            clildViewHolder.babyName = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(clildViewHolder);
        } else {
            clildViewHolder = (ClildViewHolder) convertView.getTag();
        }
        // getChild returns null only when babyGroupModels is null, and that case reports zero
        // children. So here bm is non-null for every position the list asks for.
        BabyGroupModel bm = ((BabyGroupModel) getChild(groupPosition, childPosition));

        // The avatar is requested at 100x100 with the default parent avatar as fallback. The
        // shared static callback is passed for every row.
        LoadBitmap.setBitmapCallback(clildViewHolder.headimage, bm.avatarurl, 100, 100, R.drawable.parent_default_avatar, callback);
        clildViewHolder.babyName.setText(bm.getName());
        return convertView;
    }

    /**
     * A single instance, shared by every row and every adapter instance.
     */
    private static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();

    class GroupViewHolder {
        TextView className, number;
        ImageView headimage;
    }

    class ClildViewHolder {
        TextView babyName;
        ImageView headimage;
    }
}
