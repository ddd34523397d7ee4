/*
 * Shows a child's attendance records, each with a morning or afternoon label, time, device name,
 * disinfection mark, and up to two circular photos, capture and IPC capture. The placeholder
 * avatar depends on RenvivoAppction.isParentApp. Each photo view holds its AttendanceModel as its
 * tag, or null when it has no URL. One listener attached in the ViewHolder reads that tag and
 * opens ImageBrowseActivity over the available photos, starting at the one tapped.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.ImageBrowseActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.AttendanceModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;

import java.util.ArrayList;

public class AttendanceAdapter extends SetBaseAdapter<AttendanceModel> {
    /**
     * Used only to launch the image browser from the click listener.
     */
    private final Context mContext;

    public AttendanceAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_attendance, null);
            holder = new AttendanceAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AttendanceAdapter.ViewHolder) convertView.getTag();
        }
        initData(holder, position);
        return convertView;
    }

    /**
     * Listeners are attached once per inflated row; which record a click refers to comes from tags
     * that initData refreshes on each bind.
     */
    public class ViewHolder {
        TextView attendencetimetype;
        TextView attendencetime;
        ImageView attendencecapture;
        ImageView attendenceipccapture;
        ImageView sterilizationMark;
        View root;
        TextView tvDeviceName;

        public ViewHolder(View view) {
            attendencetimetype = (TextView) view.findViewById(R.id.attendence_timetype);
            attendencetime = (TextView) view.findViewById(R.id.attendence_time);
            attendencecapture = (ImageView) view.findViewById(R.id.attendence_capture);
            attendenceipccapture = (ImageView) view.findViewById(R.id.attendence_ipccapture);
            sterilizationMark = (ImageView) view.findViewById(R.id.ivsterilizationMark);
            tvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
            // onClickListener is an instance field set when the adapter is constructed, so it
            // already exists when getView creates holders.
            attendencecapture.setOnClickListener(onClickListener);
            attendenceipccapture.setOnClickListener(onClickListener);
            root = view;
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            AttendanceModel mAttendanceModel = (AttendanceModel) tag;
            // The IPC photo goes first and the capture photo second; indexToShow below depends on
            // this order.
            ArrayList<String> urls = new ArrayList<String>();
            //添加IPC图片
            if (!TextUtils.isEmpty(mAttendanceModel.getIpccapture())) {
                urls.add(mAttendanceModel.getIpccapture());
            }
            //添加抓拍图片
            if (!TextUtils.isEmpty(mAttendanceModel.getCapture())) {
                urls.add(mAttendanceModel.getCapture());
            }
            // Tapping the IPC view opens index 0. Tapping the capture view opens the last index:
            // with both URLs the size is 2, giving index 1 (capture); with only capture it is 1,
            // giving index 0.
            int indexToShow = 0;
            if (v.getId() == R.id.attendence_capture) {
                indexToShow = urls.size() - 1;
            }
            // 启动到图片查看界面
            if (urls.size() > 0) {
                ImageBrowseActivity.launch(mContext, urls, indexToShow);
            }
        }
    };

    private void initData(final ViewHolder holder, int position) {
        AttendanceModel model = getItem(position);
        // A timeType of 0 means forenoon; any other value is shown as afternoon.
        if (model.getTimeType() == 0) {
            holder.attendencetimetype.setText(R.string.attendance_adapter_forenoon);
        } else {
            holder.attendencetimetype.setText(R.string.attendance_adapter_afternoon);
        }
        // INVISIBLE rather than GONE keeps the mark's space, so rows without it keep the same
        // layout.
        if (model.isDisinfect) {
            holder.sterilizationMark.setVisibility(View.VISIBLE);
        } else {
            holder.sterilizationMark.setVisibility(View.INVISIBLE);
        }
        holder.attendencetime.setText(model.getAttendtime());
        holder.tvDeviceName.setText(model.getMachineTypeName());
        // When there is no URL, the tag is cleared as well as the view hidden, so a recycled view
        // cannot open the previous record's photos.
        if (!TextUtils.isEmpty(model.getCapture())) {
            holder.attendencecapture.setVisibility(View.VISIBLE);
            if (RenvivoAppction.isParentApp) {
                LoadBitmap.setBitmapCallback(holder.attendencecapture, model.getCapture(), 400, 400, R.drawable.parent_default_avatar, callback);
            } else {
                LoadBitmap.setBitmapCallback(holder.attendencecapture, model.getCapture(), 400, 400, R.drawable.teacher_default_avatar, callback);
            }
            holder.attendencecapture.setTag(model);
        } else {
            holder.attendencecapture.setTag(null);
            holder.attendencecapture.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getIpccapture())) {
            holder.attendenceipccapture.setVisibility(View.VISIBLE);
            if (RenvivoAppction.isParentApp) {
                LoadBitmap.setBitmapCallback(holder.attendenceipccapture, model.getIpccapture(), 400, 400, R.drawable.parent_default_avatar, callback);
            } else {
                LoadBitmap.setBitmapCallback(holder.attendenceipccapture, model.getIpccapture(), 400, 400, R.drawable.teacher_default_avatar, callback);
            }
            holder.attendenceipccapture.setTag(model);
        } else {
            holder.attendenceipccapture.setTag(null);
            holder.attendenceipccapture.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so every row and adapter instance shares one circle transformation.
     */
    private static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();
}
