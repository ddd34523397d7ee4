/*
 * Lists the attendance cards bound to the account, each with a label and an unbind button.
 * Pressing the button looks up the row's card by the position stored in the button's tag and hands
 * it to the registered unbind listener.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.CardNumModel;

public class BindAttendanceCardAdapter extends SetBaseAdapter<CardNumModel> {

	public interface OnUnbindListener {

		void unbind(CardNumModel model);
	}

	/**
	 * Stays null until a listener is set; button clicks do nothing while it is null.
	 */
	private OnUnbindListener unbindListener = null;

	public void setOnUnbindListener(OnUnbindListener listener) {

		this.unbindListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated against the parent without attaching, so the parent's layout parameters
			// apply.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_attendance_card, parent, false);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bindData(holder, position);

		return convertView;
	}

	private void bindData(ViewHolder holder, int position) {
		// The tag is refreshed on every bind, so a recycled button reports the row it currently
		// shows.
		holder.unbind.setTag(position);

		CardNumModel model = getItem(position);

		String bind_attendance_card = RenvivoAppction.getApplication().getString(
				R.string.bind_attendance_card);

		// The label is the resource text followed directly by the card id, with no separator
		// added.
		String remove_attendance_card = bind_attendance_card + model.getId();

		holder.attendancecard.setText(remove_attendance_card);
	}

	public class ViewHolder {

		public final TextView attendancecard;

		public final Button unbind;

		public final View root;

		public ViewHolder(View rootView) {

			attendancecard = (TextView) rootView
					.findViewById(R.id.attendance_card);

			unbind = (Button) rootView.findViewById(R.id.unbind);

			this.root = rootView;

			// One listener per holder; it reads the position at click time instead of capturing
			// it, because the holder is reused for other positions.
			unbind.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String p = v.getTag() + "";

					int positon = Integer.parseInt(p);

					// The card is looked up only when a listener is present.
					if (unbindListener != null) {

						CardNumModel model = getItem(positon);

						unbindListener.unbind(model);
					}
				}
			});
		}
	}
}
