/*
 * Shows a paged list of one user's fans or of the users they follow, chosen by isFansList. A
 * header shows the count, and the list supports pull-to-refresh and loading more at the bottom.
 * requestData sends userid, the start offset nextListPosition and a page size of 10; onEventEnd
 * replaces the rows at offset 0 or appends them. Follow and unfollow taps are sent without a
 * dialog and applied to the row at once, and also to the header count in the user's own followed
 * list. The tapped row is kept in pendingAttentionModel so that a failed reply can be rolled back
 * by undoAttention.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.FansListAdapter;
import com.renvivo.parents.controller.FansInattentionAndAttentionController;
import com.renvivo.parents.controller.FansListController;
import com.renvivo.parents.data.FansAndAttentionModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的粉丝和关注列表
 */
public class FansAndAttentionListActivity extends BaseActivity implements
		FansListAdapter.OnAttentionClickLintener, ScrollBottomLoadListView.OnScrollBottomListener,PulldownableListView.OnPullDownListener {

	/**
	 * Shown only when a reply leaves the list with no rows.
	 */
	private ImageView emptyView;
	/**
	 * 用户ID
	 */
	private String userId;
	/**
	 * 用户名
	 */
	private String userName;
	/**
	 * 关注或者是粉丝数
	 */
	private String fansOrAttentionnum;
	/**
	 * 是否是粉丝列表
	 */
	private boolean isFansList;
	/**
	 * 是否是自己的粉丝或者关注
	 */
	private boolean isMe;

	private ScrollBottomLoadListView fansListView;
	private FansListAdapter fansListAdapter;

	/**
	 * Header text built from a label plus fansOrAttentionnum, which is kept as a string and parsed
	 * only when a follow tap changes it.
	 */
	private TextView fansNum;

	/**
	 * Set to 0 by pull-down so the next reply replaces the rows; raised by a full page of 10 after
	 * each reply that is shown.
	 */
	int nextListPosition = 0; // 下次访问的位置
	int count = 10; // 提取的数量

	/**
	 * 上次点击关注按钮的时间
	 */
	private long lastClickLikeBtnTime = 0;

	/**
	 * 最近一次点击关注按钮对应的数据
	 */
	private FansAndAttentionModel pendingAttentionModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These are read before super.onCreate, so isFansList, isMe and userName are already set
		// for anything the base onCreate runs.
		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		userName = intent.getStringExtra("userName");
		fansOrAttentionnum = intent.getStringExtra("fansOrAttentionnum");
		isFansList = intent.getBooleanExtra("isFansList", false);
		isMe = intent.getBooleanExtra("isMe", false);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fans_and_attention);
		initView();
		requestData();
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed so it reaches the caller.
		setResult(RESULT_OK, new Intent());
		super.onBackPressed();
	}

	private void initView() {
		fansListView = (ScrollBottomLoadListView) findViewById(R.id.lv_fans_list);
		emptyView = (ImageView) findViewById(R.id.empty_view);

		// The load-more footer is hidden until a reply says whether more pages exist.
		fansListView.hideBottomView();

		View headerView = LayoutInflater.from(this).inflate(
				R.layout.fans_and_attention_item, fansListView, false);
		fansNum = (TextView) headerView.findViewById(R.id.fans_num);
		// The fans list uses the fans label and any other list uses the follow label; the count
		// string comes unchanged from the intent.
		if (isFansList) {
			fansNum.setText(getString(R.string.fans_number) + fansOrAttentionnum);
		} else {
			fansNum.setText(getString(R.string.attention_number) + fansOrAttentionnum);
		}

        fansListView.addHeaderView(headerView);
        // 初始化数据列表适配器
		fansListAdapter = new FansListAdapter(isMe);
        fansListView.setAdapter(fansListAdapter);

        fansListAdapter.setOnAttentionClickLintener(this);
        // 设置底部加载更多监听
		fansListView.setOnScrollBottomListener(this);
        // 设置下拉刷新监听
		fansListView.setOnPullDownListener(this);
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		try {
			JSONObject jo = new JSONObject();
			jo.put("userid", userId);
			jo.put("start", nextListPosition);
			jo.put("count", count);
			// The fans list asks for FANS_ATTENTION_LIST and the other list for FANS_FOLLOW_LIST,
			// both through the same controller and with the JSON object itself as the argument.
			if (isFansList) {
				pushEvent(new FansListController(),
						RenvivoMessage.FANS_ATTENTION_LIST,
						new Object[] { jo });
			} else {
				pushEvent(new FansListController(),
						RenvivoMessage.FANS_FOLLOW_LIST,
						new Object[] { jo });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute baseAttribut) {
		super.initActivityAttribute(baseAttribut);
		// A user's own list gets a fixed title; for others, userName fills the format, and "" is
		// used when the name is null or empty.
		if (isFansList) {
			if (isMe) {
				baseAttribut.titleContentText = getString(R.string.fans_and_attentiion_me_fans);
			} else {
				baseAttribut.titleContentText = TextUtils.isEmpty(userName) ? String
						.format(getString(R.string.fans_and_attention_fans_f),
								"")
						: String.format(getString(R.string.fans_and_attention_fans_f),userName);
			}
		} else {
			if (isMe) {
				baseAttribut.titleContentText = getString(R.string.fans_and_attentiion_me_attention);
			} else {
				baseAttribut.titleContentText = TextUtils.isEmpty(userName) ? String
						.format(getString(R.string.fans_and_attention_attention_f),
								"")
						: String.format(getString(R.string.fans_and_attention_attention_f),userName);
			}
		}

		baseAttribut.isTitleLeftButton = true;
	}

	/**
	 * 进入粉丝或关注列表界面
	 */
	public static void launch(Activity activity, String userId,
			String userName, String fansOrAttentionnum, boolean isFansList,
			boolean isMe, int requestCode) {
		Intent intent = new Intent(activity, FansAndAttentionListActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("userName", userName);
		intent.putExtra("fansOrAttentionnum", fansOrAttentionnum);
		intent.putExtra("isFansList", isFansList);
		intent.putExtra("isMe", isMe);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onAttentionClick(int position, FansAndAttentionModel model) {
		// 1秒内快速连续点击不回应
		if ((System.currentTimeMillis() - lastClickLikeBtnTime) <= 1000) {
			return;
		}
		// Only accepted taps update the time, so taps at 0, 800 and 1200 ms give accept, ignore,
		// accept.
		lastClickLikeBtnTime = System.currentTimeMillis();
		if (!NetWorkStateUtils.checkNetworkState(this)) { // 网络不给力
			// The offline toast wording follows the row's current state: a follow message for "0",
			// otherwise an unfollow message.
			ToastUtils.showShortToast("0".equals(model.islinked) ? getString(R.string.fans_and_attention_link_net_err)
					: getString(R.string.fans_and_attention_unlink_net_err));
			return;
		}
		// 如果还没关注
		if ("0".equals(model.islinked)) {
			// Row state "0" sends link "1" under FANS_ATTENTION; any other state sends link "0"
			// under FANS_INATTENTION.
			try {
				JSONObject jo = new JSONObject();
				jo.put("link", "1");
				jo.put("userid", model.userid);
				pushEventNoDialog(new FansInattentionAndAttentionController(),
                        RenvivoMessage.FANS_ATTENTION,
						new Object[] {
								jo.toString(),
						});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else { // 已经关注过
			try {
				JSONObject jo = new JSONObject();
				jo.put("link", "0");
				jo.put("userid", model.userid);
				pushEventNoDialog(new FansInattentionAndAttentionController(),
                        RenvivoMessage.FANS_INATTENTION,
						new Object[] {
								jo.toString(),
						});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 设置关注的个数和状态
		pendingAttentionModel = model;
		if ("0".equals(model.islinked)) {
			model.islinked = "1";
			// Only the user's own followed list changes the header count, for example "12" becomes
			// "13"; an empty count string is left alone.
			if (!isFansList && isMe) { // 如果不是粉丝，也是自己的列表，说明就是关注，关注数量加1
				if (!TextUtils.isEmpty(fansOrAttentionnum)) {
					fansOrAttentionnum = String.valueOf(Integer.parseInt(fansOrAttentionnum) + 1);
					fansNum.setText(getString(R.string.attention_number) + fansOrAttentionnum);
				}
			}
		} else {
			model.islinked = "0";
			if (!isFansList && isMe) { // 如果不是粉丝，也是自己的列表，说明就是关注，关注数量减1
				if (!TextUtils.isEmpty(fansOrAttentionnum)) {
					fansOrAttentionnum = String.valueOf(Integer.parseInt(fansOrAttentionnum) - 1);
					// The stored count may drop below zero, but the header then shows 0.
					if (Integer.parseInt(fansOrAttentionnum) < 0) {
						fansNum.setText(getString(R.string.attention_number) + 0);
					} else {
						fansNum.setText(getString(R.string.attention_number) + fansOrAttentionnum);
					}
				}
			}
		}

		fansListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAvatarClick(FansAndAttentionModel model) {
        HomepageActivity.launch(this, model.userid);
	}

	@Override
	public void onBottomLoad(ScrollBottomLoadListView listView) {
		// Offline, both indicators are ended so the spinners stop without a request.
		if (!NetWorkStateUtils.checkNetworkState(this)) {
			ToastUtils.showShortToast(R.string.network_warning);
			fansListView.endRun();
			fansListView.endLoad();
			return;
		}
		requestData();
	}

	@Override
	public void onStartRun(PulldownableListView listView) {
        if (!NetWorkStateUtils.checkNetworkState(this)) {
            ToastUtils.showShortToast(R.string.network_warning);
            fansListView.endRun();
            fansListView.endLoad();
            return;
        }
        nextListPosition = 0;
        requestData();
	}

	@Override
	protected void onEventEnd(int id, int code, String msg) {
		super.onEventEnd(id, code, msg);
		// Both indicators end for every reply, whether it succeeded or not.
		if (id == RenvivoMessage.FANS_ATTENTION_LIST) {
			fansListView.endLoad();
			fansListView.endRun();
			if (code == 0) {
				List<FansAndAttentionModel> fansList = FansAndAttentionModel.parseFansAndAttentionModel(msg);
				// A page with fewer than count rows (10) turns off loading more.
				if (fansList.size() < count) {
					fansListView.hasMoreLoad(false);
				} else {
					fansListView.hasMoreLoad(true);
				}
				// An empty first page or an empty page with an empty adapter clears the list, shows
				// the empty image and returns before the offset moves. An empty later page after
				// earlier data falls through and still advances the offset.
				if (fansList.size() == 0) {
                    if (fansListAdapter.getAllItem().size() == 0 || nextListPosition == 0) {
                        fansListAdapter.replaceAll(fansList);
                        emptyView.setVisibility(View.VISIBLE);
                        fansListView.hideBottomView();
                        return;
                    }
				}
				emptyView.setVisibility(View.GONE);
				if (nextListPosition == 0) {
					fansListAdapter.replaceAll(fansList);
				} else {
					fansListAdapter.addAll(fansList);
				}
				// The offset moves by the full page size even when fewer rows came back.
				nextListPosition += count;
			}
		} else if (id == RenvivoMessage.FANS_FOLLOW_LIST) {
			fansListView.endLoad();
			fansListView.endRun();
			if (code == 0) {
				List<FansAndAttentionModel> fansList = FansAndAttentionModel.parseFansAndAttentionModel(msg);
				// Same handling as the fans reply, with the page size written as the literal 10.
				if (fansList.size() < 10) {
					fansListView.hasMoreLoad(false);
				} else {
					fansListView.hasMoreLoad(true);
				}
				if (fansList.size() == 0 ) {
                    if (fansListAdapter.getAllItem().size() == 0 || nextListPosition == 0) {
                        fansListAdapter.replaceAll(fansList);
                        emptyView.setVisibility(View.VISIBLE);
                        fansListView.hideBottomView();
                        return;
                    }
				}
				emptyView.setVisibility(View.GONE);
				if (nextListPosition == 0) {
					fansListAdapter.replaceAll(fansList);
				} else {
					fansListAdapter.addAll(fansList);
				}
				nextListPosition += 10;
			}
		} else if (id == RenvivoMessage.FANS_ATTENTION) {
			// A failed follow rolls back the row that had been set to "1".
			if (code != 0) {
				ToastUtils.showShortToast(R.string.link_handler_err);
				undoAttention("1");
			}
		} else if (id == RenvivoMessage.FANS_INATTENTION) {
			if (code != 0) {
				ToastUtils.showShortToast(R.string.unlink_handler_err);
				undoAttention("0");
			}
		}
	}

	private void undoAttention(String sentState) {
		// The pending row is taken and cleared, so each failure rolls back at most once. Nothing
		// happens when no row is pending or when the row no longer shows the state that was sent.
		FansAndAttentionModel model = pendingAttentionModel;
		pendingAttentionModel = null;
		if (model == null || !sentState.equals(model.islinked)) {
			return;
		}
		boolean wasLinked = "1".equals(sentState);
		model.islinked = wasLinked ? "0" : "1";
		if (!isFansList && isMe && !TextUtils.isEmpty(fansOrAttentionnum)) {
			// A failed follow takes the count back down, for example "13" to "12"; a failed
			// unfollow adds one; the header shows no less than 0.
			fansOrAttentionnum = String.valueOf(Integer.parseInt(fansOrAttentionnum) + (wasLinked ? -1 : 1));
			fansNum.setText(getString(R.string.attention_number) + Math.max(0, Integer.parseInt(fansOrAttentionnum)));
		}
		fansListAdapter.notifyDataSetChanged();
	}
}
