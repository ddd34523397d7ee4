/*
 * Routes incoming push payloads to screens, broadcasts or system notifications. Three entry points
 * feed it: onTextMessageResult posts a notification, onPushMessageForOPPO opens the target at once
 * from intent extras, and onPushMessageForJgOffline does the same from a JSON string. processPush
 * and processJgOnlinePush parse the payload's nav and val codes into a PushAction, which holds a
 * target activity or broadcast action, an extras bundle and a type that also serves as the
 * notification id. The shared singleton keeps the DataInitConfig set by init, and init must run
 * first or every push is treated as logged out. The static badgeCount is shared by all
 * notifications.
 */
package com.renvivo.parents.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.api.JPushInterface;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.AskForLeaveActivity;
import com.renvivo.parents.activity.AttendancePersonalActivity;
import com.renvivo.parents.activity.CheckJoinClassActivity;
import com.renvivo.parents.activity.ConflictActivity;
import com.renvivo.parents.activity.ContactManualDetailsActivity;
import com.renvivo.parents.activity.CourseWeekActivity;
import com.renvivo.parents.activity.DiscoverSerialDetailActivity;
import com.renvivo.parents.activity.DiscoverVideoActivity;
import com.renvivo.parents.activity.GrowingActivity;
import com.renvivo.parents.activity.HWorkListActivity;
import com.renvivo.parents.activity.HiddenTroubleManageActivity;
import com.renvivo.parents.activity.HistoryNotificationActivity;
import com.renvivo.parents.activity.InviteFamilyListActivity;
import com.renvivo.parents.activity.MsgSecretaryActivity;
import com.renvivo.parents.activity.MyFaceEntryActivity;
import com.renvivo.parents.activity.NewNoticeWebActivity;
import com.renvivo.parents.activity.NewPushActivity;
import com.renvivo.parents.activity.NewsActivity;
import com.renvivo.parents.activity.ParentBabyOnlineActivity;
import com.renvivo.parents.activity.PickupActivity;
import com.renvivo.parents.activity.ReviewListActivity;
import com.renvivo.parents.activity.VacateActivity;
import com.renvivo.parents.activity.VacateLeaderActivity;
import com.renvivo.parents.activity.WebViewActivity;
import com.renvivo.parents.data.MenuEntity;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.data.UnreadlistModel;
import com.renvivo.parents.event.SwitchMyClassEvent;
import com.renvivo.parents.fragments.DynamicFragment;
import com.renvivo.parents.react.ReactNativeActivity;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.BroCastPermissionConfig;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.PhoneBadgeUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.log.ALog;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach the single instance through getInstance. The routing methods return a PushAction,
 * or null when nothing should be shown; the entry methods then decide how to act on it.
 */
public class MyPushProcess {


	private static final String TAG = "MyPushProcess";

	private static MyPushProcess mPushProcess;
	/**
	 * Set only by init and null before that call. While it is null, isLogin returns false and
	 * onRegisterResult drops the id. Branches that run only when the user counts as logged in call
	 * it directly.
	 */
	private DataInitConfig mDataInitConfig;

	private MyPushProcess() {
	}

	/**
	 * Builds the instance on the first call and returns that same instance on every later call.
	 */
	public static MyPushProcess getInstance() {
		if (mPushProcess == null) {
			mPushProcess = new MyPushProcess();
		}
		return mPushProcess;
	}


	/**
	 * Call this with the application context before any push arrives. It caches the config that
	 * the login check and the recipient check read, and it runs the notification-channel setup
	 * that showNotification relies on.
	 */
	public void init(Context appContext) {
		mDataInitConfig = DataInitConfig.getDataInitConfig(appContext);
		NotificationUtils.createNotificationChannel(appContext);
	}


	public boolean isPushStopped(Context appContext) {
		return JPushInterface.isPushStopped(appContext);
	}


	/**
	 * Writes the alias under JG_PUSH_ALIAS, which isSaveUserAlias reads back. apply updates the
	 * in-memory preferences at once and writes them to disk asynchronously.
	 */
	public void saveUserAlias(String alias) {
		DataInitConfig.getInstance().getSharedPreferences().edit().putString("JG_PUSH_ALIAS", alias).apply();
	}

	/**
	 * Returns true only when a non-empty alias equals the stored one. A null or empty alias gives
	 * false, even when the stored value is also empty.
	 */
	public boolean isSaveUserAlias(String alias) {
		String saveAlias = DataInitConfig.getInstance().getSharedPreferences().getString("JG_PUSH_ALIAS", "");
		if (!TextUtils.isEmpty(alias)) {
			return alias.equals(saveAlias);
		}
		return false;
	}


	/**
	 * Forwards the registration id to the config with the fixed channel type 1. If init has not
	 * run yet, the id is dropped with no retry.
	 */
	public void onRegisterResult(Context context, String registrationId) {

		if (mDataInitConfig == null) {
			return;
		}

		int type = 1;//极光

		mDataInitConfig.registerPushId(type, registrationId);

	}

