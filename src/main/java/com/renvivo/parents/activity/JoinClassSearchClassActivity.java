/*
 * Lets the user pick a class in one school. It loads the school's grades and their classes once,
 * shows them as groups in an expandable list with a search field as its header, and returns the
 * tapped class to the caller. The full list is kept in allClassList. Typing builds a filtered copy
 * by class name, and clearing the field restores the full list. Each redraw goes through
 * replaceData, which also decides which groups are expanded and whether the empty-state image
 * shows.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.JoinClassSearchClassAdapter;
import com.renvivo.parents.controller.JoinClassGetClassesController;
import com.renvivo.parents.data.RegisterGradeModel;
import com.renvivo.parents.data.RegisterGradeModel.ClassBean;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JoinClassSearchClassActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener {

	ExpandableListView classListView;
	private EditText edit;
	JoinClassSearchClassAdapter adapter;
	ImageView no_data;
	private View editTip;

	/**
	 * Unfiltered grades from the last successful load. Search results are new group objects that
	 * hold the same ClassBean objects.
	 */
	private ArrayList<RegisterGradeModel> allClassList;
	private String schoolId;

	/**
	 * Started for a result; the picked class comes back under the "data" extra with RESULT_OK.
	 */
	public static void launch(Activity activity, String schoolId,int requestCode) {
		Intent intent = new Intent(activity, JoinClassSearchClassActivity.class);
		intent.putExtra("schoolId", schoolId);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_class_search_class);
		schoolId = getIntent().getStringExtra("schoolId");
		if(TextUtils.isEmpty(schoolId)){
			finish();
		}
		allClassList = new ArrayList<>();
		initView();
		// The class list is requested as soon as the screen opens, keyed by the school id.
		pushEvent(new JoinClassGetClassesController(), RenvivoMessage.JOIN_CLASS_GETCLASSES, schoolId);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
		activityAttribute.isTitleLeftButton = true;
		activityAttribute.titleContentText = getString(R.string.home_word_select_class);
	}

	private void initView() {

		classListView = (ExpandableListView) findViewById(R.id.class_list);
		no_data = (ImageView) findViewById(R.id.no_data);
		classListView.setGroupIndicator(null);
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.search_edit, null);
		edit = (EditText) headerView.findViewById(R.id.search_edit);
		editTip = headerView.findViewById(R.id.search_tip);

		TextView tipText = (TextView) headerView.findViewById(R.id.search_tip_text);
		tipText.setText(R.string.join_class_searsh);
		classListView.addHeaderView(headerView);
		adapter = new JoinClassSearchClassAdapter(this);
		classListView.setAdapter(adapter);
		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field brings back the hint and the full list; any text hides the hint
				// and filters.
				if(TextUtils.isEmpty(s)){
					editTip.setVisibility(View.VISIBLE);
					if(allClassList != null){
						replaceData(allClassList);
					}
				}else {
					editTip.setVisibility(View.GONE);
					String searchName = s.toString();
					searchClass(searchName);
				}
			}
		});

		classListView.setOnChildClickListener(this);
	}

	@Override
	protected void onEventEnd(int requestType, int stateCode, String msg) {
		// Only a successful load updates the list. The list is cleared before refilling so that a
		// repeated load does not duplicate groups. If parsing throws, the displayed list is not
		// refreshed.
		if (requestType == RenvivoMessage.JOIN_CLASS_GETCLASSES && stateCode == 0) {
			try {
				JSONArray jsonArray = new JSONArray(msg);
				allClassList.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					allClassList.add(new RegisterGradeModel(jsonArray
							.getJSONObject(i)));
				}
				replaceData(allClassList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Positions come straight from the adapter, so the returned bean is the one drawn in
		// whichever list is showing, full or filtered.
		ClassBean classBean = (ClassBean) adapter.getChild(groupPosition, childPosition);
		Intent intent = new Intent();
		intent.putExtra("data",classBean);
		setResult(RESULT_OK, intent);
		finish();
		return true;
	}

	/**
	 * Matches only class names, case-sensitively, and keeps the grade order. A grade group is
	 * created at its first matching class, so grades without a match are left out. For example,
	 * with Grade 1 holding Class 1 and Class 2, and Grade 2 holding Class 1, typing 2 yields only
	 * Grade 1 with Class 2. With nothing loaded, the current list stays as it is.
	 */
	private void searchClass(String name) {
		int groupCount = allClassList.size();
		if(groupCount == 0)
			return;

		ArrayList<RegisterGradeModel> searchClassList = new ArrayList<>();

		for (int i = 0; i < groupCount; i++) {
			RegisterGradeModel groupModel = allClassList.get(i);
			List<ClassBean> groupClassList = groupModel.getClassList();
			int childCount = groupClassList.size();
			if(childCount == 0)
				continue;
			RegisterGradeModel searchGroup = null;

			for (int j = 0; j < childCount; j++) {
				ClassBean classBean = groupClassList.get(j);
				if (classBean.getClassname().contains(name)) {
					List<ClassBean> searchClassBeanList;
					if(searchGroup == null){
						searchGroup = new RegisterGradeModel();
						searchGroup.setGradeid(groupModel.getGradeid());
						searchGroup.setGradename(groupModel.getGradename());
						searchClassBeanList = new ArrayList<>();
						searchGroup.setClassList(searchClassBeanList);
						searchClassList.add(searchGroup);
					}else {
						searchClassBeanList = searchGroup.getClassList();
					}
					searchClassBeanList.add(classBean);
				}
			}
		}
		replaceData(searchClassList);
	}

	/**
	 * Every group is collapsed first so that no expansion carries over from the previous data, and
	 * a list of exactly one group opens that group, as in the search example above. The no-data
	 * image follows the adapter's group count, so it also shows when a search has no match.
	 */
	private void replaceData(ArrayList<RegisterGradeModel> data) {
		adapter.replaceAll(data);
		if(data != null){
			int count = data.size();
			for (int i = 0; i < count; i++){
				classListView.collapseGroup(i);
			}
			if(count == 1){
				classListView.expandGroup(0);
			}
		}
		if (adapter.getGroupCount() <= 0) {
			no_data.setVisibility(View.VISIBLE);
		} else {
			no_data.setVisibility(View.GONE);
		}
	}
}
