/*
 * Adapts a flat list of NewNomalNoticeParentModel items into a ListView with three row layouts: a
 * header row, a family row showing read counts, and a parent contact row with message and call
 * buttons. Each item's viewType picks the layout; getView inflates it once, keeps its child views
 * in a holder stored as the view's tag, and rebinds the model on every call. The item list itself
 * lives in SetBaseAdapter and is read through mListObject and getItem.
 */
package com.renvivo.parents.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;

public class NewChildviewListViewAdapter extends
		SetBaseAdapter<NewNomalNoticeParentModel> {
	private Context ctx;

	public NewChildviewListViewAdapter(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public int getItemViewType(int position) {
		// With no list set, every position reports type 0; ListView requires each returned type to
		// be below getViewTypeCount, so model viewType must stay within 0 to 2.
		if (mListObject != null) {
			return mListObject.get(position).viewType;
		}
		return 0;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public int getViewTypeCount() {
		// Matches the three branches in getView; adding a layout needs this raised too, while
		// getView already sends any type other than 0 and 1 to the contact layout.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		NoticeHeadViewHolder headViewHolder = null;
		NoticeFamilyViewHolder familyViewHolder = null;
		NoticeNomalViewHolder noticeNomalViewHolder = null;
		if (viewType == 0) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.item_notice_head, null);
				headViewHolder = new NoticeHeadViewHolder(convertView);
				convertView.setTag(headViewHolder);
			} else {
				// The cast holds because ListView only hands back a recycled view that had the
				// same view type.
				headViewHolder = (NoticeHeadViewHolder) convertView.getTag();
			}
			final NewNomalNoticeParentModel model = getItem(position);
			// Headers whose title matches neither read-status string get the darker tint, alpha
			// 0x4D on the same RGB; the two read-status headers get the lighter 0x1A alpha. Both
			// branches set a colour so a recycled header never keeps the previous one.
			if (!RenvivoAppction.getApplication().getString(R.string.notice_item_all_read)
					.equals(model.headCenterTitle)
					&& !RenvivoAppction.getApplication().getString(R.string.notice_item_read)
							.equals(model.headCenterTitle)) {
				headViewHolder.chooseClass.setBackgroundColor(Color
						.parseColor("#4d3FDAB8"));
			}else {
				headViewHolder.chooseClass.setBackgroundColor(Color
						.parseColor("#1A3FDAB8"));
			}
			headViewHolder.tvHeadName.setText(model.headCenterTitle);
		} else if (viewType == 1) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.item_notice_family, null);
				familyViewHolder = new NoticeFamilyViewHolder(convertView);
				convertView.setTag(familyViewHolder);
			} else {
				familyViewHolder = (NoticeFamilyViewHolder) convertView
						.getTag();
			}
			final NewNomalNoticeParentModel childModel = getItem(position);
			// readType 1 hides the counter; the text is also cleared so a recycled row cannot show
			// old counts if it becomes visible again.
			if (childModel.readType == 1) {
				familyViewHolder.tvReadUnread.setVisibility(View.GONE);
				familyViewHolder.tvReadUnread.setText("");
			} else {
				familyViewHolder.tvReadUnread.setVisibility(View.VISIBLE);
				// The resource is formatted with the unread count then the total count and passed
				// through Html.fromHtml, so it may carry markup; its two placeholders must accept
				// strings in that order.
				String text = String.format(
						RenvivoAppction.getApplication().getString(R.string.unread_people_count),
						childModel.countUnread, childModel.countAll);
				familyViewHolder.tvReadUnread
						.setText(Html.fromHtml(text));
			}

			familyViewHolder.tvStudentName.setText(childModel.familyName);

		} else {


			if (convertView == null) {
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.adapter_notice_nomal, null);
				noticeNomalViewHolder = new NoticeNomalViewHolder(
						convertView);
				convertView.setTag(noticeNomalViewHolder);
			} else {
				noticeNomalViewHolder = (NoticeNomalViewHolder) convertView
						.getTag();
			}

			final NewNomalNoticeParentModel model = getItem(position);

			// The avatar is requested at 200 by 200, shows the default parent picture until
			// loaded, and is shaped by the single static circle callback shared by all rows.
			LoadBitmap.setBitmapCallback(noticeNomalViewHolder.useAvatar,
					model.avatar, 200, 200,
					R.drawable.parent_default_avatar, callback);
			noticeNomalViewHolder.name.setText(model.parentName);
			
			// Listeners are set again on every bind so the captured model is this row's, not the
			// one a recycled view showed before; the smsto: URI opens a message composer addressed
			// to phoneNum.
			noticeNomalViewHolder.ivSendSms.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("smsto:" + model.phoneNum));  
					ctx.startActivity(intent);   			
					
				}
			});
			
			noticeNomalViewHolder.ivCallphone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tel: URI with ACTION_VIEW opens the dialer with the number filled in
					// rather than placing the call directly.
					Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("tel:" + model.phoneNum));  
					ctx.startActivity(intent);   
					
				}
			});

		}
		return convertView;
	}

	class NoticeHeadViewHolder {
		TextView tvHeadName;
		RelativeLayout chooseClass;

		NoticeHeadViewHolder(View rootView) {
			tvHeadName = (TextView) rootView.findViewById(R.id.school_name);
			chooseClass = (RelativeLayout) rootView
					.findViewById(R.id.choose_class);
		}
	}

	class NoticeFamilyViewHolder {
		TextView tvStudentName;
		TextView tvReadUnread;

		NoticeFamilyViewHolder(View rootView) {
			tvStudentName = (TextView) rootView
					.findViewById(R.id.tv_student_name);
			tvReadUnread = (TextView) rootView
					.findViewById(R.id.tv_read_unread);

		}
	}

	class NoticeNomalViewHolder {
		ImageView useAvatar;
		TextView name;
		ImageView ivSendSms;
		ImageView ivCallphone;

		NoticeNomalViewHolder(View rootView) {
			useAvatar = (ImageView) rootView.findViewById(R.id.head_img);
			name = (TextView) rootView.findViewById(R.id.name);
			ivSendSms = (ImageView) rootView.findViewById(R.id.iv_send_sms);
			ivCallphone = (ImageView) rootView.findViewById(R.id.iv_call_phone);
		}
	}

	/**
	 * Static, so one transformation instance serves every adapter and row.
	 */
	private static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();

}
