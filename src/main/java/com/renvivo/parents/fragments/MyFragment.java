/*
 * Drives the personal page: it shows the user's avatar and name, sends taps on its rows to other
 * screens, and handles logout. onCreateView inflates and binds the views, then sends a
 * setting-state request whose reply comes back through callbackMessages. Logout is a three-step
 * path: a confirm dialog sends a LOGOUT request, callbackMessages checks the result code, and only
 * a zero code runs logout(). Each visible resume retitles the top bar, points its right button at
 * the settings page and re-reads the avatar and name from the login data.
 */
package com.renvivo.parents.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.CaptureActivity;
import com.renvivo.parents.activity.InviteFamilyListActivity;
import com.renvivo.parents.activity.SetPickPeopleActivity;
import com.renvivo.parents.activity.UserInfoActivity;
import com.renvivo.parents.controller.GetSettingStateController;
import com.renvivo.parents.controller.LogoutController;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.shuttlenotice.PartitionBroadcastService;
import com.renvivo.parents.utils.Contants;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FragmentUtil;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends BaseFragment implements View.OnClickListener {
    private ViewGroup mView;
    private ImageView userView;
    private Button logoutBtn;
    private TextView userNameTv;
    private RelativeLayout annouceLayout, feedLayout, helpLayout, inviteLayout;
    private RelativeLayout userLayout;
    private RelativeLayout setPickPeople;
    private RelativeLayout sweep;
    TeacherLoginData teacherData;
    ParentLoginData parentData;
    public static boolean isRefresh = true;

    public static MyFragment newInstance(String groupName) {
        MyFragment mMyFragment = new MyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GroupName", groupName);
        mMyFragment.setArguments(bundle);
        return mMyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity a = getActivity();
        if (a instanceof FrameActivity) {
            mActivity = (FrameActivity) a;
        }
        mGroupName = getArguments().getString("GroupName");
        mBasehandler = new RenvivoHandler(mDataInitConfig.getContext(), this);

        mView = (ViewGroup) inflater.inflate(R.layout.fragment_my, container, false);
        initView();
        // Sent without a progress dialog; callbackMessages copies the "state" field of the reply
        // into mDataInitConfig.mDynamicCheckState.
        pushEventNoDialog(new GetSettingStateController(), RenvivoMessage.GETSETTINGSTATE);
        return mView;
    }

    private void initView() {

        userView = (ImageView) mView.findViewById(R.id.user_pic);
        userNameTv = (TextView) mView.findViewById(R.id.Use_name_Txt);
        logoutBtn = ((Button) mView.findViewById(R.id.logout_btn));
        userLayout = (RelativeLayout) mView.findViewById(R.id.user_pic_content);
        inviteLayout = (RelativeLayout) mView.findViewById(R.id.invite_content);
        setPickPeople = (RelativeLayout) mView.findViewById(R.id.set_pick_people);
        sweep = (RelativeLayout) mView.findViewById(R.id.sweep_layout);
        annouceLayout = (RelativeLayout) mView.findViewById(R.id.announce_content);
        helpLayout = (RelativeLayout) mView.findViewById(R.id.userhelp_content);
        feedLayout = (RelativeLayout) mView.findViewById(R.id.feedback_content);

        // The listener fields are set when the fragment is constructed, so they are already
        // non-null here. The pick-up and scan rows instead share this fragment's onClick, which
        // tells them apart by view identity.
        userLayout.setOnClickListener(onUserPic);
        inviteLayout.setOnClickListener(onInvite);
        setPickPeople.setOnClickListener(this);
        sweep.setOnClickListener(this);
        annouceLayout.setOnClickListener(onAnnouce);
        helpLayout.setOnClickListener(onHelp);
        feedLayout.setOnClickListener(onFeedback);
        logoutBtn.setOnClickListener(onLogout);

        // The invite row is hidden for everyone except parents.
        if (!mDataInitConfig.isParentLogin()) {
            mView.findViewById(R.id.invite_layout).setVisibility(View.GONE);
        }
    }


    /**
     * Each row listener records an analytics event first, then opens its target screen.
     */
    View.OnClickListener onUserPic = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(getActivity(), "e_s_u_image");

            UserInfoActivity.launch(getActivity());
        }
    };

    View.OnClickListener onAnnouce = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(getActivity(), "e_b_announce");
            FragmentUtil.addFragmentCenterBack(mActivity, AnnouncementFragment.newInstance(getGroupFragment()));
        }
    };

    View.OnClickListener onInvite = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(getActivity(), "e_invite");
            InviteFamilyListActivity.launch(getActivity());
            //邀请家长
        }
    };

    View.OnClickListener onHelp = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            MobclickAgent.onEvent(getActivity(), "e_b_usehelp");

            // The help page is a web fragment loaded from the URL stored under the config key
            // "openuserhelp_userhelp" and titled with the usehelp string.
            FragmentUtil.addFragmentCenterBack(mActivity, new WebFragment(mActivity, getGroupFragment(), mDataInitConfig.getUrl("openuserhelp_userhelp"), getString(R.string.usehelp)));

        }
    };

    View.OnClickListener onFeedback = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            MobclickAgent.onEvent(getActivity(), "e_a_feed");

            FragmentUtil.addFragmentCenterBack(mActivity, new FeedbackFragment(mActivity, getGroupFragment()));
        }
    };

    View.OnClickListener onLogout = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Confirming only sends the LOGOUT request; the local sign-out waits until
            // callbackMessages sees result code 0. Any other code leaves the user logged in and
            // shows a retry message.
            ConfirmDialog dialog = new ConfirmDialog(mActivity);
            dialog.setCancelable(true);
            dialog.setRightBtnText(android.R.string.ok);
            dialog.setLeftBtnText(android.R.string.no);
            dialog.setText("确定要注销当前登录账号?");

            dialog.setCallback(new ConfirmDialog.DialogCallback() {

                @Override
                public void submit() {
                    //注销
                    pushEvent(new LogoutController(), RenvivoMessage.LOGOUT);
                }

                @Override
                public void cancel() {
                }
            });
            dialog.show();
        }
    };

    /**
     * An empty or null avatar URL falls back to avatar_default. The parent branch reads from the
     * parent login data instance, while the teacher branch reads the static TeacherLoginData
     * fields rather than the teacherData it assigns.
     */
    private void upDateAvatar() {
        if (mDataInitConfig.getUserType() == DataInitConfig.UserType.utParent) {
            parentData = mDataInitConfig.getParentLoginData();

            if (!TextUtils.isEmpty(parentData.pavatarurl)) {
                LoadBitmap.setBitmapTransition(userView, parentData.pavatarurl, R.drawable.avatar_default);
            } else {
                userView.setImageResource(R.drawable.avatar_default);
            }
            userNameTv.setText(parentData.parentname);
        } else {
            teacherData = mDataInitConfig.getTeacherLoginData();
            if (!TextUtils.isEmpty(TeacherLoginData.avatarurl)) {
                LoadBitmap.setBitmapTransition(userView, TeacherLoginData.avatarurl, R.drawable.avatar_default);
            } else {
                userView.setImageResource(R.drawable.avatar_default);
            }
            userNameTv.setText(TeacherLoginData.name);
        }
    }

    @Override
    public void onResume() {
        // isShow comes from BaseFragment; when it is false only the base resume runs, and the top
        // bar and avatar are left untouched.
        if (!isShow) {
            super.onResume();
        } else {
            super.onResume();
            mActivity.getTopFragment().setCenterText(R.string.my);
            // A new top-bar listener is installed on every visible resume, so the right button
            // opens SettingFragment for this page.
            mActivity.getTopFragment().setTopListener(new TopFragment.TopListener() {

                @Override
                public void onClickRight(View v) {

                    MobclickAgent.onEvent(getActivity(), "e_s_view");

                    FragmentUtil.addFragmentCenterBack(mActivity, new SettingFragment(mActivity, getGroupFragment()));
                }

                @Override
                public void onClickLeft(View v) {
                }

                @Override
                public void onClickCenter(View v) {

                }
            });

            // Avatar and name are re-read from the login data on every visible resume rather than
            // once at creation.
            upDateAvatar();
        }
    }

    @Override
    public void onClick(View v) {
        // Two separate checks are used, and a view can match at most one of them because they
        // compare against distinct fields.
        if (v == setPickPeople) {
            //接孩卡设置
            SetPickPeopleActivity.launch(getActivity());
        }
        if (v == sweep) {
            //二维码
            Intent mIntent = new Intent(getActivity(), CaptureActivity.class);
            getActivity().startActivity(mIntent);
        }
    }

    @Override
    public boolean callbackMessages(Message msg) {

        // The base handling runs first, and this method returns true for every message type.
        super.callbackMessages(msg);
        final int requestType = msg.what;
        final int resultcode = msg.arg1;

        if (requestType == RenvivoMessage.LOGOUT) {
            if (resultcode == 0) {
                logout();
            } else {
                show("注销失败，请重试");
            }
        }

        if (requestType == RenvivoMessage.GETSETTINGSTATE) {
            if (resultcode == 0) {
                try {
                    // Prefixing "" turns a null obj into the text "null", which JSONArray rejects
                    // with a JSONException. An empty array makes getJSONObject(0) throw as well,
                    // and both are caught below. For example, the reply [{"state":1}] sets
                    // mDynamicCheckState to 1, while an object without "state" keeps the old
                    // value.
                    final JSONArray ja = new JSONArray("" + msg.obj);
                    final JSONObject jo = ja.getJSONObject(0);
                    if (jo.has("state"))
                        mDataInitConfig.mDynamicCheckState = jo.getInt("state");
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }

        return true;
    }

    /**
     * Runs only after the server confirms logout. It stops the broadcast service and clears the
     * saved password, autologin flag, cached picture, push alias, server IP and session. It then
     * finishes this activity and starts the app again.
     */
    private void logout() {
        PartitionBroadcastService.Stop(getActivity());

        SharedPreferences pref = mDataInitConfig.getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("Password");
        editor.putBoolean("Autologin", false);
        // commit writes synchronously, so the cleared password and autologin flag are stored
        // before the activity finishes and the app restarts.
        editor.commit();

        // The cached picture entries in "Bitpic" are overwritten with empty strings rather than
        // removed.
        SharedPreferences pf = getActivity().getSharedPreferences("Bitpic", Context.MODE_PRIVATE);
        pf.edit().putString("pic", "").putString("pic_url", "").commit();

        mDataInitConfig.clearXGpush(clearAliasCallback);

        Contants.SERVER_ADDRESS_IP = "";
        mDataInitConfig.setSession(null);
        getActivity().finish();
        RenvivoAppction.startActivity();
    }

    /**
     * The callback for clearing the push alias only logs the result code and alias it receives.
     */
    TagAliasCallback clearAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int arg0, String arg1, Set<String> arg2) {
            Log.e("clearAliasCallback", "arg0:" + arg0 + " arg1:" + arg1);
        }
    };

}