	/**
	 * Turns a message into a system notification rather than opening a screen directly.
	 * processPush chooses the target. extras must be non-null, because the message id is read from
	 * it on every path except the login-required branch, which returns before any report is made.
	 */
	public void onTextMessageResult(Context context, String title, String message, String custom_content,
	                                String isBackground, Bundle extras) {
		PushAction pa = processPush(context, title, message, custom_content);

		if (pa != null) {
			// The push needs a logged-in user but none is present, so the notification only
			// broadcasts BringToFront within this package. The original target is discarded.
			if (pa.isNeedLogin() && !pa.isLogin()) {
				Intent newIntent = new Intent("com.renvivo.action.BringToFront");
				//一定要带上包名，不然有可能不会跳转过去
				newIntent.setPackage(context.getPackageName());
				// The request code is type + 1001, and the notification id uses the same sum. For
				// example, type 302 gives 1303, so a later push of the same type replaces this
				// notification. FLAG_IMMUTABLE satisfies the rule on newer Android releases that
				// every PendingIntent must declare its mutability.
				PendingIntent mNewIntent = PendingIntent.getBroadcast(context,
						pa.getType() + 1001, newIntent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				showNotification(context, pa.getTitle(),
						pa.getMessage(), mNewIntent, pa.getType());
				return;
			}
			// An activity target becomes an activity PendingIntent. Otherwise the broadcast
			// action, together with the extras bundle, is wrapped in a broadcast PendingIntent.
			if (pa.getCla() != null) {
				showNotification(context, pa.getTitle(),
						pa.getMessage(), pa.getCla(), pa.getType(), pa.getData());
			} else {
				if (!TextUtils.isEmpty(pa.getBroadcastAction())) {
					Intent newIntent = new Intent(pa.getBroadcastAction());
					newIntent.setPackage(context.getPackageName());
					if (pa.getData() != null) {
						newIntent.putExtras(pa.getData());
					}
					PendingIntent mNewIntent = PendingIntent.getBroadcast(
							context, pa.getType() + 1001, newIntent,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					showNotification(context, pa.getTitle(),
							pa.getMessage(), mNewIntent, pa.getType());
				}
			}
			// Reports the message id to the push SDK whether or not a route was found.
			JPushInterface.reportNotificationOpened(context, extras.getString(JPushInterface.EXTRA_MSG_ID));
		} else {
			JPushInterface.reportNotificationOpened(context, extras.getString(JPushInterface.EXTRA_MSG_ID));
		}

	}

	/**
	 * Handles a push that arrives as an Intent with title, message and data extras, and opens the
	 * target right away without posting a notification. isRunning matters only when login is
	 * required but missing: the app is brought to the front only if it is not already running.
	 */
	public void onPushMessageForOPPO(Context context, Intent intent, boolean isRunning) {
		if (intent == null) {
			return;
		}

		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("message");
		String json = intent.getStringExtra("data");
		ALog.dToFile(TAG, "PushMessageForOPPO  title:" + title + ",message:" + content + ",json:" + json);
		PushAction pa = processPush(context, title, content, json);

		if (pa != null) {
			if (pa.isNeedLogin() && !pa.isLogin()) {
				//未登录时只把应用拉到前台
				if (!isRunning) {
					Intent newIntent = new Intent("com.renvivo.action.BringToFront");
					newIntent.setPackage(context.getPackageName());
					context.sendBroadcast(newIntent);
				}
				return;
			}
			if (pa.getCla() != null) {


				// The active extra carries the type. Bundle extras are added afterwards, so a
				// bundle key named active would overwrite it.
				Intent bIntent = new Intent(context, pa.getCla());

				bIntent.putExtra("active", pa.getType());
				if (pa.getData() != null) {
					bIntent.putExtras(pa.getData());
				}
				//用一个时间戳char解决同一个类跳转信息是新的仍然使用旧的问题
				bIntent.setAction(Long.toString(System.currentTimeMillis()));
				// The first launch has no FLAG_ACTIVITY_NEW_TASK. If the context is not an
				// activity, startActivity throws, and the retry adds the flag. A failure on the
				// retry is only printed.
				try {
					context.startActivity(bIntent);
				} catch (Exception e1) {
					try {
						bIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(bIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				if (!TextUtils.isEmpty(pa.getBroadcastAction())) {
					Intent newIntent = new Intent(pa.getBroadcastAction());
					newIntent.setPackage(context.getPackageName());
					if (pa.getData() != null) {
						newIntent.putExtras(pa.getData());
					}
					context.sendBroadcast(newIntent);
				}
			}
		}

	}

	/**
	 * Broadcast action sent after a menu entry's dot counter is raised. The send is restricted by
	 * the same broadcast permission used for the other in-app broadcasts.
	 */
	public static final String ACTION_DOT = "com.renvivo.parents.kindergarten.gridview";

	/**
	 * Parses content as JSON and maps its nav and val codes to a PushAction. sender becomes the
	 * title and number becomes the message text. It returns null in these cases: context or
	 * content is empty, parsing fails, a code is not numeric, checkUser rejects the recipient, or
	 * no activity or broadcast is chosen. Some branches act on their own (launching a screen,
	 * raising unread counts, sending broadcasts) and then return null.
	 */
	private PushAction processPush(Context context, String sender, String number, String content
	) {
		// 如果context为空就返回
		if (context == null) {
			return null;
		}

		Bundle bundle = new Bundle();


		// Computed once and reused by every branch as the logged-in flag. It also decides whether
		// counters and config state may be touched.
		boolean isLauncher = isLogin(context);

		// 没有推送数据就返回
		if (content == null || content.length() == 0) {
			return null;
		}
		PushAction pa = null;
		try {
			JSONObject jsonObject = new JSONObject(content);

			// isNull is true both for a missing key and for JSON null, so an absent code stays -1.
			// For example, "12" parses to 12, while "abc" throws NumberFormatException, which the
			// outer catch swallows, leaving pa null.
			int nav = -1;
			int val = -1;
			if (!jsonObject.isNull("nav")) {
				nav = Integer.valueOf(jsonObject.getString("nav"));
			}
			if (!jsonObject.isNull("val")) {
				val = Integer.valueOf(jsonObject.getString("val"));
			}

			String subview = "";
			if (jsonObject.has("subview") && !jsonObject.isNull("subview")) {
				subview = jsonObject.getString("subview");
			}

			//这时进行极光上次成功点击的上报
			if (JsonUtils.isHasAndNoNull(jsonObject, "task_id")) {
				bundle.putString("push_click", JsonUtils.getString(jsonObject, "task_id"));
			}


			Class<?> cla = null;
			String broadcastAction = null;
			// Login is required by default. Only the mini-program branch clears it. A branch that
			// leaves type at -1 ends up with notification id 1000.
			boolean needLogin = true;
			int type = -1;
			switch (nav) {
				// Opens NewPushActivity only when logged in, and passes subview only for val 1.
				// This branch always returns null, so no notification is posted.
				case 10000:
					if (val == 0 || val == 1) {
						if (isLauncher) {
							if (val == 0)
								NewPushActivity.launch(context, number);
							else
								NewPushActivity.launch(context, number, subview);

						}
					}
					return null;
				case 20000:
					if (val == 1) {
						// nextInt(10000) + 100 gives a type from 100 to 10099, so the notification
						// id falls between 1101 and 11100. Successive messages of this kind
						// therefore usually do not replace one another.
						type = new Random().nextInt(10000) + 100;
						cla = MsgSecretaryActivity.class;
						if (isLauncher) {
							// Raises the secretary unread count and saves it. It then tells the
							// chat screen to refresh with a permission-restricted broadcast. Both
							// steps happen only if an unread list exists.
							UnreadlistModel unreadlistModel = RenvivoAppction.getDataInitConfig()
									.getUnreadList();
							if (unreadlistModel != null) {
								unreadlistModel.secretary++;
								RenvivoAppction.getDataInitConfig()
										.setUnreadList(unreadlistModel);
								Intent intent = new Intent();
								intent.setPackage(RenvivoAppction.getApplication().getPackageName());
								intent.setAction("com.renvivo.parents.messagereceived.chatfragment");
								RenvivoAppction.getApplication().sendBroadcast(
										intent,
										BroCastPermissionConfig.BROADCAST_PERMISSION_DISC);
							}
						}
					}
					break;
				case 3000:
					// Values 0 and 1 route only in the parent app, 4 and 5 only in the other app,
					// and 6 in both. Their type is 300 + val, so val 2 gives 302 and id 1303. Val
					// 7 instead uses a random type from 300 to 10299.
					switch (val) {
						case 0:
							if (RenvivoAppction.isParentApp) {
								type = 300;
								cla = FrameActivity.class;
							}
							break;
						case 1:
							if (RenvivoAppction.isParentApp) {
								type = 301;
								cla = FrameActivity.class;
							}
							break;
						case 2:
							if (JsonUtils.isHasAndNoNull(jsonObject, "content_uuid")) {
								type = 302;
								bundle.putString("contentUuid", JsonUtils.getString(jsonObject, "content_uuid"));
								cla = DiscoverSerialDetailActivity.class;
							}
							break;
						case 3:
							if (JsonUtils.isHasAndNoNull(jsonObject, "column_id")) {
								type = 303;
								// The column id is nested inside a map bundle. Component names the
								// React Native screen that ReactNativeActivity shows.
								Bundle bd = new Bundle();
								String columnId = JsonUtils.getString(jsonObject, "column_id");
								bd.putString("id", columnId);
								bundle.putString("Component", "CententColumn");
								bundle.putBundle("map", bd);
								cla = ReactNativeActivity.class;
							}
							break;
						case 4:
							if (!RenvivoAppction.isParentApp) {
								type = 304;
								cla = FrameActivity.class;
							}
							break;
						case 5:
							if (!RenvivoAppction.isParentApp) {
								type = 305;
								cla = FrameActivity.class;
							}
							break;
						case 6:
							type = 306;
							cla = FrameActivity.class;
							break;
						case 7:
							if (JsonUtils.isHasAndNoNull(jsonObject, "url")) {
								int r = new Random().nextInt(10000);
								type = r + 300;
								needLogin = true;
								bundle.putString("url",
										JsonUtils.getString(jsonObject, "url"));
								cla = WebViewActivity.class;
							}
							break;
						default:
							break;

					}
					break;
				// Starts a mini program by broadcasting the app id and path. cla stays null, so
				// the entry methods take the broadcast path. needLogin is false, so this also
				// works for a logged-out user.
				case 10:
					if (val == 0) {
						if (jsonObject.has("app_id") && !jsonObject.isNull("app_id")) {
							//启动小程序
							cla = null;
							type = new Random().nextInt(10000) + 12;
							String app_id = jsonObject.getString("app_id");
							String app_path = "";
							if (jsonObject.has("app_path") && !jsonObject.isNull("app_path")) {
								app_path = jsonObject.getString("app_path");
							}
							needLogin = false;
							broadcastAction = "com.renvivo.parents.applets.data";
							bundle.putString("applets_data_appid", app_id);
							bundle.putString("applets_data_apppath", app_path);
						}
					}
					break;
				case 3:
					// Raises the family unread count when a list exists, then sends the chat
					// refresh broadcast whenever the user is logged in.
					if (val == 1) {
						type = new Random().nextInt(10000) + 100;
						cla = ReviewListActivity.class;

						if (isLauncher) {
							UnreadlistModel unreadlistModel = RenvivoAppction.getDataInitConfig()
									.getUnreadList();
							if (unreadlistModel != null) {
								unreadlistModel.falimy++;
								RenvivoAppction.getDataInitConfig()
										.setUnreadList(unreadlistModel);
							}
							Intent intent = new Intent();
							intent.setAction("com.renvivo.parents.messagereceived.chatfragment");
							RenvivoAppction.getApplication().sendBroadcast(
									intent,
									BroCastPermissionConfig.BROADCAST_PERMISSION_DISC);
						}

					}
					break;
				case 2:
					if (val == 0) {
						type = new Random().nextInt(10000) + 100;
						cla = CheckJoinClassActivity.class;
					}
					break;
				// Only val 0 and val 45 route. Any other val under nav 4 returns null at once.
				case 4:
					if (val == 0) {
						type = new Random().nextInt(10000) + 100;
						cla = InviteFamilyListActivity.class;
					} else if (val == 45) {
						type = new Random().nextInt(10000) + 100;
						bundle.putString("LandingPage", "1");
						cla = GrowingActivity.class;
					} else {
						return null;
					}

					break;
				default:
					// Handles every other nav value. The exact pairs (0, 43) and (5, 5) skip the
					// recipient check. Pair (5, 5) in the parent app leaves cla null and so yields
					// no action.
					if (nav == 0 && val == 43) {
						type = 43;
						cla = MyFaceEntryActivity.class;
						break;
					}
					if (nav == 5 && val == 5) {
						if (!RenvivoAppction.isParentApp) {
							//react 图书借阅
							cla = ReactNativeActivity.class;
							type = 58;
							Bundle bd = new Bundle();
							bd.putString("inquiry", "inquiry");
							bundle.putString("Component", "BooksConsult");
							bundle.putBundle("map", bd);
						}
						break;
					}

					// 其余推送需要校验接收用户
					if (!checkUser(context, jsonObject, isLauncher)) {
						return null;
					}
					// Command 100 clears the push state and opens the conflict screen when logged
					// in. It never produces a notification.
					if (jsonObject.has("cmd") && jsonObject.getInt("cmd") == 100) {
						if (isLauncher) {
							mDataInitConfig.clearXGpush();
							ConflictActivity.launch(context, number);
						}
						return null;
					}
					// A positive relevant count is broadcast only when logged in. The parent app
					// also stores the count in the unread list and refreshes the chat screen; the
					// other app sends it under its own action.
					if (jsonObject.has("relevant")) {
						int relevant = jsonObject.getInt("relevant");
						if (relevant > 0 && isLauncher) {
							if (RenvivoAppction.isParentApp) {
								Intent relevantIntent = new Intent("com.renvivo.parents.push.relevant");
								relevantIntent.putExtra("relevant", relevant);
								relevantIntent.setPackage(context.getPackageName());
								context.sendBroadcast(relevantIntent,
										BroCastPermissionConfig.BROADCAST_PERMISSION_DISC);
								UnreadlistModel unreadlistModel = RenvivoAppction.getDataInitConfig()
										.getUnreadList();
								if (unreadlistModel != null) {
									unreadlistModel.relevant = relevant;
									RenvivoAppction.getDataInitConfig()
											.setUnreadList(unreadlistModel);
								}
								Intent chatIntent = new Intent();
								chatIntent.setAction("com.renvivo.parents.messagereceived.chatfragment");
								RenvivoAppction.getApplication().sendBroadcast(
										chatIntent,
										BroCastPermissionConfig.BROADCAST_PERMISSION_DISC);
							} else {
								Intent relevantIntent = new Intent("com.renvivo.teacher.push.relevant");
								relevantIntent.putExtra("relevant", relevant);
								relevantIntent.setPackage(context.getPackageName());
								context.sendBroadcast(relevantIntent,
										BroCastPermissionConfig.BROADCAST_PERMISSION_DISC);
							}
							// 当前已在动态页面则不再提示
							if (nav == 1 && val == 0 && DynamicFragment.isCurrent) {
								return null;
							}
						}
					}

					// Read from the config when logged in. Otherwise the PushIsLeader preference
					// is used, defaulting to false.
					boolean director = isLauncher ? mDataInitConfig.isDirector() : (RenvivoPreferences
							.getRenvivoPreferences(context)
							.getBooleanValueByKey("PushIsLeader", false));
					// type here equals the notification id minus 1001. For example, nav 0 val 5
					// gives type 3 and id 1004. Val 1 and val 6 open the same screen but use types
					// 4 and 2, so their notifications do not replace each other.
					switch (nav) {
						case 0:
							switch (val) {
								case 0:
									cla = NewsActivity.class;
									type = 1;
									break;
								case 1:
									type = 4;
									cla = HistoryNotificationActivity.class;
									break;
								case 2://跳到请假列表
									type = 5;

									// Subview "1" picks the leave screen, which differs between
									// the two apps. Any other subview opens personal attendance.
									if ("1".equals(subview)) {
										if (RenvivoAppction.isParentApp) {
											cla = AskForLeaveActivity.class;
										} else {
											cla = VacateActivity.class;
										}
									} else {
										cla = AttendancePersonalActivity.class;
									}

									break;
								case 4:
									if (RenvivoAppction.isParentApp) {
										if (isLauncher) {
											Intent intent1 = new Intent();
											intent1.setAction("com.renvivo.parents.courseweeek.change");
											intent1.putExtra("val", val);
											context.sendBroadcast(intent1);
										}
										cla = CourseWeekActivity.class;
										type = 7;
									}
									break;
								case 5:
									type = 3;
									cla = HWorkListActivity.class;
									break;
								case 6:
									type = 2;
									cla = HistoryNotificationActivity.class;
									break;
								// No type is set here, so type stays -1 and the notification id is
								// 1000. The toast runs only when logged in.
								case 7:

									if (isLauncher) {
										ToastUtils.showShortToastSafe(R.string.baby_onlie_video_open);
									}

									cla = ParentBabyOnlineActivity.class;
									break;
								case 10:
									cla = FrameActivity.class;
									break;
								case 12:
									// Subview "1" sends a director to the leader approval screen
									// and everyone else to the leave request screen. Type 5 is
									// shared with val 2.
									if ("1".equals(subview)) {
										if (director) {
											cla = VacateLeaderActivity.class;
										} else {
											cla = AskForLeaveActivity.class;
										}
									} else {
										cla = AttendancePersonalActivity.class;
									}
									type = 5;
									break;

								case 14:
									cla = PickupActivity.class;
									type = 14;
									break;
								case 17:
								case 41:
									// getString throws if data has no id, and the outer catch then
									// drops the whole push. Without a data key, cla stays null and
									// no action results, even though type is set.
									if (jsonObject.has("data")) {
										JSONObject data = jsonObject.getJSONObject("data");
										bundle.putString("contactDetailId",
												data.getString("id"));
										cla = ContactManualDetailsActivity.class;
									}
									type = 17;
									break;

								case 24:
									//隐患管理
									cla = HiddenTroubleManageActivity.class;
									type = 15;
									break;

								case 40:
								case 44:
									// subview carries the URL here. type copies val, so val 40
									// gives notification id 1041.
									cla = WebViewActivity.class;
									bundle.putString("url", subview);
									type = val;
									break;
								// Starts the recipes screen immediately with
								// FLAG_ACTIVITY_NEW_TASK, because the context may not be an
								// activity. cla is null, so no notification follows.
								case 55:
									//每日食谱
									Intent recipeIntent = new Intent(context, ReactNativeActivity.class);
									recipeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									recipeIntent.putExtra("Component", "Recipes");
									context.startActivity(recipeIntent);
									cla = null;
									break;
								default:
									break;
							}
							break;
						case 1:
							switch (val) {
								case 0:
								case 1:
									cla = FrameActivity.class;
									type = 0;
									break;
							}
							break;
						case 5:
							// type 101 is set even when data is missing, but then cla stays null
							// and the push yields nothing.
							if (val == 32) {
								if (jsonObject.has("data")) {
									bundle.putParcelable("data",
											new NewNoticeModel(jsonObject.getJSONObject("data")));
									cla = NewNoticeWebActivity.class;
								}
								type = 101;
							}
							break;
						case 11:
							if (val == 0) {
								cla = ReviewListActivity.class;
								type = 110;
							}
							break;
						case 12:
							if (val == 0) {
								cla = DiscoverVideoActivity.class;
								type = 10002;
							}
							break;
						default:
							break;
					}

					// type is 0 only for nav 1 with val 0 or 1. In that case a director also sees
					// the message text as a toast.
					if (type == 0 && director) {
						Toast.makeText(context, number, Toast.LENGTH_SHORT).show();
					}
					break;

			}


			// A PushAction is built only when there is somewhere to go. Every branch that only
			// acted directly ends here with pa null.
			if ((cla != null || broadcastAction != null)) {
				pa = new PushAction();
				pa.setLogin(isLauncher);
				pa.setTitle(sender);
				pa.setMessage(number);
				pa.setType(type);
				pa.setCla(cla);
				pa.setBroadcastAction(broadcastAction);
				pa.setData(bundle);
				pa.setNeedLogin(needLogin);

				// The dot lookup uses val, not nav, as the menu index. The counter on the matching
				// entry is raised in place inside the login data held by the config. The broadcast
				// then lets the menu grid redraw.
				if (isLauncher && DataInitConfig.isNeedUnreadDot(val)) {
					MenuEntity menuEntity = getMenuModel(val);
					if (menuEntity != null) {
						menuEntity.isDot++;
						Intent intent = new Intent();
						intent.setAction(ACTION_DOT);
						context.sendBroadcast(intent, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}


		return pa;
	}

	/**
	 * Returns true only after init has run, login data exists for the current app type, and
	 * isExitApplication reports false.
	 */
	private boolean isLogin(Context context) {

		boolean isLauncher = true;
		if (mDataInitConfig == null) {
			isLauncher = false;
		} else {
			if (RenvivoAppction.isParentApp)
				isLauncher = mDataInitConfig.mParentLoginData != null;
			else
				isLauncher = mDataInitConfig.mTeacherLoginData != null;
			ALog.e(TAG, "isLauncher is " + isLauncher);
			// Even with login data present, the user is treated as logged out when
			// isExitApplication is true.
			if (isLauncher && RenvivoAppction.isExitApplication(context)) {
				ALog.e(TAG, "isExitApplication is  true");
				isLauncher = false;
			}
		}
		return isLauncher;
	}

	/**
	 * Searches the home menu first and then the other menu; the first entry whose index matches
	 * wins. Any exception, such as missing login data, is printed and gives null.
	 */
	private MenuEntity getMenuModel(int index) {
		try {
			ArrayList<MenuEntity> menuList;
			ArrayList<MenuEntity> otherList;

			if (RenvivoAppction.isParentApp) {
				menuList = mDataInitConfig.getParentLoginData().homeMenuList;
				otherList = mDataInitConfig.getParentLoginData().otherMenuList;
			} else {
				menuList = mDataInitConfig.getTeacherLoginData().homeMenuList;
				otherList = mDataInitConfig.getTeacherLoginData().otherMenuList;
			}
			for (MenuEntity entity : menuList) {
				if (entity.index == index) {
					return entity;
				}
			}
			for (MenuEntity entity : otherList) {
				if (entity.index == index) {
					return entity;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Incremented in this class once per notification posted. The running total is passed to the
	 * badge helpers.
	 */
	public static int badgeCount = 0;


	private void showNotification(Context context, String title, String content, Class<?> cla, int index) {
		showNotification(context, title, content, cla, index, null);
	}


	/**
	 * Builds an explicit activity intent carrying active = index plus the bundle extras. It wraps
	 * the intent in a PendingIntent with request code index + 1001, the same value later used as
	 * the notification id.
	 */
	public void showNotification(Context context, String title, String content, Class<?> cla, int index, Bundle bundle) {


		Intent intent = new Intent(context, cla);
		intent.putExtra("active", index);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		//用一个时间戳char解决同一个类跳转信息是新的仍然使用旧的问题
		intent.setAction(Long.toString(System.currentTimeMillis()));
		PendingIntent pIntent = PendingIntent.getActivity(context, index + 1001, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		showNotification(context, title, content, pIntent, index);

	}


	/**
	 * Posts on the app_push channel with id index + 1001, so a later call with the same index
	 * replaces this notification. Auto-cancel removes it when tapped. DEFAULT_ALL turns on the
	 * default sound, vibration and lights, and high priority governs heads-up display on releases
	 * without channels.
	 */
	private void showNotification(Context context, String title, String content, PendingIntent intent, int index) {
		badgeCount++;

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "app_push");
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setPriority(NotificationCompat.PRIORITY_HIGH);
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(true);
		//声音和震动
		builder.setDefaults(Notification.DEFAULT_ALL);
		//设置点击事件
		builder.setContentIntent(intent);

		Notification notification = builder.build();
		// One vendor takes the count attached to the notification object before notify. Two others
		// take it through a separate helper call. Devices that match neither test get no badge
		// count from this code.
		if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
			PhoneBadgeUtils.INSTANCE.setBadgeXiaoMi(notification, badgeCount);
		} else if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("Huawei") || Build.BRAND.equalsIgnoreCase("HONOR")) {//判断是否为华为
			PhoneBadgeUtils.INSTANCE.setHuaweiBadge(badgeCount);
		}

		NotificationManagerCompat.from(context).notify(index + 1001, notification);



	}


	/**
	 * Decides whether the payload is addressed to this device's user. The alias comes from the
	 * config when logged in, or from the PushUserId preference otherwise. An empty alias, or a
	 * payload with neither a non-empty babyid nor a non-empty teacherid, returns false.
	 */
	private boolean checkUser(Context context, JSONObject jsonObject, boolean isLogin) throws JSONException {

		String alias = isLogin ? mDataInitConfig.getPushUserId()
				: RenvivoPreferences.getRenvivoPreferences(context).getStringValueByKey(
				"PushUserId", "");

		if (TextUtils.isEmpty(alias)) {
			return false;
		}

		// A non-empty babyid settles the result here: false in the other app, and in the parent
		// app true only on a match. An empty babyid falls through to the teacherid check.
		if (jsonObject.has("babyid")) {
			String babyid = jsonObject.getString("babyid");
			if (!TextUtils.isEmpty(babyid)) {

				if (RenvivoAppction.isParentApp) {
					// 家长端的推送用户id格式为 babyid,parentid
					String[] pushUserIds = alias.split(",");
					if (pushUserIds.length < 2) {
						return false;
					}
					String pushBabyid = pushUserIds[0];
					String pushParentId = pushUserIds[1];

					if (babyid.equals(pushBabyid)) {
						if (jsonObject.has("parentids")) {
							String parentids = jsonObject.getString("parentids");
							String[] ids = parentids.split(",");
							for (int i = 0; i < ids.length; i++) {
								if (ids[i].equals(pushParentId)) {
									return true;
								}
							}
						}

					}
				}
				return false;
			}
		}


		// Only the other app accepts a teacherid, and only when it equals the whole alias string.
		if (jsonObject.has("teacherid")) {
			String teacherid = jsonObject.getString("teacherid");
			if (!TextUtils.isEmpty(teacherid)) {
				if (RenvivoAppction.isParentApp) {
					return false;
				}
				if (teacherid.equals(alias)) {
					return true;
				}
				return false;
			}
		}

		return false;
	}

	public void onNotifactionResult(Context context, int type, String number, String content,
	                                String remark, String custom_content) {
	}


	public void onNotifactionClickedResult(Context context, int type, String number,
	                                       String content, String remark) {
	}

	/**
	 * Takes a JSON string with n_content as the message and n_extras as the routing object. It
	 * opens the target directly. It stops silently if the JSON is malformed or either field comes
	 * back empty.
	 */
	public void onPushMessageForJgOffline(Context context, String data) {
		if (TextUtils.isEmpty(data)) {
			return;
		}


		String content;
		String extrasData;
		try {
			JSONObject jsonObject = new JSONObject(data);
			content = JsonUtils.getString(jsonObject, "n_content");
			JSONObject extras = JsonUtils.getJSONObject(jsonObject, "n_extras");
			// The extras object is turned back into a string because processJgOnlinePush parses
			// its content argument itself.
			extrasData = extras != null ? extras.toString() : null;

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(extrasData)) {
			return;
		}

		PushAction pa = processJgOnlinePush(context, content, extrasData);
		if (pa != null) {
			// Unlike the intent-based entry, this branch brings the app to the front without
			// checking whether it is already running.
			if (pa.isNeedLogin() && !pa.isLogin()) {
				//未登录时只把应用拉到前台
				Intent newIntent = new Intent("com.renvivo.action.BringToFront");
				newIntent.setPackage(context.getPackageName());
				context.sendBroadcast(newIntent);
				return;
			}

			if (pa.getCla() != null) {
				Intent bIntent = new Intent(context, pa.getCla());
				bIntent.putExtra("active", pa.getType());
				if (pa.getData() != null) {
					bIntent.putExtras(pa.getData());
				}
				//用一个时间戳char解决同一个类跳转信息是新的仍然使用旧的问题
				bIntent.setAction(Long.toString(System.currentTimeMillis()));
				try {
					context.startActivity(bIntent);
				} catch (Exception e1) {
					try {
						bIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(bIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				if (!TextUtils.isEmpty(pa.getBroadcastAction())) {
					Intent newIntent = new Intent(pa.getBroadcastAction());
					newIntent.setPackage(context.getPackageName());
					if (pa.getData() != null) {
						newIntent.putExtras(pa.getData());
					}
					context.sendBroadcast(newIntent);
				}
			}
		}
	}

	/**
	 * Uses the same nav and val table as processPush, but sets no notification types and touches
	 * no unread counters, relevant counts or menu dots. The result always has type 0 and a fixed
	 * title. nav 3000 values 0, 1, 5 and 6 switch the main page through mainPageChange and return
	 * null. nav 3000 val 4 has no case here.
	 */
	private PushAction processJgOnlinePush(Context context, String message, String content) {
		// 如果context为空就返回
		if (context == null) {
			return null;
		}

		Bundle bundle = new Bundle();


		boolean isLauncher = isLogin(context);

		// 没有推送数据就返回
		if (content == null || content.length() == 0) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(content);

			int nav = -1;
			int val = -1;
			if (!jsonObject.isNull("nav")) {
				nav = Integer.valueOf(jsonObject.getString("nav"));
			}
			if (!jsonObject.isNull("val")) {
				val = Integer.valueOf(jsonObject.getString("val"));
			}

			String subview = "";
			if (jsonObject.has("subview") && !jsonObject.isNull("subview")) {
				subview = jsonObject.getString("subview");
			}

			//这时进行极光上次成功点击的上报
			if (JsonUtils.isHasAndNoNull(jsonObject, "task_id")) {
				bundle.putString("push_click", JsonUtils.getString(jsonObject, "task_id"));
			}

			Class<?> cla = null;
			String broadcastAction = null;
			boolean needLogin = true;
			switch (nav) {
				case 10000:
					if (val == 0 || val == 1) {
						if (isLauncher) {
							if (val == 0)
								NewPushActivity.launch(context, message);
							else
								NewPushActivity.launch(context, message, subview);
						}
					}
					return null;
				case 20000:
					if (val == 1) {
						cla = MsgSecretaryActivity.class;
					}
					break;
				// Maps val 0 to page 1 and val 1 to page 2 in the parent app, val 5 to page 4 in
				// the other app, and val 6 to page 5 in either app.
				case 3000:
					switch (val) {
						case 0:
							if (RenvivoAppction.isParentApp) {
								mainPageChange(context, 1);
							}
							break;
						case 1:
							if (RenvivoAppction.isParentApp) {
								mainPageChange(context, 2);
							}
							break;
						case 2:
							if (JsonUtils.isHasAndNoNull(jsonObject, "content_uuid")) {
								bundle.putString("contentUuid", JsonUtils.getString(jsonObject, "content_uuid"));
								cla = DiscoverSerialDetailActivity.class;
							}
							break;
						case 3:
							if (JsonUtils.isHasAndNoNull(jsonObject, "column_id")) {
								Bundle bd = new Bundle();
								String columnId = JsonUtils.getString(jsonObject, "column_id");
								bd.putString("id", columnId);
								bundle.putString("Component", "CententColumn");
								bundle.putBundle("map", bd);
								cla = ReactNativeActivity.class;
							}
							break;
						case 5:
							if (!RenvivoAppction.isParentApp) {
								mainPageChange(context, 4);
							}
							break;
						case 6:
							mainPageChange(context, 5);
							break;
						case 7:
							if (JsonUtils.isHasAndNoNull(jsonObject, "url")) {
								bundle.putString("url", JsonUtils.getString(jsonObject, "url"));
								cla = WebViewActivity.class;
							}
							break;
						default:
							break;
					}
					break;
				case 10:
					if (val == 0) {
						if (jsonObject.has("app_id") && !jsonObject.isNull("app_id")) {
							//启动小程序
							String app_id = jsonObject.getString("app_id");
							String app_path = "";
							if (jsonObject.has("app_path") && !jsonObject.isNull("app_path")) {
								app_path = jsonObject.getString("app_path");
							}
							needLogin = false;
							broadcastAction = "com.renvivo.parents.applets.data";
							bundle.putString("applets_data_appid", app_id);
							bundle.putString("applets_data_apppath", app_path);
						}
					}
					break;
				case 3:
					if (val == 1) {
						cla = ReviewListActivity.class;
					}
					break;
				case 2:
					if (val == 0) {
						cla = CheckJoinClassActivity.class;
					}
					break;
				case 4:

					if (val == 0) {
						cla = InviteFamilyListActivity.class;
					} else if (val == 45) {
						bundle.putString("LandingPage", "1");
						cla = GrowingActivity.class;
					} else {
						return null;
					}

					break;
				default:
					if (nav == 0 && val == 43) {
						cla = MyFaceEntryActivity.class;
						break;
					}
					if (nav == 5 && val == 5) {
						if (!RenvivoAppction.isParentApp) {
							//react 图书借阅
							cla = ReactNativeActivity.class;
							Bundle bd = new Bundle();
							bd.putString("inquiry", "inquiry");
							bundle.putString("Component", "BooksConsult");
							bundle.putBundle("map", bd);
						}
						break;
					}

					// 其余推送需要校验接收用户
					if (!checkUser(context, jsonObject, isLauncher)) {
						return null;
					}
					if (jsonObject.has("cmd") && jsonObject.getInt("cmd") == 100) {
						if (isLauncher) {
							mDataInitConfig.clearXGpush();
							ConflictActivity.launch(context, message);
						}
						return null;
					}

					boolean director = isLauncher ? mDataInitConfig.isDirector() : (RenvivoPreferences
							.getRenvivoPreferences(context)
							.getBooleanValueByKey("PushIsLeader", false));
					switch (nav) {
						case 0:
							switch (val) {
								case 0:
									cla = NewsActivity.class;
									break;
								case 2://跳到请假列表

									if ("1".equals(subview)) {
										if (RenvivoAppction.isParentApp) {
											cla = AskForLeaveActivity.class;
										} else {
											cla = VacateActivity.class;
										}
									} else {
										cla = AttendancePersonalActivity.class;
									}
									break;
								case 4:
									if (RenvivoAppction.isParentApp) {
										cla = CourseWeekActivity.class;
									}
									break;
								case 5:
									cla = HWorkListActivity.class;
									break;
								case 7:
									if (isLauncher) {
										ToastUtils.showShortToastSafe(R.string.baby_onlie_video_open);
									}
									cla = ParentBabyOnlineActivity.class;
									break;
								case 12:
									if ("1".equals(subview)) {
										if (director) {
											cla = VacateLeaderActivity.class;
										} else {
											cla = AskForLeaveActivity.class;
										}
									} else {
										cla = AttendancePersonalActivity.class;
									}
									break;
								case 14:
									cla = PickupActivity.class;
									break;
								case 17:
								case 41:
									if (jsonObject.has("data")) {
										JSONObject data = jsonObject.getJSONObject("data");
										bundle.putString("contactDetailId",
												data.getString("id"));
										cla = ContactManualDetailsActivity.class;
									}
									break;

								case 24:
									//隐患管理
									cla = HiddenTroubleManageActivity.class;
									break;

								case 40:
								case 44:
									cla = WebViewActivity.class;
									bundle.putString("url", subview);
									break;

								case 55:
									//每日食谱
									Intent recipeIntent = new Intent(context, ReactNativeActivity.class);
									recipeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									recipeIntent.putExtra("Component", "Recipes");
									context.startActivity(recipeIntent);
									cla = null;
									break;
								default:
									break;
							}
							break;
						case 1:
							switch (val) {
								case 0:
								case 1:
									cla = FrameActivity.class;
									break;
							}
							break;
						case 5:
							// Unlike processPush, routing here needs both val 32 and a data key.
							if (val == 32 && jsonObject.has("data")) {
								bundle.putParcelable("data",
										new NewNoticeModel(jsonObject.getJSONObject("data")));
								cla = NewNoticeWebActivity.class;
							}
							break;
						case 11:
							if (val == 0) {
								cla = ReviewListActivity.class;
							}
							break;
						case 12:
							if (val == 0) {
								cla = DiscoverVideoActivity.class;
							}
							break;
						default:
							break;
					}
					break;
			}

			// Directly handled or unmatched codes end here with null, so the caller does nothing
			// further.
			if (!(cla != null || broadcastAction != null)) {
				return null;
			}

			PushAction pa = new PushAction();
			pa.setLogin(isLauncher);
			pa.setTitle("掌心宝贝");
			pa.setMessage(message);
			pa.setType(0);
			pa.setCla(cla);
			pa.setBroadcastAction(broadcastAction);
			pa.setData(bundle);
			pa.setNeedLogin(needLogin);
			return pa;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Switches the main screen. The parent app posts an event for page 1 and broadcasts
	 * fragment_index "5" for page 2 and "4" for page 5. The other app broadcasts "2" for page 4
	 * and "4" for page 5. Any other pageIndex does nothing.
	 */
	private void mainPageChange(Context context, int pageIndex) {
		if (context == null)
			return;
		if (RenvivoAppction.isParentApp) {
			switch (pageIndex) {
				case 1:
					//我的班级
					EventBus.getDefault().post(new SwitchMyClassEvent());
					break;
				case 2:
					Intent intent = new Intent();
					intent.setAction("com.renvivo.parents.replace.fragment");
					intent.putExtra("fragment_index", "5");
					intent.setPackage(RenvivoAppction.getApplication().getPackageName());
					context.sendBroadcast(intent);
					break;

				case 5:
					Intent intent1 = new Intent();
					intent1.setAction("com.renvivo.parents.replace.fragment");
					intent1.putExtra("fragment_index", "4");
					intent1.setPackage(RenvivoAppction.getApplication().getPackageName());
					context.sendBroadcast(intent1);
					break;
			}
		} else {
			switch (pageIndex) {
				case 4:
					Intent intent6 = new Intent();
					intent6.setAction("com.renvivo.parents.replace.fragment");
					intent6.putExtra("fragment_index", "2");
					intent6.setPackage(RenvivoAppction.getApplication().getPackageName());
					context.sendBroadcast(intent6);
					break;

				case 5:
					Intent intent1 = new Intent();
					intent1.setAction("com.renvivo.parents.replace.fragment");
					intent1.putExtra("fragment_index", "4");
					intent1.setPackage(RenvivoAppction.getApplication().getPackageName());
					context.sendBroadcast(intent1);
					break;
			}
		}
	}


}
