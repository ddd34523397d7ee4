/*
 * Renders leave requests as rows with a circular avatar, the requester's name, the creation time,
 * a leave-type label and a status line with an optional stamp image. The status depends on two
 * fields. When cancelstate is "0", state picks pending, passed or rejected; cancelstate "1", "2"
 * or "3" instead describes a recall that is waiting, a completed recall, or a request that is
 * past. A ViewHolder kept in each row's tag avoids repeated view lookups. The constructor's
 * Context supplies the format strings that include the approver's name.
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
import com.renvivo.parents.data.AskForLeaveModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;

public class AskForLeaveAdapter extends SetBaseAdapter<AskForLeaveModel> {
    Context mContext;
    /**
     * Static, so one transformation callback is shared by every adapter instance and every row.
     */
    private static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();

    /**
     * The context is kept for getResources when formatting the pending and rejected tips.
     */
    public AskForLeaveAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_askforleave, null);
            holder = new AskForLeaveAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AskForLeaveAdapter.ViewHolder) convertView.getTag();
        }
        initData(holder, position);
        return convertView;
    }

    private void initData(ViewHolder holder, int position) {
        AskForLeaveModel model = getItem(position);
        // A leaverole of 3 falls back to the parent placeholder avatar, and any other role to the
        // teacher one; the image is requested at 140 by 140.
        if (model.getLeaverole() == 3) {
            LoadBitmap.setBitmapCallback(holder.leaveavatar, model.getAvatarurl(), 140, 140, R.drawable.parent_default_avatar, callback);
        } else {
            LoadBitmap.setBitmapCallback(holder.leaveavatar, model.getAvatarurl(), 140, 140, R.drawable.teacher_default_avatar, callback);
        }
        holder.leavename.setText(model.getLeaveusername());
        holder.leavetime.setText(model.getCreatetime());
        // Only 1 (leave) and 2 (sick) have their own labels; every other value, including 0, shows
        // the "other" label.
        switch (model.getLeavetype()) {
            case 1:
                holder.leavetype.setText(R.string.approval_vacate_leave);
                break;
            case 2:
                holder.leavetype.setText(R.string.approval_vacate_sick);
                break;
            default:
                holder.leavetype.setText(R.string.approval_vacate_other);
                break;
        }
        // getCancelstate must be non-null here, since equals is called on it directly.
        if (model.getCancelstate().equals("0")) {
            // Each case sets both the tip and the stamp's visibility, so a recycled row does not
            // keep the previous item's stamp; state 0 shows the approver's name and no stamp.
            switch (model.getState()) {
                case 0:
                    holder.leavetip.setText(String.format(mContext.getResources().getString(R.string.askforleave_state0_tip), model.getApprovalname()));
                    holder.leavestate1.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.leavetip.setText(R.string.approval_audit_pass);
                    holder.leavestate1.setVisibility(View.VISIBLE);
                    holder.leavestate1.setImageResource(R.drawable.pass);
                    holder.leavestate1.setImageResource(R.drawable.pass);
                    break;
                case 2:
                    // Rejected: the approver's name goes into the tip pattern, and the fail stamp
                    // is shown.
                    holder.leavetip.setText(String.format(mContext.getResources().getString(R.string.askforleave_state2_tip), model.getApprovalname()));
                    holder.leavestate1.setVisibility(View.VISIBLE);
                    holder.leavestate1.setImageResource(R.drawable.fail);
                    break;
            }
        } else {
            // A switch on a String compares with equals, so "1", "2" and "3" must match the value
            // exactly.
            switch (model.getCancelstate()) {
                case "1":
                    holder.leavetip.setText(R.string.ask_for_leave_commit_recall_wait_audit);
                    holder.leavestate1.setVisibility(View.GONE);
                    break;
                case "2":
                    holder.leavetip.setText(R.string.ask_for_leave_recall_s);
                    holder.leavestate1.setVisibility(View.VISIBLE);
                    holder.leavestate1.setImageResource(R.drawable.revocation);
                    break;
                case "3":
                    holder.leavetip.setText(R.string.ask_for_leave_past);
                    holder.leavestate1.setVisibility(View.VISIBLE);
                    holder.leavestate1.setImageResource(R.drawable.fail);
                    break;
            }

        }
    }

    /**
     * Caches the row's views once per inflation; root holds the inflated row itself.
     */
    public class ViewHolder {
        public final ImageView leaveavatar;
        public final ImageView leavestate1;
        public final TextView leavename;
        public final TextView leavetype;
        public final TextView leavetip;
        public final TextView leavetime;
        public final View root;

        public ViewHolder(View view) {
            leaveavatar = (ImageView) view.findViewById(R.id.leave_avatar);
            leavestate1 = (ImageView) view.findViewById(R.id.leave_state1);
            leavename = (TextView) view.findViewById(R.id.leave_name);
            leavetype = (TextView) view.findViewById(R.id.leave_type);
            leavetip = (TextView) view.findViewById(R.id.leave_tip);
            leavetime = (TextView) view.findViewById(R.id.leave_time);
            root = view;
        }
    }

}
