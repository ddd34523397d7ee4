/*
 * Lists local video files with a thumbnail, date, duration, size, sent state and a selection
 * toggle. Selection lives on each VideoFileModel: selectAll, selectCancel and the per-row
 * SelectListener flip it and refresh the list. delSelect counts the selected items. It asks for
 * confirmation, then deletes their cached files and drops them from the adapter's own list.
 * addList replaces the whole contents.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivo.parents.R;
import com.renvivo.parents.data.VideoFileModel;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.VideoPlayView;

import java.util.ArrayList;

/**
 * 本地视频
 */
public class VideoListAdapter extends BaseAdapter implements View.OnLongClickListener {
	Context mContext;
	/**
	 * The adapter keeps its own list; addList copies the caller's elements into it rather than
	 * keeping the caller's list.
	 */
	private ArrayList<VideoFileModel> list = new ArrayList<VideoFileModel>();
	private boolean scrollState = false;
	private VideoPlayView mViewPlayView;
	private EditListener mEditListener;

	public VideoListAdapter(Context context, ArrayList<VideoFileModel> l, EditListener e) {
		mContext = context;
		mEditListener = e;
		mViewPlayView = VideoPlayView.newInitVideoPlayView(mContext);
		addList(l);
	}

	/**
	 * Clears before adding, so this replaces rather than appends. The invalidate call makes the
	 * view rebuild all rows.
	 */
	public void addList(ArrayList<VideoFileModel> l) {
		list.clear();
		list.addAll(l);
		this.notifyDataSetInvalidated();
	}

	public void delSelect() {
		isDeleVideo();
	}

	/**
	 * Only the models change here; the list redraws because of notifyDataSetChanged, and getView
	 * reads isSelect when binding.
	 */
	public void selectAll() {
		for (VideoFileModel model : list) {
			model.setSelect(true);
		}
		notifyDataSetChanged();
	}

	public void selectCancel() {
		for (VideoFileModel model : list) {
			model.setSelect(false);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public VideoFileModel getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mView;
		if (convertView == null) {
			mView = LinearLayout.inflate(mContext, R.layout.activity_video_history_list, null);
		} else {
			mView = convertView;
		}
		if (list.size() == 0 || list == null) {
			return mView;
		}

		VideoFileModel model = list.get(position);
		String fileName = model.getVideoName();
		// The thumbnail is a png beside the video: every "mp4" in the path becomes "png", so
		// /cache/a.mp4 is read as /cache/a.png.
		Bitmap bm = BitmapFactory.decodeFile(new String(model.getVideoPath()).replace("mp4", "png"));

		ImageView mImageView = (ImageView) mView.findViewById(R.id.video_play_image);
		mImageView.setBackground(new BitmapDrawable(bm));
		// The thumbnail is the background and the play icon is drawn on top of it.
		mImageView.setImageResource(R.drawable.video_stop);
		mImageView.setVisibility(View.VISIBLE);

		TextView name = (TextView) mView.findViewById(R.id.video_history_date);
		name.setText(model.getDate());

		TextView date = (TextView) mView.findViewById(R.id.video_history_long);
		// getTime is divided by 1000 before the seconds suffix, e.g. 15000 gives "15秒/".
		date.setText(model.getTime() / 1000 + "秒" + "/");

		TextView size = (TextView) mView.findViewById(R.id.video_history_size);
		size.setText(model.getSize());

		TextView send = (TextView) mView.findViewById(R.id.video_history_send);

		// The sent flag is the fifth character from the end of the file name, the one before a
		// four-character extension. For "clipY.mp4" (length 9) charAt(4) is 'Y'. Names shorter
		// than five characters throw StringIndexOutOfBoundsException.
		String isSend = "" + fileName.charAt(fileName.length() - 5);

		// The hint colour is set on every bind because recycled rows may still hold green from an
		// unsent item.
		send.setTextColor(mContext.getResources().getColor(R.color.palmbaby_edit_hint));
		if (isSend.equalsIgnoreCase("Y")) {
			send.setText("已发送");
		} else {
			send.setText("未发送");
			send.setTextColor(mContext.getResources().getColor(R.color.font_green));
		}

		ImageView selectImg = (ImageView) mView.findViewById(R.id.video_history_select);
		// A new listener bound to this row's model is set on every bind, so a recycled view never
		// toggles the wrong item.
		selectImg.setOnClickListener(new SelectListener(model));
		selectImg.setSelected(model.isSelect());
		return mView;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}

	/**
	 * Toggles one model and refreshes, and getView then redraws the selector from isSelect.
	 */
	class SelectListener implements View.OnClickListener {
		VideoFileModel model;

		SelectListener(VideoFileModel m) {
			model = m;
		}

		@Override
		public void onClick(View v) {
			model.setSelect(!model.isSelect());
			notifyDataSetChanged();
		}
	};

	public interface EditListener {
		public void longSelect();
	}

	/**
	 * Nothing is shown when no item is selected: a toast appears and the dialog is never opened.
	 */
	private void isDeleVideo() {
		final ConfirmDialog dialog = new ConfirmDialog(mContext);
		dialog.setCancelable(true);
		dialog.setRightBtnText(android.R.string.ok);
		dialog.setLeftBtnText(android.R.string.no);
		int count = 0;
		for (VideoFileModel model : list) {
			if (model.isSelect())
				count++;
		}
		if (count == 0) {
			Toast.makeText(mContext, "没有选中视频给于删除！！！", Toast.LENGTH_SHORT).show();
			return;
		}
		dialog.setText("确定要删除本地的" + count + "个视频？");
		dialog.setCallback(new ConfirmDialog.DialogCallback() {

			@Override
			public void submit() {
				// The loop walks a copy because removing from list while iterating it would throw
				// ConcurrentModificationException.
				for (VideoFileModel model : new ArrayList<VideoFileModel>(list)) {
					if (model.isSelect()) {
						// The cached file is deleted before the model leaves the list, so a
						// deleted row never points to a file that is still kept.
						CameraUtil.delVideoCache(model.getVideoPath());
						list.remove(model);
					}
				}
				notifyDataSetChanged();
			}

			@Override
			public void cancel() {

			}
		});
		dialog.show();
	}
}
