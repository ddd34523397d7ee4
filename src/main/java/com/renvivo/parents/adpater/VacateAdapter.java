/*
 * Lists leave requests with the requester's avatar and name, optionally the student's name, the
 * leave type, a time and an approval status. getView inflates a row once and caches its views in a
 * TSHolder stored as the view tag, and setTSHolder fills them from the model. The status comes
 * from two codes. Cancel state "0" marks an ordinary request, whose state picks pending, agreed or
 * refused, while cancel states "1" to "3" describe a withdrawal request.
 */
package com.renvivo.parents.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.VacateModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.CircleImageView;

public class VacateAdapter extends SetBaseAdapter<VacateModel> {
	/**
	 * Read once when the class loads, so the application object must exist by then, and the labels
	 * keep the language in effect at that moment. Slot 0 is a filler so that leave type codes
	 * index their labels directly.
	 */
	public static final String[] leavetypes = { "", RenvivoAppction.getApplication().getResources().getString(R.string.approval_vacate_leave), RenvivoAppction.getApplication().getResources().getString(R.string.approval_vacate_sick), RenvivoAppction.getApplication().getResources().getString(R.string.approval_vacate_other) }; //1请假2病假3其他
    /**
     * When false, the student name is hidden on every row.
     */
    public boolean isShowName = true;
    public VacateAdapter() {
    }

	public VacateAdapter(boolean isShowName) {
        this.isShowName = isShowName;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TSHolder holder = null;
		if (convertView == null) {
			holder = new TSHolder();
			convertView = RelativeLayout.inflate(parent.getContext(),
					R.layout.adapter_vacate, null);
			holder.headImg = (CircleImageView) convertView
					.findViewById(R.id.head_img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.reason = (TextView) convertView.findViewById(R.id.reason);
            holder.passContent = (TextView) convertView.findViewById(R.id.pass_content);
            holder.isPass = (ImageView) convertView.findViewById(R.id.pass);
            holder.nameStudent = (TextView) convertView.findViewById(R.id.name_student);
            holder.line = convertView.findViewById(R.id.line);

			// The holder travels with the view, so a recycled row skips the lookups.
			convertView.setTag(holder);
		} else {
			holder = (TSHolder) convertView.getTag();
		}
		setTSHolder(holder, getItem(position));
		return convertView;
	}

	static class TSHolder {
		CircleImageView headImg;
		TextView name, time, reason, nameStudent, passContent;
		ImageView isPass;
        View line;
    }

	private void setTSHolder(TSHolder holder, VacateModel cur) {
		// Leave role "3" gets the parent placeholder avatar, and any other role gets the teacher
		// one.
		if ("3".equals(cur.getLeaverole())) {
			LoadBitmap.setBitmapEx(holder.headImg, cur.avatarurl,
					R.drawable.parent_default_avatar);
		}else {
            LoadBitmap
                    .setBitmapEx(holder.headImg, cur.avatarurl,R.drawable.teacher_default_avatar);
		}
		holder.name.setText(cur.leaveusername);
		if(!isShowName){
            holder.nameStudent.setVisibility(View.GONE);
		}else {
		    holder.nameStudent.setText(cur.leavestuname);
		    holder.nameStudent.setVisibility(View.VISIBLE);
        }

        // Reset before the branches because a recycled row may still show another record's icon.
        // The pending, withdrawal-submitted and unknown cases leave it hidden.
        holder.isPass.setVisibility(View.GONE);
        holder.isPass.setImageBitmap(null);

        String time ;
        // getCancelstate() and state must not be null, since equals is called on them. Pending
        // requests show their creation time, every other known case shows the approval time, and
        // an unknown cancel state shows no time.
        if (cur.getCancelstate().equals("0")) {
            time =cur.approvaltime;
            if (cur.state.equals("0")){
                time = cur.createtime;
                holder.passContent.setText(R.string.approval_vacate_await_audit);
            }else if(cur.state.equals("1")){
                holder.isPass.setImageResource(R.drawable.pass);
                holder.isPass.setVisibility(View.VISIBLE);
                holder.passContent.setText(R.string.Agree_to_ta_leave_request);
            }else {
                holder.isPass.setImageResource(R.drawable.fail);
                holder.isPass.setVisibility(View.VISIBLE);
                holder.passContent.setText(R.string.refusal_to_ta_leave_request);
            }
        }else {
            String cancelstate = cur.getCancelstate();
            switch (cancelstate) {
                case "1":
                    time =cur.approvaltime;
                    holder.isPass.setVisibility(View.GONE);
                    holder.passContent.setVisibility(View.VISIBLE);
                    holder.passContent.setText(R.string.commit_review_request);
                    break;
                case "2":
                    time =cur.approvaltime;
                    holder.isPass.setImageResource(R.drawable.revocation);
                    holder.isPass.setVisibility(View.VISIBLE);
                    holder.time.setText(time);
                    holder.line.setVisibility(View.VISIBLE);
                    holder.passContent.setVisibility(View.VISIBLE);
                    holder.passContent.setText(R.string.agree_to_the_withdrawal_request_of_ta);
                    break;
                case "3":
                    time =cur.approvaltime;
                    holder.time.setText(time);
                    holder.isPass.setImageResource(R.drawable.fail);
                    holder.isPass.setVisibility(View.VISIBLE);
                    holder.passContent.setVisibility(View.VISIBLE);
                    holder.passContent.setText(R.string.refusal_to_the_withdrawal_request_of_ta);
                    break;
                default:
                    time = "";
                    break;
            }
        }
		// leavetype must be a numeric string from 0 to 3, since anything else throws
		// NumberFormatException or ArrayIndexOutOfBoundsException.
		holder.reason.setText(leavetypes[Integer.valueOf(cur.leavetype)]);
        try {
            holder.time.setText(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String reason = cur.replay;//驳回理由

		// state is parsed for every record, including withdrawals, so it must be numeric even when
		// the cancel state is not "0".
		int state = Integer.valueOf(cur.state);
        // For ordinary requests this repeats the status text chosen above and also shows the
        // divider and the status view. Withdrawal cases set their own views inside the switch.
        if (cur.getCancelstate().equals("0")) {
            if (state == 2){
                holder.line.setVisibility(View.VISIBLE);
                holder.passContent.setVisibility(View.VISIBLE);
                holder.passContent.setText(R.string.refusal_to_ta_leave_request);
            }else if(state == 0){
                holder.line.setVisibility(View.VISIBLE);
                holder.passContent.setVisibility(View.VISIBLE);
                holder.passContent.setText(R.string.approval_vacate_await_audit);
            }else {
                holder.line.setVisibility(View.VISIBLE);
                holder.passContent.setVisibility(View.VISIBLE);
                holder.passContent.setText(R.string.Agree_to_ta_leave_request);
            }
        }

	}
}
