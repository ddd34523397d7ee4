/*
 * Binds a list of students to rows that show a name, a circular avatar, a graduate badge and a
 * check mark on the current student. Rows are inflated once and then reused: getView caches the
 * row's views in a ViewHolder through the view tag and hands it to setData, which fills every view
 * for the item at that position. The current student comes from the constructor or from
 * setSelectStudentModel; with none set, the first row carries the check mark instead.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.StudentModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class ChooseStudentAdapter extends SetBaseAdapter<StudentModel> {
    private Context context;
    /**
     * Student whose row shows the check mark; null means no choice is known, and then position 0
     * is marked.
     */
    private StudentModel selectStudentModel;

    public ChooseStudentAdapter(Context context, StudentModel selectStudentModel) {
        this.context = context;
        this.selectStudentModel = selectStudentModel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_student_choose, null);

            holder.schoolNameTv = (TextView) convertView.findViewById(R.id.school_name);
            holder.circleImage = (ImageView) convertView.findViewById(R.id.student_head);
            holder.iv_graduate = (ImageView) convertView.findViewById(R.id.iv_graduate);
            holder.iv_exchange_select = (ImageView) convertView.findViewById(R.id.iv_exchange_select);
            // The holder rides on the row's tag, so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    private void setData(ViewHolder holder, int position) {
        if (selectStudentModel == null){
            StudentModel studentModel = getItem(position);
            holder.schoolNameTv.setText(studentModel.getName());
            // Only the string "1" shows the badge; both branches set visibility because a reused
            // row may still hold the previous student's state.
            if ("1".equals(studentModel.getIsgraduate())){
                holder.iv_graduate.setVisibility(View.VISIBLE);
            }else {
                holder.iv_graduate.setVisibility(View.GONE);
            }
            // With no chosen student, the first row is marked: in a list of three, row 0 shows the
            // check and rows 1 and 2 get INVISIBLE, which keeps the icon's space so the name does
            // not shift.
            holder.iv_exchange_select.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            // The avatar is cropped to a circle and requested at 200 by 200 pixels, with the
            // default parent avatar shown until the image arrives.
            Glide.with(context).load(studentModel.getAvatarurl())
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .placeholder(R.drawable.parent_default_avatar)
                    .override(200,200)
                    .into(holder.circleImage);
        }else {
            StudentModel studentModel = getItem(position);
            holder.schoolNameTv.setText(studentModel.getName());
            if ("1".equals(studentModel.getIsgraduate())){
                holder.iv_graduate.setVisibility(View.VISIBLE);
            }else {
                holder.iv_graduate.setVisibility(View.GONE);
            }
            // Ids are compared with equals, so with chosen id "7" only the row whose student id is
            // "7" is marked; the row student's id must not be null.
            if (studentModel.getId().equals(selectStudentModel.getId())){
                holder.iv_exchange_select.setVisibility(View.VISIBLE);
            }else {
                holder.iv_exchange_select.setVisibility(View.INVISIBLE);
            }
            Glide.with(context).load(studentModel.getAvatarurl())
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .placeholder(R.drawable.parent_default_avatar)
                    .override(200,200)
                    .into(holder.circleImage);
        }
    }

    class ViewHolder {
        private TextView schoolNameTv;
        private ImageView circleImage;
        private ImageView iv_graduate;
        private ImageView iv_exchange_select;
    }

    /**
     * Replaces the chosen student and redraws the rows so the check mark moves at once; passing
     * null falls back to marking the first row.
     */
    public void setSelectStudentModel(StudentModel selectStudentModel) {
        this.selectStudentModel = selectStudentModel;
        notifyDataSetChanged();
    }
}
