/*
 * Renders a contact list of four row kinds chosen by each item's viewType. Type 1 is a title row,
 * 2 a student row with reviews and baby-file buttons, 3 an add-parent row, and any other value a
 * contact row. Clicking a contact opens PeopleTypeActivity with that item. The student buttons
 * open ReviewsActivity or EditPersonalFileActivity, and the add row launches AddParentActivity
 * with the student's name and id. The isClass and isShool flags, fixed at construction, decide
 * whether contact rows show a role or class label. Divider lines depend on whether the next item
 * shares the contact's studentid.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.AddParentActivity;
import com.renvivo.parents.activity.EditPersonalFileActivity;
import com.renvivo.parents.activity.PeopleTypeActivity;
import com.renvivo.parents.activity.ReviewsActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ContactTLModel;
import com.renvivo.parents.view.CircleImageView;
import com.bumptech.glide.Glide;

public class TLContactTeacherAdapter extends SetBaseAdapter<ContactTLModel.Parent> {
    /**
     * Both default to false. The contact label appears only when isClass is false and isShool is
     * true.
     */
    private boolean isClass = false;
    private boolean isShool = false;


    private Context mContext;

    public TLContactTeacherAdapter(Context context) {
        this.mContext = context;
    }

    public TLContactTeacherAdapter(Context context, boolean isClass) {
        this.mContext = context;
        this.isClass = isClass;
    }

    public TLContactTeacherAdapter(Context context, boolean isClass, boolean isShool) {
        this.mContext = context;
        this.isClass = isClass;
        this.isShool = isShool;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // ListView reuses convertView only within the same type, so each branch can assume its own
        // layout. viewType must stay within 0–3 to match getViewTypeCount.
        int type = getItemViewType(position);
        if (type == 1) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_title, null);
            }
            ContactTLModel.Parent item = getItem(position);
            TextView textView = (TextView) convertView.findViewById(R.id.school_name);
            textView.setText(item.name);
        } else if (type == 2) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_name, null);
            }
            ContactTLModel.Parent item = getItem(position);
            View reviews = convertView.findViewById(R.id.reviews);
            View choose_class = convertView.findViewById(R.id.choose_class);
            // The item is kept in the tag so the shared click listeners can read it back.
            reviews.setTag(item);
            choose_class.setTag(item);

            reviews.setOnClickListener(onReviewsClick);
            choose_class.setOnClickListener(onBabyInfoClick);

            TextView textView = (TextView) convertView.findViewById(R.id.school_name);
            textView.setText(item.studentname);
        } else if (type == 3) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_parent, null);
            }
            ContactTLModel.Parent item = getItem(position);
            LinearLayout rlAddParent = (LinearLayout) convertView.findViewById(R.id.rlAddParent);
            // The lambda captures this bind's item and is replaced on every bind, so a recycled
            // row always targets its current student.
            rlAddParent.setOnClickListener(v -> AddParentActivity.Companion.launch(mContext, item.studentname, item.studentid));
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tl_contact_teacher, null);
            }
            ContactTLModel.Parent item = getItem(position);
            // Visibility is reset first because a recycled row may have been hidden. Items with id
            // "0" still take a position but render as GONE.
            convertView.setVisibility(View.VISIBLE);
            if (item.id.equals("0")) {
                convertView.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(click);
            convertView.setTag(item);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            name.setText(item.name);

            TextView classname = (TextView) convertView.findViewById(R.id.classname);
            // The label is cleared on each bind. In school mode, roleid "1" shows the director
            // string, and other roles show a non-empty class name in parentheses, e.g. "(2A)".
            classname.setVisibility(View.GONE);
            classname.setText(null);
            if (!isClass && isShool) {
                classname.setVisibility(View.VISIBLE);
                if (item.roleid.equals("1")) {
                    classname.setText(R.string.tll_contast_director);
                } else {
                    if (!TextUtils.isEmpty(item.classname))
                        classname.setText("(" + item.classname + ")");
                }
            }
            CircleImageView head_img = (CircleImageView) convertView.findViewById(R.id.head_img);
            // roleid "3" gets the parent placeholder and every other role the teacher one. Avatars
            // are requested at 200x200.
            if ("3".equals(item.roleid))
                Glide.with(mContext).load(item.avatarurl).override(200, 200).placeholder(R.drawable.parent_default_avatar).into(head_img);
            else
                Glide.with(mContext).load(item.avatarurl).override(200, 200).placeholder(R.drawable.teacher_default_avatar).into(head_img);
            View line_v = convertView.findViewById(R.id.line);
            View line_b = convertView.findViewById(R.id.line_b);
            // Default is the bottom line. If the next item has a different studentid, the row
            // shows line_v instead. The last row shows neither, and isShowLine false hides line_b
            // regardless. For studentids 5, 5, 7: row 0 shows line_b, row 1 shows line_v, row 2
            // shows nothing.
            line_b.setVisibility(View.VISIBLE);
            line_v.setVisibility(View.GONE);

            if (position + 1 < getCount()) {
                ContactTLModel.Parent model = getItem(position + 1);
                if (!model.studentid.equals(item.studentid)) {
                    line_v.setVisibility(View.VISIBLE);
                    line_b.setVisibility(View.GONE);
                }
            } else {
                line_b.setVisibility(View.GONE);
            }
            if (!getItem(position).isShowLine) {
                line_b.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four branches in getView.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).viewType;
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //打开联系人页面
            ContactTLModel.Parent model = (ContactTLModel.Parent) v.getTag();
            PeopleTypeActivity.launch(mContext, model);
        }
    };


    /**
     * 查看点评
     */
    private View.OnClickListener onReviewsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //跳转到点评界面
            ContactTLModel.Parent model = (ContactTLModel.Parent) v.getTag();
            ReviewsActivity.launch(mContext, model);
        }
    };
    /**
     * 查看宝贝档案
     */
    private View.OnClickListener onBabyInfoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ContactTLModel.Parent model = (ContactTLModel.Parent) v.getTag();
            EditPersonalFileActivity.Companion.launch(mContext, model.studentid);
        }
    };

}
