/*
 * Shows teacher rankings in two lists, week and month, with only one visible at a time, loaded in
 * pages of 20 rows from one endpoint. selectTop switches the visible list and asks for its first
 * page. Each list's RefreshListener asks for the first page on pull-down, or the next page on
 * bottom load. callbackMessages turns each reply into a RankingModel through parseJson, then
 * replaces or extends that tab's adapter and fills the order text shared by both tabs. Tapping the
 * rules text shows the description from the last reply of the last requested tab.
 */
package com.renvivo.parents.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.RankingWeekAdpater;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.data.RankingModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.RankingDialog;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows teacher rankings in two tabs, week and month. Both tabs share request code 839, so a reply
 * is routed to a list by the tab its request carried back as its id.
 */
public class RankingActivity extends BaseActivity implements View.OnClickListener {
	private	RankingWeekAdpater mWeekAdapter;
	private RankingWeekAdpater mMonthAdapter;
	private BaseController mController;
	private TextView rankingWeekText, rankingMonthText;
	private TextView mOrderText;
	private ScrollBottomLoadListView mWeekList;
	private ScrollBottomLoadListView mMonthList;
	/**
	 * Set by every request: the tab that was requested last, whose rules the rules text opens.
	 */
	private DateTag mTag = DateTag.WEEK;
	/**
	 * Page size sent with every request. It is also the end-of-data test: a reply with fewer rows,
	 * say 13, switches off bottom loading for that list.
	 */
	private static final int count = 20;
	/**
	 * These hold only the last parsed reply for each tab, not the rows gathered so far. Each
	 * successful reply overwrites them, including bottom loads and empty replies that parse to
	 * null.
	 */
	private RankingModel mModelWeek ,mModelMonth;
	private TextView mRulesText;
	/**
	 * True when the reply should replace the list (pull-down or tab switch), false when it should
	 * be appended (bottom load). Each reply sets it again from the kind of load its request was.
	 */
	private boolean isStart = true;

	@Override
	public boolean callbackMessages(Message msg) {
		switch (msg.what) {
			case RenvivoMessage.MESSAGE_OPENREACTIVE_GETTEACHERREACTIVE:
				// The id is the requested tab's ordinal, plus 2 for a bottom load (see requestWeekData).
				long id = msg.getData().getLong("id");
				// For example, ids 0 and 1 are first pages and replace the list, while 2 and 3 are
				// bottom loads and append.
				isStart = id < 2;
				// A failed reply carries no rows: the shown ones stay and only the indicators end.
				if (msg.arg1 != 0) {
					mWeekList.endLoad();
					mWeekList.endRun();
					mMonthList.endLoad();
					mMonthList.endRun();
					break;
				}
				// The remainder recovers the tab from the id: 3 % 2 = 1 is MONTH, 2 % 2 = 0 is
				// WEEK.
				if (id % 2 == DateTag.WEEK.ordinal()){
					// A null here means the reply array was empty. The stored model becomes null,
					// so the rules dialog for this tab does nothing until a later reply has rows.
					mModelWeek = parseJson(msg.obj);
					if (mModelWeek == null){
						mWeekList.endLoad();
						mWeekList.endRun();
					} else {
						if (mModelWeek.getTeachList().size()<count) {
							mWeekList.hasMoreLoad(false);
						} else {
							mWeekList.hasMoreLoad(true);
						}

						// A first-page reply replaces the whole list. A bottom-load reply keeps
						// the shown rows and adds the new page after them.
						if (isStart){
							mWeekAdapter.clear();
						}
						mWeekAdapter.addAll(mModelWeek.getTeachList());
						mWeekList.endLoad();
						mWeekList.endRun();
						// The tab's string resource gets the user's current ranking, as returned
						// in the reply.
						String str = String.format(getResources().getString(R.string.ranking_order_week),mModelWeek.getCurrentranking());
						// The order text is shared by both tabs: a late reply of the other tab leaves it.
						if (mTag == DateTag.WEEK) mOrderText.setText(str);
					}
				} else {
					mModelMonth = parseJson(msg.obj);
					if (mModelMonth == null){
						mMonthList.endLoad();
						mMonthList.endRun();
					} else {
						if (mModelMonth.getTeachList().size()<count) {
							mMonthList.hasMoreLoad(false);
						} else {
							mMonthList.hasMoreLoad(true);
						}

						if (isStart){
							mMonthAdapter.clear();
						}
						mMonthAdapter.addAll(mModelMonth.getTeachList());
						mMonthList.endLoad();
						mMonthList.endRun();
						String str = String.format(getResources().getString(R.string.ranking_order_month),mModelMonth.getCurrentranking());
						if (mTag == DateTag.MONTH) mOrderText.setText(str);
					}
				}
				break;
		}
		return super.callbackMessages(msg);
	}

