/*
 * A bottom sheet that offers to invite a family member by phone or through the Wx invite screen,
 * with a title naming the member's relation. Each button logs an analytics event through
 * UMengUtils, launches its activity with the same InviteParentModel, and then dismisses. The
 * layout is set in onCreate, so the views exist only after the first show().
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.InviteFamilyActivity;
import com.renvivo.parents.activity.InviteFamilyWXActivity;
import com.renvivo.parents.data.InviteParentModel;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;

public class InviteFamilyDialog extends Dialog implements OnClickListener{
	private ImageView btnWx;
	private TextView btnPhone,btnCancel,title,btnWxText;
	InviteParentModel item;
	public InviteFamilyDialog(Context context,InviteParentModel item) {
		super(context, R.style.AlertDialogBGT);
		this.item = item;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_invite_family);
		// The window is stretched to full width, gets a slide animation, and is pinned to the
		// bottom of the screen.
		Window mWin = getWindow();
		mWin.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initView();
		mWin.setWindowAnimations(R.style.DynamicBottomDialogAnim);
		WindowManager.LayoutParams lp = mWin.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		this.onWindowAttributesChanged(lp);
	}

	private void initView(){
		btnWx = (ImageView) findViewById(R.id.btn_wx);
		btnPhone = (TextView) findViewById(R.id.btn_phone);
		btnCancel = (TextView) findViewById(R.id.btn_cancel);
		title = (TextView) findViewById(R.id.title);
		btnWxText = (TextView) findViewById(R.id.btn_wx_text);
		btnWx.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnPhone.setOnClickListener(this);
		// INVISIBLE rather than GONE keeps the Wx button's space in the layout, so the other
		// controls do not shift.
		if (MultiLanguageUtil.localLanguageIsLo()){
			btnWx.setVisibility(View.INVISIBLE);
			btnWxText.setVisibility(View.INVISIBLE);
		}
		else{
			btnWx.setVisibility(View.VISIBLE);
			btnWxText.setVisibility(View.VISIBLE);
		}
		// parentidentify is read as a 1-based index into name; for example "2" selects name[1],
		// the mother string. The value must be a number from 1 to 8.
		if (item!=null){
			String pre = String.format(RenvivoAppction.getApplication().getString(R.string.invite_family_dialog_title),name[Integer.parseInt(item.getParentidentify())-1]);
			title.setText(pre);
		}
	}
	/**
	 * This field initializer runs during construction and reads strings from the application
	 * context; entries 7 and 8 both map to the same "other" text.
	 */
	String [] name = {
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
	public void onClick(View v) {
		// The checks are separate ifs, but v is a single view, so at most one of them matches.
		if (v == btnCancel){
			UMengUtils.pushEvent("y_my_family_pop_close");
			dismiss();
		}
		if (v==btnPhone){
			UMengUtils.pushEvent("y_my_family_pop_mobieinvite");
			InviteFamilyActivity.launch(getContext(),item);
			dismiss();
		}
		if (v==btnWx){
			UMengUtils.pushEvent("y_my_family_pop_wechatinvite");
			InviteFamilyWXActivity.launch(getContext(),item);
			dismiss();
		}
	}
}
