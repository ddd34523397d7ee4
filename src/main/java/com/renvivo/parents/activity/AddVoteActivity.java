/*
 * Builds a vote, which is a title, an end time, a type and a list of options, and returns it as a
 * VoteModel activity result. It edits the VoteModel passed in, or a new one with default values.
 * Option rows live in voteitemlayout, and the last child is always the "add" row, so new rows are
 * inserted just above it. Clicks on rows, the end-time picker and the type menu all go through the
 * single onClick. The right title button copies the title and non-empty options into the model and
 * returns it only when a title, an end time and at least two options are present.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.VoteModel;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.DateTimePickerDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 添加投票
 * 
 * 
 */
public class AddVoteActivity extends BaseActivity implements View.OnClickListener {

	public static void launch(Activity activity, int requestCode) {
		launch(activity, null, requestCode);
	}

	public static void launch(Activity activity, VoteModel vote, int requestCode) {
		Intent intent = new Intent(activity, AddVoteActivity.class);
		intent.putExtra("data", (android.os.Parcelable) vote);
		activity.startActivityForResult(intent, requestCode);
	}

	EditText		votetitleedit;
	TextView		voteendtime;
	RelativeLayout	voteendtimelayout;
	TextView		votetype;
	RelativeLayout	votetypelayout;
	LinearLayout	voteitemlayout;

