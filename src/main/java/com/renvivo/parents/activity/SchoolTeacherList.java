/*
 * Shows school teachers in a grid. onCreate sends the teacher list request at once, and
 * callbackMessages fills the adapter from the reply, or shows the empty view when the reply yields
 * no teachers. Tapping an item opens that teacher's detail screen.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.SchoolTeacherAdapter;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.data.TeacherModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 教师风采列表
 */
public class SchoolTeacherList extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private SchoolTeacherAdapter mAdapter;
	private GridView myGridView;
	
	
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, SchoolTeacherList.class);
		activity.startActivity(intent);
	}
	
	
	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
		super.initActivityAttribute(attribute);
		attribute.isTitleLeftButton = true;
		attribute.titleContentText = getString(R.string.school_teacher_style);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_teacher_list);
		BaseController controller = new BaseController();
		controller.init(mDataInitConfig, mBasehandler);
		showWaitDialog("", false);
		String url = mDataInitConfig.getUrl("openschoolinfo_schoolteacherstyle");
		// The URL comes from the config entry for the teacher style list and is sent together with
		// the number 845.
		controller.send(url, 845);
		
		myGridView = (GridView) findViewById(R.id.list);
		mAdapter = new SchoolTeacherAdapter(this);
		myGridView.setAdapter(mAdapter);
		myGridView.setOnItemClickListener(this);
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
	public boolean callbackMessages(Message msg) {
		// Other messages go straight to the base class; this one is also passed on after it is
		// handled.
		if(msg.what == RenvivoMessage.MESSAGE_OPENSCHOOLINFO_SCHOOLTEACHERSTYLE) {
			List<TeacherModel> list = parserDate(msg.obj.toString());
			// An empty or unparsable reply hides the grid and shows the no-data view; a non-empty
			// list is appended to the adapter.
			if(list.size() > 0) {
				mAdapter.addAll(list);
			} else {
				findViewById(R.id.no_data).setVisibility(View.VISIBLE);
				myGridView.setVisibility(View.GONE);
			}
		}
		return super.callbackMessages(msg);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's items directly, so the clicked teacher's model is passed
		// to the detail screen.
		TeacherModel model = mAdapter.getItem(position);
		TeacherDetailActivity.launch(this, model);
	}
	
	/**
	 * 解析数据
	 * @param json
	 * @return
	 */
	private List<TeacherModel> parserDate(String json) {
		// Always returns a list and never null; empty input gives an empty list.
		List<TeacherModel> list = new ArrayList<>();
		if(TextUtils.isEmpty(json)) {
			return list;
		}
		// On a parse error the teachers read before it are kept, so a reply that breaks at the
		// third item still shows the first two.
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int index = 0; index < jsonArray.length(); index++) {
				TeacherModel model = new TeacherModel();
				
				JSONObject jsonObject = jsonArray.getJSONObject(index);
				
				// isNull is true both for a missing key and for JSON null, so either yields an
				// empty string. Other values go through getString, which also turns numbers into
				// text. The same rule applies to every field below.
				model.setId(jsonObject.isNull("id") ? "" :
						jsonObject.has("id") ? jsonObject.getString("id") : "");
				
				model.setName(jsonObject.isNull("name") ? "" :
						jsonObject.has("name") ? jsonObject.getString("name") : "");
				
				model.setTel(jsonObject.isNull("tel") ? "" :
						jsonObject.has("tel") ? jsonObject.getString("tel") : "");
				
				model.setAvatarurl(jsonObject.isNull("avatarurl") ? "" :
						jsonObject.has("avatarurl") ? jsonObject.getString("avatarurl") : "");
				
				model.setIsleader(jsonObject.isNull("isleader") ? "" :
						jsonObject.has("isleader") ? jsonObject.getString("isleader") : "");
				
				model.setStyleimg(jsonObject.isNull("styleimg") ? "" :
						jsonObject.has("styleimg") ? jsonObject.getString("styleimg") : "");
				
				model.setStyledesc(jsonObject.isNull("styledesc") ? "" :
						jsonObject.has("styledesc") ? jsonObject.getString("styledesc") : "");
				
				model.setClassname(jsonObject.isNull("classname") ? "" :
						jsonObject.has("classname") ? jsonObject.getString("classname") : "");
				list.add(model);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
}
