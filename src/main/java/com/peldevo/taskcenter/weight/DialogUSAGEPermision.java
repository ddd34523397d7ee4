/*
 * Asks the user, in a two-button dialog, to turn on the permission for viewing system processes.
 * showView inflates the command layout, sets the message and button texts, and shows it in a
 * DialogWeight. Both buttons dismiss it and clear myMainDialog, and only the confirm button then
 * opens the usage settings screen through PermissUtil.
 */
package com.peldevo.taskcenter.weight;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.taskcenter.util.PermissUtil;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;

public class DialogUSAGEPermision {
    private Context mContext;
    private Activity mActivity;
    DialogWeight myMainDialog;

    public DialogUSAGEPermision(Context mmContext) {
        mContext = mmContext;
        // The cast makes an Activity a precondition: any other Context throws ClassCastException
        // here, outside any catch.
        mActivity = (Activity) mmContext;

    }

    public void showView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_command, null);
        TextView tvTitle = view.findViewById(R.id.tvMsg);
        tvTitle.setText("开启查看系统进程权限，快去开启吧！");
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        TextView btnCommand = view.findViewById(R.id.btnCommand);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText("取消");
        btnCommand.setVisibility(View.VISIBLE);
        btnCommand.setText("开启");

        //取消点击
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myMainDialog != null) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }
                ViewClickHookAop.trackViewOnClick(v);
            }
        });
        //确定
        btnCommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myMainDialog != null) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }
                // The dialog is dismissed before leaving for settings, so it is no longer open
                // when the user returns.
                PermissUtil.openUSAGE_Setting(mContext);
                ViewClickHookAop.trackViewOnClick(v);
            }
        });
        myMainDialog = new DialogWeight(mContext, view, true);
        myMainDialog.show();
    }
}
