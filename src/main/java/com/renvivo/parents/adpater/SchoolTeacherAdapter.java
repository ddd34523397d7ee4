/*
 * Binds each teacher in SetBaseAdapter's rows to a grid cell. Cells are inflated with the context
 * given at construction, and the name is set as text. The avatar address goes to Glide with a
 * placeholder.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.TeacherModel;

/**
 * The school's teacher grid: each teacher's avatar and name.
 */
public class SchoolTeacherAdapter extends SetBaseAdapter<TeacherModel> {
	/**
	 * Used both to inflate cells and as the owner passed to Glide. When it is an activity, Glide
	 * ties the avatar loads to that activity's lifecycle.
	 */
	private final Context mContext;

	public SchoolTeacherAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_school_teacher, parent, false);
		}
		TeacherModel model = getItem(position);
		ImageView avatar = convertView.findViewById(R.id.teacher_avatar);
		TextView name = convertView.findViewById(R.id.teacher_name);
		name.setText(model.getName());
		// The placeholder shows while the avatar loads, so a recycled cell does not keep the
		// previous teacher's face in the meantime.
		Glide.with(mContext).load(model.getAvatarurl()).placeholder(R.drawable.parent_default_avatar).into(avatar);
		return convertView;
	}
}
