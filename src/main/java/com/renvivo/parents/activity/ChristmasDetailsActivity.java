/*
 * Shows one campaign entry's detail page: a header with image, participant count, days left and
 * HTML body, above a pageable, pull-to-refresh list of visitor messages. Every server call goes
 * through mController with a numeric request code, and each reply comes back through
 * callbackMessages, which switches on that code to update the list, counters or like state. The
 * entry comes from the intent extra "model"; if it is absent, a discover-top request is made first
 * and the entry is picked from its reply before the normal loads run. The possibly changed entry
 * is handed back to the caller on back press.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ChristmasMsgAdapter;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.controller.GetDiscoverTopController;
import com.renvivo.parents.data.ChristmasMsgModel;
import com.renvivo.parents.data.DiscoverHeadModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圣诞详情
 */
public class ChristmasDetailsActivity extends BaseActivity implements ChristmasMsgAdapter.Delete, ScrollBottomLoadListView.OnScrollBottomListener, PulldownableListView.OnPullDownListener, ChristmasMsgAdapter.ItemClick, ChristmasMsgAdapter.LikeComment, View.OnClickListener, ChristmasMsgAdapter.Report, AdapterView.OnItemClickListener, TextView.OnEditorActionListener
{

	public static final int REQUEST_CODE = 194;
	/**
	 * Result code returned by onBackPressed together with the updated entry.
	 */
	public static final int RESULT_CODE = 195;

