/*
 * Shows a homework and the replies submitted to it in one list, with commenting, shielding and
 * deleting. onCreate places the homework from the "model" extra as the first row and then fires
 * two requests: one for the replies and one for students who have not submitted. Their results
 * come back through onEventEnd, keyed by RenvivoMessage ids. Item actions in HWItemListener first
 * store their target model or comment in fields, and onEventEnd reads and clears those fields, so
 * only one request of each kind can be tracked at a time. Any change sets isBackModel and
 * back_result_code, so onBackPressed returns the updated homework to the caller under "job_data".
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.HWorkInfoListAdapter;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.controller.DelWorkController;
import com.renvivo.parents.controller.GetNoSubmitWorkController;
import com.renvivo.parents.controller.GetPHWorkController;
import com.renvivo.parents.controller.HWorkCommentController;
import com.renvivo.parents.controller.HWorkCommentDeleteController;
import com.renvivo.parents.controller.HWorkDynamicController;
import com.renvivo.parents.controller.HWorkGetCommentController;
import com.renvivo.parents.data.HWorkModel;
import com.renvivo.parents.data.HWorkNoSubmitModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.video.AudioPlay.AudioPlayer;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HWorkReplyListActivity extends BaseActivity implements View.OnClickListener
{

	ScrollBottomLoadListView				mListView;

	/**
	 * Bound to the same no_data view as noDataImg; onEventEnd toggles it through this field.
	 */
	ImageView									iv	= null;

	ImageView									noDataImg	= null;

	ImageView									netError	= null;

	HWorkInfoListAdapter						mHWorkListAdapter;

	HWorkModel									currentHWorkM;

	/**
	 * Filled by the HWORK_NO_SUBMITWORK result and handed to HWorkNoSubmitListActivity by
	 * onNoSubmit.
	 */
	private ArrayList<HWorkNoSubmitModel>		mNoSubmitArr			= new ArrayList<>();

	private HWorkModel.Comment					shieldComment;

	/**
	 * List position of the comment being shielded; 0 means it belongs to the header homework added
	 * first in onCreate.
	 */
	public int									positionShield;

	private HWorkModel.Comment					deleteComment;

	private HWorkModel							deleteHWork;

	/**
	 * Homework whose comments a pending publish, load-more or delete request will change; cleared
	 * when that result is applied.
	 */
	HWorkModel									tempHWorkModel;

	/**
	 * Local copy of a comment being sent; onEventEnd stamps the server id on it.
	 */
	private HWorkModel.Comment					commentOfSend;

	private HWorkModel							tempHWorkModelForShield;

	/**
	 * Also the request code for SubmitJobActivity, so onActivityResult recognises that screen's
	 * answer.
	 */
	public static final int						SUBMIT_HOME_WORK_REPLY	= 2111;

	public static final int						DELETE_HWORK			= 2112;

	public static final int						SHIELD_COMMENT			= 2113;

	/**
	 * Result code onBackPressed reports; it only counts once isBackModel is true.
	 */
	public int									back_result_code		= SUBMIT_HOME_WORK_REPLY;

	/**
	 * While false, back returns no result and no data to the caller.
	 */
	private boolean								isBackModel				= false;

	LinearLayout								titleLayout;

	TextView									titleName;

	private TextView							submit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Assigned before super.onCreate because initActivityAttribute dereferences currentHWorkM,
		// so it must be set before any title setup.
		currentHWorkM = (HWorkModel) getIntent().getParcelableExtra("model");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hwork_reply_list);

		mListView = (ScrollBottomLoadListView) findViewById(R.id.list);

		mListView.setCanRun(false);
		
		noDataImg = (ImageView) findViewById(R.id.no_data);
		netError = (ImageView) findViewById(R.id.net_error);
		
		
		submit = (TextView) findViewById(R.id.submit);

		mHWorkListAdapter = new HWorkInfoListAdapter(this, new HWItemListener());

		titleLayout = (LinearLayout) findViewById(R.id.top_view);

		iv = (ImageView) findViewById(R.id.no_data);

		mListView.setAdapter(mHWorkListAdapter);

		mListView.setOnScrollListener(new ScrollListener());

		// the homework opened from the list comes first
		mHWorkListAdapter.addItem(currentHWorkM);
		titleName = (TextView) findViewById(R.id.top_center_text);

		// Only parents get the submit button. Its label switches to "complete" when the logged-in
		// parent's baby id is already in submitted.
		if (mDataInitConfig.isParentLogin()) {
			submit.setVisibility(View.VISIBLE);
			if(currentHWorkM.submitted.contains(mDataInitConfig.getParentLoginData().Baby.id))
				submit.setText(R.string.home_work_comeplte);
			submit.setOnClickListener(this);
		} else {
			submit.setVisibility(View.GONE);
		}

		startRequest();

	}

	public void startRequest()
	{
		// The two requests are independent, and their results may reach onEventEnd in either
		// order.
		pushEventNoDialog(new GetPHWorkController(), RenvivoMessage.GETUSERATTRIBUTE,
				currentHWorkM.id);

		pushEventNoDialog(new GetNoSubmitWorkController(),
				RenvivoMessage.HWORK_NO_SUBMITWORK, currentHWorkM.id);
	}

	@Override
	protected void onEventEnd(int id, int resultState, String message)
	{
		switch (id)
		{
			case RenvivoMessage.GETUSERATTRIBUTE:
			{
				if (resultState == 0)
				{
					ArrayList<HWorkModel> arr = HWorkModel.parserHWorkModels(message);
					if (mDataInitConfig.isParentLogin())// 家长登陆时，我的作业排在第一位
					{
						ArrayList<HWorkModel> temp = new ArrayList<HWorkModel>();
						// Walking backwards moves the user's items to the front in reverse order.
						// For example, [A(mine), B, C(mine)] gives temp [C, A]; after removeAll,
						// arr is [B], and the result is [C, A, B].
						for (int i = arr.size() - 1; i >= 0; i--)
						{
							if (arr.get(i).publisherid.equals(mDataInitConfig.getUserId()))
							{
								temp.add(arr.get(i));
								
							}
						}
						arr.removeAll(temp);
						temp.addAll(arr);
						arr = temp;
					}
					// Appended after the header row that onCreate added.
					mHWorkListAdapter.addAll(arr);

					if (arr.size() == 0 && mHWorkListAdapter.getCount() == 0)
					{
						iv.setVisibility(View.VISIBLE);
						if (iv.getVisibility() == View.VISIBLE) {
							netError.setVisibility(View.GONE);
						}
						mListView.setVisibility(View.GONE);
						return;
					}
					else
					{
						iv.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
					}

					// Fewer than 10 results is treated as the last page. With 0 results, a "no one
					// has submitted" text is shown in the list footer.
					if (arr.size() < 10)
					{
						mListView.hasMoreLoad(false);
						if (arr.size() == 0)
						{
							mListView.setTextColor(0xFFDADADA);
							mListView.setText(getString(R.string.no_people_commit_hw));
						}
					}
					else
					{
						mListView.hasMoreLoad(true);
					}
				}
				// Runs even when the request failed, so the list's loading state always ends.
				mListView.endLoad();
				mListView.endRun();
				
				netError.setVisibility(View.GONE);
				
				break;
			}
			case RenvivoMessage.DELETEONEMESSAGE:
			{
				if (resultState == 0)
				{
					showToast(getString(R.string.home_word_del_s));
					// Compared by reference. Deleting the header homework closes the screen with
					// DELETE_HWORK, while deleting a reply only removes its row.
					if (deleteHWork != currentHWorkM)
					{
						mHWorkListAdapter.removeItem(deleteHWork);
						Iterator<HWorkModel> iterator = mHWorkListAdapter.getAllItem().iterator();
						boolean isSubmitted = false;

						// any remaining item of this user's decides
						while (iterator.hasNext())
						{
							// The OR keeps isSubmitted true once any remaining item was published
							// by this user. If none remains, the user counts as not submitted
							// again, so the count rises and the button label resets.
							isSubmitted = iterator.next().publisherid.equals(mDataInitConfig.getUserId()) || isSubmitted;
						}

						if (!isSubmitted)
						{
							currentHWorkM.noSubmitCount++;
							submit.setText(R.string.commit_homework);
						}
						mHWorkListAdapter.notifyDataSetChanged();
					}
					else
					{
						back_result_code = DELETE_HWORK;
						isBackModel = true;
						onBackPressed();
					}
					
				}
				else
				{
					showToast(getString(R.string.home_work_del_e));
				}
				break;
			}
			case RenvivoMessage.HWORK_SHIELD_COMMENT:
			{
				if (resultState == 0)
				{
					if (shieldComment == null)
						return;
					
					// Flips the local flag only after the server accepted the change.
					shieldComment.isshield = shieldComment.isshield==1?0:1;

					mHWorkListAdapter.notifyDataSetChanged();
					// Position 0 is the header homework, so the flag is mirrored into
					// currentHWorkM's comments and the caller receives it through onBackPressed.
					if (positionShield == 0)
					{
						for (HWorkModel.Comment comment : currentHWorkM.comments)
						{
							if (comment.id.equals(shieldComment.id))
							{
								comment.isshield = shieldComment.isshield;
								isBackModel = true;
								back_result_code = SHIELD_COMMENT;
							}
						}
					}

				}

				break;
			}
			case RenvivoMessage.HWORK_PUBLISH_COMMENT_MORE:
			{
				if (resultState == 0)
				{
					if (tempHWorkModel == null)
						return;
					ArrayList<HWorkModel.Comment> arr = HWorkModel.parserComments(message);
					// Loaded comments are appended at the end, while a newly published one goes to
					// the front.
					tempHWorkModel.comments.addAll(arr);
					mHWorkListAdapter.notifyDataSetChanged();
					commentOfSend = null;
					tempHWorkModel = null;
				}
				break;
			}
			case RenvivoMessage.HWORK_PUBLISH_COMMENT:
			{
				if (resultState == 0)
				{
					if (tempHWorkModel == null)
						return;
					// The comment shown is the one parsed from the server reply; commentOfSend
					// only receives its id.
					HWorkModel.Comment newComment = HWorkModel.parserComments(message).get(0);
					 
					if (commentOfSend == null)
						return;
					
					isBackModel = true;
					back_result_code = SHIELD_COMMENT;
					
					commentOfSend.id = newComment.id;
					newComment.username = mDataInitConfig.getNameForRelationship();
					tempHWorkModel.comments.add(0, newComment);
					mHWorkListAdapter.notifyDataSetChanged();
					commentOfSend = null;
					tempHWorkModel = null;
				}
				break;
			}
			case RenvivoMessage.HWORK_DELETE_COMMENT:
			{
				if (resultState == 0)
				{
					if (tempHWorkModel == null)
						return;
					if (deleteComment == null)
						return;
					tempHWorkModel.comments.remove(deleteComment);
					mHWorkListAdapter.notifyDataSetChanged();
					tempHWorkModel = null;
					deleteComment = null;
					isBackModel = true;
					back_result_code = SHIELD_COMMENT;
					showToast(getString(R.string.hwork_reply_del_s));
				}
				break;
			}
			case RenvivoMessage.HWORK_SHIELDACTION:
			{
				if (resultState == 0)
				{
					if (tempHWorkModelForShield == null)
						return;

					tempHWorkModelForShield.isshield = tempHWorkModelForShield.isshield == 0 ? 1 : 0;
					mHWorkListAdapter.notifyDataSetChanged();
				}
				// Cleared whether or not the request succeeded, so the guard in onShieldDynamic
				// lets the next shield request through.
				tempHWorkModelForShield = null;
				break;
			}
			case RenvivoMessage.HWORK_NO_SUBMITWORK:
			{

				if (resultState == 0)
				{
					mNoSubmitArr.addAll(HWorkNoSubmitModel.parserModels(message));
					// The count shown by the adapter comes from the size of this list.
					currentHWorkM.noSubmitCount = mNoSubmitArr.size();
					if(currentHWorkM.noSubmitCount!=0)
						mHWorkListAdapter.notifyDataSetChanged();
				}
				break;
			}

		}
	}

	class ScrollListener implements android.widget.AbsListView.OnScrollListener
	{

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{

		}

		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			{
				int audioTag = AudioPlayer.getTag();
				// AudioPlayer's tag is compared against the visible positions. Playback stops once
				// its row has scrolled out of view after scrolling settles.
				if (audioTag < view.getFirstVisiblePosition() || audioTag > view.getLastVisiblePosition())
				{
					AudioPlayer.stopPlayer();
				}
			}
		}
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute)
	{
		super.initActivityAttribute(activityAttribute);
		activityAttribute.isTitleLeftButton = true;
		activityAttribute.titleContentText = getString(R.string.home_work_reply_detail);
		// The delete button appears for a non-parent who published this homework, or for a
		// director.
		if ((!mDataInitConfig.isParentLogin() && currentHWorkM.publisherid.equals(mDataInitConfig.getUserId()))
				|| mDataInitConfig.isDirector())
		{
			activityAttribute.isTitleRightButton = true;
			activityAttribute.titleRightImgId = R.drawable.selector_hwork_del;
		}
	}

	@Override
	protected void onRightTitleClick(View v)
	{
		super.onRightTitleClick(v);
		// The title button always targets the header homework; row deletions go through
		// onDeleteItem.
		deleteHWork = currentHWorkM;
		delDialog(deleteHWork);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && requestCode == SUBMIT_HOME_WORK_REPLY)
		{
			HWorkModel dynamicModel = (HWorkModel) data.getParcelableExtra("job_data");
			// The indexOf check keeps a resubmission from adding the baby twice or decrementing
			// noSubmitCount twice.
			if(currentHWorkM.submitted.indexOf(mDataInitConfig.getParentLoginData().Baby.id)==-1)
			{
				currentHWorkM.submitted.add(mDataInitConfig.getParentLoginData().Baby.id);
				currentHWorkM.noSubmitCount--;
				currentHWorkM.submittedhead.add(mDataInitConfig.getParentLoginData().Baby.avatarurl);
			}
			submit.setText(R.string.home_work_comeplte);
			// Position 1 puts the new reply directly under the header homework.
			mHWorkListAdapter.addItem(1,dynamicModel);
			mHWorkListAdapter.notifyDataSetChanged();
			isBackModel = true;
			back_result_code = SUBMIT_HOME_WORK_REPLY;
		}
	}

	@Override
	public void onBackPressed()
	{
		if (!isBackModel)
		{
			super.onBackPressed();
			overridePendingTransition(0, R.anim.narrow_fade_out);
			return;
		}

		// Reuses the launching intent to carry the possibly modified homework back.
		Intent intent = getIntent();
		intent.putExtra("job_data", currentHWorkM);
		setResult(back_result_code, intent);

		super.onBackPressed();
		overridePendingTransition(0, R.anim.narrow_fade_out);
	}

	class HWItemListener implements HWorkInfoListAdapter.ItemListener
	{

		public void onLikeClick(View v,HWorkModel item,boolean isLiked)
		{
			
		}

		public void onDeleteItem(HWorkModel hWorkModel)
		{
			deleteHWork = hWorkModel;
			delDialog(deleteHWork);
		}

		public void sendComment(String edit, HWorkModel item, String fcommentid, String fcommentname, String userid)
		{

			// The one-argument URLEncoder.encode uses the platform default charset. The encoded
			// text goes to the server, while the raw text is kept in commentOfSend.
			String encoded = URLEncoder.encode(edit);

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("homeworkid", item.id);
			map.put("fcommentid", fcommentid);
			map.put("content", encoded);
			tempHWorkModel = item;
			commentOfSend = new HWorkModel.Comment();
			// Holds the homework id only until the HWORK_PUBLISH_COMMENT result replaces it with
			// the new comment's id.
			commentOfSend.id = item.id;
			commentOfSend.content = edit;
			commentOfSend.username = mDataInitConfig.getName();
			commentOfSend.userid = mDataInitConfig.getUserId();
			commentOfSend.fcommentid = fcommentid;
			commentOfSend.fcommentname = fcommentname;

			pushEventNoDialog(new HWorkCommentController(), map, RenvivoMessage.HWORK_PUBLISH_COMMENT);
		}

		public void onShieldComment(HWorkModel.Comment data, int position)
		{
			shieldComment = data;
			positionShield = position;

			// Shielding asks for confirmation first; unshielding is sent at once. The flag is sent
			// as the string "1" or "0".
			if (data.isshield == 0)
			{
				ConfirmDialog mConfirmDialog = new ConfirmDialog(HWorkReplyListActivity.this);
				mConfirmDialog.setText(getString(R.string.hwork_reply_shield));
				mConfirmDialog.setCallback(new ConfirmDialog.DialogSureCallback()
				{

					public void submit()
					{
						try
						{
							JSONObject object = new JSONObject();
							object.put("commentid", shieldComment.id);
							object.put("isshield", "1");
							shield(object);
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				});
				mConfirmDialog.show();
			}
			else
			{
				try
				{
					JSONObject object = new JSONObject();
					object.put("commentid", shieldComment.id);
					object.put("isshield", "0");
					shield(object);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

		}

		public void shield(JSONObject object)
		{
			BaseController controller = new BaseController();
			controller.init(mDataInitConfig, mBasehandler);
			// Sent with code 827 through the activity's handler, not through pushEventNoDialog
			// like the other requests.
			controller.send(mDataInitConfig.getUrl("opennewhomework_shieldcomment"), object,
					false, 827);
		}

		public void onShieldDynamic(final int isShield, final HWorkModel item)
		{
			// Drops the tap while an earlier dynamic shield request is still pending.
			if (tempHWorkModelForShield != null)
				return;

			// Only shielding (isShield 1) asks for confirmation. In both branches,
			// tempHWorkModelForShield is set just before the request goes out.
			if (isShield == 1)
			{
				ConfirmDialog mConfirmDialog = new ConfirmDialog(HWorkReplyListActivity.this);
				mConfirmDialog.setText(getString(R.string.dialog_dynamic_single_shield_dynamic));
				mConfirmDialog.setCallback(new ConfirmDialog.DialogSureCallback()
				{

					public void submit()
					{
						tempHWorkModelForShield = item;
						pushEventNoDialog(new HWorkDynamicController(),
								RenvivoMessage.HWORK_SHIELDACTION, item.id, isShield);
					}
				});
				mConfirmDialog.show();
			}
			else
			{
				tempHWorkModelForShield = item;
				pushEventNoDialog(new HWorkDynamicController(), RenvivoMessage.HWORK_SHIELDACTION,
						item.id, isShield);
			}
		}

		public void onAvatarClick(View v,HWorkModel item)
		{
			
		}

		public void onLoadMoreComment(View v, HWorkModel item)
		{
			tempHWorkModel = item;
			// The offset is the number of comments already loaded, and the amount is the
			// remainder. For example, with commentcount 12 and 3 loaded, it fetches 9 starting at
			// 3.
			pushEventNoDialog(new HWorkGetCommentController(), RenvivoMessage.HWORK_PUBLISH_COMMENT_MORE,
					item.id, item.comments.size(),
					item.commentcount - item.comments.size());
		}

		public void onDeleteComment(final HWorkModel.Comment data, final HWorkModel item)
		{

			ConfirmDialog.DialogCallback submitCallback = new ConfirmDialog.DialogCallback()
			{
				public void submit()
				{
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("commentid", data.id);
					tempHWorkModel = item;
					deleteComment = data;
					// Uses pushEvent, unlike the no-dialog calls elsewhere, and sets the pending
					// fields just before sending.
					pushEvent(new HWorkCommentDeleteController(), map, RenvivoMessage.HWORK_DELETE_COMMENT);
				}

				public void cancel()
				{

				}
			};
			ConfirmDialog confirmDialog = new ConfirmDialog(HWorkReplyListActivity.this);
			confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			confirmDialog.setText(getString(R.string.dialog_del_comment));
			confirmDialog.setCallback(submitCallback);
			confirmDialog.show();
		}

		public void onNoSubmit()
		{
			// With no non-submitters loaded (or the request not yet answered), it shows a toast
			// instead of opening the list.
			if (mNoSubmitArr.size() == 0)
			{
				ToastUtils.showLongToastSafe(R.string.all_commit_hw);
				return;
			}
			HWorkNoSubmitListActivity.launch(HWorkReplyListActivity.this, mNoSubmitArr, currentHWorkM);
		}

	}

	/**
	 * The parameter shadows the field of the same name, so the id sent is that of the model passed
	 * in, which may be a reply rather than the header.
	 */
	protected void delDialog(final HWorkModel currentHWorkM)
	{
		ConfirmDialog mConfirmDialog = new ConfirmDialog(HWorkReplyListActivity.this);
		mConfirmDialog.setCancelable(true);
		mConfirmDialog.setRightBtnText(android.R.string.ok);
		mConfirmDialog.setLeftBtnText(android.R.string.no);
		mConfirmDialog.setText(getString(R.string.dialog_del_current_hw));
		mConfirmDialog.setCallback(new ConfirmDialog.DialogCallback()
		{

			public void submit()
			{
				pushEvent(new DelWorkController(), RenvivoMessage.DELETEONEMESSAGE, currentHWorkM.id);
			}

			public void cancel()
			{

			}
		});
		mConfirmDialog.show();
	}

	public static void launch(Context context, int requestCode)
	{
		Intent intent = new Intent(context, HWorkReplyListActivity.class);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	public static void launch(Context context, HWorkModel model, int requestCode)
	{
		Intent intent = new Intent(context, HWorkReplyListActivity.class);
		intent.putExtra("model", model);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);// 统计时长
	}

	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		// Stops audio when the screen leaves the foreground, in addition to the scroll-based stop.
		AudioPlayer.stopPlayer();
	}

	public void onClick(View v)
	{
		// Integer.valueOf throws NumberFormatException if either id is not numeric. The answer
		// returns to onActivityResult under SUBMIT_HOME_WORK_REPLY.
		SubmitJobActivity.launchForResult(this, false, Integer.valueOf(currentHWorkM.id),
				Integer.valueOf(currentHWorkM.publisherid), SUBMIT_HOME_WORK_REPLY);
	}
}
