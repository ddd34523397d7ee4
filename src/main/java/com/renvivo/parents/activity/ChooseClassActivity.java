/*
 * Lets a teacher multi-select classes from a four-column grid and returns the chosen ids and names
 * to the caller. Ids selected earlier arrive in the "ClassesChoose" and "ClassesChooseName"
 * extras, and the class list from TeacherLoginData.classes is marked to match them. Item clicks,
 * select-all and clear-all keep two parallel lists, ids and names, in step with each item's
 * isSelect flag. The confirm button in the title returns both lists with RESULT_OK.
 */
package com.renvivo.parents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ChooseClassesAdapter;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChooseClassActivity extends BaseActivity
{
	ChooseClassesAdapter mListAdapter;
	private GridView gridView;
	/**
	 * Selected ids and names are kept in parallel: each id is added together with its name and
	 * removed along with it.
	 */
	private ArrayList<String> mClassesSel = new ArrayList<>();
	private ArrayList<String> mClassesSelName = new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_class);

		initView();
		Intent intent = getIntent();
		// Without this extra both lists start empty and no class is preselected.
		if (intent.hasExtra("ClassesChoose"))
		{
			mClassesSel = intent
					.getStringArrayListExtra("ClassesChoose");
			mClassesSelName = intent
					.getStringArrayListExtra("ClassesChooseName");
		}
		mListAdapter = new ChooseClassesAdapter(this);

		ArrayList<ClassData> classes = new ArrayList<>();
		RenvivoAppction.getDataInitConfig()
				.getTeacherLoginData();

		// The new list holds the same ClassData objects as TeacherLoginData.classes, so the
		// isSelect flags set below are written onto those shared objects.
		classes.addAll(TeacherLoginData.classes);

		// 对于班级列表只允许多选，没有其它的事件了
		for (ClassData each : classes)
		{
			// Example: if the preselected ids hold "12", the class with id "12" is shown checked
			// and every other class unchecked, overwriting flags left over from an earlier visit.
			if (mClassesSel.contains(each.id))
			{
				each.isSelect = true;
			} else
			{
				each.isSelect = false;
			}
		}

		gridView.setNumColumns(4);
		gridView.setHorizontalSpacing(0);
		gridView.setGravity(Gravity.CENTER);
		gridView.setVerticalSpacing(0);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);//以列宽度分配excess部分空间
		gridView.setOnItemClickListener(OnItemClick);
		gridView.setAdapter(mListAdapter);
		mListAdapter.replaceAll(classes);

	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute mActivityAttribute){
		super.initActivityAttribute(mActivityAttribute);
		mActivityAttribute.titleContentText = getString(R.string.title_choose_class);
		mActivityAttribute.isTitleRightButton = true;
		mActivityAttribute.titleRightText = getString(R.string.title_choose_class_determine);
	}

	@Override
	protected void onRightTitleClick(View view) {
		super.onRightTitleClick(view);
		onRightButtonClick(view);
	}


	private void initView()
	{
		gridView = findViewById(R.id.gridView);

		Button btnSelAll = findViewById(R.id.btnSelAll);
		btnSelAll.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				onSelAll(v);
			}
		});

		Button btnClear = findViewById(R.id.btnClear);
		btnClear.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				onClearAll(v);
			}
		});
	}


	private void onSelAll(View v)
	{
		for (int i = 0; i < mListAdapter.getCount(); i++)
		{
			ClassData itemAt = mListAdapter.getItem(i);
			// The contains check keeps duplicates out when some classes were already selected.
			if (!mClassesSel.contains(itemAt.id))
			{
				mClassesSel.add(itemAt.id);
				mClassesSelName.add(itemAt.name);
				itemAt.isSelect = true;
			}
		}
		mListAdapter.notifyDataSetChanged();
	}

	private void onClearAll(View v)
	{
		for (int i = 0; i < mListAdapter.getCount(); i++)
		{
			ClassData itemAt = mListAdapter.getItem(i);
			// Removal is by value; ids not in the list are simply skipped.
			mClassesSel.remove(itemAt.id);
			mClassesSelName.remove(itemAt.name);
			itemAt.isSelect = false;
		}
		mListAdapter.notifyDataSetChanged();
	}

	void onRightButtonClick(View v)
	{
		Intent intent = new Intent();
		// Ids and names are returned in selection order, at matching indexes.
		intent.putStringArrayListExtra("ClassesChoose", mClassesSel);
		intent.putStringArrayListExtra("ClassesChooseName", mClassesSelName);
		setResult(RESULT_OK, intent);
		finish();
	}

	AdapterView.OnItemClickListener OnItemClick = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id)
		{

			CheckedTextView checkBoxTitle = v
					.findViewById(R.id.checkBoxTitle);
			// The toggled checkbox state is the source of truth; the item flag and both lists
			// follow it.
			checkBoxTitle.setChecked(!checkBoxTitle.isChecked());// 切换状态

			ClassData data = (ClassData) checkBoxTitle.getTag();
			data.isSelect = checkBoxTitle.isChecked();
			if (checkBoxTitle.isChecked())
			{
				if (!mClassesSel.contains(data.id))
				{
					mClassesSel.add(data.id);
					mClassesSelName.add(data.name);
				}
			} else
			{
				mClassesSelName.remove(data.name);
				mClassesSel.remove(data.id);
			}
		}
	};

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}


}
