/*
 * Edits and publishes one weekday's course schedule for a class, kept as a morning list and an
 * afternoon list. onCreate reads classid, weekday and any preloaded lists from the intent.
 * initView fills two AddCourseAdapter lists from those lists, and getInformationA then requests
 * the course list. onEventEnd fills only an adapter that is still empty, so preloaded items win.
 * The publish title button, when online, gathers both adapters into one JSON payload for
 * PublishCourseController. A zero response code closes the screen.
 */
package com.renvivo.parents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.AddCourseAdapter;
import com.renvivo.parents.controller.CourseListController;
import com.renvivo.parents.controller.PublishCourseController;
import com.renvivo.parents.data.CourseItemModel;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishCourseActivity extends BaseActivity {

	private ListView courses_list_am;
	private ListView courses_list_pm;
	private ImageButton mCoursesAddAm;
	private ImageButton mCoursesAddPm;
	private AddCourseAdapter mAdapterAm;
	private AddCourseAdapter mAdapterPm;
	private File captureFile;

	public static final int  FROM_GALLERY = 1000;// 图片来源于相册
	public static final int FROM_CAPTURE = 2000;// 图片来源于拍照
	private String startday;
	private String endday;
	private String classid;
	private int weekday;
	private ArrayList<CourseItemModel> currentListAm;
	private ArrayList<CourseItemModel> currentListPm;
	CalendarUtil calendarUtil = new CalendarUtil();
	/**
	 * Index 0 is blank so weekday 1..7 maps directly to Monday..Sunday; for example weekday 3
	 * gives the Wednesday label.
	 */
	private String[] strWeek = {"",RenvivoAppction.getApplication().getString(R.string.cookbook_monday), RenvivoAppction.getApplication().getString(R.string.cookbook_tuesday), RenvivoAppction.getApplication().getString(R.string.cookbook_wednesday),
			RenvivoAppction.getApplication().getString(R.string.cookbook_thursday), RenvivoAppction.getApplication().getString(R.string.cookbook_friday), RenvivoAppction.getApplication().getString(R.string.cookbook_saturday),
			RenvivoAppction.getApplication().getString(R.string.cookbook_sunday)};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate so that weekday is already set if the title is
		// built during the base class setup; initActivityAttribute indexes strWeek with it. A
		// missing weekday defaults to 1 (Monday).
		Intent it = getIntent();
		classid = it.getStringExtra("classid");
        weekday = it.getIntExtra("weekday",1);
		currentListAm = it.getParcelableArrayListExtra("listAm");
		currentListPm = it.getParcelableArrayListExtra("listPm");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_courses);
		initView();
		getInformationA();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
		super.initActivityAttribute(attribute);
		attribute.titleContentText = strWeek[weekday]+getString(R.string.course);
		attribute.isTitleRightButton = true;
		attribute.isTitleLeftButton = true;
		attribute.titleRightText = getString(R.string.title_new_notice_preview_publish);
	}

	@Override
	protected void onRightTitleClick(View v) {
		super.onRightTitleClick(v);
		
		// When offline, nothing is sent and no event is logged.
		if (NetworkConnected.offState(this)) {
		} else {
			MobclickAgent.onEvent(getApplication(), "e_p_course_add");
			onRightButtonClick(v);
		}
	}

	@Override
	protected void onLeftTitleClick(View v) {
		super.onLeftTitleClick(v);
	}

	private void initView() {

		// Items passed in through the intent are shown at once. The server result in onEventEnd is
		// only added to an adapter that is still empty afterwards.
		mAdapterAm = new AddCourseAdapter(this);
		mAdapterAm.addAllItem(currentListAm);

		// 列表——上午
		courses_list_am = (ListView) findViewById(R.id.courses_list_am);
		courses_list_am.setAdapter(mAdapterAm);
		courses_list_am.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A tap hides the keyboard while a scroll does not: ACTION_DOWN arms
				// isHideSoftInput, any scroll state change clears it, and ACTION_UP acts only if
				// it is still armed. Returning false leaves normal list handling intact.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					isHideSoftInput = true;
				}
				if (event.getAction() == MotionEvent.ACTION_UP && isHideSoftInput) {
					hideSoftInput(v);
				}
				return false;
			}
		});
		courses_list_am.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				isHideSoftInput = false;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		// A touch anywhere on the root content view hides the keyboard. A view holds one touch
		// listener, so the later identical assignment in this method replaces this one.
		findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInput(v);
				return false;
			}
		});
		mCoursesAddAm = (ImageButton) findViewById(R.id.courses_add_am);
		mCoursesAddAm.setOnClickListener(coursesAddListener);

		mCoursesAddPm = (ImageButton) findViewById(R.id.courses_add_pm);
		mCoursesAddPm.setOnClickListener(coursesAddListener);

		mAdapterPm = new AddCourseAdapter(this);
		mAdapterPm.addAllItem(currentListPm);

		courses_list_pm = (ListView) findViewById(R.id.courses_list_pm);
		courses_list_pm.setAdapter(mAdapterPm);
		courses_list_pm.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					isHideSoftInput = true;
				}
				if (event.getAction() == MotionEvent.ACTION_UP && isHideSoftInput) {
					hideSoftInput(v);
				}
				return false;
			}
		});
		courses_list_pm.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				isHideSoftInput = false;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInput(v);
				return false;
			}
		});
	}
	/**
	 * Shared by both lists' touch and scroll listeners, so a scroll in either list cancels a
	 * pending hide in both.
	 */
	boolean isHideSoftInput = false;

	/**
	 * One listener serves both add buttons and tells them apart by view id. Each click appends one
	 * blank CourseItemModel to that half-day's adapter.
	 */
	View.OnClickListener coursesAddListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.courses_add_am: // 列表–上午
				mAdapterAm.addItem(new CourseItemModel());
				break;
			case R.id.courses_add_pm: // 列表——下午
				mAdapterPm.addItem(new CourseItemModel());
				break;
			}

		}
	};

	/**
	 * Builds {classid, weekday, courses:[...]} with daytime 1 for morning items and 2 for
	 * afternoon items, in list order. For example, 2 morning and 1 afternoon item give three
	 * entries. Any item with empty content stops the whole publish with a toast, so nothing
	 * partial is sent.
	 */
	private void onRightButtonClick(View view) {


		List<CourseItemModel> list_am = mAdapterAm.getAllItem();
		try {
			JSONObject mJsonObject = new JSONObject();
			JSONArray mJA = new JSONArray();
			mJsonObject.put("classid", classid);
			mJsonObject.put("weekday",weekday);
			for (int i = 0; i < list_am.size(); i++) {
				CourseItemModel item = list_am.get(i);
				if (TextUtils.isEmpty(item.getContent())) {
					showToast(getString(R.string.publish_cpurse_forenoon_content_empty));
					return;
				}
				JSONObject mJson = new JSONObject();
				mJson.put("daytime", 1);
				mJson.put("title", item.getTitle());
				mJson.put("descript", item.getContent());
				mJson.put("classhour", item.getClasshour());
				mJA.put(mJson);
			}
			List<CourseItemModel> list_pm = mAdapterPm.getAllItem();
			for (int i = 0; i < list_pm.size(); i++) {
				CourseItemModel item = list_pm.get(i);
				if (TextUtils.isEmpty(item.getContent())) {
					showToast(getString(R.string.publish_cpurse_afternoon_content_empty));
					return;
				}
				JSONObject mJson = new JSONObject();
				mJson.put("daytime", 2);
				mJson.put("title", item.getTitle());
				mJson.put("descript", item.getContent());
				mJson.put("classhour", item.getClasshour());
				mJA.put(mJson);
			}
			mJsonObject.put("courses", mJA);
			// Both lists being empty sends nothing and asks the user to add a course.
			if (mJA.length() > 0) {
				publishCourses(mJsonObject);
			} else {
				showToast(getString(R.string.publish_course_add_course));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void publishCourses(JSONObject jObject) {
		pushEvent(new PublishCourseController(), RenvivoMessage.PUBLISH_COURSE_ACTION, new Object[] { jObject });

	}

	public void getInformationA() {

		// The request carries the class id, the Monday of the current week and the current
		// weekday, both as produced by CalendarUtil.
		String mondayOFWeek = calendarUtil.getMondayOFWeek();
		String currentWeekday = calendarUtil.getCurrentWeekday();
		String classid = this.classid;
		pushEvent(new CourseListController(), RenvivoMessage.COURSE_LIST, classid, mondayOFWeek,
				currentWeekday);
	}

	@Override
	protected void onEventEnd(int event_id, int responseCode, String jsonResult) {
		switch (event_id) {
		case RenvivoMessage.COURSE_LIST:
			try {
				JSONArray mArray = new JSONArray(jsonResult);
				ArrayList<CourseItemModel> list = new ArrayList<>();
				ArrayList<CourseItemModel> listPm = new ArrayList<>();
				for (int i = 0; i < mArray.length(); i++) {
					JSONObject item = mArray.getJSONObject(i);
					CourseItemModel itemModel = new CourseItemModel(item);

					// Only entries for this screen's weekday and class are kept. daytime 2 goes to
					// the afternoon list; any other value goes to the morning list, including a
					// missing daytime, which optInt reads as 0.
					if (itemModel.getWeekday() == weekday && itemModel.getClassid().equals(classid)) {
						if (item.optInt("daytime") == 2) {
							listPm.add(itemModel);
						} else {
							list.add(itemModel);
						}
					}
				}

				// With no matching entries at all, three blank morning rows with class hours 1, 2
				// and 3 are offered as a starting template.
				if (list.size() <= 0 && listPm.size() <= 0) {
					for (int i = 0; i < 3; i++) {
						CourseItemModel courseItemModel = new CourseItemModel();
						courseItemModel.setTitle("");
						courseItemModel.setClasshour(i + 1);
						list.add(courseItemModel);
					}
				}
				if (mAdapterAm.getAllItem().isEmpty()) {
					mAdapterAm.addAllItem(list);
				}
				if (mAdapterPm.getAllItem().isEmpty()) {
					mAdapterPm.addAllItem(listPm);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case RenvivoMessage.PUBLISH_COURSE_ACTION:
			// Only response code 0 shows the success toast and closes the screen. Any other code
			// leaves the user on the page with their edits.
			if (responseCode == 0) {
				showToast(getString(R.string.publish_s));
				finish();

			}
			break;
		}
	}
}
