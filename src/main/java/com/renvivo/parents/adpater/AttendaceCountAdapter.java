/*
 * Lists students' attendance for a day: name, sign-in and sign-out text, and up to two circular
 * thumbnails, one for the capture photo and one for the IPC capture. Each thumbnail carries the
 * whole StudentModel as its tag. A static click listener reads it back and builds the list of
 * available photos, then opens BigImageBrowseActivity at the one tapped. No ViewHolder is used, so
 * views are looked up again on every bind.
 */
package com.renvivo.parents.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.BigImageBrowseActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.DynamicImageDataItem;
import com.renvivo.parents.data.StudentModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.CircleImageView;

import java.util.ArrayList;

public class AttendaceCountAdapter extends SetBaseAdapter<StudentModel> {
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; findViewById then runs on every call because
		// nothing is cached in the tag.
		if (convertView == null) {
			convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_attendace_count, null);
		}

		TextView name =(TextView) convertView.findViewById(R.id.name);
		TextView start =(TextView) convertView.findViewById(R.id.start);
		TextView end =(TextView) convertView.findViewById(R.id.end);

		CircleImageView mCircleImageView =(CircleImageView) convertView.findViewById(R.id.img);
		CircleImageView mCircleImageView2 =(CircleImageView) convertView.findViewById(R.id.img2);
		View head = convertView.findViewById(R.id.head);
		TextView head_title = (TextView) convertView.findViewById(R.id.head_title);

		StudentModel model=getItem(position);

		name.setText(model.getName());
		start.setText(model.getSignin());
		end.setText(model.getSignout());

		name.setTextColor(0xFF515151);
		start.setTextColor(0xFF515151);
		end.setTextColor(0xFF515151);

		// Colors, the header title and visibilities are reset on each bind, because a recycled row
		// may hold another student's state.
		head_title.setVisibility(View.GONE);

		head.setVisibility(View.VISIBLE);
		
		LoadBitmap.setBitmapEx(mCircleImageView2, model.getIpccapture(), 400, 400, R.drawable.avatar_default);
		LoadBitmap.setBitmapEx(mCircleImageView, model.getCapture(), 400, 400, R.drawable.avatar_default);

		head.setVisibility(View.VISIBLE);
		// The head area is hidden only when both URLs are empty; each thumbnail is also hidden on
		// its own when its URL is empty.
		if (TextUtils.isEmpty(model.getIpccapture()) && TextUtils.isEmpty(model.getCapture())) {
			head.setVisibility(View.GONE);
		}

		mCircleImageView2.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(model.getIpccapture())) {
			mCircleImageView2.setVisibility(View.GONE);
		}
		
		mCircleImageView.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(model.getCapture())) {
			mCircleImageView.setVisibility(View.GONE);
		}


		// The model is stored on both thumbnails so the static listener can rebuild the image list
		// from it.
		mCircleImageView.setTag(model);
		mCircleImageView.setIsStroke(true);
		mCircleImageView.setStrokeWidth(2);

		mCircleImageView2.setIsStroke(true);
		mCircleImageView2.setStrokeWidth(2);

		mCircleImageView2.setTag(model);
		
		mCircleImageView.setTag(model);
		

		mCircleImageView2.setOnClickListener(mHeadClick);
		
		mCircleImageView.setOnClickListener(mHeadClick);
		
		return convertView;
	}

	/**
	 * Static and shared by all rows; it takes its Context from the clicked view and its data from
	 * the view's tag.
	 */
	static View.OnClickListener mHeadClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			StudentModel model = (StudentModel) v.getTag();
			// img2 is the IPC thumbnail, giving "1"; the other gives "0". These match the ids
			// assigned in imageBrower, where capture is "0" and IPC is "1".
			String id = v.getId() == R.id.img2 ? "1" : "0";
			imageBrower(v.getContext(), model, id);
		}
	};
	/**
	 * Builds the list in a fixed order, capture then IPC, skipping empty URLs; context must be an
	 * Activity because it is cast at the end to set the transition.
	 */
	private static void imageBrower(Context context, StudentModel model, String id) {

		ArrayList<DynamicImageDataItem> imgList = new ArrayList<>();
		if (!TextUtils.isEmpty(model.getCapture())) {
			DynamicImageDataItem item = new DynamicImageDataItem();
			item.setBigimageurl(model.getCapture());
			item.setId("0");
			imgList.add(item);
		}
		if (!TextUtils.isEmpty(model.getIpccapture())) {
			DynamicImageDataItem item = new DynamicImageDataItem();
			item.setBigimageurl(model.getIpccapture());
			item.setId("1");
			imgList.add(item);
		}
		// When both URLs are empty, a toast replaces the launch.
		if (imgList.size() == 0) {
			Toast.makeText(context, R.string.no_picture_to_see, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent mIntent = new Intent(context, BigImageBrowseActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("id", id);
		mBundle.putSerializable("url", imgList);
		mBundle.putBoolean("isShowMenu", false);
		mIntent.putExtras(mBundle);
		context.startActivity(mIntent);
		// The static type field of BigImageBrowseActivity is set to 0 for this launch.
		BigImageBrowseActivity.type = 0;
		//overridePendingTransition主要实现两个Activity 之间的动画效果，
		// 此动画的效果是放大动画，由小逐渐变大。
		((Activity) context).overridePendingTransition(R.anim.enlarge_fade_in, R.anim.activity_defult);
	}

}
