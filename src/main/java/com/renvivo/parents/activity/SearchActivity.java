/*
 * Searches contacts by name and lists the results in sections. searchRequest runs from the search
 * button or from the keyboard's search or Enter action; it URL-encodes the typed name and sends
 * it. callbackMessages turns the reply into a new adapter with a staff section (leaders, then
 * teachers) and a parents section, each headed by a title row.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.TLContactTeacherAdapter;
import com.renvivo.parents.controller.ContactsController;
import com.renvivo.parents.data.ContactTLModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 搜索联系人
 */
public class SearchActivity extends BaseActivity {
	
	private ContactsController mContactsController;
	private EditText mSearch;
	private ListView listView;
	/**
	 * Last submitted search text, kept for the no-result toast.
	 */
	private String searchName;
	
	@Override
	public boolean callbackMessages(Message msg) {
		// The wait dialog is hidden for every message, before the message type is checked.
		hideDialog();
		if(msg.what == RenvivoMessage.MESSAGE_OPENCONTACT_SEARCHCONTACTS) {
			ContactTLModel contactTL = mContactsController.parserLeaderSchool2(msg.obj.toString());
			// A fresh adapter is built for each reply, so earlier results are replaced.
			TLContactTeacherAdapter adapter = new TLContactTeacherAdapter(this);
			//校领导
			List<ContactTLModel.Parent> schoolLeaderList = contactTL.getDirectorList();
			//教职工
			List<ContactTLModel.Parent> teacherList = contactTL.getTeacherList();
			
			// The staff header is added only when leaders or teachers exist; viewType 1 marks a
			// header row.
			if(schoolLeaderList.size() > 0 || teacherList.size() > 0) {
				//教职工
				ContactTLModel.Parent teacher = new ContactTLModel.Parent();
				teacher.viewType = 1;
				teacher.name = getString(R.string.search_teacher);
				adapter.addItem(teacher);
				
				adapter.addAll(schoolLeaderList);
				adapter.addAll(teacherList);
				
				// The last staff row, a teacher or a leader when there are no teachers, is marked
				// to hide its separator line before the parents section.
				ContactTLModel.Parent parent = adapter.getItem(adapter.getCount()-1);
				parent.isShowLine = false;
			}
			//家长
			List<ContactTLModel.Parent> list = contactTL.getParentList();
			if (list.size() > 0) {
				ContactTLModel.Parent parent = new ContactTLModel.Parent();
				parent.viewType = 1;
				parent.name = getString(R.string.search_parent);
				adapter.addItem(parent);
				adapter.addAll(list);
			}
			
			// When both sections are empty, the search_tips format is filled with the search text.
			// The empty adapter is still set, which clears the previous results.
			if(adapter.getCount() == 0) {
				String content = getString(R.string.search_tips);
				showToast(String.format(content, searchName));
			}
			
			listView.setAdapter(adapter);
		}
		return super.callbackMessages(msg);
	}
	
	
	/**
	 * 启动
	 * @param context context
	 */
	public static void launch(Context context){
		Intent intent = new Intent(context, SearchActivity.class);
		context.startActivity(intent);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_search);
		mContactsController = new ContactsController(mDataInitConfig, mBasehandler);
		//显示搜索输入框
		mSearch = (EditText) findViewById(R.id.search_edit);
		mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Either the IME search action or an Enter key event triggers the search. The
				// event is checked for null because IME actions can arrive without one. Returning
				// true consumes the action.
				if(actionId == EditorInfo.IME_ACTION_SEARCH
				    || (event != null
					    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					searchRequest();
					return true;
				}
				return false;
			}
		});
		
		listView = (ListView) findViewById(R.id.search_list);
		
		findViewById(R.id.search_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchRequest();
			}
		});
	}
	
	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
		super.initActivityAttribute(attribute);
		attribute.titleContentText = getString(R.string.title_contast_searsh);
	}
	
	/**
	 * 搜索请求
	 */
	public void searchRequest() {
		// The keyboard is hidden even when the text turns out to be empty.
		hideSoftInput(mSearch);
		searchName = mSearch.getText().toString();
		if (TextUtils.isEmpty(searchName)) {
			showToast(getString(R.string.searsh_content_empty));
			return;
		}
		
		try {
			showWaitDialog(null, true);
			StringBuilder params = new StringBuilder();
			// The name is URL-encoded as UTF-8, so spaces and non-ASCII text survive in the
			// parameter string; for example "a b" is sent as searchname=a+b.
			params.append("searchname=").append(URLEncoder.encode(searchName, "UTF-8"));
			String url = mDataInitConfig.getUrl("opencontact_searchcontacts");
			mContactsController.send(url, params.toString(), 843);
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported on Java, so this branch is not expected to run.
			e.printStackTrace();
		}
	}
}
