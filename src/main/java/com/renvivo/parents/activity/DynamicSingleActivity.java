/*
 * Shows one user's posts as a paged list with a profile header, and lets the viewer comment, like,
 * delete, and block or allow posts and comments. The screen's user comes from intent extras
 * written by launch. Each user action sends a request through pushEvent or pushEventNoDialog, or
 * through a controller's send, under an event id. Every response comes back through onEventEnd,
 * which switches on that id. Requests that need to know their target item on return park it in a
 * field until the response arrives. EventBus events from other screens update the loaded list's
 * comments and likes in place.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.DynamicSingleListAdapter;
import com.renvivo.parents.controller.DynamicCommentController;
import com.renvivo.parents.controller.DynamicCommentDeleteController;
import com.renvivo.parents.controller.DynamicDeleteController;
import com.renvivo.parents.controller.DynamicGetCommentController;
import com.renvivo.parents.controller.DynamicLikeOrUnlikeController;
import com.renvivo.parents.controller.GetActionByUserIdController;
import com.renvivo.parents.controller.GetUserAttributeController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.ShieldDynamicController;
import com.renvivo.parents.data.DynamicCommentData;
import com.renvivo.parents.data.DynamicLikeData;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.data.DynamicTextDataItem;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.event.UpdateDynamicCommentOrLinkInfo;
import com.renvivo.parents.event.UpdateDynamicLinkInfo;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.CircleImageView;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicSingleActivity extends BaseActivity implements PulldownableListView.OnPullDownListener,
		ScrollBottomLoadListView.OnScrollBottomListener,
		DynamicSingleListAdapter.ItemListener {

	/**
	 * List with pull-down refresh and bottom-load paging; this activity is the listener for both.
	 */
	ScrollBottomLoadListView mListView;
	DynamicSingleListAdapter adapter;
	/**
	 * Item targeted by the latest comment, load-more-comments or delete request; each response
	 * handler reads it and then clears it. A newer request overwrites it before the older response
	 * arrives.
	 */
	DynamicModel tempDynamicModel = null;
	/**
	 * Item with a shield request in flight; while non-null, onShieldDynamic ignores further taps.
	 */
	DynamicModel tempDynamicModelForShield = null;
	/**
	 * Comment waiting for a delete response; it is removed from tempDynamicModel's comments on
	 * success.
	 */
	DynamicCommentData deleteComment = null;
	/**
	 * Comment whose enabled flag is toggled when a forbid-comment response succeeds.
	 */
	DynamicCommentData shieldComment = null;
	/**
	 * Offset of the next page to request, advanced by count after each non-empty successful page
	 * and reset to 0 on pull-down.
	 */
	int nextListPosition = 0;
	/**
	 * Page size sent with every post-list request.
	 */
	int count = 10;
	private ImageView iv;
	private TextView nameTv;
	private String userId;
	private String roleid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_sigle);
		EventBus.getDefault().register(this);
		mListView = (ScrollBottomLoadListView) findViewById(R.id.dynamic_list);
		iv = (ImageView) findViewById(R.id.no_data);
		mListView.setOnPullDownListener(this);
		mListView.setOnScrollBottomListener(this);
		adapter = new DynamicSingleListAdapter(this, this);

		// Must run before userId or roleid are read, because initHead2 is what loads them from the
		// intent; the header is also added before setAdapter attaches the adapter.
		initHead2();
		mListView.setAdapter(adapter);
		mListView.hideBottomView();
		pushEventNoDialog(new GetUserAttributeController(),
				RenvivoMessage.GETUSERATTRIBUTE, userId, roleid);//获取用户信息
		// For the viewer's own page the centre title starts blank and is set later by the
		// GETUSERATTRIBUTE response.
		if(userId.equals(mDataInitConfig.getUserId()) ) {
			setTitleCenterText("");
		}
		// First page: offset 0, 10 items; this request uses pushEvent rather than the dialog-free
		// variant.
		pushEvent(new GetActionByUserIdController(), RenvivoMessage.GETACTIONSBYUSERID, userId, roleid,
				nextListPosition, count);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute mAttribte) {
		mAttribte.isTitleLeftButton = true;
	}

	private void initHead2() {
		// Inflated with a null parent so it can be handed to addHeaderView as a list header.
		View view =  LayoutInflater.from(DynamicSingleActivity.this).inflate(R.layout.view_sigle_header, null);
		mListView.addHeaderView(view);
		CircleImageView iv = (CircleImageView)view.findViewById(R.id.head);
		iv.setIsStroke(true);
		iv.setStrokeWidth(2);

		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		roleid = intent.getStringExtra("roleid");
		String userAvatar = intent.getStringExtra("userAvatar");
		String nameT = intent.getStringExtra("name");
		// roleid "3" falls back to the parent default avatar; any other value falls back to the
		// teacher one. A missing roleid extra would throw here.
		if(roleid.equals("3")) {
			LoadBitmap.setBitmapEx(iv,userAvatar, R.drawable.parent_default_avatar);
		}else {
			LoadBitmap.setBitmapEx(iv,userAvatar, R.drawable.teacher_default_avatar);
		}
		nameTv = (TextView)findViewById(R.id.name);
		// Other users' pages show their name in the header and title; the viewer's own page shows
		// the "my dynamic" string instead.
		if(!userId.equals(mDataInitConfig.getUserId())) {
			nameTv.setText(nameT);
			setTitleCenterText(nameT);
		}else {
			nameTv.setText(getString(R.string.my_dynamic));
		}

	}

	public static boolean isRefresh = false;

	/**
	 * Starts this screen; the extra keys must match the ones read in initHead2.
	 */
	public static void launch(Context context, String userId, String userAvatar, String roleid, String nameT) {
		Intent intent = new Intent(context, DynamicSingleActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("userAvatar", userAvatar);
		intent.putExtra("roleid", roleid);
		intent.putExtra("name", nameT);
		context.startActivity(intent);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStartRun(PulldownableListView view) {
		// Resetting the offset makes the response handler replace the list rather than append to
		// it.
		nextListPosition = 0;
		pushEventNoDialog(new GetActionByUserIdController(), RenvivoMessage.GETACTIONSBYUSERID, userId, roleid,
				nextListPosition, count);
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
	public void onBottomLoad(ScrollBottomLoadListView view) {
		pushEventNoDialog(new GetActionByUserIdController(), RenvivoMessage.GETACTIONSBYUSERID, userId, roleid,
				nextListPosition, count);
	}

	@Override
	protected void onEventEnd(int whichEvent, int resultValue, String resultData) {
		super.onEventEnd(whichEvent, resultValue, resultData);
		// Hides the loading dialog for every event id, including ones that never showed it.
		hideDialog();
		String msg = "";
		switch (whichEvent) {
			case RenvivoMessage.GETACTIONSBYUSERID: {
				// Both loading indicators are stopped before the result is checked, so a failed
				// request does not leave a spinner running.
				mListView.endLoad();
				mListView.endRun();
				if (resultValue == 0) {
					JSONArray tempData = null;
					try {
						JSONObject temp = null;
						JSONObject out = new JSONObject(resultData);
						tempData = out.getJSONArray("actions");
						ArrayList<DynamicModel> dynamicList = new ArrayList<DynamicModel>();

						if (tempData.length() > 0) {
							for (int i = 0; i < tempData.length(); i++) {
								temp = tempData.getJSONObject(i);
								DynamicModel tempData2 = new DynamicModel();
								tempData2.initData(temp);
								dynamicList.add(tempData2);
							}
							// Offset 0 means a first load or a refresh, so the list is replaced;
							// otherwise the page is appended.
							if (nextListPosition == 0) {
								adapter.replaceAll(dynamicList);
							} else {
								adapter.addAll(dynamicList);
							}
						}
						// An empty first page returns early, which leaves the offset at 0 and
						// hasMoreLoad untouched.
						if (dynamicList.size() == 0 && nextListPosition == 0) {
							mListView.setVisibility(View.VISIBLE);
							return;
						}
						mListView.setVisibility(View.VISIBLE);
						// A short page means the server has no more posts. With count 10, a reply
						// of 7 items turns bottom loading off; a reply of 10 leaves it on.
						if (dynamicList.size() < 10) {
							mListView.hasMoreLoad(false);
						} else {
							mListView.hasMoreLoad(true);
						}

						// 为下次滚动做准备

						nextListPosition += count;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
			break;
			// Reply to sendComment: the server returns the new comment's id, and the locally built
			// comment is then shown at the top of the post's comments.
			case RenvivoMessage.DYNAMIC_PUBLISH_COMMENT:
				if (resultValue == 0 && tempDynamicModel != null) {
					try {
						JSONArray array = new JSONArray("" + resultData);
						JSONObject a = array.getJSONObject(0);
						if (a.has("commentid")) {
							if(commentOfSend == null) {
								break;
							}
							commentOfSend.id = a.getString("commentid");
							tempDynamicModel.comments.add(0, commentOfSend);
							adapter.notifyDataSetChanged();
							//检测 评论信息 积分处理
							if (!tempDynamicModel.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())){
								if (TextUtils.isEmpty(commentOfSend.getParentcommentname())){
									//我回复了主动态
									pushEventNoDialog(new PointSystemController(),RenvivoMessage.POINTSYSTEM_COMMEND,"addComment",tempDynamicModel.textdata.getId());
								}else {
									//我回复了别人的评论
									pushEventNoDialog(new PointSystemController(),RenvivoMessage.POINTSYSTEM_COMMEND,"addComment",tempDynamicModel.textdata.getId());
								}
							}else {

								if (!TextUtils.isEmpty(commentOfSend.getParentcommentname())){
									//我回复了别人的评论
									pushEventNoDialog(new PointSystemController(),RenvivoMessage.POINTSYSTEM_COMMEND,"addComment",tempDynamicModel.textdata.getId());
								}
							}
							// Cleared only when commentid was present; otherwise the pending
							// comment stays until the next sendComment replaces it.
							commentOfSend = null;
							tempDynamicModel = null;

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				break;

			// Reply to OnLoadMoreComment: comments are appended after the ones already loaded.
			case RenvivoMessage.DYNAMIC_GETCOMMENT:
				if (resultValue == 0) {
					if (tempDynamicModel != null) {
						try {
							JSONArray array = new JSONArray("" + resultData);
							for (int i = 0; i < array.length(); i++) {
								DynamicCommentData ddd = new DynamicCommentData(array.getJSONObject(i));
								tempDynamicModel.comments.add(ddd);
							}
							// Fewer than 10 returned (the page size asked for) means there are no
							// more comments, so the expand option for this post goes away.
							if(array.length() < 10) {
								tempDynamicModel.isMoreComment = false;
							}else {
								tempDynamicModel.isMoreComment =true;
							}
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Cleared on any success, even when no target was pending.
					tempDynamicModel = null;
				}
				break;

			case RenvivoMessage.SHIELDACTION:

				if (resultValue == 0) {
					// Exits without a target; the field is already null, so onShieldDynamic will
					// accept new taps.
					if(tempDynamicModelForShield == null) {
						break;
					}
					try {
						int temp = 0;
						JSONArray array = new JSONArray(resultData);
						JSONObject root = array.getJSONObject(0);
						if(root.has("isshield")) {
							temp = root.getInt("isshield");
							// Stores the server's isshield value rather than flipping the local
							// one, so the list shows the server's state.
							tempDynamicModelForShield.textdata.setIsshield(temp);
							adapter.notifyDataSetChanged();
						}
					} catch(JSONException e) {
						e.printStackTrace();
					}
				}
				// Released on failure as well, so a failed request does not block later shield
				// taps.
				tempDynamicModelForShield = null;
				break;

			case RenvivoMessage.GETUSERATTRIBUTE:
				if (resultValue == 0) {
					try {
						JSONObject temp = null;
						JSONArray out = new JSONArray("" + resultData);
						temp = out.getJSONObject(0);


						if(temp.has("name")) {
							String name = temp.getString("name");
						}

						// Only the viewer's own page gets its title from this response; other
						// pages keep the name from the intent.
						if(userId.equals(mDataInitConfig.getUserId())) {
							setTitleCenterText(getString(R.string.my_dynamic));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			case RenvivoMessage.DYNAMIC_DELETE_COMMENT:
				if (resultValue == 0) {
					if (tempDynamicModel != null && deleteComment != null) {
						// Removes the exact object that was confirmed in onDeleteComment.
						tempDynamicModel.comments.remove(deleteComment);
						adapter.notifyDataSetChanged();
						tempDynamicModel = null;
						deleteComment = null;
						showToast(getString(R.string.dynamic_del_s));
					}
				}
				break;
			case RenvivoMessage.DYNAMIC_DELETE:
				if (resultValue == 0) {
					if (tempDynamicModel != null) {
						adapter.removeItem(tempDynamicModel);
						adapter.notifyDataSetChanged();
						showToast(getString(R.string.dynamic_del_s));
						tempDynamicModel = null;
					}
				}

				break;

			// Reply to the points request made after a comment. The parent app and the other app
			// read the reward in different formats.
			case RenvivoMessage.POINTSYSTEM_COMMEND:
				if (resultValue==0){
					if (RenvivoAppction.isParentApp){
						try {
							JSONObject a = new JSONArray(resultData).getJSONObject(0);
							int flower = a.getInt("flower");// 鲜花数

							// ex_flower is optional and defaults to 0. Example: flower 2 with
							// ex_flower 3 shows the bonus tip text and a total of "5".
							int poweredflower = JsonUtils.getInt(a, "ex_flower", 0);// 额外鲜花数

							if (flower>0){
								String title = getString(R.string.comment_sucessful_re);
								String text = getString(R.string.flower_congratulations);
								if (poweredflower>0) {
									text = String.format(getString(R.string.ex_flower_tips),poweredflower);
								}

								FlowerCustomizeToast.Companion.show(title,text,
										String.valueOf( flower + poweredflower));
								// Event 2 is posted only when flowers were awarded, which differs
								// from the other branch below.
								EventBus.getDefault().post(new FlowerTaskEvent((byte) 2));

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else {

						try {
							JSONArray array = new JSONArray(resultData);
							JSONObject root = array.getJSONObject(0);
							// 经验值
							int exp = root.getInt("exp");
							int flower = root.getInt("flower");// 鲜花数
							if (flower > 0) {
								RenvivoToast.showSafe("",String.format(
										getString(R.string.dynamic_sign_publish_s_a), flower), R.drawable.toast_flower);
							}
							// Posted whenever the reply parses, even when flower is 0.
							EventBus.getDefault().post(new FlowerTaskEvent((byte) 12));
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					 // Runs for every successful reply, including one whose JSON failed to parse.
					 FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_comment");
				}
				break;

			// Builds a reward message from exp and flower. Example: exp 5 and flower 2 give the
			// "you got 5" text followed by ",2" and the flower word; flower alone uses the
			// flower-only format.
			case RenvivoMessage.POINTSYSTEM: {
				if (resultValue == 0) {
					try {
						JSONObject temp = null;
						JSONArray out = new JSONArray("" + resultData);
						temp = out.getJSONObject(0);
						if (temp.has("exp")) {
							int add = temp.getInt("exp");
							if (add > 0) {
								msg = String.format(getString(R.string.baby_info_you_got), add);
							}
						}
						if (temp.has("flower")) {
							int f = temp.getInt("flower");
							if (f > 0) {
								if (TextUtils.isEmpty(msg)) {
									msg = String.format(getString(R.string.baby_info_you_got_flower), f);
								} else {
									msg = msg +"," + f + getString(R.string.baby_info_flower);
								}

							}
						}
						if (!TextUtils.isEmpty(msg)) {
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_comment");

				}
			}
			break;
			case RenvivoMessage.HWORK_SHIELD_COMMENT:
			// 826 is the id onShieldComment passes for forbid requests. A success flips enabled
			// between "1" and "0" on the tapped comment.
			case 826:
				if(resultValue == 0 && shieldComment != null) {
					String temp = shieldComment.enabled;
					shieldComment.enabled = temp.equals("1") ? "0"  : "1";
					adapter.notifyDataSetChanged();
				}
				break;
		}
	};




	/**
	 * Local copy of the comment being sent; it gets its server id in the DYNAMIC_PUBLISH_COMMENT
	 * reply and is then inserted into the list.
	 */
	private DynamicCommentData commentOfSend;

	@Override
	public void onDeleteComment(final DynamicCommentData comment, final DynamicModel item) {

		// The target comment and item are stored only when the user confirms, so cancelling leaves
		// any pending state untouched.
		ConfirmDialog.DialogCallback mCallback = new ConfirmDialog.DialogCallback() {

			@Override
			public void submit() {
				final HashMap<String, Object> temp = new HashMap<String, Object>();
				temp.put("commentid", comment.id);
				tempDynamicModel = item;
				deleteComment = comment;
				MobclickAgent.onEvent(DynamicSingleActivity.this, "e_b_c_delete");
				pushEvent(new DynamicCommentDeleteController(),
						temp, RenvivoMessage.DYNAMIC_DELETE_COMMENT);
			}

			@Override
			public void cancel() {
			}
		};
		ConfirmDialog confirmDialog = new ConfirmDialog(DynamicSingleActivity.this);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setText(getString(R.string.dialog_dynamic_single_del_coment));
		confirmDialog.setCallback(mCallback);
		confirmDialog.show();
	}

	@Override
	public void onLikeClick(View v, DynamicModel item, boolean isLike) {
		int type;
		// The like state picks the event id: 206 when isLike is true, 207 otherwise. Only the
		// first case is recorded in analytics. No response case is handled here for either id.
		if(isLike) {
			type = 206;
			MobclickAgent.onEvent(DynamicSingleActivity.this, "e_b_praise");
		}else {
			type = 207;
		}
		final HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("actionid", item.textdata.getId());

		pushEventNoDialog(new DynamicLikeOrUnlikeController(),map,type);

	}

	/**
	 * 发送评论
	 */
	@Override
	public void sendComment(String data, DynamicModel item, String parentcommentid,
							String parentcommentname, String pid) {
		// Only the request payload is URL-encoded; the local copy keeps the raw text for display.
		String content = URLEncoder.encode(data);
		final HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("actionid", item.textdata.getId());
		map.put("parentcommentid", parentcommentid);
		map.put("content", content);
		map.put("pid", pid);
		// The target item must be stored before the request goes out, because the reply handler
		// inserts commentOfSend into this item's comments.
		tempDynamicModel = item;
		commentOfSend = new DynamicCommentData();
		commentOfSend.actionid = item.textdata.getId();
		commentOfSend.content = data;
		commentOfSend.name = mDataInitConfig.getNameForRelationship();
		commentOfSend.userid = mDataInitConfig.getUserId();
		commentOfSend.parentcommentid = parentcommentid;
		commentOfSend.parentcommentname = parentcommentname;
		MobclickAgent.onEvent(DynamicSingleActivity.this, "e_b_replycomment");
		pushEvent(new DynamicCommentController(),map,
				RenvivoMessage.DYNAMIC_PUBLISH_COMMENT);
	}



	@Override
	public void onAvatarClick(View v, DynamicModel item) {

	}

	@Override
	public void onDeleteItem(final DynamicModel item) {
		ConfirmDialog.DialogCallback mCallback = new ConfirmDialog.DialogCallback() {

			@Override
			public void submit() {
				final HashMap<String, Object> temp = new HashMap<String, Object>();
				temp.put("actionid", item.textdata.getId());
				tempDynamicModel = item;
				MobclickAgent.onEvent(DynamicSingleActivity.this, "e_b_delete");
				pushEvent(new DynamicDeleteController(),
						temp, RenvivoMessage.DYNAMIC_DELETE);
			}

			@Override
			public void cancel() {
			}
		};
		ConfirmDialog confirmDialog = new ConfirmDialog(DynamicSingleActivity.this);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setText(getString(R.string.dialog_dynamic_single_del_msg));
		confirmDialog.setCallback(mCallback);
		confirmDialog.show();
	}

	@Override
	public void OnLoadMoreComment(View v, DynamicModel item) {
		tempDynamicModel = item;
		// The count already loaded is used as the offset. Example: a post showing 3 comments asks
		// for 10 starting at index 3.
		pushEvent(new DynamicGetCommentController(), RenvivoMessage.DYNAMIC_GETCOMMENT, item.textdata.getId(), item.comments.size(),
				10);
	}

	@Override
	public void onShieldComment(DynamicCommentData comment) {
		// Stored before the confirm dialog is shown, so cancelling still leaves this comment as
		// the toggle target.
		shieldComment = comment;
		final DynamicCommentController mDynamicController = new DynamicCommentController();
		// The controller is bound to this activity's handler so its reply reaches onEventEnd.
		mDynamicController.init(mDataInitConfig, mBasehandler);
		// enabled "1" means comments are currently allowed; forbidding asks for confirmation
		// first, while allowing is sent at once under id 827.
		if(comment.enabled.equals("1")) {//禁评
			final String params = "commentid="+shieldComment.id;
			ConfirmDialog dialog = new ConfirmDialog(DynamicSingleActivity.this);
			dialog.setText(getString(R.string.dialog_dynamic_single_shield));
			dialog.setCallback(new ConfirmDialog.DialogSureCallback() {

				@Override
				public void submit() {
					mDynamicController.send(mDataInitConfig
							.getUrl("openaction_forbidcomment"), params,
							826);

				}
			});
			dialog.show();
		}else {//解禁
			final String params = "commentid="+comment.id;
			mDynamicController.send(mDataInitConfig
					.getUrl("openaction_allowcomment"), params,
					827);
		}
	}

	@Override
	public void onShieldDynamic(final int isShield, final DynamicModel item) {
		// Blocks a second shield request while one is waiting for its response.
		if(tempDynamicModelForShield != null) {
			return;
		}

		// Shielding (isShield 1) asks for confirmation and stores the target only on submit;
		// unshielding is sent straight away.
		if(isShield ==1) {
			ConfirmDialog dialog = new ConfirmDialog(DynamicSingleActivity.this);
			dialog.setText(getString(R.string.dialog_dynamic_single_shield_dynamic));
			dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
				@Override
				public void submit() {
					tempDynamicModelForShield = item;
					pushEventNoDialog(new ShieldDynamicController(),
							RenvivoMessage.SHIELDACTION, tempDynamicModelForShield.textdata.getId(),
							isShield);
				}
			});
			dialog.show();
		}else {
			tempDynamicModelForShield = item;
			pushEventNoDialog(new ShieldDynamicController(),
					RenvivoMessage.SHIELDACTION, tempDynamicModelForShield.textdata.getId(),
					isShield);
		}

	}

	//新增评论后，更新列表
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshDynamicCommentInfoCallBack(UpdateDynamicCommentOrLinkInfo updateDynamicCommentOrLinkInfo){
		// Another screen posted a new comment; it is placed at the top of the matching loaded
		// post, so posts that are not loaded are left alone.
		String actionid = updateDynamicCommentOrLinkInfo.getActionId();
		DynamicCommentData dynamicCommentData = updateDynamicCommentOrLinkInfo.getTempDynamicModel();

		List<DynamicModel> data = adapter.getAllItem();
		for(int i=0 ; i<data.size() ; i++) {
			DynamicModel model = data.get(i);
			// Only the first post with a matching id is updated.
			if(actionid.equals(model.textdata.getId())) {
				model.comments.add(0,dynamicCommentData);
				break;
			}

		}

		// The list is refreshed even when no post matched.
		adapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshDynamicLinkInfoCallBack(UpdateDynamicLinkInfo updateDynamicLinkInfo){
		String actionid = updateDynamicLinkInfo.getActionId();
		ArrayList<DynamicLikeData> likes = updateDynamicLinkInfo.getLikes();
		DynamicTextDataItem textDataItem = updateDynamicLinkInfo.getTextdata();

		List<DynamicModel> data = adapter.getAllItem();
		for(int i=0 ; i<data.size() ; i++) {
			DynamicModel model = data.get(i);
			if(actionid.equals(model.textdata.getId())) {
				// Both the like list and the post text data are replaced with the event's objects
				// rather than merged.
				model.likes = likes;
				model.textdata = textDataItem;
				break;
			}

		}

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate; without it the bus would keep a reference to
		// this destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