	/**
	 * Expects a JSON array whose first object may hold currentranking, descript and a list of
	 * teacher rows. Returns null only for an empty array. On any parse error it logs and returns
	 * the model built so far: a row missing one of its nine fields makes getString throw, which
	 * keeps the earlier rows and drops that row and all after it.
	 */
	public RankingModel parseJson(Object data){
		RankingModel model = null;
		try{
			model = new RankingModel();
			JSONArray array = new JSONArray(data.toString());
			if (array.length() == 0){
				return null;
			}

			JSONObject jobj = array.getJSONObject(0);
			if (jobj.has("currentranking")){
				model.setCurrentranking(jobj.getString("currentranking"));
			}
			if (jobj.has("descript")){
				model.setDescript(jobj.getString("descript"));
			}
			if (jobj.has("list")){
				JSONArray list = jobj.getJSONArray("list");
				for (int i = 0; i < list.length(); i ++){
					JSONObject list_obj = list.getJSONObject(i);
					// Teacher is an inner class of RankingModel, so each row is created through
					// the model that will hold it.
					RankingModel.Teacher teacher = model.new Teacher();
					teacher.id = list_obj.getString("id");
					teacher.name = list_obj.getString("name");
					teacher.tel = list_obj.getString("tel");
					teacher.avatarurl = list_obj.getString("avatarurl");
					teacher.isleader = list_obj.getString("isleader");
					teacher.experience = list_obj.getString("experience");
					teacher.point = list_obj.getString("point");
					teacher.reactive = list_obj.getString("reactive");
					teacher.ranking = list_obj.getString("ranking");
					model.addTeachItme(teacher);
				}
			}
		}catch (Exception e){
			ALog.e(this,e.toString());
		}
		return model;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		rankingWeekText = (TextView) findViewById(R.id.ranking_week_text);
		rankingMonthText = (TextView) findViewById(R.id.ranking_month_text);
		PickupClickListener pickupClickListener = new PickupClickListener();
		rankingWeekText.setOnClickListener(pickupClickListener);
		rankingMonthText.setOnClickListener(pickupClickListener);

		mController = new BaseController(mDataInitConfig,mBasehandler);

		mWeekList = (ScrollBottomLoadListView)findViewById(R.id.ranking_week_list);
		// Each list gets its own listener, which tells the lists apart by the view id it was
		// given.
		RefreshListener listener = new RefreshListener(mWeekList);
		mWeekList.setOnPullDownListener(listener);
		mWeekList.setOnScrollBottomListener(listener);
		mWeekAdapter = new RankingWeekAdpater(this
				,1);
		mWeekList.setAdapter(mWeekAdapter);


		mMonthList = (ScrollBottomLoadListView)findViewById(R.id.ranking_month_list);
		listener = new RefreshListener(mMonthList);
		mMonthList.setOnPullDownListener(listener);
		mMonthList.setOnScrollBottomListener(listener);
		mMonthAdapter = new RankingWeekAdpater(this
				,2);
		mMonthList.setAdapter(mMonthAdapter);

		mOrderText = (TextView) findViewById(R.id.ranking_order);
		mRulesText = (TextView) findViewById(R.id.ranking_rules_txt);
		// Shows the rules description of the tab in mTag in a dialog.
		mRulesText.setOnClickListener(onLogout);

		ALog.e("requestWeekData>>>>>>>>>","onCreate");
		// The week tab starts selected, and its first page is requested at once.
		selectTop(R.id.ranking_week_text);

	}

