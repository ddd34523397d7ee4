/*
 * Binds a contact list that mixes three row kinds, chosen by each model's viewType: 1 for a title
 * row, 2 for a student-name row, and anything else for a contact row. Contact rows show a name, a
 * role or class label, an avatar and one of two divider lines. Which divider shows depends on the
 * studentid of the next item, so the order of the backing list decides how groups look. Tapping a
 * contact row opens PeopleTypeActivity for the model stored in the view's tag.
 */
package com.renvivo.parents.adpater;

import com.renvivo.parents.adpater.base.SetBaseAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.PeopleTypeActivity;
import com.renvivo.parents.data.ContactTLModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.CircleImageView;

public class TLLContactTeacherAdapter extends SetBaseAdapter<ContactTLModel.Parent> {
	private Context mContext;
	private boolean isClass = false;
	private boolean isShool = false;


	public TLLContactTeacherAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getItemViewType(int position) {
		// Android needs this value to be between 0 and getViewTypeCount() - 1, so with 3 types a
		// model's viewType must be 0, 1 or 2.
		return getItem(position).viewType;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mView;
		int type = this.getItemViewType(position);

		// Recycled views only come back with the same type, so each branch can reuse convertView
		// without checking which layout it holds.
		if (type == 1) {
			if (convertView == null) {
				mView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_title, null);
			} else {
				mView = convertView;
			}
			ContactTLModel.Parent model = getItem(position);
			TextView name = (TextView) mView.findViewById(R.id.school_name);
			name.setText(model.name);
		} else if (type == 2) {
			if (convertView == null) {
				mView = LayoutInflater.from(mContext).inflate(R.layout.item_name, null);
			} else {
				mView = convertView;
			}
			ContactTLModel.Parent model = getItem(position);
			TextView name = (TextView) mView.findViewById(R.id.school_name);
			name.setText(model.studentname);
		} else {

			if (convertView == null) {
				mView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tl_contact_teacher, null);
			} else {
				mView = convertView;
			}
			ContactTLModel.Parent model = getItem(position);
			// Visibility is reset first because a recycled row may have been hidden before; a
			// model whose id is "0" keeps its slot but takes no space.
			mView.setVisibility(View.VISIBLE);
			if (model.id.equals("0")) {
				mView.setVisibility(View.GONE);
			}

			mView.setOnClickListener(click);
			// The tag carries the model to the shared click listener, which has no other way to
			// tell rows apart.
			mView.setTag(model);

			TextView name = (TextView) mView.findViewById(R.id.name);
			name.setText(model.name);

			TextView classname = (TextView) mView.findViewById(R.id.classname);
			// The label is cleared before being set so a recycled row never keeps the previous
			// contact's text.
			classname.setVisibility(View.VISIBLE);
			classname.setText(null);
			// Role "1" gets a fixed label and ignores classname; other roles show the raw
			// comma-separated classname in parentheses, e.g. "A,B" becomes "(A,B)".
			if (model.roleid.equals("1")) {
				classname.setText("(园长)");
			} else {
				String names = model.classname;
				if (!TextUtils.isEmpty(names)) {
					names.split(",");
					classname.setText("(" + model.classname + ")");
				}
			}

			CircleImageView head = (CircleImageView) mView.findViewById(R.id.head_img);
			LoadBitmap.setBitmapEx(head, model.avatarurl, R.drawable.avatar_default);

			View view = mView.findViewById(R.id.line);
			View view_b = mView.findViewById(R.id.line_b);
			// Default is the short divider line_b. When the next item has a different studentid
			// the full divider line shows instead, and the last row shows neither. For studentids
			// A, A, B: row 0 shows line_b, row 1 shows line, and row 2 shows nothing.
			view_b.setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
			if (position + 1 < getCount()) {
				ContactTLModel.Parent modelEnd = getItem(position + 1);
				if (!modelEnd.studentid.equals(model.studentid)) {
					view.setVisibility(View.VISIBLE);
					view_b.setVisibility(View.GONE);
				}
			} else {
				view_b.setVisibility(View.GONE);
			}

			ContactTLModel.Parent p = getItem(position);
			// A false isShowLine hides line_b whatever the neighbour check chose, but it leaves
			// the full line alone.
			if (p.isShowLine == false) {
				view_b.setVisibility(View.GONE);
			}

		}

		return mView;
	}

	/**
	 * One listener is shared by all contact rows. After the role checks it always opens
	 * PeopleTypeActivity with the row's model.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ContactTLModel.Parent model = (ContactTLModel.Parent) v.getTag();
			if (!TextUtils.isEmpty(model.roleid)) {
				if (model.roleid.equals("1") || model.roleid.equals("2")) {
				}
			} else {
				if (model.isleader.equals("1")) {
				}
			}
			PeopleTypeActivity.launch(mContext, model);

		}
	};

}