	private View head_view;
	ImageView img;
	TextView participate;
	private TextView time;
	WebView webview;
	TextView msg_count;
	/**
	 * Copy of the message count shown in hide_ly, the bar revealed by mScroll while scrolling; it
	 * is always set to the same text as msg_count.
	 */
	private TextView hide_msg_count;
	ScrollBottomLoadListView listview;
	EditText msg_centext;
	View mLoadView;
	private TextView like_count;
	private ImageView send;
	ImageView like;
	ImageView share;
	private View hide_ly;
	ChristmasMsgAdapter mAdapter;
	/**
	 * The entry being shown; null until set from the intent or from the discover-top reply, so
	 * request methods that depend on it check for null first.
	 */
	DiscoverHeadModel.DiscoverADModel model;
	BaseController mController;
	List<ChristmasMsgModel> mChristmasMsgModelList;
	/**
	 * Static, so the one-second click throttle is shared by every instance of this activity; the
	 * start value lets the first click pass.
	 */
	private static long mExetClin = -1000L;
	TextWatcher mTextWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int before, int count)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Selects the send icon only while the box has text, so its look follows whether a
			// message can be sent.
			if (s.length() > 0)
			{
				send.setSelected(true);
			}
			else
			{
				send.setSelected(false);
			}
		}
	};
	/**
	 * True for a first page or refresh (start 0, list replaced), false for bottom loading (start
	 * after the loaded items, list appended); the 1215 reply reads it to pick replace or append.
	 */
	public boolean isInitRequest = true;
	/**
	 * Message waiting for the delete reply; set in del and removed from the adapter only when the
	 * server reports success.
	 */
	ChristmasMsgModel delModel;

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_christmas_details);
		MobclickAgent.onEvent(this,"parent_child_campain_banner");
		// May be null when launched without an entry; the else branch below then fetches one.
		model = getIntent().getParcelableExtra("model");
		mController = new BaseController();
		mController.init(super.mDataInitConfig, mBasehandler);
		initView();
		if (model != null)
		{
			initData();
			requestMsg();
			reuestPUPV();
		}
		else
		{
			// Entry lookup path: the GET_DISCOVER_TOP reply picks the entry and then runs the same
			// three calls as the branch above.
			pushEventNoDialog(new GetDiscoverTopController(), RenvivoMessage.GET_DISCOVER_TOP);
		}
	}

	/**
	 * Posts the entry id with type "0" under code 1224; no case in callbackMessages handles that
	 * code.
	 */
	public void reuestPUPV()
	{
		JSONObject object = new JSONObject();
		try
		{
			object.put("id", model.id);
			object.put("type", "0");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		mController.send(mDataInitConfig.getUrl("openparentchildactivity_addvisit"), object, false, 1224);
	}

	public void requestMsg()
	{
		JSONObject object = new JSONObject();
		try
		{
			object.put("id", model.id);
			if (isInitRequest)
			{
				object.put("start", 0);
			}
			else
			{
				// Paging by offset: with 20 messages loaded, the next page asks for start 20,
				// count 10.
				object.put("start", mAdapter.getCount());
			}
			object.put("count", 10);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		mController.send(mDataInitConfig.getUrl("openparentchildactivity_activityleavingmessagelist"), object, false, 1215);
	}

	public void initView()
	{
		// The header scrolls with the list because it is added as a list header below, not placed
		// in the fixed layout.
		head_view = LinearLayout.inflate(ChristmasDetailsActivity.this, R.layout.activity_christmas_details_head, null);
		img = (ImageView) head_view.findViewById(R.id.img);
		participate = (TextView) head_view.findViewById(R.id.participate);
		time = (TextView) head_view.findViewById(R.id.time);
		webview = (WebView) head_view.findViewById(R.id.webview);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setSaveFormData(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		msg_count = (TextView) head_view.findViewById(R.id.msg_count);

		listview = (ScrollBottomLoadListView) findViewById(R.id.listview);
		// Added as non-selectable, so taps on it give no item click; list positions still count
		// it, which is why onItemClick asks the list's own adapter for the item.
		listview.addHeaderView(head_view, null, false);
		msg_centext = (EditText) findViewById(R.id.msg_centext);
		msg_centext.setOnEditorActionListener(this);
		like = (ImageView) findViewById(R.id.like);
		like.setOnClickListener(this);
		share = (ImageView) findViewById(R.id.share);
		share.setOnClickListener(this);
		mAdapter = new ChristmasMsgAdapter(this);
		mAdapter.setReport(this);
		mAdapter.setLikeComment(this);
		mAdapter.setItemClick(this);
		mAdapter.setDelete(this);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(this);
		listview.setOnPullDownListener(this);
		listview.setOnScrollBottomListener(this);
		// Replaced by the listener set at the end of this method, so mScroll only gets onScroll
		// calls passed on to it from there.
		listview.setOnScrollListener(mScroll);
		like_count = (TextView) findViewById(R.id.like_count);
		send = (ImageView) findViewById(R.id.send);
		send.setOnClickListener(this);
		msg_centext.addTextChangedListener(mTextWatcher);
		hide_ly = findViewById(R.id.hide_ly);
		hide_msg_count = (TextView) findViewById(R.id.hide_msg_count);
		// A tap on empty content area closes the keyboard.
		getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hideSoftInput(msg_centext);
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				switch (scrollState)
				{
					//当屏幕停止滚动时
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						break;
					//当屏幕滚动且用户使用的触碰或手指还在屏幕上时
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						hideSoftInput(msg_centext);
						break;
					//由于用户的操作，屏幕产生惯性滚动时
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Passes scroll position on to mScroll so the hide_ly bar keeps tracking the list.
				mScroll.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	/**
	 * Shows hide_ly once the list is scrolled past the point where the header's own count line
	 * would leave the screen, and hides it again when scrolled back.
	 */
	AbsListView.OnScrollListener mScroll = new AbsListView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(AbsListView absListView, int scrollState)
		{
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
			{
				hideSoftInput(msg_centext);
			}
		}

		@Override
		public void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int total)
		{
			// Example with a 600 px header and 36 dp = 108 px: the limit is 492, so hide_ly shows
			// once getScrollY() rises above -108.
			int y = getScrollY() + head_view.getHeight();
			// With fewer than three visible children there is no row to measure, so the bar stays
			// hidden.
			if (listview.getChildAt(2) == null)
			{
				hide_ly.setVisibility(View.GONE);
			}
			else if (y > head_view.getHeight() - DensityUtils.dp2px(36) && hide_ly.getVisibility() == View.GONE)
			{
				hide_ly.setVisibility(View.VISIBLE);
			}
			else if (y < head_view.getHeight() - DensityUtils.dp2px(36) && hide_ly.getVisibility() == View.VISIBLE)
			{
				hide_ly.setVisibility(View.GONE);
			}
		}
	};

	public void initData()
	{
		LoadBitmap.setBitmapEx(img, model.detailimgurl, 500, 500, R.drawable.image_default);
		participate.setText(model.partakecount);
		// A day count of zero or less shows the finished text instead of a number.
		int day = DateUtil.getAfterNumberOfDays2(model.enddate);
		time.setText(day > 0 ? "" + day : getString(R.string.christmast_detail_finish));
		webview.loadData(model.contentweb, "text/html;charset=UTF-8", null);
		like.setSelected(model.iszan.equals("1"));
		String msgTeta = String.format(getString(R.string.christmast_leave_count), model.commentcount);
		msg_count.setText(msgTeta);
		hide_msg_count.setText(msgTeta);
		setTitleCenterText(model.title);
		like_count.setSelected(model.iszan.equals("1"));
		// A zero like count is hidden but still stored, so the later increment in the 1217 reply
		// starts from 0.
		if (model.zancount.equals("0"))
		{
			like_count.setVisibility(View.INVISIBLE);
		}
		// Throws NumberFormatException if zancount is not an integer string.
		setLikeTxt(Integer.valueOf(model.zancount));
	}

	/**
	 * Keeps the true count in the view's tag and a capped label in its text: 12000 is stored as
	 * 12000 but shown as "9999+".
	 */
	public void setLikeTxt(int num)
	{
		like_count.setTag(num);
		if (num > 9999)
		{
			like_count.setText("9999+");
		}
		else
		{
			like_count.setText("" + num);
		}
	}

	/**
	 * Reads the exact count back from the tag, since the shown text may be capped; setLikeTxt must
	 * have run first or the tag is null.
	 */
	public int getLikeNum()
	{
		return Integer.valueOf(like_count.getTag().toString());
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (model != null && !TextUtils.isEmpty(model.detailimgurl))
		{
			LoadBitmap.clearMemoryCache(model.detailimgurl);
		}
		if (webview != null)
		{
			ViewParent parent = webview.getParent();
			if (parent != null)
			{
				ViewGroup group = (ViewGroup) parent;
				group.removeView(webview);
			}
			webview.stopLoading();
			webview.getSettings().setJavaScriptEnabled(false);
			webview.clearHistory();
			webview.removeAllViews();
			webview.destroy();
		}
	}

	@Override
	public boolean callbackMessages(Message msg)
	{
		// Any loading dialog is closed first, whatever the reply.
		hideDialog();
		switch (msg.what)
		{
			case 1215://消息列表
				mChristmasMsgModelList = ChristmasMsgModel.parserList(msg.obj.toString());
				listview.endLoad();
				listview.endRun();
				if (isInitRequest)
				{
					mAdapter.replaceAll(mChristmasMsgModelList);
				}
				else
				{
					mAdapter.addAll(mChristmasMsgModelList);
				}
				// A page shorter than 10 marks the end of the list: after 20 loaded, a reply of 5
				// turns bottom loading off.
				if (mChristmasMsgModelList.size() < 10)
				{
					listview.hasMoreLoad(false);
				}
				else
				{
					listview.hasMoreLoad(true);
				}
				break;
			case RenvivoMessage.MSG_NTCHILDACTIVITY_ADDACTI://留言
				if (msg.arg1 == 0)
				{
					ToastUtils.showShortToast(R.string.leave_successful);
					msg_centext.setText("");
					msg_centext.clearFocus();
					// The count is kept as a string, so it is parsed, incremented and stored back:
					// "7" becomes "8".
					model.commentcount = (Integer.valueOf(model.commentcount) + 1) + "";
					String msgTeta = String.format(getString(R.string.christmas_details_message), model.commentcount);
					msg_count.setText(msgTeta);
					hide_msg_count.setText(msgTeta);
					hideSoftInput(msg_centext);
					try
					{
						JSONArray array = new JSONArray(msg.obj.toString());
						JSONObject object = array.getJSONObject(0);
						// The server returns the new message in an array; it is put at the top of
						// the list without reloading.
						mAdapter.addItem(0, ChristmasMsgModel.parserJson(object.toString()));
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				break;
			case 1217://点赞返回
				if (msg.arg1 == 0)
				{
					// The reply carries no state, so the local flag is flipped and the count moved
					// by one to match: unliked with 4 becomes liked with 5.
					model.iszan = model.iszan.equals("1") ? "0" : "1";
					like.setSelected(model.iszan.equals("1"));
					if (model.iszan.equals("1"))
					{
						int lc = this.getLikeNum() + 1;
						like_count.setVisibility(View.VISIBLE);
						model.zancount = lc + "";
						this.setLikeTxt(lc);
						like_count.setSelected(model.iszan.equals("1"));
					}
					else
					{
						int lc = this.getLikeNum() - 1;
						// Back at zero the count is hidden again, as in initData.
						like_count.setVisibility(lc == 0 ? View.INVISIBLE : View.VISIBLE);
						model.zancount = lc + "";
						this.setLikeTxt(lc);
						like_count.setSelected(model.iszan.equals("1"));
					}
				}
				else
				{
					ToastUtils.showShortToast(R.string.like_fail);
				}
				break;
			case 1218://举报
				if (msg.arg1 == 0)
				{
					ToastUtils.showShortToast(R.string.report_successful);
				}
				else
				{
					ToastUtils.showShortToast(R.string.report_err);
				}
				break;
			case 1220://评论点赞
				if (msg.arg1 == 0)
				{
					// likeModel is the message last tapped in clikLike; its flag is flipped and
					// its count moved by one, never below "0".
					if (likeModel != null)
					{
						likeModel.iszan = likeModel.iszan.equals("1") ? "0" : "1";
						int lc = Integer.valueOf(likeModel.zancount);
						if (likeModel.iszan.equals("1"))
						{
							likeModel.zancount = (lc + 1) + "";
						}
						else
						{
							likeModel.zancount = lc != 0 ? ((lc - 1) + "") : "0";
						}
						mAdapter.replaceItem(likeModel);
					}
				}
				else
				{
					ToastUtils.showShortToast(R.string.like_fail);
				}
				break;
			case RenvivoMessage.GET_DISCOVER_TOP://请求数据
				try
				{
					DiscoverHeadModel head = DiscoverHeadModel.parseData(new JSONArray(msg.obj.toString()).getJSONObject(0));
					// The first ad with type "1" becomes the entry and the loop stops there; later
					// matches are ignored.
					for (DiscoverHeadModel.DiscoverADModel m : head.getAdModels())
					{
						if (m.type.equals("1"))
						{
							model = m;
							initData();
							requestMsg();
							reuestPUPV();
							break;
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				// Reached when parsing failed or no ad matched; without an entry the page cannot
				// show anything, so it closes.
				if (model == null)
				{
					ToastUtils.showShortToast(R.string.christmas_details_empty);
					finish();
				}
				break;
			case RenvivoMessage.MSG_IVITY_DELLEAVINGMESSAGE://删除
				if (msg.arg1 == 0)
				{
					ToastUtils.showShortToast(R.string.leave_delete_successful);
					mAdapter.removeItem(delModel);
					// Mirror of the message-added case: "8" becomes "7" after a delete.
					model.commentcount = (Integer.valueOf(model.commentcount) - 1) + "";
					String msgTeta = String.format(getString(R.string.christmas_details_message), model.commentcount);
					msg_count.setText(msgTeta);
					hide_msg_count.setText(msgTeta);
				}
				else
				{
					ToastUtils.showShortToast(R.string.leave_delete_err);
				}
				break;
		}
		// Every reply is also passed on to the base class.
		return super.callbackMessages(msg);
	}

	private void perseData(String obj)
	{

	}

	public void sendMsg()
	{
		if (model == null)
		{
			return;
		}
		// Empty input is rejected here with a toast, so the server never receives a blank message.
		if (TextUtils.isEmpty(msg_centext.getText()))
		{
			ToastUtils.showLongToast(getString(R.string.visit_list_content_empty));
			return;
		}
		JSONObject object = new JSONObject();
		try
		{
			object.put("id", model.id);
			object.put("content", msg_centext.getText());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		mController.send(mDataInitConfig.getUrl("openparentchildactivity_addactivityleavingmessage"), object, false, 1216);
	}

	/**
	 * Asks the server for the opposite of the current state: iszan 0 when already liked, 1
	 * otherwise, with type 0 for the entry; the 1217 reply then flips the local state.
	 */
	public void resquestLike()
	{
		if (model == null)
		{
			return;
		}
		JSONObject object = new JSONObject();
		try
		{
			object.put("id", model.id);
			object.put("type", 0);
			object.put("iszan", model.iszan.equals("1") ? 0 : 1);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		mController.send(mDataInitConfig.getUrl("openparentchildactivity_clicksupport"), object, false, 1217);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute)
	{
		super.initActivityAttribute(attribute);
		attribute.isTitleLeftButton = true;
		attribute.titleContentText = getString(R.string.title_baby_christmas_detail);
	}

	/**
	 * Starts without an entry, so onCreate goes down the discover-top lookup path.
	 */
	public static void launch(Activity activity)
	{
		Intent intent = new Intent(activity, ChristmasDetailsActivity.class);
		activity.startActivity(intent);
	}

	public static void launch(Activity activity, DiscoverHeadModel.DiscoverADModel head)
	{
		Intent intent = new Intent(activity, ChristmasDetailsActivity.class);
		intent.putExtra("model", head);
		// Started for a result so the caller can take back the entry from onBackPressed.
		activity.startActivityForResult(intent, 5321);
	}

	@Override
	public void onBackPressed()
	{
		// The entry, with any like and comment changes, is put back into the launching intent and
		// returned with RESULT_CODE.
		if (model != null)
		{
			Intent intent = getIntent();
			intent.putExtra("model", model);
			setResult(RESULT_CODE, intent);
			super.onBackPressed();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view)
	{
		// Clicks within one second of the last accepted one are dropped.
		if (!clickTime())
			return;
		switch (view.getId())
		{
			case R.id.like://点赞案例详情
				resquestLike();
				break;
			case R.id.share://分享案例
				// With no content link there is nothing to share, so the share dialog is not
				// opened.
				if (TextUtils.isEmpty(model.contenturl))
				{
					ToastUtils.showShortToast(R.string.url_empty_tips);
					return;
				}
				MobclickAgent.onEvent(this,"parent_child_campain_share");
				ShareDialogActivity.launch(this, 0, model.contenturl, false, model.detailimgurl, "", model.title, model.commentcount, false);
				break;
			case R.id.send://发送信息
				sendMsg();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long id)
	{
		// The list's adapter is used rather than mAdapter because the position includes the header
		// row.
		ChristmasMsgModel model = (ChristmasMsgModel) parent.getAdapter().getItem(i);
		ChristmasMsgActivity.launch(this, model);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Only a send action or the Enter key is handled. A send action without a key event posts
		// at once; any other action without one is left to the default handling.
		if (event == null && actionId == EditorInfo.IME_ACTION_SEND)
		{
			if (clickTime())
				sendMsg();
			return true;
		}
		if (event == null || (actionId != EditorInfo.IME_ACTION_SEND && event.getKeyCode() != KeyEvent.KEYCODE_ENTER))
		{
			return false;
		}
		// Only the key release sends, so one press posts once; the press-down is consumed without
		// action.
		switch (event.getAction())
		{
			case KeyEvent.ACTION_DOWN:
				break;

			case KeyEvent.ACTION_UP:
				if (!clickTime())
					return true;
				sendMsg();
				break;
		}
		return true;
	}

	@Override
	public void reportContent(String id, String obj)
	{
		// Throttled like other clicks, so a double tap sends one report.
		if (!clickTime())
			return;
		JSONObject object = new JSONObject();
		try
		{
			object.put("id", id);
			object.put("content", obj);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		mController.send(mDataInitConfig.getUrl("openparentchildactivity_reportleavingmessage"), object, false, 1218);
	}

	ChristmasMsgModel likeModel;

	@Override
	public void clikLike(ChristmasMsgModel m)
	{
		if (!clickTime())
			return;
		// Remembered so the 1220 reply knows which message to update; a second tap before the
		// reply would replace it.
		likeModel = m;
		JSONObject object = new JSONObject();
		try
		{
			object.put("id", m.id);
			object.put("type", 1);
			// Sent as the target state, like resquestLike, but here as a string with type 1 for a
			// message.
			object.put("iszan", m.iszan.equals("1") ? "0" : "1");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		mController.send(mDataInitConfig.getUrl("openparentchildactivity_clicksupport"), object, false, 1220);
	}

	@Override
	public void itemClick(ChristmasMsgModel model)
	{
		ChristmasMsgActivity.launch(this, model);
	}

	@Override
	public void onBottomLoad(ScrollBottomLoadListView scrollBottomLoadListView)
	{
		// Bottom of list reached: fetch the next page and append it.
		isInitRequest = false;
		requestMsg();
	}

	@Override
	public void onStartRun(PulldownableListView pulldownableListView)
	{
		// Pull-down refresh: reload from offset 0 and replace the list.
		isInitRequest = true;
		requestMsg();
	}

	@Override
	public void del(ChristmasMsgModel model)
	{
		this.delModel = model;
		JSONObject object = new JSONObject();
		try
		{
			object.put("id", model.id);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		mController.send(mDataInitConfig.getUrl("openparentchildactivity_delleavingmessage"), object, false, 1223);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Result from the message screen: the returned message replaces its list row so changes
		// made there show here.
		if (requestCode == 183)
		{
			if (data != null)
			{
				ChristmasMsgModel model = data.getParcelableExtra("model");
				mAdapter.replaceItem(model);
			}
		}
	}

	/**
	 * Returns true at most once per second across all instances; with the last accepted click at
	 * 5000 ms, a click at 5800 is refused and one at 6001 is accepted and stored.
	 */
	public boolean clickTime()
	{
		if (System.currentTimeMillis() - mExetClin > 1000)
		{
			mExetClin = System.currentTimeMillis();
			return true;
		}
		return false;
	}

	/**
	 * Estimates scroll distance from the third visible child, assuming rows of equal height.
	 */
	public int getScrollY()
	{
		View c = listview.getChildAt(2);
		if (c == null)
		{
			return 0;
		}
		int firstVisiblePosition = listview.getFirstVisiblePosition();
		int top = c.getTop();

		// Example: first visible position 3, row height 100 and top -40 give 40 + 300 = 340.
		return -top + firstVisiblePosition * c.getHeight();
	}

}
