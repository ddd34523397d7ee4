/*
 * Binds each ApplyModel to a list row showing name, age, phone, source and date, and makes the
 * row's phone and SMS icons act on that number. The number rides on each icon as its tag. One
 * shared listener reads the tag back and rejects a null or empty number with a toast. Otherwise it
 * opens the SMS composer at once, or asks for confirmation in a dialog before dialing. mContext is
 * taken from the parent only when a row is first inflated, so the listener and dialog rely on
 * getView having created a row.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ApplyModel;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

public class ApplyAdapter extends SetBaseAdapter<ApplyModel> {

	private Context mContext;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// mContext is assigned only on first inflation; mClick and showDialog both use it, so
			// they work only after at least one row has been inflated.
			mContext = parent.getContext();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adppter_apply, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows are rebound on every call, so initData must overwrite every field and tag
		// a previous item may have left.
		initData(holder, position);
		return convertView;

	}

	private void initData(ViewHolder holder, int position) {
		ApplyModel model = getItem(position);
		holder.name.setText(model.getName());
		// Concatenation turns the age into a String, so it is shown as text rather than handed to
		// setText as a number.
		holder.age.setText("" + model.getAge());
		holder.tel.setText(model.getTel());
		holder.source.setText(model.getSource() + RenvivoAppction.getApplication().getString(R.string.adapter_apply_recommend));
		holder.date.setText(model.getDate());

		// The number is kept as each icon's tag so the single mClick listener can recover it
		// without knowing the row position.
		holder.sms.setTag(model.getTel());
		holder.phone.setTag(model.getTel());

		holder.sms.setOnClickListener(mClick);
		holder.phone.setOnClickListener(mClick);
	}

	public class ViewHolder {
		public final TextView name;
		public final TextView age;
		public final TextView tel;
		public final TextView source;
		public final TextView date;
		public final ImageView phone;
		public final ImageView sms;

		public ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.name);
			age = (TextView) view.findViewById(R.id.age);
			tel = (TextView) view.findViewById(R.id.tel);
			source = (TextView) view.findViewById(R.id.source);
			date = (TextView) view.findViewById(R.id.date);
			phone = (ImageView) view.findViewById(R.id.phone);
			sms = (ImageView) view.findViewById(R.id.sms);

		}

	}

	/**
	 * One listener serves both icons; it tells them apart by view id, and a null tag and an empty
	 * string both end in the same toast.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getTag() == null) {
				ToastUtils.showLongToastSafe(R.string.apply_detail_num_empty);
				return;
			}

			String num = v.getTag().toString();
			if (TextUtils.isEmpty(num)) {
				ToastUtils.showLongToastSafe(R.string.apply_detail_num_empty);
				return;
			}
			switch (v.getId()) {
				case R.id.sms:
					MobclickAgent.onEvent(mContext, "e_apply_sms");
					// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
					// number; nothing is sent until the user does so.
					Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + num));
					mContext.startActivity(intent);
					break;
				case R.id.phone:
					// Calling goes through a confirmation dialog, unlike SMS, which opens
					// directly.
					showDialog(num);
					break;
			}
		}
	};

	// 显示拨号窗口
	protected void showDialog(final String phoneNumber) {
		final ConfirmDialog dlg = new ConfirmDialog(mContext);
		dlg.setCancelable(true);
		dlg.setRightBtnText(android.R.string.ok);
		dlg.setLeftBtnText(android.R.string.no);

		String _formatText = mContext.getResources().getString(R.string.dialog_call_phone_tips);
		// The resource string is a format pattern; the phone number fills its placeholder.
		String text = String.format(_formatText, phoneNumber);
		dlg.setText(text);
		dlg.setCallback(new ConfirmDialog.DialogCallback() {
			@Override
			public void submit() {
				MobclickAgent.onEvent(mContext, "e_apply_tel");
				// ACTION_VIEW with a tel: URI opens the dialer with the number filled in; this
				// runs only on submit, and cancel does nothing.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
				mContext.startActivity(intent);
			}

			@Override
			public void cancel() {
			}
		});
		dlg.show();
	}
}
