/*
 * Lets a teacher pick one student from a class and returns that student to the caller. The class
 * is the teacher's only class, a class kept from an earlier visit in the static mChooseClass, or
 * one picked in a grade dialog. requsetData records the class and sends a request tagged 835
 * through PickupController, and callbackMessages fills the grid from the parsed reply. Tapping a
 * student makes it the only selected one, and the title button stamps the class id on it and
 * returns it as "StudentModel".
 */
package com.renvivo.parents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ChooseSutendAdpater;
import com.renvivo.parents.controller.PickupController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.StudentModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.view.PalmChooseGradeDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseStudentActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener
{

	private TextView choose_grade;
	private TextView choose_grade_id;
	private RelativeLayout choose_grade_layout;
	private GridView mStudentGrid;
	private ChooseSutendAdpater mStudentAdapter;
	private PickupController mPickupController;
	private StudentModel mChooseItem;
	/**
	 * Static, so the last requested class persists across launches of this screen within the same
	 * process.
	 */
	private static ClassData mChooseClass,mClassId;
	/**
	 * Classes picked in the last dialog, passed back into the next dialog.
	 */
	private ArrayList<ClassData> classlist = new ArrayList<>();

	@Override
	public boolean callbackMessages(Message msg)
	{
		switch (msg.what)
		{
			// 835 is the tag requsetData sends with; the reply replaces the grid contents.
			case 835:
				List<StudentModel> studentlist = mPickupController
						.parseStudentListJson(msg.obj);

				mStudentAdapter.clear();
				mStudentAdapter.addAll(studentlist);
				break;
		}
		return super.callbackMessages(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_choose_student);

		choose_grade_layout = findViewById(R.id.choose_grade_layout);
		choose_grade_layout.setOnClickListener(this);
		choose_grade = findViewById(R.id.choose_grade);
		choose_grade_id = findViewById(R.id.choose_grade_id);
		choose_grade_id.setText("");
		choose_grade.setText(R.string.choose_student_click_select_class);
		mStudentGrid = findViewById(R.id.choose_student_grid);
		mStudentAdapter = new ChooseSutendAdpater(this, true);
		mStudentGrid.setAdapter(mStudentAdapter);
		mStudentGrid.setOnItemClickListener(this);

		mPickupController = new PickupController();
		mPickupController.init(mDataInitConfig, mBasehandler);

		mDataInitConfig
				.getTeacherLoginData();

		ArrayList<ClassData> classes = TeacherLoginData.classes;
		// 这样的多班级
		if (classes.size() != 1 && mChooseClass == null)
		{
			showToast(getString(R.string.choose_student_select_class));
		} else
		{
			// A single class takes precedence over the remembered one.
			ClassData classData = (classes.size() == 1) ? classes.get(0)
					: mChooseClass;

			choose_grade.setText(classData.name);
			requsetData(classData);
		}
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void requsetData(ClassData classId)
	{
		// Stored before sending so the confirm button stamps the id of the class whose students
		// are shown.
		mChooseClass = classId;
		JSONObject json = new JSONObject();
		try
		{
			json.put("classid", classId.id);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		String url = mDataInitConfig
				.getUrl("openpickupmsg_getstudentsbyclassid");
		mPickupController.send(url, json, 835);
	}

	@Override
	protected void initActivityAttribute(
			TitleHelp.ActivityAttribute mActivityAttribute)
	{
		mActivityAttribute.isTitleRightButton = true;
		mActivityAttribute.titleRightText = getString(R.string.choose_student_determine);
		mActivityAttribute.titleContentText = getString(R.string.choose_student_select_baby);
	}

	@Override
	protected void onRightTitleClick(View view)
	{
		super.onRightTitleClick(view);
		// Without a tapped student the screen stays open and shows a toast.
		if (mChooseItem != null)
		{
			Intent data = new Intent();
			mChooseItem.setClassId(mChooseClass.id);
			data.putExtra("StudentModel", mChooseItem);
			setResult(RESULT_OK, data);
			finish();
		} else
		{
			showToast(getString(R.string.choose_student_select_baby_null));
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.choose_grade_layout:
				mDataInitConfig
						.getTeacherLoginData();
				showDialog(TeacherLoginData.classes);
				break;
		}
	}

	private void showDialog(ArrayList<ClassData> classes)
	{

		PalmChooseGradeDialog.PalmChooseGradeCallBack callback = new PalmChooseGradeDialog.PalmChooseGradeCallBack()
		{
			@Override
			public void ok(List<ClassData> classList)
			{
				// Example: picking classes "3" and "5" named A and B shows "3,5" and "A、B" once
				// the trailing separator is trimmed. Only students of the first class, "3", are
				// requested, and the previous student choice is cleared.
				classlist = (ArrayList<ClassData>) classList;
				if (classList != null && classList.size() > 0){
					StringBuffer idBuffer = new StringBuffer();
					StringBuffer nameBuffer = new StringBuffer();
					for (ClassData each:classList){
						idBuffer.append(each.id+",");
						nameBuffer.append(each.name+"、");
					}
					String idsb = idBuffer.toString().substring(0, (idBuffer.toString().length()-1));
					String namesb = (String) nameBuffer.toString().subSequence(0,(nameBuffer.toString().length()-1));
					choose_grade_id.setText(idsb);
					choose_grade.setText(namesb);
					mChooseItem = null;
					requsetData(classList.get(0));
				}else{
					choose_grade_id.setText("");
					choose_grade.setText(getString(R.string.choose_student_click_select_class));
				}
			}
		};

		PalmChooseGradeDialog dialog = new PalmChooseGradeDialog(this, classes,classlist,callback, true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		CheckedTextView checkBoxTitle = view
				.findViewById(R.id.checkBoxTitle);
		// Single selection: every item is cleared and then only the tapped student is marked.
		mChooseItem = (StudentModel) checkBoxTitle.getTag();
		ChooseSutendAdpater adapter = (ChooseSutendAdpater) parent
				.getAdapter();
		List<StudentModel> items = adapter.getAllItem();
		for (StudentModel item : items)
		{
			item.setSelect(false);
		}

		mChooseItem.setSelect(true);
		adapter.notifyDataSetChanged();
	}
}
