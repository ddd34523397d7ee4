/*
 * Binds a list of students to selectable rows of name, round avatar and a checked text view.
 * getView inflates a row once, keeps its views in a ViewHolder stored in the row tag, and setData
 * fills them from the student at that position. The check state is read from each student's own
 * select flag, so the selection lives in the models and not in the adapter.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.StudentModel;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.CircleImageView;

public class ChooseSutendAdpater extends SetBaseAdapter<StudentModel> {

    private Context context;
    private int gridWidth, gridHeight;
    /**
     * Picks the fallback avatar: the parent default when true, the teacher default when false.
     */
    private boolean isShowParnetDefault;

    public ChooseSutendAdpater(Context context, boolean isShowParnetDefault) {
        this.context = context;
        this.isShowParnetDefault = isShowParnetDefault;

        int windowsWidth = context.getResources().getDisplayMetrics().widthPixels;
        gridWidth = (int) Math.ceil((windowsWidth - DensityUtils.dp2px(40)) / 3f);
        gridHeight = (int) Math.ceil(gridWidth * 240 / 320.0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choose_classes,null);
            viewHolder.imgHead = (CircleImageView) convertView.findViewById(R.id.imgHead);
            viewHolder.checkBoxTitle = (CheckedTextView) convertView.findViewById(R.id.checkBoxTitle);
            viewHolder.child_name = (TextView) convertView.findViewById(R.id.child_name);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setData(viewHolder,position);
        return convertView;
    }

    private void setData(ViewHolder viewHolder, int position) {
        StudentModel studentModel = getItem(position);
        viewHolder.child_name.setText(studentModel.getName());
        // Both branches set the check state, since a recycled row may still show the previous
        // student's check.
        if(studentModel.isSelect()){
            viewHolder.checkBoxTitle.setChecked(true);
        }else {
            viewHolder.checkBoxTitle.setChecked(false);
        }
        // The student is attached to the check view, so code that reads this tag later gets the
        // model for this row.
        viewHolder.checkBoxTitle.setTag(studentModel);
        // Avatars are requested at 200 by 200 in both modes; only the fallback drawable differs.
        if (isShowParnetDefault) {
            LoadBitmap.setBitmapEx(viewHolder.imgHead,studentModel.getAvatarurl(),200,200, R.drawable.parent_default_avatar);
        }else {
            LoadBitmap.setBitmapEx(viewHolder.imgHead,studentModel.getAvatarurl(),200,200, R.drawable.teacher_default_avatar);
        }
    }

    static  public class ViewHolder{
        CheckedTextView checkBoxTitle; //选择
        TextView child_name;
        CircleImageView imgHead;
    }
}
