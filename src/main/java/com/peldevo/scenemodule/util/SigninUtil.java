/*
 * Syncs the app's account with an external channel id and channel user id, and keeps the resulting
 * uid both in ConfigUtil.uidMy and in preferences. signIn first asks hasLogin whether the stored
 * channel pair matches the arguments and a positive uid is saved; if so, it reloads that uid and
 * reports success without a request. Otherwise it posts to the sync-login endpoint, and on a
 * status of 1 with a member it stores the uid and channel pair, sends the daily report and reports
 * success. getMyUid reads the same cached uid and refills it from preferences when it holds 0 or
 * -1.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.SyncCompleteListener;
import com.peldevo.scenemodule.model.LoginBean;
import com.peldevo.taskcenter.util.LoginUtil;
import com.lzy.okgo.model.Response;

public class SigninUtil {
    /**
     * The listener may be null, and each callback checks for that. When signIn gets through to a
     * result, exactly one of syscSuccess or syscFail is called. An exception thrown before the
     * request is sent is only printed by the outer catch, and the listener then gets neither
     * callback.
     */
    public static void signIn(final Context context, final String mChannel_id, final String mChannel_user_id,final String mOaid,
                              final SyncCompleteListener syncCompleteListener) {

        try {
            LogUtil.e("渠道mChannel_id=" + mChannel_id + "   mChannel_user_id=" + mChannel_user_id);

            // This is true only when both arguments are usable strings, they equal the stored
            // pair, and the stored uid is above zero.
            boolean state = SigninUtil.hasLogin(context, mChannel_id, mChannel_user_id);
            LogUtil.e("账户同步state=" + state);

            // On the cached path the uid is read back from preferences so the static field matches
            // the stored account. The daily report is sent before success is signalled, just as on
            // the network path.
            if (state) {
                //曾经登陆

                //获取用uid

                ConfigUtil.uidMy = PreferencesUtils.getIntSp(context, "user_uid_renwu");
                LogUtil.e("账号同步成功111");
                //日报
                LoginUtil.dailyReport(context, 2, null);
                if (syncCompleteListener != null) {
                    syncCompleteListener.syscSuccess();
                }

            } else {
                //未曾登陆

                OkNetUtils.getBasePostRequest(context, "https://api.example/index.php/login/synclogin")
                        .execute(new NormalTypeCallback<LoginBean>(LoginBean.class) {
                            // This picks one outcome. A null body fails, a status other than 1
                            // fails, a null member fails, and any exception thrown while handling
                            // the body also fails.
                            @Override
                            public void onSuccess(Response<LoginBean> response) {
                                try {

                                    LoginBean loginBean = response.body();
                                    if (loginBean != null) {
                                        // Status 1 is the only value treated as a successful sync.
                                        if (loginBean.getStatus() == 1) {
                                            final LoginBean.MemberBean memberBean = loginBean.getMember();
                                            if (memberBean != null) {

                                                LogUtil.e("账号同步成功222" + memberBean.getUid());
                                                //存储uid
                                                ConfigUtil.uidMy = memberBean.getUid();
                                                // Both the static field and preferences are written,
                                                // so later hasLogin and getMyUid calls see this uid
                                                // without another request.
                                                PreferencesUtils.putIntSp(context, "user_uid_renwu", memberBean.getUid());

                                                // A blank or "null" channel id or user id is never
                                                // stored. hasLogin rejects such arguments anyway, so
                                                // a later call with them always goes back to the
                                                // network.
                                                if (StringUtilMy.stringAvalable(mChannel_id)) {
                                                    PreferencesUtils.putStringSp(context, "sp_chaid_renwu", mChannel_id);
                                                }

                                                if (StringUtilMy.stringAvalable(mChannel_user_id)) {
                                                    PreferencesUtils.putStringSp(context, "sp_chauserid_renwu", mChannel_user_id);
                                                }
                                                //日报
                                                LoginUtil.dailyReport(context, 2, null);
                                                if (syncCompleteListener != null) {
                                                    syncCompleteListener.syscSuccess();
                                                }


                                            } else {
                                                LogUtil.e("账号同步失败");
                                                if (syncCompleteListener != null) {
                                                    syncCompleteListener.syscFail();
                                                }
                                            }
                                        } else {
                                            LogUtil.e("账号同步失败");
                                            if (syncCompleteListener != null) {
                                                syncCompleteListener.syscFail();
                                            }
                                        }
                                    } else {
                                        if (syncCompleteListener != null) {
                                            syncCompleteListener.syscFail();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (syncCompleteListener != null) {
                                        syncCompleteListener.syscFail();
                                    }
                                }
                            }

                            // The superclass handler runs first, then failure is reported, so a
                            // transport error ends the same way as a rejected login.
                            @Override
                            public void onError(Response<LoginBean> response) {
                                super.onError(response);
                                LogUtil.e("账号同步失败");


                                if (syncCompleteListener != null) {
                                    syncCompleteListener.syscFail();
                                }
                            }
                        });

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Any exception, including one from reading preferences, is logged and counted as not logged
     * in, which sends signIn down the network path.
     */
    private static boolean hasLogin(final Context context, String mChannel_id, String mChannel_user_id) {
        try {
            if (StringUtilMy.stringAvalable(mChannel_id) && StringUtilMy.stringAvalable(mChannel_user_id)) {
                String loginChannelId = PreferencesUtils.getStringSp(context, "sp_chaid_renwu");
                String loginUserId = PreferencesUtils.getStringSp(context, "sp_chauserid_renwu");
                int uidStore = PreferencesUtils.getIntSp(context, "user_uid_renwu");
                LogUtil.e("loginChannelId=" + loginChannelId + "  loginUserId=" + loginUserId + "  uidStore=" + uidStore);

                // Example: arguments "a" and "b", stored "a" and "b", stored uid 0. The result is
                // false, so a matching channel pair alone cannot skip the request.
                if (mChannel_id.equals(loginChannelId) && mChannel_user_id.equals(loginUserId) && uidStore > 0) {
                    return true;
                } else {
                    return false;
                }

            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("获取登陆状态异常");
            return false;
        }

    }


    /**
     * 0 and -1 both count as no uid in memory. Preferences are then read and the result is cached
     * in ConfigUtil.uidMy. If an exception is thrown, the value read so far is returned.
     */
    public static int getMyUid(Context context) {
        int uid = 0;
        try {
            uid = ConfigUtil.uidMy;
            if (uid == 0 || uid == -1) {
                uid = PreferencesUtils.getIntSp(context, "user_uid_renwu");
                ConfigUtil.uidMy = uid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }
}