	VoteModel		model	= null;
	/**
	 * Labels indexed by vote type id. Index 0 is an empty placeholder, so the ids 1 to 3 used by
	 * the type menu and model.getType() index it directly.
	 */
	private final String[]	types	= new String[] { "", RenvivoAppction.getApplication().getString(R.string.add_vote_radio),
			RenvivoAppction.getApplication().getString(R.string.add_vote_two_way), RenvivoAppction.getApplication().getString(R.string.add_vote_multiple) };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "e_s_n_vote");
		setContentView(R.layout.activity_addvote);
		initView();
		// A null model means a new vote, and initData then fills in default values.
		model = getIntent().getParcelableExtra("data");
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute attributes) {
		attributes.isTitleLeftButton = true;
		attributes.titleContentText = getString(R.string.title_add_vote);
		attributes.isTitleRightButton = true;
		attributes.titleRightText = getString(R.string.title_add_back_complete);
	}

	private void initView() {
		votetitleedit = findViewById(R.id.vote_title_edit);
		voteendtime = findViewById(R.id.vote_end_time);
		voteendtimelayout = findViewById(R.id.vote_end_time_layout);
		votetype = findViewById(R.id.vote_type);
		votetypelayout = findViewById(R.id.vote_type_layout);
		voteitemlayout = findViewById(R.id.vote_item_layout);
		voteendtimelayout.setOnClickListener(this);
		votetypelayout.setOnClickListener(this);
	}

	private void initData() {
		if (model != null) {
			voteendtime.setText(model.getEndTime());
			votetype.setText(types[model.getType()]);
			votetitleedit.setText(model.getTitle());
			// The add row goes in first, and each option inserted afterwards lands above it.
			addVoteView(1, null);// 增加添加按钮
			if (model.getItems() != null) {
				for (String item :model.getItems()) {
					addVoteView(0, item);
				}
			}
		} else {
			model = new VoteModel();
			// The default end time is tomorrow at 23:59 local time. For example, opening the
			// screen at any hour today gives tomorrow's date with the time 23:59.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_YEAR, 1);
			c.set(Calendar.HOUR_OF_DAY, 23);
			c.set(Calendar.MINUTE, 59);
			String date = sdf.format(c.getTime());
			model.setEndTime(date);
			voteendtime.setText(date);
			votetype.setText(R.string.add_vote_radio);
			model.setType(1);
			addVoteView(1, null);
			// A new vote starts with two empty option rows, which is the minimum onRightTitleClick
			// accepts once they are filled.
			addVoteView(0, null);
			addVoteView(0, null);
		}
	}

	@Override
	protected void onRightTitleClick(View view) {
		model.setTitle(votetitleedit.getText().toString());
		if (TextUtils.isEmpty(model.getTitle()) || TextUtils.isEmpty(model.getEndTime())) {
			showToast(getString(R.string.addinfo_perfect_info));
			return;
		}
		// Rebuilds the option list from the rows currently on screen, replacing any list the model
		// held before.
		getVoteItems();// 获取选项内容
		if (model.getItems().size() < 2) {
			showToast(getString(R.string.add_vote_opt_insufficient));
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("data", (android.os.Parcelable) model);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 获取选项内容
	 */
	private void getVoteItems() {
		model.setItems(new ArrayList<String>());
		int count = voteitemlayout.getChildCount();
		// Stops at count - 1 to skip the trailing add row, and blank rows are dropped. For
		// example, four children made of three options, one of them blank, plus the add row give
		// two items.
		for (int i = 0; i < count - 1; i++) {
			View view = voteitemlayout.getChildAt(i);
			EditText edit = view.findViewById(R.id.vote_edit);
			String item = edit.getText().toString();
			if (!TextUtils.isEmpty(item)) {
				model.getItems().add(item);
			}
		}
	}

	/**
	 * <p>
	 * 动态添加View
	 * </p>
	 */
	private void addVoteView(int type, String content) {
		View view = LayoutInflater.from(this).inflate(R.layout.item_addvote, voteitemlayout, false);
		EditText editText = view.findViewById(R.id.vote_edit);
		ImageView imageView = view.findViewById(R.id.vote_delete);
		View add = view.findViewById(R.id.add_vote);
		// Type 0 builds an option row with its delete icon wired. Any other type builds the add
		// row, whose whole view is clickable and whose icon is swapped for the add image.
		if (type == 0) {
			add.setVisibility(View.GONE);
			editText.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(content)) {
				editText.setText(content);
			}
			imageView.setOnClickListener(this);
		} else {
			imageView.setImageResource(R.drawable.selector_add_vote);
			add.setVisibility(View.VISIBLE);
			editText.setVisibility(View.GONE);
			view.setOnClickListener(this);
		}
		// Inserting at childCount - 1 places the row just above the add row. For example, with two
		// options and the add row (three children), the new row goes to index 2. On an empty
		// layout the index is clamped to 0, which is how the first call places the add row itself.
		int index = voteitemlayout.getChildCount() - 1;
		if (index < 0) {
			index = 0;
		}
		voteitemlayout.addView(view, index);
		MobclickAgent.onEvent(this, "e_s_n_vote_add");
	}

	/**
	 * <p>
	 * 动态删除View
	 * </p>
	 */
	private void deleteVoteView(View view) {
		ViewParent parent = view.getParent();
		// A row is removed only when the tapped icon's direct parent is a RelativeLayout with the
		// row id vote_add_layout.
		if (parent instanceof RelativeLayout) {
			RelativeLayout rl = (RelativeLayout) parent;
			if (rl.getId() == R.id.vote_add_layout) {
				voteitemlayout.removeView(rl);
			}
		}
		MobclickAgent.onEvent(this, "e_s_n_vote_reduce");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.vote_delete) {
			deleteVoteView(v);
		} else if (v.getId() == R.id.vote_add_layout) {
			addVoteView(0, null);
		} else if (v.getId() == R.id.vote_end_time_layout) {
			showSelectEndTimeDialog();
		} else if (v.getId() == R.id.vote_type_layout) {
			showSelectTypeDialog();
		}
	}

	/**
	 * <p>
	 * 选择截至时间
	 * </p>
	 */
	private void showSelectEndTimeDialog() {
		// The picker opens on the current end time.
		DateTimePickerDialog dialog = new DateTimePickerDialog(this, model.getEndTime(), 0);
		dialog.setOnSelectListener(new DateTimePickerDialog.SelectListener() {
			@Override
			public boolean onSelect(String date, int type) {
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
					Date d = sdf.parse(date);
					Calendar dc = Calendar.getInstance();
					dc.setTime(d);
					// The chosen time must be strictly later than now. Otherwise a toast is shown
					// and true is returned without updating the model.
					if (!dc.after(Calendar.getInstance())) {
						showToast(getString(R.string.add_vote_date_err));
						return true;
					}
					voteendtime.setText(date);
					model.setEndTime(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				return false;
			}
		});
		dialog.show();
	}

	/**
	 * <p>
	 * 选择类型
	 * </p>
	 */
	private void showSelectTypeDialog() {
		BottomMenuDialog dialog = new BottomMenuDialog(this);
		dialog.addMenu(new MenuModel(1, types[1]));
		dialog.addMenu(new MenuModel(2, types[2]));
		dialog.addMenu(new MenuModel(3, types[3]));
		dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {

			@Override
			public void onClick(MenuModel data, View view, int position) {
				// The menu id, 1 to 3, is stored as the type, matching the types array index that
				// initData uses.
				votetype.setText(data.text);
				model.setType(data.id);
			}
		});
		dialog.show();
	}

}
