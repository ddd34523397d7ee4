// Stand-in for the NetEase IM UIKit: the identify dialog with its own views.
package com.netease.yunxin.kit.teamkit.ui.fun.dialog;

import android.app.Activity;
import android.view.View;

import com.netease.yunxin.kit.teamkit.ui.databinding.FunTeamIdentifyChoiceDialogBinding;
import com.netease.yunxin.kit.teamkit.ui.dialog.BaseTeamIdentifyDialog;

public class FunTeamIdentifyDialog extends BaseTeamIdentifyDialog {
    public FunTeamIdentifyDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected View initViewAndGetRootView() {
        FunTeamIdentifyChoiceDialogBinding binding = FunTeamIdentifyChoiceDialogBinding.inflate(getLayoutInflater());
        tvTeamAllMember = binding.tvTeamAllMember;
        tvTeamOwner = binding.tvTeamOwner;
        tvCancel = binding.tvCancel;
        return binding.getRoot();
    }
}
