/*
 * Shows the profile of one contact, fetched by user id and role id, and offers calling, chatting,
 * viewing their dynamic feed and viewing their class list. onCreate binds the views, then
 * getIntentData reads the id pair from the launching intent and either requests the profile
 * through pushEvent or closes the activity. The reply arrives in onEventEnd, which parses the
 * first JSON object of the returned array into a UserdetailModel and passes it to updateData2. The
 * info layout and all click handlers are set up only there, so nothing is clickable until a
 * successful reply. The two launch overloads feed the two intent paths that getIntentData accepts.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetUserAttributeJavaController;
import com.renvivo.parents.data.ContactTLModel;
import com.renvivo.parents.data.HxLoginModel;
import com.renvivo.parents.data.UserdetailModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.react.ReactNativeActivity;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.CircleImageView;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.ShowClassDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class PeopleTypeActivity extends BaseActivity {

    private CircleImageView head;
    private TextView name;
    private TextView phone;
    private TextView classname;
    private TextView role;
    private LinearLayout send_msg;
    /**
     * Class names with commas replaced by "、", kept so the class-row click can count them.
     */
    private String classnames;
    /**
     * Role id taken from the intent, where -1 means it was absent; it is also sent with the
     * request and passed on to the dynamic screen.
     */
    private int roleid;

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
    protected void onEventEnd(int eventId, int code, String msg) {
        super.onEventEnd(eventId, code, msg);

        // The dialog is hidden for every event that ends here, before the event id is checked.
        hideDialog();

        if (eventId == RenvivoMessage.GETUSERATTRIBUTE) {
            if (code == 0) {
                try {
                    // Prefixing "" turns a null msg into the text "null", which JSONArray rejects;
                    // the exception is caught and printed, and the profile stays hidden.
                    JSONArray array = new JSONArray("" + msg);
                    // Only the first element is used; an empty array throws and is caught the same
                    // way.
                    JSONObject object = array.getJSONObject(0);
                    UserdetailModel model = new UserdetailModel(object);
                    updateData2(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_type);
        initView();
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // The Parcelable "model" extra comes from launch(Context, Parent); when it is absent, the
        // plain "userId" and "roleid" extras from the other launch overload are used.
        ContactTLModel.Parent parent = intent.getParcelableExtra("model");
        if (parent != null) {
            // On the model, roleid arrives as a string and is parsed to an int here.
            roleid = Integer.parseInt(parent.roleid);
            String userId = parent.id;
            if (!TextUtils.isEmpty(userId) && roleid >= 0) {
                requestServiceData(userId, roleid);
            } else {
                finish();
            }
        } else {
            String userId = intent.getStringExtra("userId");
            roleid = intent.getIntExtra("roleid", -1);
            // An empty id or a negative role closes the screen without a request; for example, a
            // missing "roleid" extra defaults to -1 and the activity finishes.
            if (!TextUtils.isEmpty(userId) && roleid >= 0) {
                requestServiceData(userId, roleid);
            } else {
                finish();
            }
        }
    }

    private void initView() {
        head = (CircleImageView) findViewById(R.id.head);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        classname = (TextView) findViewById(R.id.classname);
        send_msg = (LinearLayout) findViewById(R.id.send_msg);
        role = (TextView) findViewById(R.id.role);
        // Placeholder avatar by role id: -1 gives the default avatar, 3 the parent avatar, and any
        // other value the teacher avatar.
        if (roleid == -1) {
            head.setBackgroundResource(R.drawable.avatar_default);
        } else if (roleid == 3) {
            head.setBackgroundResource(R.drawable.parent_default_avatar);
        } else {
            head.setBackgroundResource(R.drawable.teacher_default_avatar);
        }
    }

    private void updateData2(final UserdetailModel userdetailModel) {
        if (userdetailModel == null) {
            return;
        }
        // The info layout becomes visible only once a parsed model arrives.
        findViewById(R.id.pt_info_layout).setVisibility(View.VISIBLE);
        this.name.setText(userdetailModel.getName());
        // The contact's name also becomes the title bar text.
        titleHelp.getViewHolder().setTitleCenterText(userdetailModel.getName());
        // The phone row is shown only when a number is present.
        if (!TextUtils.isEmpty(userdetailModel.getPhoneNum())) {
            findViewById(R.id.pt_phone_layout).setVisibility(View.VISIBLE);
            phone.setText(userdetailModel.getPhoneNum());
        } else {
            findViewById(R.id.pt_phone_layout).setVisibility(View.GONE);
        }

        // The avatar is loaded from its URL, with a fallback drawable chosen by comparing the role
        // name to the literal "家长".
        if ("家长".equals(userdetailModel.getRoleName())) {
            LoadBitmap.setBitmapEx(head, userdetailModel.getAvatarurl(), R.drawable.teacher_default_avatar);
        } else {
            LoadBitmap.setBitmapEx(head, userdetailModel.getAvatarurl(), R.drawable.parent_default_avatar);
        }
        // Chat is offered only when the profile flag is 1. The button is made visible only if the
        // contact has a user name and the local chat login has an hxId, but the listener is
        // attached whenever the flag is 1.
        if (1 == userdetailModel.getIsSendMessage()) {
            if (!TextUtils.isEmpty(userdetailModel.getUserName())
                    && mDataInitConfig.getHxLoginModel() != null
                    && !TextUtils.isEmpty(mDataInitConfig.getHxLoginModel().hxId)) {
                send_msg.setVisibility(View.VISIBLE);
            }
            send_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(userdetailModel.getUserName())) {
                        return;
                    }
                    // The login model is read at click time rather than at bind time, so the
                    // current one is used.
                    HxLoginModel _model = mDataInitConfig.getHxLoginModel();
                    // Chat opens only when both chat flags are "1"
                    if ("1".equals(_model.chatMode) && "1".equals(_model.enableChat)) {
                        // The target user name is compared case-insensitively with the local hxId;
                        // a match means the contact is the signed-in user, so a toast is shown
                        // instead of a chat.
                        if (_model.hxId.equalsIgnoreCase(userdetailModel.getUserName())) {
                            ToastUtils.showLongToastSafe(R.string.people_type_chat_obj_err);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("name", userdetailModel.getName());
                        bundle.putString("chatId", userdetailModel.getUserName());
                        // Opens a React Native screen whose component name depends on
                        // RenvivoAppction.isParentApp, passing the display name and chat id in the
                        // bundle.
                        ReactNativeActivity.start(PeopleTypeActivity.this, RenvivoAppction.isParentApp ? "Yx_Single_Chat_Parent" : "Yx_Single_Chat_Teacher", bundle);

                    }
                }
            });
        }
        // For example, "A,B,C" becomes "A、B、C".
        classnames = userdetailModel.getClassesName().replace(",", "、");
        classname.setText(classnames);
        role.setText(userdetailModel.getRoleName());
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the phone number asks for confirmation before dialling.
                showDialog(userdetailModel);
            }
        });
        findViewById(R.id.dynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // roleid is passed on as a string, so 3 becomes "3".
                DynamicSingleActivity.launch(PeopleTypeActivity.this, userdetailModel.getUserId(), userdetailModel.getAvatarurl(), roleid + "", userdetailModel.getName());
            }
        });
        findViewById(R.id.classname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only for more than one class: "A、B" splits into 2 parts and
                // opens it, while "A" alone does nothing.
                if (!TextUtils.isEmpty(classnames) && classnames.split("、").length > 1) {
                    ShowClassDialog dialog = new ShowClassDialog(PeopleTypeActivity.this, classnames);
                    dialog.show();
                }
            }
        });

    }

    /**
     * The result comes back in onEventEnd under the same RenvivoMessage.GETUSERATTRIBUTE id used
     * here.
     */
    private void requestServiceData(String userId, int roleid) {
        GetUserAttributeJavaController controller = new GetUserAttributeJavaController();
        pushEvent(controller, RenvivoMessage.GETUSERATTRIBUTE, userId, roleid);
    }

    private void showDialog(final UserdetailModel userdetailModel) {
        if (userdetailModel == null) {
            return;
        }
        String userName = userdetailModel.getName();
        ConfirmDialog confirm = new ConfirmDialog(this);
        confirm.setCancelable(true);
        confirm.setRightBtnText(android.R.string.ok);
        confirm.setLeftBtnText(android.R.string.no);
        // The contact's name is filled into the tips string resource with String.format.
        String showText = String.format(RenvivoAppction.getApplication().getResources().getString(R.string.dialog_call_phone_tips), userName);
        confirm.setText(showText);
        confirm.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                // ACTION_VIEW on a tel: URI hands the number to a dialer rather than placing the
                // call directly.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + userdetailModel.getPhoneNum()));
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
        confirm.show();
    }


    /**
     * Sends the plain id extras; roleid must be 0 or more, or the screen finishes right after
     * opening.
     */
    public static void launch(Context mContext, String userId, int roleid) {
        Intent intent = new Intent(mContext, PeopleTypeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("roleid", roleid);
        mContext.startActivity(intent);
    }

    public static void launch(Context mContext, ContactTLModel.Parent parent) {
        Intent intent = new Intent(mContext, PeopleTypeActivity.class);
        // The cast picks the Parcelable putExtra overload, so getIntentData can read the value
        // back with getParcelableExtra under "model".
        intent.putExtra("model", (android.os.Parcelable) parent);
        mContext.startActivity(intent);
    }

}
