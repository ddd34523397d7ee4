/*
 * Shows one class activity's details and reacts to the title-bar menu. The model arrives as a
 * Parcelable extra and is drawn by updateData, which may also send a read flag and sets the
 * sign-up button's state. Parents can sign up or share. Other users get a menu, chosen by the
 * passed status, to list sign-ups, edit, delete, approve or shield. Each request goes out through
 * pushEvent, and onEventEnd handles the reply by its event code. Replies that remove the item, and
 * back presses after an edit, return the position and an action to the caller.
 */
package com.renvivo.parents.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.ActivitesSignController;
import com.renvivo.parents.controller.DeleteContentController;
import com.renvivo.parents.controller.GetActivityClassidsController;
import com.renvivo.parents.controller.ReadStateFlagController;
import com.renvivo.parents.controller.SetCheckStateController;
import com.renvivo.parents.data.ActivitesModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.ImageBrowseView;
import com.renvivo.parents.view.TitleMenuPopWindow;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request code used by launch, and checked in onActivityResult for the edited model coming back.
 */
public class ActivitiesInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final int FROM_ACTIVITIESINFO = 3015;
    TextView txtTitle;
    TextView txtAuthor;
    TextView txtContext;
    TextView txtContact;
    TextView txtTelphone;
    TextView txtEndDate;
    TextView txtPeople;
    Button btnSign;
    /**
     * The model on screen. onActivityResult replaces it after an edit, and onDestroy clears it, so
     * onRightTitleClick checks it for null first.
     */
    private ActivitesModel data;
    /**
     * status picks which title menu non-parent users see (0, 2, or 1/default). It comes from the
     * intent and defaults to 1. suduIndex gates the read flag in updateData.
     */
    private int status, suduIndex;

    /**
     * Time in milliseconds of the last title click that was accepted. Starting at 0 means the
     * first click always passes the two-second check.
     */
    long start = 0;
    /**
     * Defaults to -1 when the caller gives none. It is returned unchanged in every result Intent
     * so the caller can find its list item.
     */
    private int position;//传递过来的position

    boolean isEdit = false;//是否编辑过（编辑过则返回时替换）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activites_detailed);
        Intent intent = getIntent();
        // The "data" extra is required: without it, getSuduIndex throws NullPointerException.
        data = intent.getParcelableExtra("data");
        suduIndex = data.getSuduIndex();
        position = intent.getIntExtra("position", -1);
        status = intent.getIntExtra("status", 1);
        initView();
        // The button is hidden before updateData runs, because updateData only works out the
        // sign-up state while the button is visible.
        if (!mDataInitConfig.isParentLogin()) {
            btnSign.setVisibility(View.INVISIBLE);
        }
        updateData();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtAuthor = (TextView) findViewById(R.id.txtAuthor);
        txtContext = (TextView) findViewById(R.id.txtContext);
        txtContact = (TextView) findViewById(R.id.txtContact);
        txtTelphone = (TextView) findViewById(R.id.txtTelphone);
        txtEndDate = (TextView) findViewById(R.id.txtEndDate);
        txtPeople = (TextView) findViewById(R.id.txtPeople);
        btnSign = (Button) findViewById(R.id.btnSign);
        btnSign.setOnClickListener(this);
    }

    /**
     * Fills every view from the model. It is called from onCreate and again after an edit comes
     * back, so it must be safe to run twice.
     */
    private void updateData() {
        txtTitle.setText(data.getName());
        if (!StringUtil.stringIsNull(data.getPublishname())) {//作者
            String string = getString(R.string.activity_detail_publish);
            String format = String.format(string, data.getPublishname(), data.getCreate_time());
            txtAuthor.setText(format);
        } else {
            txtAuthor.setText("" + data.getCreate_time());
        }
        txtContext.setText(data.getDescript());
        txtContact.setText(String.format(getString(R.string.activity_detail_relation_teacher), data.getContact()));
        txtTelphone.setText(String.format(getString(R.string.activity_detail_relation_num), data.getTel()));
        txtEndDate.setText(String.format(getString(R.string.activity_detail_date), data.getEnd_time()));
        txtPeople.setText(String.format(getString(R.string.activity_detail_registration), data.getEnrollnum()));

        // The read flag is sent only for unread items with a positive suduIndex. It uses the
        // no-dialog variant, and onEventEnd ignores its reply.
        if (!data.getUnread().equals("0") && suduIndex > 0) {
            String id = data.getId().toString();
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("readtype", "activity");
            paramsMap.put("objectid", id);
            pushEventNoDialog(new ReadStateFlagController(), paramsMap, RenvivoMessage.READ_STATE_FLAG);
        }
        ArrayList<String> imageList = data.getImageList();
        ImageBrowseView photoPagerView = (ImageBrowseView) findViewById(R.id.activitys_imageView_pager);
        // With no images (null or empty list), the pager is removed from the layout instead of
        // being left empty.
        if (imageList == null || imageList.size() == 0) {
            photoPagerView.setVisibility(View.GONE);
        } else {
            photoPagerView.setVisibility(View.VISIBLE);
            photoPagerView.initView(imageList);
        }
        if (btnSign.getVisibility() == View.VISIBLE) {
            //不显示的话就不走这里了  显示的话 判断是否报名
            Boolean isbegin;//是否已过截止时间
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // end_time must match yyyy-MM-dd HH:mm:ss. If it cannot be parsed, the catch
                // treats sign-up as still open.
                Date date_endtime = format.parse(data.getEnd_time());
                Date date_now = new Date();
                if (date_now.after(date_endtime)) {
                    isbegin = true;
                } else {
                    isbegin = false;
                }
            } catch (ParseException e) {
                isbegin = false;
                e.printStackTrace();
            }

            // Order of checks: already enrolled beats closed, and closed beats full. So an
            // enrolled parent sees the enrolled label even after the deadline.
            if (data.getIsenroll() != 0) {//已报名
                btnSign.setText(getString(R.string.title_activity_detail_activity_sign));
                btnSign.setEnabled(false);
                btnSign.setTextColor(Color.parseColor("#ffffff"));
                btnSign.setBackgroundColor(Color.parseColor("#73e6cd"));
            } else {
                if (isbegin) {//是否过期
                    btnSign.setText(getString(R.string.title_activity_detail_apply_end));
                    btnSign.setEnabled(false);
                    btnSign.setTextColor(Color.parseColor("#ffffff"));
                    btnSign.setBackgroundColor(Color.parseColor("#dedede"));
                } else {//处理满人的情况
                    // getHaspeoplecount holds the capacity as a numeric string, and
                    // Integer.valueOf throws NumberFormatException otherwise. Example: 20 enrolled
                    // against "20" disables the button as full, while 19 against "20" leaves it
                    // enabled.
                    if (data.getEnrollnum() >= Integer.valueOf(data.getHaspeoplecount()).intValue()) {
                        btnSign.setEnabled(false);
                        btnSign.setText(getString(R.string.title_activity_detail_a_people_fill));
                        btnSign.setBackgroundColor(Color.parseColor("#dedede"));
                        btnSign.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        btnSign.setEnabled(true);
                        btnSign.setText(getString(R.string.detailed_button));
                        btnSign.setBackgroundResource(R.drawable.selector_invite_verify_btn);
                        btnSign.setTextColor(Color.WHITE);
                    }
                }
            }
        }
        // Runs on every call, so ClassActivitysActivity is told to refresh even if the user only
        // viewed the page.
        ClassActivitysActivity.isRefresh = true;

    }

    @Override
    public void onClick(View v) {
        // Capacity is checked again with the same rule as updateData, so a full activity gets a
        // toast without a network request.
        if (v == btnSign) {
            //查看目前人数
            MobclickAgent.onEvent(getApplicationContext(), "e_click_history_notice_activity_apply");
            if (data.getEnrollnum() >= Integer.valueOf(data.getHaspeoplecount()).intValue()) {//已满员
                showToast(getString(R.string.title_activity_detail_people_fill));
            } else {//插入报名
                ParentLoginData parentload = mDataInitConfig.getParentLoginData();
                // Sends the activity id, then the child's id and name, the parent's id and name,
                // and the user name. The reply arrives in onEventEnd as ACTIVITES_SIGN.
                pushEvent(new ActivitesSignController(),
                        RenvivoMessage.ACTIVITES_SIGN, data.getId(),
                        parentload.Baby.id, parentload.Baby.name, parentload.parentid,
                        parentload.parentname, mDataInitConfig.getUserName());
            }
        }
    }

    @Override
    protected void onEventEnd(int eventCode, int resultCode, String data) {
        if (eventCode == RenvivoMessage.ACTIVITES_SIGN) {
            if (resultCode == 0) {//报名
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONArray jsonStringData = new JSONArray(data);
                        JSONObject json = jsonStringData.getJSONObject(0);
                        String status = "0";
                        // A reply without a "status" key keeps the default "0" and is handled as a
                        // successful sign-up.
                        if (json.has("status"))
                            status = json.getString("status");
                        // Statuses 1, 2 and 3 each show their own toast, flag the list for
                        // refresh, and close the page, so no further sign-up can be tried from a
                        // stale view.
                        if ("1".equals(status)) {
                            showToast(getString(R.string.title_activity_detail_a_people_fill));
                            ClassActivitysActivity.isRefresh = true;
                            finish();
                        } else if ("2".equals(status)) {
                            showToast(getString(R.string.title_activity_detail_activity_past));
                            ClassActivitysActivity.isRefresh = true;
                            finish();
                        } else if ("3".equals(status)) {
                            showToast(getString(R.string.title_activity_detail_activity_delte));
                            ClassActivitysActivity.isRefresh = true;
                            finish();
                        } else if ("0".equals(status)) {
                            //报名成功
                            btnSign.setText(getString(R.string.title_activity_detail_activity_sign));
                            btnSign.setEnabled(false);
                            btnSign.setTextColor(Color.parseColor("#ffffff"));
                            btnSign.setBackgroundColor(Color.parseColor("#73e6cd"));
                            // Updates the local model to match the server. This keeps the button
                            // and count correct, and they are passed back if the page later
                            // returns this model.
                            this.data.setIsenroll(1);
                            this.data.setEnrollnum(this.data.getEnrollnum() + 1);
                            txtPeople.setText(
                                    String.format(getString(R.string.title_activity_detail_num), this.data.getEnrollnum()));
                            ClassActivitysActivity.isRefresh = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any nonzero resultCode shows the full-activity toast, whatever the cause.
                showToast(getString(R.string.title_activity_detail_people_fill));
            }
        } else if (eventCode == RenvivoMessage.READ_STATE_FLAG) {//已读标记，无需处理
        } else if (eventCode == RenvivoMessage.GETACTIVITYCLASSIDS) {
            if (resultCode == 0) {
                try {
                    // Reads "ids" from the first object of the reply array and opens the editor
                    // with the current model. Any parse failure is only logged, so nothing opens.
                    String ids = new JSONArray(data).getJSONObject(0).getString("ids");
                    UpdateActivitiesInfoActivity.launch(this, this.data, ids);//传id过去
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(getString(R.string.title_activity_detail_retry));
            }
        } else if (eventCode == RenvivoMessage.DELCONTENT) {
            //删除
            if (resultCode == 0) {//删除成功
                showToast(getString(R.string.fragment_browse_image_delete_succeed));
                Intent intent = new Intent();
                // Deletion success tells the caller to remove the item at position. Failure leaves
                // the page open with a retry toast.
                intent.putExtra("position", position);
                intent.putExtra("action", "delete");
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showToast(getString(R.string.title_activity_detail_retry));
            }
        } else if (eventCode == RenvivoMessage.SETCHECKSTATE) {
            // Both approve (flag 0) and shield (flag 1) send SETCHECKSTATE. Either success removes
            // the item from the caller's list as "delete", and a failure shows nothing.
            if (resultCode == 0) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("action", "delete");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the model lets later title clicks return early instead of using a destroyed
        // page's data.
        data = null;
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.title_activity_detail);
        activityAttribute.isTitleRightButton = true;
        // The icon matches the branch in onRightTitleClick: parents get the share icon, others get
        // the menu icon.
        activityAttribute.titleRightImgId = mDataInitConfig.isParentLogin() ? R.drawable.selector_left_share : R.drawable.selector_more;
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        if (data == null) return;
        // Clicks within two seconds of the last accepted one are ignored. Example: a click at
        // t+1500 ms is dropped, while one at t+2500 ms is handled and becomes the new start.
        if (System.currentTimeMillis() - start < 2 * 1000) return;//两秒内重复点击无效
        start = System.currentTimeMillis();
        if (mDataInitConfig.isParentLogin()) {//如果家长登录 显示分享
            share();
        } else {//非家长登录 显示菜单
            TitleMenuPopWindow popWindow = new TitleMenuPopWindow(this);
            // status 2 offers approve, edit and delete. Status 0 offers approve, shield and edit.
            // Status 1 and any other value offer the sign-up list, plus edit and delete for a
            // director or the creator.
            switch (status) {
                case 2:
                    popWindow.addMenu(new MenuModel(4, getString(R.string.title_activity_detail_pass)));
                    popWindow.addMenu(new MenuModel(3, getString(R.string.title_activity_detail_edit)));
                    popWindow.addMenu(new MenuModel(2, getString(R.string.title_activity_detail_del)));
                    break;
                case 0:
                    popWindow.addMenu(new MenuModel(4, getString(R.string.title_activity_detail_pass)));
                    popWindow.addMenu(new MenuModel(5, getString(R.string.title_activity_detail_shield)));
                    popWindow.addMenu(new MenuModel(3, getString(R.string.title_activity_detail_edit)));
                    break;
                case 1:
                default:
                    popWindow.addMenu(new MenuModel(0, getString(R.string.title_activity_detail_apply_info)));
                    // getCreateuserid must not be null here, or equals throws.
                    if (mDataInitConfig.isDirector() || data.getCreateuserid().equals(mDataInitConfig.getUserId())) {
                        popWindow.addMenu(new MenuModel(3, getString(R.string.title_activity_detail_edit)));
                        popWindow.addMenu(new MenuModel(2, getString(R.string.title_activity_detail_del)));
                    }
                    break;
            }
            popWindow.setMenuClickListener(new TitleMenuPopWindow.MenuClickListener() {
                @Override
                public void onClick(MenuModel model, View anchor, int rawX) {
                    // Model ids are shared with the switch above: 0 sign-up list, 1 share, 2
                    // delete, 3 edit, 4 approve, 5 shield.
                    switch (model.id) {
                        case 0:
                            if (data != null)
                                GetExercisesActivity.launch(ActivitiesInfoActivity.this, data.getId());
                            break;
                        case 1:
                            share();
                            break;
                        case 2:
                            ConfirmDialog dialog = new ConfirmDialog(ActivitiesInfoActivity.this);
                            dialog.setText(getString(R.string.title_activity_detail_confirm_del));
                            dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                                @Override
                                public void submit() {
                                    // Deletion goes out only after the confirm dialog's submit,
                                    // with content type 3 and the activity id.
                                    pushEvent(new DeleteContentController(),
                                            RenvivoMessage.DELCONTENT,
                                            3,
                                            data.getId());
                                }
                            });
                            dialog.show();
                            break;
                        case 3:
                            //编辑活动
                            pushEvent(new GetActivityClassidsController(),
                                    RenvivoMessage.GETACTIVITYCLASSIDS,
                                    data.getId());
                            break;
                        case 4: {
                            //通过审核
                            String content = getString(R.string.title_activity_detail_pass_visible);
                            String btnTxt = getString(R.string.title_activity_detail_pass);
                            ConfirmDialog2 passDialog = new ConfirmDialog2(ActivitiesInfoActivity.this);
                            passDialog.setTitle(getString(R.string.title_activity_detail_confirm_option));
                            passDialog.setText(content);
                            passDialog.setRightBtnText(btnTxt);
                            passDialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                                @Override
                                public void submit() {
                                    // The last argument 0 marks approval. The shield branch below
                                    // sends 1 with the same content type 3.
                                    pushEvent(new SetCheckStateController(),
                                            RenvivoMessage.SETCHECKSTATE,
                                            3, data.getId(), 0);
                                    UMengUtils.pushEvent("e_check_class_activity_single");
                                }
                            });
                            passDialog.show();
                            break;
                        }
                        case 5://屏蔽
                            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(ActivitiesInfoActivity.this);
                            confirmDialog2.setTitle(getString(R.string.title_activity_detail_shield_opt));
                            confirmDialog2.setText(getString(R.string.title_activity_detail_all_p_shield));
                            confirmDialog2.setRightBtnText(getString(R.string.title_activity_detail_shield));
                            confirmDialog2.setCallback(new ConfirmDialog2.DialogSureCallback() {
                                @Override
                                public void submit() {
                                    pushEvent(new SetCheckStateController(),
                                            RenvivoMessage.SETCHECKSTATE,
                                            3, data.getId(), 1);
                                    UMengUtils.pushEvent("e_check_class_activity_single");
                                }
                            });
                            confirmDialog2.show();
                            break;
                        default:
                            break;
                    }
                }
            });
            // Shows the menu anchored to the title button with a horizontal offset of 50.
            popWindow.showPopupWindow(v, 50, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The edited model goes back to the caller only after an edit was received, as action
        // "replace" at the same position. Otherwise no result is set.
        if (isEdit) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("action", "replace");
            intent.putExtra("data", data);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FROM_ACTIVITIESINFO) {
            if (resultCode == RESULT_OK) {
                ActivitesModel model = data.getParcelableExtra("data");
                if (model != null) {
                    isEdit = true;
                    this.data = model;
                    updateData();//编辑后返回刷新
                }
            }
        }
    }

    /**
     * The first image, with its watermark removed, becomes the share picture. With no images an
     * empty URL is passed. Both paths share the activity's share URL and name.
     */
    public void share() {
        if (data.getImageList() != null && data.getImageList().size() > 0) {
            String imageUrl = StringUtil.removeImgWatermark(data.getImageList().get(0));
            ShareDialogActivity.launch(this, 0, data.getShareurl(), false,
                    imageUrl, "", "", data.getName(), false);
        } else {
            ShareDialogActivity.launch(this, 0, data.getShareurl(), false,
                    "", "", "", data.getName(), false);
        }

    }

    /**
     * Starts the page from a fragment for a result, so the delete and replace results are
     * delivered to that fragment with FROM_ACTIVITIESINFO.
     */
    public static void launch(Fragment fragment, ActivitesModel data, int position, int status) {
        Intent intent = new Intent(fragment.getActivity(), ActivitiesInfoActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("status", status);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, FROM_ACTIVITIESINFO);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Session tracking for MobclickAgent is paired here and in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
