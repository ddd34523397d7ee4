/*
 * Shows a baby's family members in two stacked lists: members already holding a relationship go in
 * a header list, and relationship slots still open for invitation go in the main list. Both lists
 * are built from the INVITE_LIST reply. onCreate requests the manager state and the first list
 * load, and each later onResume reloads the list. Every server reply arrives in onEventEnd and is
 * dispatched by reflag. A delete picked through onDeleteClick is stored in
 * needDelelteInviteParentModel; once the server confirms it, the freed relationship is put back
 * into the open list in parentidentify order and the cached family count drops by one.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.InviteHeadListAdapter;
import com.renvivo.parents.adpater.InviteListAdapter;
import com.renvivo.parents.controller.InviteFamilyController;
import com.renvivo.parents.controller.InviteListController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.data.InviteParentModel;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.AppDataReportUtil;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.NetWorkOffView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteFamilyListActivity extends BaseActivity implements InviteHeadListAdapter.OnDeleteClickLitener{

	/**
	 * Open relationship slots from the latest INVITE_LIST reply, rebuilt on every reply and passed
	 * to the invite screen by the right title button.
	 */
	ArrayList<InviteParentModel> canInviteList = new ArrayList<InviteParentModel>();

	private ImageView noDataImg;
	private ListView headList ;

	private InviteListAdapter adapter;
	private InviteHeadListAdapter headAdapter;
	private String babyId;

	/**
	 * Starts true; the first onResume clears it and returns early, so the list already requested
	 * in onCreate is not fetched a second time.
	 */
	public  boolean isFirstLoad = true;

	private TextView tvTips;

	/**
	 * Member chosen in onDeleteClick, read when the DELETE_INVITE_FAMILY_MEMBER reply arrives to
	 * remove it from the header list and rebuild its open slot.
	 */
	public InviteParentModel needDelelteInviteParentModel;

	/**
	 * Relationship labels looked up as name[parentidentify - 1], so identify 1 gives the first
	 * entry and identifies 7 and 8 share the same label; the strings are read from application
	 * resources when the class loads.
	 */
	public static final String[] name = new String[]{
			RenvivoAppction.getApplication().getString(R.string.addinfo_father),
			RenvivoAppction.getApplication().getString(R.string.addinfo_mother),
			RenvivoAppction.getApplication().getString(R.string.addinfo_grandpa),
			RenvivoAppction.getApplication().getString(R.string.addinfo_grandma),
			RenvivoAppction.getApplication().getString(R.string.addinfo_maternal),
			RenvivoAppction.getApplication().getString(R.string.addinfo_grandmother),
			RenvivoAppction.getApplication().getString(R.string.addinfo_other),
			RenvivoAppction.getApplication().getString(R.string.addinfo_other)
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_invite_list);

		noDataImg = (ImageView) findViewById(R.id.no_data);
		ListView list = (ListView) findViewById(R.id.invite_list_grid);
		tvTips = (TextView) findViewById(R.id.tv_tips);
		
		adapter = new InviteListAdapter(this);
		babyId = mDataInitConfig.getParentLoginData().Baby.id;

		// The header layout contains the second ListView, so it has to be added before
		// findViewById can find invite_list_head.
		list.addHeaderView(LinearLayout.inflate(this,R.layout.fragment_invite_list_head,null));
		//添加头View
		headList = (ListView) findViewById(R.id.invite_list_head);
		headAdapter = new InviteHeadListAdapter(this);
		headAdapter.setonDeleteClickLitener(this);
		headList.setAdapter(headAdapter);
		//添加内部的AdapterView
		list.setAdapter(adapter);
		
		setTitleCenterText(String.format(getString(R.string.invite_family_list),mDataInitConfig.getParentLoginData().Baby.name));

		pushEventNoDialog(new InviteFamilyController(), RenvivoMessage.GET_INVITE_MANAGEMENT_STATE);
		if (isFirstLoad) {
			pushEvent(new InviteListController(), RenvivoMessage.INVITE_LIST, babyId);
		}
		Intent intent = getIntent();
		// Only for a task launch in the parent app: reports the invite task, and the
		// POINTSYSTEM_WX_BIND reply may then show a flower reward.
		if (intent != null && intent.getBooleanExtra(EXTRA_IS_TASK, false) && RenvivoAppction.isParentApp) {
			pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_WX_BIND, "invite_family&isverityfull=1");
		}
	}

	private static final String EXTRA_IS_TASK = "extra_is_task";
	public static void launch(Context context) {
		launch(context,false);
	}

	/**
	 * Stores isTask under EXTRA_IS_TASK for onCreate to read, starts the screen and records an
	 * analytics event.
	 */
	public static void launch(Context context,boolean isTask){
		Intent intent = new Intent(context,InviteFamilyListActivity.class);
		intent.putExtra(EXTRA_IS_TASK,isTask);
		context.startActivity(intent);

		//添加邀请界面友盟统计
		MobclickAgent.onEvent(context, "e_invite");
	}
	
	@Override
	protected void onEventEnd(int reflag, int errorNo, String message) {
		super.onEventEnd(reflag, errorNo, message);
		// The dialog is hidden for every reply, whatever its reflag or error.
		hideDialog();
		if (reflag == RenvivoMessage.INVITE_LIST) {
			if (0 == errorNo) {
				try {
					JSONArray invitelist = new JSONArray(message);
					ArrayList<InviteParentModel> invitedList = new ArrayList<>();
					InviteParentModel dataModel;
					int invitableNumber = Integer.valueOf(mDataInitConfig.getParentLoginData().invitationnum.trim()) ;
					canInviteList.clear();
					boolean canUserAdd ;
					// Each entry goes to exactly one list, chosen by isCanInvite: open slots to
					// canInviteList, taken ones to the header list.
					for(int i=0;i<invitelist.length();i++){
						dataModel = new InviteParentModel(invitelist.getJSONObject(i));
						canUserAdd = dataModel.isCanInvite();
						if(canUserAdd){
							canInviteList.add(dataModel);
						}else {
							invitedList.add(dataModel);
						}
					}
					headAdapter.replaceAll(invitedList);
					// The header ListView sits inside the main list's header, so its height is set
					// by hand to fit every row.
					setListViewHeightBasedOnChildren(headList);
					// The invite button shows only when an open slot exists and the taken count
					// minus one is below the quota; for example, 3 taken members and a quota of 2
					// gives 2 < 2, which is false, so the button stays hidden.
					if(canInviteList.size() > 0 && invitedList.size() - 1 < invitableNumber) {
						titleHelp.setTitleRightVisibility(View.VISIBLE);
						tvTips.setVisibility(View.GONE);
						adapter.replaceAll(canInviteList, true);
					}else{
						titleHelp.setTitleRightVisibility(View.GONE);
						adapter.replaceAll(canInviteList, true);
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (8004 == errorNo) {//网络错误处理
				// Network error 8004 shows the offline view only when nothing is displayed yet;
				// its retry sends the list request again without a dialog.
				if (adapter.getCount() == 0) {
					noDataImg.setVisibility(View.GONE);
					new NetWorkOffView(this, (ViewGroup) findViewById(R.id.page_content), new NetWorkOffView.LoadData() {
						@Override
						public void backLoad() {
							pushEventNoDialog(new InviteListController(), RenvivoMessage.INVITE_LIST, babyId);
						}
					});
				}
			}
		} else if (reflag == RenvivoMessage.GET_INVITE_MANAGEMENT_STATE) {
			if (0 == errorNo) {
				try {
					JSONArray json = new JSONArray(message);
					if (json.length() > 0) {
						JSONObject object = json.getJSONObject(0);
						// Management mode is only switched on, and only when ismanager is present,
						// non-null and equal to 1; nothing here switches it off.
						if (object.has("ismanager") && !object.isNull("ismanager")) {
							int i = object.getInt("ismanager");
							if (i == 1) {
								headAdapter.setManagementMode(true);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (reflag == RenvivoMessage.DELETE_INVITE_FAMILY_MEMBER){

			if (0 == errorNo) {
				if(headAdapter != null && needDelelteInviteParentModel != null) {
					headAdapter.removeItem(needDelelteInviteParentModel);
					setListViewHeightBasedOnChildren(headList);
					// 如果originList本身有数据，就用本地删除的方式
					String currentIdentify = needDelelteInviteParentModel.getParentidentify();
					boolean removeInsertSuccess = false;
					InviteParentModel model = getParentidentifyName(currentIdentify);

					if ( !TextUtils.isEmpty(model.getParentidentify()) ) {
						List<InviteParentModel> originList = adapter.getAllItem();
						// Reinsertion happens only when the open list already has entries; with an
						// empty list the slot appears after the next reload.
						if (originList.size() > 0) {
							// Keeps the open list in ascending numeric parentidentify order. For
							// example, with open slots 2, 5, 7 and a deleted 4: 4 is not below 2,
							// so the loop finds 2 < 4 < 5 and inserts at index 1, giving 2, 4, 5,
							// 7.
							int minNum = Integer.parseInt( originList.get(0).getParentidentify() );
							int  newNum = Integer.parseInt(currentIdentify);
							if (newNum < minNum) {
								// 插入第一个
								adapter.addItem(0, model);
								removeInsertSuccess = true;
							} else {
								for (int i = 0; i < originList.size(); i++) {
									InviteParentModel tempModel = originList.get(i);
									// Stops before the last item, because each step compares an
									// item with the one after it.
									if (originList.size() <= i+1) {
										break;
									}
									InviteParentModel nextModel = originList.get(i+1);

									int tempIndentify =  Integer.parseInt(tempModel.getParentidentify());
									int nextIndentify = Integer.parseInt(nextModel.getParentidentify());
									if (newNum > tempIndentify && newNum < nextIndentify) {
										adapter.addItem(i+1, model);
										removeInsertSuccess = true;
										break;
									}
								}
							}
							// When no gap matches, such as 9 after 2, 5, 7, or a value equal to
							// one already in the list, the slot is appended at the end.
							if (!removeInsertSuccess) {
								adapter.addItem(model);
							}
						}

					}

					// 减少亲属数量
					if (mDataInitConfig.getParentLoginData() != null) {
						if (!TextUtils.isEmpty(mDataInitConfig.getParentLoginData().familynumber)) {
							int oldFamilyNumber =  Integer.parseInt(mDataInitConfig.getParentLoginData().familynumber);
							// Decrements the cached count without going below zero: "3" becomes
							// "2", while "1" and "0" both become "0".
							mDataInitConfig.getParentLoginData().familynumber = oldFamilyNumber > 1 ? String.valueOf(oldFamilyNumber-1) : "0";
						}
					}
				}
			}
		} else if (reflag == RenvivoMessage.POINTSYSTEM_WX_BIND) {
			if (0 == errorNo) {
				try {
					JSONArray json = new JSONArray(message);
					JSONObject obj = json.getJSONObject(0);
					String flower = "0";
					if (JsonUtils.isHasAndNoNull(obj, "flower")) {
						flower = JsonUtils.getString(obj, "flower");
					}
					int exFlower = JsonUtils.getInt(obj,"ex_flower",0);
					// The reward toast appears only when flower is above zero, and it shows flower
					// plus ex_flower; for example, flower 5 and ex_flower 2 displays 7 with the
					// extra-flower tip for 2.
					if(!TextUtils.isEmpty(flower) && Integer.parseInt(flower) > 0) {
						String title = getString(R.string.flower_invite_s);
						String congratulations = getString(R.string.flower_congratulations);
						int allFlower = Integer.parseInt(flower) + exFlower;
						String tips = exFlower > 0 ? String.format(getString(R.string.ex_flower_tips), exFlower) : congratulations;
						FlowerCustomizeToast.Companion.show(title, tips, String.valueOf(allFlower));//小红花任务Toast
						EventBus.getDefault().post(new FlowerTaskEvent((byte) 6));
						AppDataReportUtil.Companion.getInstance().familyInviteDataReport("1","");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds an invitable placeholder holding only the given parentidentify, with avatar, id and
	 * phone set to empty strings.
	 */
	public InviteParentModel getParentidentifyName(String parentidentify) {
		InviteParentModel model = new InviteParentModel();
		model.setAvatarurl("");
		model.setId("");
		model.setTel("");
		model.setCanInvite(true);
		model.setParentidentify(parentidentify);
		return model;
	}

	/**
	 * Inflates each row through the adapter, measures it unconstrained, sums the heights, adds one
	 * divider per gap and writes the total as the list height; for example, three 60px rows with
	 * 1px dividers give 182.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}



	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Hidden on every resume; the next INVITE_LIST reply decides again whether the invite
		// button shows.
		titleHelp.setTitleRightVisibility(View.GONE);
		tvTips.setVisibility(View.GONE);

		if (isFirstLoad) {
			isFirstLoad = false;
			return;
		}
		// Later resumes, such as returning from the invite screen, reload the list without a
		// dialog.
		pushEventNoDialog(new InviteListController(), RenvivoMessage.INVITE_LIST, babyId);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
		super.initActivityAttribute(activityAttribute);
		activityAttribute.isTitleLeftButton = true;
	}

	@Override
	protected void onRightTitleClick(View v) {
		if (canInviteList.size() > 0) {
			InviteFamilyActivity.launch(this,canInviteList);
		}
	}

	@Override
	protected void onLeftTitleClick(View v) {
		super.onLeftTitleClick(v);
		UMengUtils.pushEvent("y_my_family_close");
	}

	@Override
	public void onDeleteClick(InviteParentModel dataModel) {
		needDelelteInviteParentModel = dataModel;

		int parentidentify = Integer.valueOf(dataModel.getParentidentify());
		String name = InviteFamilyListActivity.name[parentidentify-1];

		ConfirmDialog2 dialog = new ConfirmDialog2(this);
		dialog.setLeftBtnColor(Color.parseColor("#35acff"));
		dialog.setRigthBtnColor(Color.parseColor("#35acff"));

		dialog.setTitle(String.format(getString(R.string.dialog_invite_family_remove),name));
		dialog.setText(getString(R.string.dialog_invite_family_remove_baby_query_fail));
		dialog.setLeftBtnText(getString(R.string.delete));
		dialog.setRightBtnText(getString(R.string.share_img_left_text));
		dialog.setCallback(new ConfirmDialog2.DialogCallback() {
			@Override
			public void cancel() {

				try {
					JSONObject jsonObject = new JSONObject();
					// The server identifies the member to remove by userid, which is taken from
					// the model's id.
					jsonObject.put("userid",dataModel.getId() );
					pushEvent(new InviteFamilyController(), RenvivoMessage.DELETE_INVITE_FAMILY_MEMBER, jsonObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void submit() {

			}
		});
		dialog.show();
	}
}
