/*
 * Feeds an expandable list in which each group row is a PRUsers entry showing avatar and name, and
 * its children are that entry's familys list. Each child row shows role name, phone, open status
 * and a selection toggle. Data enters through replaceAll or addAll, and both redraw the list.
 * Group and child rows are inflated once and then reused through holder objects kept in the view
 * tag. Tapping a child's select image flips that Family's isSelect flag in place, passes the
 * Family to the ChooseParentBack given at construction, and redraws so the toggle shows the new
 * state.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.PRUsers;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PRUsersAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group positions index straight into this list. It is public, so changes made outside
     * replaceAll or addAll do not appear until notifyDataSetChanged runs.
     */
    public List<PRUsers> mListObject = new ArrayList<PRUsers>();
    /**
     * Receives each Family whose selection was toggled; the click listener calls it directly, so
     * it must be non-null before any child is tapped.
     */
    public ChooseParentBack mChooseParentBack;


    public PRUsersAdapter(Context context, ChooseParentBack mChooseParentBack) {
        this.context = context;
        this.mChooseParentBack = mChooseParentBack;
    }


    /**
     * Clearing happens first, so passing null leaves zero groups and still redraws.
     */
    public void replaceAll(Collection<PRUsers> items) {
        mListObject.clear();
        if (items != null) {
            mListObject.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing groups; passing null adds nothing but still triggers a redraw.
     */
    public void addAll(Collection<PRUsers> items) {
        if (items != null) {
            mListObject.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mListObject.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose familys is null reports zero children instead of throwing.
        if (mListObject.get(groupPosition).familys == null) {
            return 0;
        }
        return mListObject.get(groupPosition).familys.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListObject.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (mListObject.get(groupPosition).familys == null) {
            // getChildView casts and reads this result, and the list only asks for children below
            // getChildrenCount, which is zero for such a group.
            return null;
        }
        return mListObject.get(groupPosition).familys.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only childPosition is returned, so the first child of every group has ID 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    class GroupViewHolder {
        CircleImageView img;
        TextView name;

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Lookups run only when a row is first inflated; recycled rows get their holder back from
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_proxy2, null);
            holder = new GroupViewHolder();
            holder.img = (CircleImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final PRUsers prusers = mListObject.get(groupPosition);

        // The default avatar drawable is passed along with the head value for LoadBitmap to use.
        LoadBitmap.setBitmapEx(holder.img, prusers.head, R.drawable.parent_default_avatar);

        holder.name.setText(prusers.name);

        return convertView;
    }


    class ClildViewHolder {
        TextView name;
        TextView open;
        TextView date;
        ImageView select;


    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ClildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_proxy_family, null);
            holder = new ClildViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.open = (TextView) convertView.findViewById(R.id.open);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.select = (ImageView) convertView.findViewById(R.id.select);
            convertView.setTag(holder);
        } else {
            holder = (ClildViewHolder) convertView.getTag();
        }


        PRUsers.Family family = (PRUsers.Family) getChild(groupPosition, childPosition);

        holder.name.setText(family.rolename + " (" + family.phone + ")");
        // Visibility is set on every bind because recycled rows carry whatever state their last
        // use left.
        holder.select.setVisibility(View.VISIBLE);
        holder.select.setSelected(family.isSelect);
        // The tag carries the Family itself, so the one shared listener knows which entry was
        // tapped.
        holder.select.setTag(family);
        holder.select.setOnClickListener(chooseClickListener);

        // Only open == 1 shows the opened text plus the formatted expiry time. Any other value,
        // for example 0, shows menu_manage_undredge and makes the date INVISIBLE, which keeps its
        // layout space.
        if (family.open == 1) {
            holder.open.setText(R.string.already_opened);
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(context.getString(R.string.parent_baby_expire_time, family.expiretime));
        } else {
            holder.open.setText(R.string.menu_manage_undredge);
            holder.date.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }


    View.OnClickListener chooseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PRUsers.Family tag = (PRUsers.Family) v.getTag();
            // The flag is flipped on the model object, so the new state survives row recycling and
            // is re-read by getChildView on the next bind.
            tag.isSelect = !tag.isSelect;

            // The callback receives the Family after its flag has already been flipped.
            mChooseParentBack.choose(tag);

            // A redraw is needed for setSelected to reflect the new flag.
            notifyDataSetChanged();
        }
    };


    public interface ChooseParentBack {
        void choose(PRUsers.Family family);
    }

}
