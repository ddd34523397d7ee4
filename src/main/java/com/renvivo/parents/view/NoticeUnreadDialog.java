/*
 * Lists unread-notice contacts under a title and opens the dialer for the one tapped. The
 * constructor only keeps the title and the list. onCreate installs the layout and initView binds
 * both to the adapter, and onItemClick reads the tapped row's phone number back from that same
 * adapter.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.NoticeUnreadDialogModel;

import java.util.ArrayList;

/**
 * 未读通知
 */

public class NoticeUnreadDialog extends Dialog implements AdapterView.OnItemClickListener {
    private ListView listView;
    private TextView tvName;
    /**
     * This is created in a field initializer, which runs after the Dialog constructor, so
     * getContext() already returns the dialog's context.
     */
    private NoticeUnreadDialogAdapter adapter=new NoticeUnreadDialogAdapter(getContext());
    private ArrayList<NoticeUnreadDialogModel> datas;
    private String name;

    public NoticeUnreadDialog(Context context, String name, ArrayList<NoticeUnreadDialogModel> userList) {
        super(context, R.style.AlertDialogBGT);
        this.name = name;
        this.datas = userList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_noticeunread);
        initView();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.list);
        tvName = (TextView) findViewById(R.id.title);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        tvName.setText(name);
        // A null list skips filling the adapter, leaving only the title set.
        if(datas!=null){
            adapter.replaceAll(datas);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        NoticeUnreadDialogModel selectedUserModel = adapter.getItem(position);
        String telPhone=selectedUserModel.getTel();
        // 使用隐式Intent 拨号
        if (!TextUtils.isEmpty(telPhone)) {
            Intent telCallIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + telPhone));
            getContext().startActivity(telCallIntent);
        }
        dismiss();
    }

    private static class NoticeUnreadDialogAdapter extends SetBaseAdapter<NoticeUnreadDialogModel> {

        private Context context;

        public NoticeUnreadDialogAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row layout is inflated only when none is passed in, and its
            // name and phone views are looked up and refilled on every call.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_dialog_noticeunread, null);
            }

            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView tel = (TextView) convertView.findViewById(R.id.tel);

            NoticeUnreadDialogModel noticeUnreadDialogModel = getItem(position);
            name.setText(noticeUnreadDialogModel.getName());
            tel.setText(noticeUnreadDialogModel.getTel());

            return convertView;
        }
    }
}
