// Stand-in for the NetEase IM UIKit: dialog choosing who may do a team action: all members (0) or owner and managers (1).
package com.netease.yunxin.kit.teamkit.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.netease.yunxin.kit.common.ui.utils.CommonCallback;

public abstract class BaseTeamIdentifyDialog extends Dialog {
    protected View tvTeamAllMember;
    protected View tvTeamOwner;
    protected View tvCancel;
    private CommonCallback<Integer> callback;

    public BaseTeamIdentifyDialog(Activity activity) {
        super(activity);
    }

    protected abstract View initViewAndGetRootView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initViewAndGetRootView());
        tvTeamAllMember.setOnClickListener(v -> choose(0));
        tvTeamOwner.setOnClickListener(v -> choose(1));
        tvCancel.setOnClickListener(v -> dismiss());
    }

    private void choose(int type) {
        dismiss();
        if (callback != null) callback.onSuccess(type);
    }

    public void show(CommonCallback<Integer> callback) {
        this.callback = callback;
        show();
    }
}
