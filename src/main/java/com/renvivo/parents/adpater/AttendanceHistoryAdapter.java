/*
 * Renders each attendance record as one row of a timeline list. A row shows the date, the
 * formatted swipe time, the device name, up to two capture thumbnails and a disinfection mark.
 * getView reuses rows through a ViewHolder kept in the view tag, then initData fills that holder
 * from the record at the position. Each visible thumbnail carries its record as its tag, and one
 * click listener shared by both thumbnails reads that tag to open an image browser over the
 * record's photos.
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

public class AttendanceHistoryAdapter extends SetBaseAdapter<AttendanceModel> {

	/**
	 * Static, so every adapter instance passes this same callback object to each thumbnail load.
	 */
	private static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();

	private final Context mContext;

	public AttendanceHistoryAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row: the holder is built once here and cached in the
		// tag, so later reuses of the row skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.adapter_attendance_history, null);

			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		initData(holder, position);

		return convertView;
	}

	private void initData(ViewHolder holder, int position) {

		AttendanceModel model = getItem(position);

		// 日期
		holder.attendencedate.setText(model.getAttendday());

		// 时间
		String timeFormat = RenvivoAppction.getApplication().getString(
				R.string.swipe_card);

		// The swipe_card resource string is used as a format pattern, so it needs a placeholder
		// for the attend time to appear.
		String timeFor = String.format(timeFormat, model.getAttendtime());

		holder.attendencetime.setText(timeFor);

		holder.tvDeviceName.setText(model.getMachineTypeName());

		// Top and bottom connector lines of the timeline: the first row hides its top line and the
		// last row hides its bottom line. With a single item, position 0 takes the first branch,
		// so its bottom line stays visible.
		if (position == 0) {
			holder.viewTop.setVisibility(View.INVISIBLE);
			holder.viewBootom.setVisibility(View.VISIBLE);
		} else if (position == getCount() - 1) {
			holder.viewTop.setVisibility(View.VISIBLE);
			holder.viewBootom.setVisibility(View.INVISIBLE);
		} else {
			holder.viewTop.setVisibility(View.VISIBLE);
			holder.viewBootom.setVisibility(View.VISIBLE);
		}

		// 刷卡抓拍
		if (!TextUtils.isEmpty(model.getCapture())) {
			// Rows are reused, so visibility is set explicitly in both branches rather than left
			// from a previous record.
			holder.attendencecapture.setVisibility(View.VISIBLE);
			// Only the fallback drawable differs between the two app modes; both load a 140 by 140
			// image with the shared callback.
			if(RenvivoAppction.isParentApp) {
				LoadBitmap.setBitmapCallback(holder.attendencecapture,
						model.getCapture(), 140,
						140,
						R.drawable.parent_default_avatar, callback);
            }else{
				LoadBitmap.setBitmapCallback(holder.attendencecapture, model.getCapture(),
						140, 140, R.drawable.teacher_default_avatar, callback);
            }
			// The click listener finds the record through this tag; the else branch clears it to
			// null, so a reused row cannot open an earlier record.
			holder.attendencecapture.setTag(model);
		} else {
			holder.attendencecapture.setTag(null);
			holder.attendencecapture.setVisibility(View.GONE);
		}

		// 其他抓拍
		if (!TextUtils.isEmpty(model.getIpccapture())) {
			holder.attendenceipccapture.setVisibility(View.VISIBLE);
			if(RenvivoAppction.isParentApp) {
				LoadBitmap.setBitmapCallback(holder.attendenceipccapture,
						model.getIpccapture(),
						140,
						140,
						R.drawable.parent_default_avatar, callback);
            }else{
				LoadBitmap.setBitmapCallback(holder.attendenceipccapture, model.getIpccapture(),
						140, 140, R.drawable.teacher_default_avatar, callback);
            }
			holder.attendenceipccapture.setTag(model);
		} else {
			holder.attendenceipccapture.setTag(null);
			holder.attendenceipccapture.setVisibility(View.GONE);
		}
		// INVISIBLE rather than GONE keeps the mark's space, so row layout does not shift between
		// records.
		if (model.isDisinfect) {
			holder.tvSterilizationMark.setVisibility(View.VISIBLE);
		} else {
			holder.tvSterilizationMark.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Looks up the row's child views once and registers the adapter's shared click listener on
	 * both thumbnails.
	 */
	public class ViewHolder {

		public final TextView attendencedate;
		public final View viewTop;
		public final View viewBootom;
		public final TextView attendencetime;
		public final ImageView attendencecapture;
		public final ImageView attendenceipccapture;
		public final TextView tvSterilizationMark;
		public final TextView tvDeviceName;

		public final View root;

		public ViewHolder(View rootView) {
			attendencedate = (TextView) rootView
					.findViewById(R.id.attendence_date);
			viewTop = rootView.findViewById(R.id.view_top);
			viewBootom = rootView.findViewById(R.id.view_bootom);
			attendencetime = (TextView) rootView
					.findViewById(R.id.attendence_time);
			attendencecapture = (ImageView) rootView
					.findViewById(R.id.attendence_capture);
			attendenceipccapture = (ImageView) rootView
					.findViewById(R.id.attendence_ipccapture);

			tvSterilizationMark = (TextView) rootView
					.findViewById(R.id.tvSterilizationMark);

			tvDeviceName = (TextView) rootView.findViewById(R.id.tv_device_name);

			this.root = rootView;
			// onClickListener is an adapter field whose initializer runs when the adapter is
			// constructed, so it is already set before any getView call creates a holder.
			attendencecapture.setOnClickListener(onClickListener);
			attendenceipccapture.setOnClickListener(onClickListener);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// A null tag means the thumbnail was hidden for a record without that capture.
			Object tag = v.getTag();

			if (tag == null) {
				return;
			}
			AttendanceModel model = (AttendanceModel) tag;
			// The photo list is ordered as IPC capture first, then swipe capture, with empty URLs
			// skipped.
			ArrayList<String> photos = new ArrayList<>();

			if (!TextUtils.isEmpty(model.getIpccapture())) {

				photos.add(model.getIpccapture());
			}
			if (!TextUtils.isEmpty(model.getCapture())) {

				photos.add(model.getCapture());
			}
			// Example: with both captures present, photos is [ipc, capture], so tapping the swipe
			// capture opens index 1 and tapping the IPC capture opens index 0; with only a swipe
			// capture, size minus 1 gives 0.
			int position = v.getId() == R.id.attendence_capture ? (photos
					.size() - 1) : 0;
			if (photos.size() > 0)
				ImageBrowseActivity.launch(mContext, photos, position);
		}
	};
}
