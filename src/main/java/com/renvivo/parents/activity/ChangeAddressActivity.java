/*
 * Lets the user edit their address. The field is filled from mDataInitConfig; the title-bar save
 * button rejects empty input and sends the address through a parent or teacher controller,
 * depending on RenvivoAppction.isParentApp. The local copy is updated only when the server reply
 * has error code 0.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.EditParentInfoController;
import com.renvivo.parents.controller.SetUserAddressController;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

public class ChangeAddressActivity extends BaseActivity {
    EditText addressedit;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity,
                ChangeAddressActivity.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeaddress);
        initView();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.titleContentText = getString(R.string.title_add_address);
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleRightText = getString(R.string.title_add_address_save);
    }

    @Override
    protected void onRightTitleClick(View v) {

        // The text is not trimmed, so spaces alone count as an address.
        String addres = addressedit.getText().toString();
        if (TextUtils.isEmpty(addres)) {
            showToast(getString(R.string.change_address_input_address));
            return;
        }
        hideSoftInput(addressedit);
        // The tag keeps the exact text that was sent, so onEventEnd stores that value even if the
        // field is edited while the request is pending.
        addressedit.setTag(addres);
        if (RenvivoAppction.isParentApp) {
            // The parent controller takes the address as its fourth argument, after three empty
            // strings; the order of these arguments matters.
            pushEvent(new EditParentInfoController(), RenvivoMessage.SETUSERADDRESS, "", "", "", addres);
        } else {
            pushEvent(new SetUserAddressController(), RenvivoMessage.SETUSERADDRESS, addres);
        }

    }

    private void initView() {
        addressedit = (EditText) findViewById(R.id.address_edit);

        String oldAddress = mDataInitConfig.getUserAddress();
        addressedit.setText(oldAddress);

    }

    @Override
    protected void onEventEnd(int eventType, int errCode, String error) {
        super.onEventEnd(eventType, errCode, error);
        switch (eventType) {
            case RenvivoMessage.SETUSERADDRESS:
                if (errCode == 0) {
                    // The address is saved locally only after the server accepts it; on failure
                    // the old value stays and the screen stays open.
                    mDataInitConfig.setUserAddress(addressedit.getTag() + "");
                    finish();
                } else {
                    showToast(getString(R.string.edit_err));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking: each onResume call is paired with the onPause call below.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideSoftInput(addressedit);
    }
}
