/*
 * Runs a teacher's daily attendance screen for one class, with a roll-call view split into sign-in
 * and sign-out tabs and a statistics view. Picking a class, a date or a tab calls
 * requestAttendace, which builds a JSON request. The response reaches callbackMessages, is parsed
 * into a StudentSingCountModel, cached under the request text and stored as currentModel. Every
 * tab and grid then fills itself from currentModel, using the chooseTopId, chooseTitle and
 * chooseTitleSign selections. Students ticked in a grid are sent as a batch sign-in, sign-out or
 * leave request; after that reply the cached day is dropped and fetched again.
 */
package com.renvivo.parents.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.AttendaceCountAdapter;
import com.renvivo.parents.adpater.AttendaceCountUNAdapter;
import com.renvivo.parents.adpater.ChooseSutendAdpater;
import com.renvivo.parents.adpater.HorizontalClassAdapter;
import com.renvivo.parents.controller.AttendanceController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.StudentModel;
import com.renvivo.parents.data.StudentSingCountModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.ConfirmDialog.DialogCallback;
import com.renvivo.parents.view.HorizontalListView;
import com.renvivo.parents.view.MyListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点名---老师掌管
 *
 */
public class AttendanceTLookS extends BaseActivity implements
		OnItemClickListener
{

	/*
	 * 顶部标题和教师选择班级
	 */
	private TextView leftTitle;
	private TextView rigthTitle;
	private HorizontalListView classList;
	private HorizontalClassAdapter classAdaptper;

	/*
	 * 教师选择日期
	 */
	private TextView dateSignText;// 签到

	private TextView dateCountText;// 统计
	private View date_sign;
	private View date_count;

	/*
	 * 老师点名
	 */
	private View attendanceView;

	private View attendance_view;

	private LinearLayout arrived;
	private LinearLayout unarrived;
	private LinearLayout vacate;

	private TextView retroactive_button;// 补录
	private TextView vacate_button;

	private View vacate_bottom;

	private ChooseSutendAdpater mStudentAdapter;
	private GridView studentGridView;// 小孩

	/*
	 * 签出签到
	 */
	private RadioGroup signGroup;// 签出签到
	private RadioButton signIn;// 签到
	private RadioButton signOut;// 签出

	/*
	 * 签出
	 */
	private View signout_view;

	private ChooseSutendAdpater mSoAdapter;// 签出的学生列表查询

	private LinearLayout arrived_so;
	private LinearLayout unarrived_so;

	private GridView student_grid_so;// 小孩状态

	private TextView retroactive_so;// 补签

	/*
	 * 点名统计
	 */
	private View countView;

	private TextView countNum;// 百分比
	private TextView countArrived;
	private TextView countUnarrived;
	private MyListView countUnarrivedList;
	private MyListView countArrivedList;
	private AttendaceCountAdapter mCountAdapter;
	private AttendaceCountUNAdapter mCountUNAdapter;

	// 对话框
	private CoachDateDialog mDateDialog;
	// 考勤的控制器
	private AttendanceController mAttendanceController;

	/**
	 * Parsed day results keyed by url_key, the request JSON text, so switching back to a
	 * class/date already loaded redraws without a network call; onCreate clears it and initRequest
	 * evicts an entry after a write.
	 */
	private HashMap<String, StudentSingCountModel> cache = new HashMap<String, StudentSingCountModel>();

	/**
	 * Which sign-in status tab (not arrived, arrived, leave) feeds the student grid; only the
	 * not-arrived tab allows ticking students and shows the leave/correction bar.
	 */
	private int chooseTitle = R.id.unarrived_parent;// 默认选择第一个状态
	/**
	 * Which sign-out tab feeds the sign-out grid; only the not-signed-out tab allows ticking.
	 */
	private int chooseTitleSign = R.id.unarrived_parent_so;// 默认选择第一个状态

	/**
	 * Starts as an empty model so tab switches before the first reply still have lists to show;
	 * replaced by each parsed or cached result in chooseInitData.
	 */
	private StudentSingCountModel currentModel = new StudentSingCountModel();

	private ClassData currentClass;// 教师所选的班级

	/**
	 * Id of the selected top title view, deciding whether a new result redraws the roll-call views
	 * or the statistics view.
	 */
	private int chooseTopId = R.id.record_top_left_btn;

	/**
	 * Central reply handler: the wait dialog is hidden for every message, then each attendance
	 * reply is handled by its what code before the base class sees it.
	 */
	@Override
	public boolean callbackMessages(Message msg) {
		hideDialog();
		switch (msg.what) {
		case RenvivoMessage.MESSAGE_OPENATTEND_GETMANUALATTENDSTU:// 获取考勤结果
			// The count date text is passed to the parser along with the raw reply; both date
			// fields always hold the same text, so it matches the request's attendday.
			StudentSingCountModel model = mAttendanceController
					.parserAttendanceNew(msg.obj.toString(), dateCountText
							.getText().toString());
			chooseInitData(model);
			break;
		case RenvivoMessage.MESSAGE_OPENATTEND_RETROACTIVE:// 批量签到in
			// arg1 of 0 is treated as success; only then is a toast shown and the day reloaded,
			// and the radio group picks the sign-in or sign-out wording.
			if (msg.arg1 == 0) {
				if (signGroup.getCheckedRadioButtonId() == R.id.sign_in) {
					Toast.makeText(this, R.string.attendance_sign_s, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, R.string.attendance_add_sign_s, Toast.LENGTH_SHORT)
							.show();
				}
				initRequest();
			}
			break;
		case RenvivoMessage.MESSAGE_OPENATTEND_TEACHERMANUALLEAVE:// 批量请假
			if (msg.arg1 == 0) {
				Toast.makeText(this, R.string.attendance_s, Toast.LENGTH_SHORT).show();
			}
			// The leave reply reloads the day whatever arg1 holds; only the toast depends on
			// success.
			initRequest();
			break;
		}
		return super.callbackMessages(msg);
	}

	/**
	 * Stores a parsed or cached model and redraws whichever view is showing, following chooseTopId
	 * and then the sign radio group.
	 */
	private void chooseInitData(StudentSingCountModel model) {
		if (model == null) {
			// Clearing url_key on a failed parse lets requestAttendace send the same request again
			// instead of stopping at its duplicate check.
			url_key = null;
			return;
		}
		this.currentModel = model;
		// url_key still holds the key set in requestAttendace, so the result is filed under the
		// request that produced it.
		cache.put(url_key, model);
		if (chooseTopId == R.id.record_top_left_btn) {// 点名
			if (signGroup.getCheckedRadioButtonId() == signIn.getId()) {
				initAttendanceViewData(model);
			} else {
				initSignOutViewData(model);
			}
		} else {// 统计
			initCountDate(model);
		}
	}

	/**
	 * Forces a fresh fetch after a write: the cached entry is dropped and url_key cleared so the
	 * duplicate and cache checks in requestAttendace both miss. Nothing happens while no request
	 * has been made.
	 */
	private void initRequest() {
		if (!TextUtils.isEmpty(url_key)) {
			cache.remove(url_key);
			url_key = null;
			requestAttendace();
		}
	}

	/**
	 * Fills the three sign-in tab headers with counts formatted into their string resources, then
	 * refills the grid for the chosen tab and refreshes the button bar.
	 */
	private void initAttendanceViewData(StudentSingCountModel model) {
		String unar = getString(R.string.attendance_ll_not_arrived);
		unar = String.format(unar, model.unarrived);
		TextView unarrivedText = (TextView) unarrived
				.findViewById(R.id.unarrived);
		unarrivedText.setText(unar);

		String ar = getString(R.string.attendance_ll_arrived);
		ar = String.format(ar, model.arrived);
		TextView arrivedText = (TextView) arrived.findViewById(R.id.arrived);
		arrivedText.setText(ar);

		String va = getString(R.string.attendance_ll_vacate);
		va = String.format(va, model.vacate);
		TextView vacateText = (TextView) vacate.findViewById(R.id.vacate);
		vacateText.setText(va);

		notifyDataStudentAdapter();
		setBottomStatus();
	}

	/**
	 * Sign-out counterpart: fills the not-signed-out and signed-out headers, then the sign-out
	 * grid and its button.
	 */
	private void initSignOutViewData(StudentSingCountModel model) {
		String unSignout = getString(R.string.attendance_ll_not_signed_out);
		unSignout = String.format(unSignout, model.unSignout);
		TextView unarrivedText = (TextView) unarrived_so
				.findViewById(R.id.unarrived_so);
		unarrivedText.setText(unSignout);

		String signout = getString(R.string.attendance_ll_signed_out);
		signout = String.format(signout, model.signout);
		TextView arrivedText = (TextView) arrived_so
				.findViewById(R.id.arrived_so);
		arrivedText.setText(signout);

		notifyDataSignStudentAdapter();
		setBottomSignStatus();
	}

	/**
	 * Toggles a student's selection on the not-signed-out tab; taps on the signed-out tab do
	 * nothing.
	 */
	private OnItemClickListener mGridSoClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				int position, long id) {
			if (chooseTitleSign == R.id.unarrived_parent_so) {
				ChooseSutendAdpater choose = (ChooseSutendAdpater) adapter
						.getAdapter();
				StudentModel item = choose.getItem(position);
				// Blocks sign-out while the gap from this student's sign-in time to now, as
				// DateUtil.timeEquation measures it, is below 60 * 1000, showing a warning instead
				// of toggling.
				if (DateUtil.timeEquation(item.getSignin(), DateUtil.getTime()) < 60 * 1000) {
					// 签到间隔太短
					ToastUtils.showLongToastSafe(getString(R.string.sing_frequently_tips));
					return;
				}
				item.setSelect(!item.isSelect());
				setBottomSignStatus();
				choose.notifyDataSetChanged();
			}
		}
	};

	OnClickListener signinClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			dailogSignin(v.getId());
		}
	};

	/**
	 * Shows the sign-out button only on the not-signed-out tab and enables it when at least one
	 * student in the grid is ticked; the enabled and disabled states use different text and
	 * background colors.
	 */
	private void setBottomSignStatus() {
		if (chooseTitleSign == R.id.unarrived_parent_so) {
			retroactive_so.setVisibility(View.VISIBLE);
		} else {
			retroactive_so.setVisibility(View.GONE);
			return;
		}
		// A single ticked item is enough; the loop stops at the first one found.
		List<StudentModel> data = mSoAdapter.getAllItem();
		boolean isEnable = false;
		for (StudentModel m : data) {
			if (m.isSelect()) {
				isEnable = true;
				break;
			}
		}
		retroactive_so.setEnabled(isEnable);
		if (isEnable) {
			retroactive_so.setBackgroundColor(0xff3fdab8);
			retroactive_so.setTextColor(0xffffffff);
		} else {
			retroactive_so.setTextColor(0xfff1f1f1);
			retroactive_so.setBackgroundColor(0xff9fecdb);
		}
	}

	/**
	 * Switches between roll-call and statistics: records the tapped id in chooseTopId, swaps the
	 * visible panels and date bars, and redraws from currentModel without a new request.
	 */
	OnClickListener mTopTitleClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			chooseTopId = v.getId();
			switch (v.getId()) {
			case R.id.record_top_left_btn:// 点名
				leftTitle.setSelected(true);
				rigthTitle.setSelected(false);
				attendanceView.setVisibility(View.VISIBLE);
				countView.setVisibility(View.GONE);
				if (signGroup.getCheckedRadioButtonId() == signIn.getId()) {
					attendance_view.setVisibility(View.VISIBLE);
					signout_view.setVisibility(View.GONE);
					initAttendanceViewData(currentModel);
					date_sign.setVisibility(View.VISIBLE);
					date_count.setVisibility(View.GONE);
				} else {
					attendance_view.setVisibility(View.GONE);
					signout_view.setVisibility(View.VISIBLE);
					initSignOutViewData(currentModel);
					date_sign.setVisibility(View.VISIBLE);
					date_count.setVisibility(View.GONE);
				}
				break;
			case R.id.record_top_rigth_btn:// 统计
				UMengUtils.pushEvent("e_c_hm_teacher_attendance_a");
				leftTitle.setSelected(false);
				rigthTitle.setSelected(true);
				attendanceView.setVisibility(View.GONE);
				countView.setVisibility(View.VISIBLE);
				// initCountView must run before initCountDate, since the statistics views are
				// looked up only on first use.
				initCountView();
				initCountDate(currentModel);
				date_sign.setVisibility(View.GONE);
				date_count.setVisibility(View.VISIBLE);
				break;
			}

		}
	};

	/**
	 * Sign-in/sign-out radio change: swaps the panels and redraws from currentModel, logging an
	 * analytics event for each side.
	 */
	OnCheckedChangeListener mSignClickListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (signIn.getId() == checkedId) {
				attendance_view.setVisibility(View.VISIBLE);
				signout_view.setVisibility(View.GONE);
				initAttendanceViewData(currentModel);
				MobclickAgent.onEvent(AttendanceTLookS.this,
						"e_att_ch_attendance");
			} else {
				attendance_view.setVisibility(View.GONE);
				signout_view.setVisibility(View.VISIBLE);
				initSignOutViewData(currentModel);
				MobclickAgent.onEvent(AttendanceTLookS.this,
						"e_att_ch_sign_out");
			}
		}
	};

	/**
	 * Toggles a student's selection only on the not-arrived tab, then refreshes the
	 * leave/correction bar and the grid.
	 */
	private OnItemClickListener mStudentClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				int position, long id) {
			if (chooseTitle == R.id.unarrived_parent) {
				ChooseSutendAdpater choose = (ChooseSutendAdpater) adapter
						.getAdapter();
				StudentModel item = choose.getItem(position);
				item.setSelect(!item.isSelect());
				setBottomStatus();
				choose.notifyDataSetChanged();
			}
		}
	};
	OnClickListener mVacateClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			dailogVacate(v.getId());

		}
	};
	OnClickListener mTitleSignOutClick = new OnClickListener() {

		// The two sign-out status tabs whose underline and text color are reset before the tapped
		// one is marked.
		int[] chooseId = { R.id.unarrived_parent_so, R.id.arrived_parent_so };

		@Override
		public void onClick(View v) {
			chooseTitleSign = v.getId();
			notifyDataSignStudentAdapter();
			setBottomSignStatus();
			setColor(v);
		}

		// Resets the underline and text color of every tab, then marks the tapped one; the
		// sign-in leave/correction bar keeps to the sign-in not-arrived tab.
		void setColor(View v) {
			for (int id : chooseId) {
				LinearLayout item = (LinearLayout) findViewById(id);
				View view = item.findViewById(R.id.line);
				view.setVisibility(View.INVISIBLE);
				for (int i = 0; i < item.getChildCount(); i++) {
					View childView = item.getChildAt(i);
					if (childView instanceof TextView) {
						((TextView) childView).setTextColor(0xff515151);
						break;
					}
				}
			}
			LinearLayout layout = (LinearLayout) v;
			layout.findViewById(R.id.line).setVisibility(View.VISIBLE);
			for (int i = 0; i < layout.getChildCount(); i++) {
				View childView = layout.getChildAt(i);
				if (childView instanceof TextView) {
					((TextView) childView).setTextColor(0xff515151);
					break;
				}
			}
			if (chooseTitle == R.id.unarrived_parent) {
				vacate_bottom.setVisibility(View.VISIBLE);
			} else {
				vacate_bottom.setVisibility(View.GONE);
			}
		}
	};

	OnClickListener mTitleCountClick = new OnClickListener() {

		// The three sign-in status tabs reset by setColor; tapping one sets chooseTitle and
		// reloads the grid from currentModel.
		int[] chooseId = { R.id.unarrived_parent, R.id.arrived_parent,
				R.id.vacate_parent };

		@Override
		public void onClick(View v) {
			chooseTitle = v.getId();
			notifyDataStudentAdapter();
			setColor(v);
		}

		void setColor(View v) {
			for (int id : chooseId) {
				LinearLayout item = (LinearLayout) findViewById(id);
				View view = item.findViewById(R.id.line);
				view.setVisibility(View.INVISIBLE);
				for (int i = 0; i < item.getChildCount(); i++) {
					View childView = item.getChildAt(i);
					if (childView instanceof TextView) {
						((TextView) childView).setTextColor(0xff515151);
						break;
					}
				}
			}
			LinearLayout layout = (LinearLayout) v;
			layout.findViewById(R.id.line).setVisibility(View.VISIBLE);
			for (int i = 0; i < layout.getChildCount(); i++) {
				View childView = layout.getChildAt(i);
				if (childView instanceof TextView) {
					((TextView) childView).setTextColor(0xff515151);
					break;
				}
			}
			// The leave/correction bar is shown only for the not-arrived tab, the one whose
			// students can be ticked.
			if (v.getId() == R.id.unarrived_parent) {
				vacate_bottom.setVisibility(View.VISIBLE);
			} else {
				vacate_bottom.setVisibility(View.GONE);
			}

		}
	};

	/**
	 * Replaces the sign-in grid contents with the currentModel list matching chooseTitle; an id
	 * outside the three tabs leaves the grid unchanged.
	 */
	public void notifyDataStudentAdapter() {
		switch (chooseTitle) {
		case R.id.unarrived_parent:// 未到
			mStudentAdapter.replaceAll(currentModel.unarrivedlist);
			break;
		case R.id.arrived_parent:// 已到

			mStudentAdapter.replaceAll(currentModel.arrivedlist);
			break;
		case R.id.vacate_parent:// 请假的

			mStudentAdapter.replaceAll(currentModel.vacatelist);
			break;
		}
	}

	/**
	 * Same for the sign-out grid: signed-out or not-signed-out list from currentModel, chosen by
	 * chooseTitleSign.
	 */
	public void notifyDataSignStudentAdapter() {
		switch (chooseTitleSign) {
		case R.id.arrived_parent_so:// 已签的

			mSoAdapter.replaceAll(currentModel.signoutlist);
			break;
		case R.id.unarrived_parent_so:// 未签的

			mSoAdapter.replaceAll(currentModel.unSignoutlist);
			break;
		}

	}

	/**
	 * JSON text of the last attendance request, or null; used as the cache key and to skip a
	 * request identical to the current one.
	 */
	private String url_key;

	/**
	 * The controller is initialised before initAttendaceView and the first request so replies can
	 * reach callbackMessages through mBasehandler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance_tlooks);
		// The cache is emptied so a new screen never shows results kept from an earlier one.
		cache.clear();
		findViewById(R.id.top_center_radio_button).setVisibility(View.VISIBLE);
		leftTitle = (TextView) findViewById(R.id.record_top_left_btn);
		leftTitle.setText(R.string.attendance_add_sign);
		leftTitle.setSelected(true);
		rigthTitle = (TextView) findViewById(R.id.record_top_rigth_btn);
		rigthTitle.setText(R.string.attendance);
		attendanceView = findViewById(R.id.attendance_view);
		countView = findViewById(R.id.count_view);
		leftTitle.setOnClickListener(mTopTitleClick);
		rigthTitle.setOnClickListener(mTopTitleClick);
		mAttendanceController = new AttendanceController();
		mAttendanceController.init(mDataInitConfig, mBasehandler);
		initAttendaceView();

		// If initAttendaceView finished the activity or no class was picked, currentClass stays
		// null and this call returns without sending anything.
		requestAttendace();
	}

	/**
	 * Looks up the statistics views and adapters once; countNum being non-null marks that this has
	 * already run.
	 */
	private void initCountView() {
		if (countNum != null) {
			return;
		}
		countNum = (TextView) findViewById(R.id.count_num);
		countUnarrived = (TextView) findViewById(R.id.count_unarrived);
		countUnarrivedList = (MyListView) findViewById(R.id.count_unarrived_list);
		mCountUNAdapter = new AttendaceCountUNAdapter();
		countUnarrivedList.setAdapter(mCountUNAdapter);
		countUnarrivedList.setOnItemClickListener(this);
		countArrived = (TextView) findViewById(R.id.count_arrived);
		countArrivedList = (MyListView) findViewById(R.id.count_arrived_list);
		mCountAdapter = new AttendaceCountAdapter();
		countArrivedList.setAdapter(mCountAdapter);
		countArrivedList.setOnItemClickListener(this);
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

	/**
	 * Computes the arrival rate as arrived / all * 100 from currentModel (callers set it to the
	 * passed model first), e.g. 18 of 24 gives 75.0%; "#0.0" always keeps one decimal, so an empty
	 * class shows 0.0%.
	 */
	private void initCountDate(StudentSingCountModel model) {
		float percent = 0;
		// Guards the division: with no students the rate stays 0.
		if (currentModel.alllist.size() > 0) {
			percent = currentModel.arrivedlist.size() * 100f
					/ currentModel.alllist.size();
		}
		DecimalFormat df = new DecimalFormat("#0.0");

		countNum.setText(df.format(percent) + "%");

		String count = getString(R.string.attendance_class_un_school_baby);
		// Students on leave count as not at school together with those not arrived.
		int sumCount = currentModel.unarrivedlist.size()
				+ currentModel.vacatelist.size();
		count = String.format(count, sumCount);
		countUnarrived.setText(count);
		mCountUNAdapter.clear();
		// A blank StudentModel is put first as a header row, which is why onItemClick ignores
		// position 0; leave students are listed before not-arrived ones.
		mCountUNAdapter.addItem(new StudentModel());
		mCountUNAdapter.addAll(currentModel.vacatelist);
		mCountUNAdapter.addAll(currentModel.unarrivedlist);
		mCountUNAdapter.notifyDataSetInvalidated();

		String count1 = getString(R.string.attendance_class_baby_num);
		count1 = String.format(count1, currentModel.arrivedlist.size());
		countArrived.setText(count1);
		mCountAdapter.clear();
		// The arrived list gets its header row only when it has at least one student, so an empty
		// list shows no rows at all.
		if (currentModel.arrivedlist.size() > 0) {
			mCountAdapter.addItem(new StudentModel());
			mCountAdapter.addAll(currentModel.arrivedlist);
		}

		mCountAdapter.notifyDataSetInvalidated();
	}

	/**
	 * Binds every roll-call widget to its listener and, for a teacher login, loads the teacher's
	 * classes into the horizontal class selector.
	 */
	private void initAttendaceView() {
		classList = (HorizontalListView) findViewById(R.id.class_list);
		classAdaptper = new HorizontalClassAdapter(this);
		classList.setAdapter(classAdaptper);

		// 如果是家长登陆，没必要执行这些逻辑了
		if (!mDataInitConfig.isParentLogin()) {
			// The class list is read from TeacherLoginData.classes after this call; with no
			// classes the screen shows a message and finishes before any other view is bound.
			mDataInitConfig.getTeacherLoginData();
			ArrayList<ClassData> list = TeacherLoginData.classes;
			classAdaptper.addAll(list);
			if (list.size() == 0) {
				// 没有管理的班级消息
				showToast(getString(R.string.no_match_class));
				finish();
				return;
			} else {
				Iterator<ClassData> iterator = list.iterator();
				while (iterator.hasNext()) {
					ClassData classData = iterator.next();
					classData.isTopSelect = false;
				}
				// The first class starts selected after every other isTopSelect flag is cleared,
				// so exactly one class is marked and currentClass is set for the first request.
				ClassData classData = list.get(0);
				classData.isTopSelect = true;
				currentClass = classData;
				// With a single class there is nothing to choose, so the selector row is hidden.
				if (list.size() == 1) {
					findViewById(R.id.class_view).setVisibility(View.GONE);
					classList.setVisibility(View.GONE);
				}
			}
		}
		classList.setOnItemClickListener(mClassClick);

		attendance_view = findViewById(R.id.attendance_view_id);
		signout_view = findViewById(R.id.signout_view_id);
		// The sign-in panel is the one shown first; the sign-out panel stays hidden until the
		// radio group changes.
		signout_view.setVisibility(View.GONE);

		date_sign = findViewById(R.id.date_sign);
		date_count = findViewById(R.id.date_count);
		// 签到
		dateSignText = (TextView) findViewById(R.id.date_content_sign);
		dateSignText.setOnClickListener(mDateClick);
		// 统计
		dateCountText = (TextView) findViewById(R.id.date_content_count);
		dateCountText.setOnClickListener(mDateClick);
		findViewById(R.id.date_left).setOnClickListener(mDateClick);
		findViewById(R.id.date_rigth).setOnClickListener(mDateClick);

		signGroup = (RadioGroup) findViewById(R.id.sign);
		signIn = (RadioButton) findViewById(R.id.sign_in);
		signOut = (RadioButton) findViewById(R.id.sign_out);
		signGroup.setOnCheckedChangeListener(mSignClickListener);

		// Both date fields start at today's date from DateUtil.getDate and are kept equal from
		// then on.
		String time = DateUtil.getDate();
		dateSignText.setText(time);
		dateCountText.setText(time);

		arrived = (LinearLayout) findViewById(R.id.arrived_parent);
		arrived.setOnClickListener(mTitleCountClick);
		unarrived = (LinearLayout) findViewById(R.id.unarrived_parent);
		unarrived.setOnClickListener(mTitleCountClick);
		vacate = (LinearLayout) findViewById(R.id.vacate_parent);
		vacate.setOnClickListener(mTitleCountClick);

		studentGridView = (GridView) findViewById(R.id.student_grid);
		mStudentAdapter = new ChooseSutendAdpater(this, true);
		studentGridView.setOnItemClickListener(mStudentClick);
		studentGridView.setAdapter(mStudentAdapter);

		vacate_bottom = findViewById(R.id.vacate_bottom);
		vacate_button = (TextView) findViewById(R.id.vacate_button);
		vacate_button.setOnClickListener(mVacateClick);

		retroactive_button = (TextView) findViewById(R.id.retroactive_button);
		retroactive_button.setOnClickListener(mVacateClick);

		// 签出 签入

		arrived_so = (LinearLayout) findViewById(R.id.arrived_parent_so);
		arrived_so.setOnClickListener(mTitleSignOutClick);
		unarrived_so = (LinearLayout) findViewById(R.id.unarrived_parent_so);
		unarrived_so.setOnClickListener(mTitleSignOutClick);

		retroactive_so = (TextView) findViewById(R.id.retroactive_so);
		retroactive_so.setOnClickListener(signinClick);

		student_grid_so = (GridView) findViewById(R.id.student_grid_so);
		mSoAdapter = new ChooseSutendAdpater(this, true);
		student_grid_so.setAdapter(mSoAdapter);
		student_grid_so.setOnItemClickListener(mGridSoClick);

	}

	/**
	 * Class tap: clears every isTopSelect flag, marks the tapped class, makes it currentClass and
	 * loads its attendance for the shown date.
	 */
	private OnItemClickListener mClassClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			HorizontalClassAdapter ad = (HorizontalClassAdapter) adapterView
					.getAdapter();
			for (int i = 0; i < ad.getCount(); i++) {
				ClassData data = ad.getItem(i);
				data.isTopSelect = false;
			}
			ClassData classData = ad.getItem(position);
			classData.isTopSelect = true;
			currentClass = classData;
			ad.notifyDataSetChanged();

			requestAttendace();

		}
	};

	/**
	 * Builds a confirmation listing the ticked students of the sign-out grid, each name followed
	 * by a separator, and on confirm sends them from currentModel.unSignoutlist.
	 */
	public void dailogSignin(int id) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setCancelable(true);
		dialog.setRightBtnText(android.R.string.ok);
		dialog.setLeftBtnText(android.R.string.no);
		String seChild = getString(R.string.attendance_ll_sure);
		List<StudentModel> studentList = mSoAdapter.getAllItem();

		for (StudentModel m : studentList) {
			if (m.isSelect()) {
				seChild += m.getName() + "、";
			}
		}

		// The last character, the trailing separator after the final name, is replaced by a space
		// before the closing text; the sign-out button is only enabled with at least one ticked
		// student.
		if (!TextUtils.isEmpty(seChild)) {
			seChild = seChild.substring(0, seChild.length() - 1) + " ";
		}
		seChild += getString(R.string.attendance_ll_refund);
		dialog.setText(seChild);
		dialog.setCallback(new DialogCallback() {
			@Override
			public void submit() {
				// Sign-out goes through the same retroactive request as sign-in, with the
				// not-signed-out list in place of the default not-arrived list.
				requestRetroactive(currentModel.unSignoutlist);
			}

			@Override
			public void cancel() {
			}
		});
		dialog.show();
	}

	/**
	 * Confirmation for the sign-in bar: lists the ticked students, then adds leave or correction
	 * wording by button id and logs a matching analytics event.
	 */
	public void dailogVacate(int id) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setCancelable(true);
		dialog.setRightBtnText(android.R.string.ok);
		dialog.setLeftBtnText(android.R.string.no);
		String seChild = getString(R.string.attendance_ll_sure);
		List<StudentModel> studentList = mStudentAdapter.getAllItem();
		for (StudentModel m : studentList) {
			if (m.isSelect()) {
				seChild += m.getName() + "、";
			}
		}
		if (!TextUtils.isEmpty(seChild)) {
			seChild = seChild.substring(0, seChild.length() - 1) + " ";
		}
		switch (id) {
		case R.id.vacate_button:
			UMengUtils.pushEvent("e_c_hm_teacher_attendance_l");
			seChild += getString(R.string.attendance_ll_leave);
			break;
		case R.id.retroactive_button:
			UMengUtils.pushEvent("e_c_hm_teacher_attendance_supplement");
			seChild += getString(R.string.attendance_ll_supplement);
			break;
		}
		dialog.setText(seChild);
		dialog.setCallback(new DialogCallback() {
			@Override
			public void submit() {
				// The button id captured here chooses the action on confirm: leave request or a
				// sign-in correction for the not-arrived list.
				switch (id) {
				case R.id.vacate_button:
					requestArrived();
					break;
				case R.id.retroactive_button:
					requestRetroactive(null);
					break;
				}
			}

			@Override
			public void cancel() {
			}
		});
		dialog.show();
	}

	/**
	 * Sends a batch sign-in or sign-out for the ticked students on the date in dateSignText; with
	 * a null list the current not-arrived list is used.
	 */
	public void requestRetroactive(List<StudentModel> unarrivedlist) {
		JSONObject params = new JSONObject();
		try {

			String dateSign = dateSignText.getText().toString().toString();
			params.put("classid", currentClass.id);
			Date datePoint = CalendarUtil.strToDate(dateSign);

			// 周日记为 7，其余为 1-6
			Calendar canlenda = Calendar.getInstance();
			canlenda.setTime(datePoint);
			int i = canlenda.get(Calendar.DAY_OF_WEEK);
			// Calendar counts Sunday as 1 through Saturday as 7; Sunday is raised to 8 so
			// subtracting 1 gives 7, while Monday 2 becomes 1.
			if (i == 1) {
				i = 8;
			}
			i = i - 1;
			params.put("weekday", String.valueOf(i));
			params.put("attendday", dateSign);

			// Only students whose isSelect flag is set are sent, each stamped with the current
			// time from DateUtil.getTime.
			List<StudentModel> studentList = unarrivedlist;
			if (studentList == null) {
				studentList = currentModel.unarrivedlist;
			}

			JSONArray studentArray = new JSONArray();
			for (StudentModel m : studentList) {
				if (!m.isSelect()) {
					continue;
				}
				JSONObject student = new JSONObject();
				student.put("studentid", m.getId());
				student.put("studentname", m.getName());
				student.put("attendtime", DateUtil.getTime());
				// Appending at index length() places each student after the ones already added.
				studentArray.put(studentArray.length(), student);
			}
			params.put("students", studentArray);

		} catch (Exception e) {
			e.printStackTrace();
		}

		showWaitDialog("", true);
		// The request is sent even if building params threw part way, with whatever fields were
		// put before the exception.
		mAttendanceController
				.send(mDataInitConfig
						.getUrl("openattend_retroactive"),
						params, false, 852);
	}

	/**
	 * Maps a Chinese weekday name to "1" (Monday) through "7" (Sunday); any other text gives "1".
	 */
	private String getWeekDay(String s) {
		if ("星期一".equals(s)) {
			return "1";
		} else if ("星期二".equals(s)) {
			return "2";
		} else if ("星期三".equals(s)) {
			return "3";
		} else if ("星期四".equals(s)) {
			return "4";
		} else if ("星期五".equals(s)) {
			return "5";
		} else if ("星期六".equals(s)) {
			return "6";
		} else if ("星期日".equals(s)) {
			return "7";
		}

		return "1";
	}

	/**
	 * Sends a leave request for the ticked students in the sign-in grid, as a comma-joined id
	 * string for the date in dateSignText.
	 */
	public void requestArrived() {
		JSONObject params = new JSONObject();
		try {
			params.put("classid", currentClass.id);
			params.put("leavedate", dateSignText.getText().toString().trim());

			List<StudentModel> studentList = null;
			studentList = mStudentAdapter.getAllItem();

			String ids = "";
			for (StudentModel m : studentList) {
				if (m.isSelect()) {
					ids += m.getId()+",";
				}
			}
			// With no ticked student the method returns before the wait dialog or any request.
			if (ids.length() <= 0) {
				return;
			}

			// Drops the trailing comma, e.g. "12,15," becomes "12,15".
			ids = ids.substring(0, ids.length() - 1);
			params.put("students", ids);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		showWaitDialog("", true);
		mAttendanceController
				.send(mDataInitConfig
						.getUrl("openattend_teachermanualleave"),
						params, false, 851);
	}

	/**
	 * Loads one day's attendance for currentClass, skipping the request when it matches the one
	 * already made or when a cached result exists.
	 */
	public void requestAttendace() {
		if (currentClass == null) {
			return;
		}
		JSONObject params = new JSONObject();
		try {
			params.put("type", 1);
			params.put("classid", currentClass.id);

			params.put("attendday",
					dateSignText.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Comparing the whole JSON text means a change of class or date always passes, while a
		// repeat tap on the same day returns early.
		if (!TextUtils.isEmpty(url_key)
				&& url_key.equals(params.toString())) {
			return;
		}
		url_key = params.toString();

		// A cached hit is shown at once through chooseInitData, with url_key already set to this
		// request's key.
		StudentSingCountModel cangeModel = cache.get(url_key);
		if (cangeModel != null) {
			chooseInitData(cangeModel);
			return;
		}

		showWaitDialog("", true);
		mAttendanceController
				.send(mDataInitConfig
						.getUrl("openattend_getusersonedayattend"),
						params, false, 846);
	}

	/**
	 * Opens a new date picker each time, starting from dialogCalendar; the chosen date arrives in
	 * DailogListener.
	 */
	private void openDateSetting() {

		mDateDialog = new CoachDateDialog(this);
		mDateDialog
				.setTitle(getString(R.string.attendance_select_date));
		boolean isShowing = mDateDialog.isShowing();
		if (mDateDialog != null && !isShowing) {
			mDateDialog.show();
		}
	}

	// 根据选择的学生判断按钮状态
	private void setBottomStatus() {
		// Enables the leave and correction buttons when any student in the sign-in grid is ticked;
		// on the other tabs the bar is hidden, so nothing is updated.
		if (chooseTitle != R.id.unarrived_parent) {
			return;
		}
		List<StudentModel> data = mStudentAdapter.getAllItem();
		boolean isEnable = false;
		for (StudentModel m : data) {
			if (m.isSelect()) {
				isEnable = true;
				break;
			}
		}

		vacate_button.setEnabled(isEnable);
		retroactive_button.setEnabled(isEnable);

		if (isEnable) {
			vacate_bottom.setBackgroundColor(0xff3fdab8);
			retroactive_button.setTextColor(0xffffffff);
			vacate_button.setTextColor(0xffffffff);
		} else {
			vacate_button.setTextColor(0xfff1f1f1);
			retroactive_button.setTextColor(0xfff1f1f1);
			vacate_bottom.setBackgroundColor(0xff9fecdb);
		}

	}
	/**
	 * Date the picker opens on, taken when the activity is created.
	 */
	Calendar dialogCalendar = Calendar.getInstance();
	/**
	 * Receives the picked date, writes it to both date fields and loads that day.
	 */
	class DailogListener implements DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String time = DateUtil.formatTime(year, monthOfYear, dayOfMonth);

			// Both fields get the same text; the sign date goes into requests and the count date
			// into parsing replies.
			dateSignText.setText(time);
			dateCountText.setText(time);
			requestAttendace();
		}

	}

	/**
	 * Date picker in a light holo dialog theme; picks reach the activity only through the
	 * DailogListener given to the superclass, and the overrides below do nothing.
	 */
	public class CoachDateDialog extends DatePickerDialog implements
			DatePickerDialog.OnDateSetListener {

		public CoachDateDialog(Context context) {
			super(context, android.R.style.Theme_Holo_Light_Dialog_MinWidth,
					new DailogListener(),
					dialogCalendar.get(Calendar.YEAR),
					dialogCalendar.get(Calendar.MONTH),
					dialogCalendar.get(Calendar.DAY_OF_MONTH));
		}

		@Override
		public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {

		}

		@Override
		protected void onStop() {

		}

	}

	/**
	 * Date bar handler: the arrows move both fields one day back or forward from the count date,
	 * and a tap on a date text opens the picker.
	 */
	private OnClickListener mDateClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.date_left:// 左箭头
				// CalendarUtil.getMoveDate shifts the shown date string by the given number of
				// days, -1 here and 1 for the right arrow.
				String lastDate = CalendarUtil.getMoveDate(dateCountText
						.getText().toString().trim(), -1);
				dateSignText.setText(lastDate);
				dateCountText.setText(lastDate);
				break;
			case R.id.date_rigth:// 右箭头
				String nextDate = CalendarUtil.getMoveDate(dateCountText
						.getText().toString().trim(), 1);
				dateSignText.setText(nextDate);
				dateCountText.setText(nextDate);
				break;
			case R.id.date_content_sign:// 日期显示
			case R.id.date_content_count:// 日期显示
				openDateSetting();
				break;
			}
			// Runs after every case; when only the picker was opened the date is unchanged, so the
			// duplicate check in requestAttendace makes this return early.
			requestAttendace();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on either statistics list open that student's history; null items and the leading
		// empty row are ignored.
		StudentModel item = (StudentModel) parent.getAdapter().getItem(position);
		if (item != null && position > 0) {
			AttendanceHistoryActivity.launch(this, item.getId(),
					item.getName(), true);
		}

	}

	/**
	 * Adds a right title button labelled for leave, besides the left one.
	 */
	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute mAttribute) {
		super.initActivityAttribute(mAttribute);
		mAttribute.isTitleLeftButton = true;
		mAttribute.isTitleRightButton = true;
		mAttribute.titleRightText = getString(R.string.attendance_leave);
	}

	/**
	 * The right title button opens VacateActivity.
	 */
	@Override
	protected void onRightTitleClick(View v) {
		super.onRightTitleClick(v);
		VacateActivity.launch(this);
	}

	/**
	 * Starts this screen and logs an analytics event.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, AttendanceTLookS.class);
		// The new-task flag allows a start from a context that is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		MobclickAgent.onEvent(context, "e_attendance");
	}

}