	View.OnClickListener onLogout = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// Does nothing until the chosen tab has had a reply with rows, because the model is
			// null before then or after an empty reply.
			RankingModel current = mTag == DateTag.WEEK ? mModelWeek : mModelMonth;
			if (current == null) {
				return;
			}
			RankingDialog dialog = new RankingDialog(RankingActivity.this);
			dialog.setCancelable(true);
			dialog.setRightBtnText(android.R.string.ok);
			String a;
			if (mTag == DateTag.WEEK){
				a = mModelWeek.getDescript();
			}else {
				a = mModelMonth.getDescript();
			}
			dialog.setText(a);
			dialog.setCallback(new RankingDialog.DialogCallback() {
				@Override
				public void cancel() {

				}

				@Override
				public void submit() {
				}
			});
			dialog.show();

		}
	};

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

	enum DateTag {
		WEEK,
		MONTH
	}

	class RefreshListener implements PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener{
		View v;
		public RefreshListener(View v) {
			super();
			this.v = v;
		}
		@Override
		public void onStartRun(PulldownableListView lv) {
			// callbackMessages sets isStart again from the reply id, so this value only holds
			// until the next reply arrives.
			isStart = true;
			switch (v.getId()){
				case R.id.ranking_week_list:
					ALog.e("requestWeekData>>>>>>>>>","selectTop");
					requestWeekData(DateTag.WEEK,true);
					break;
				case R.id.ranking_month_list:
					requestWeekData(DateTag.MONTH,true);
					break;
			}
		}

		@Override
		public void onBottomLoad(ScrollBottomLoadListView scb) {
			isStart = false;
			switch (v.getId()){
				case R.id.ranking_week_list:
					ALog.e("requestWeekData>>>>>>>>>","selectTop");
					requestWeekData(DateTag.WEEK,false);
					break;
				case R.id.ranking_month_list:
					requestWeekData(DateTag.MONTH,false);
					break;
			}
		}
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
		super.initActivityAttribute(activityAttribute);
		activityAttribute.titleContentText = getString(R.string.title_ranking);
	}

	class PickupClickListener implements  View.OnClickListener {

		@Override
		public void onClick(View v) {
			ALog.e("requestWeekData>>>>>>>>>","onClick");
			selectTop(v.getId());
		}
	}

	/**
	 * Marks the chosen tab text and underline, shows its list, hides the other, and asks for the
	 * chosen tab's first page. Any other id changes nothing.
	 */
	private void selectTop (int id) {
		isStart = true ;
		switch (id) {
			case R.id.ranking_week_text:
				rankingWeekText.setSelected(true);
				this.findViewById(R.id.ranking_week_line).setBackgroundResource(R.color.font_green);
				rankingMonthText.setSelected(false);
				this.findViewById(R.id.ranking_month_line).setBackgroundResource(R.color.white);
				mWeekList.setVisibility(View.VISIBLE);
				mMonthList.setVisibility(View.GONE);
				ALog.e("requestWeekData>>>>>>>>>","selectTop");
				requestWeekData(DateTag.WEEK,true);
				break;
			case R.id.ranking_month_text:
				rankingWeekText.setSelected(false);
				this.findViewById(R.id.ranking_week_line).setBackgroundResource(R.color.white);
				rankingMonthText.setSelected(true);
				this.findViewById(R.id.ranking_month_line).setBackgroundResource(R.color.font_green);
				mWeekList.setVisibility(View.GONE);
				mMonthList.setVisibility(View.VISIBLE);
				requestWeekData(DateTag.MONTH,true);
				break;
		}

	}

	/**
	 * f true asks for the first page from row 0. f false continues after the rows already in that
	 * tab's adapter. For example, with 40 rows shown the request is start 40, count 20. If
	 * building the JSON throws, no request is sent.
	 */
	private void requestWeekData(DateTag tag,boolean f){
		try{
			// mTag changes before the request goes out, so it follows the last request, not the
			// last reply.
			mTag = tag;
			JSONObject obj = new JSONObject();
			if (DateTag.WEEK == tag){
				obj.put("tag","week");
				obj.put("start", f ? 0 : mWeekAdapter.getCount());
				obj.put("count",count);
				// Week and month use the same URL and request code. Only the "tag" field selects
				// the period; the id the reply brings back tells the tab and the kind of load.
				mController.postForId(mDataInitConfig.getUrl("openreactive_getteacherreactive"), obj.toString(), 839, tag.ordinal() + (f ? 0 : 2));
			} else {
				obj.put("tag", "month");
				obj.put("start", f ? 0 : mMonthAdapter.getCount());
				obj.put("count",count);
				mController.postForId(mDataInitConfig.getUrl("openreactive_getteacherreactive"), obj.toString(), 839, tag.ordinal() + (f ? 0 : 2));
			}
		}catch (Exception e){

		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
