/*
 * Lists a teacher address book of initial-letter headers and teacher rows, where each teacher row
 * shows an avatar, name, phone number and call and message buttons. getItemViewType makes any
 * entry with an id a teacher row and every other entry a header. getView inflates a fresh layout
 * for each row. One TelMsgListener per teacher row checks the SIM state, then either asks to
 * confirm a call or opens an SMS screen.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivo.parents.R;
import com.renvivo.parents.data.ContactTeacherModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 老师通讯录人
 */
public class ContactsTeacherAdapter extends BaseAdapter {

    private final static int TYPE_INITIAL = 0;
    private final static int TYPE_TEACHER = 1;
    private final static int TYPE_COUNT = 3;
    private List<ContactTeacherModel> mList;
    private Context mContext;

    /**
     * Copies the entries into the adapter's own list; null or empty input leaves it empty.
     */
    public ContactsTeacherAdapter(Context context, List<ContactTeacherModel> dataList) {
        this.mList = new ArrayList<ContactTeacherModel>();
        this.mContext = context;

        if (dataList != null && dataList.size() > 0) {
            mList.clear();
            mList.addAll(dataList);
        }
    }

    /**
     * Unlike the constructor, this accepts an empty list and clears all rows; a null list makes
     * addAll throw NullPointerException before the refresh.
     */
    public void addList(List<ContactTeacherModel> mDataList) {
        this.mList.clear();
        this.mList.addAll(mDataList);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<ContactTeacherModel> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ContactTeacherModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        ContactTeacherModel tm = mList.get(position);

        // An entry counts as a teacher by its id alone; name and number are not checked, so an
        // entry with an id but no name still gets a teacher row.
        if (!StringUtil.stringIsNull(tm.getId())) {
            return TYPE_TEACHER;
        }
        return TYPE_INITIAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        final ContactTeacherModel item = getItem(position);
        // convertView is not reused; each call inflates a new layout for the row's kind.
        View view = null;

        if (type == TYPE_TEACHER) {
            view = LinearLayout.inflate(mContext, R.layout.fragment_contact_teacher_list_item, null);
            ImageView headImg = (ImageView) view.findViewById(R.id.contact_teacher_head);
            LoadBitmap.setBitmapEx(headImg, item.getAvatarurl(), R.drawable.avatar_default);

            TextView name = (TextView) view.findViewById(R.id.contact_teacher_name);
            name.setText(item.getName());

            TextView tel = (TextView) view.findViewById(R.id.contact_teacher_tel);
            tel.setText(item.getTel());

            TelMsgListener telmsgListener = new TelMsgListener(item);
            view.findViewById(R.id.contact_teacher_to_tel).setOnClickListener(telmsgListener);
            view.findViewById(R.id.contact_teacher_to_msg).setOnClickListener(telmsgListener);
        } else if (type == TYPE_INITIAL) {
            // The header layout's root is cast straight to TextView, so it must be one.
            view = LinearLayout.inflate(mContext, R.layout.fragment_contact_initial, null);
            ((TextView) view).setTextSize(13);
            ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.font_gray));
            ((TextView) view).setText(item.getInitial());
        }
        return view;
    }

    /**
     * Shows a confirm dialog that names the teacher. OK logs the teacher call event and opens the
     * dialer with the number filled in; cancel does nothing.
     */
    protected void showDialog(final ContactTeacherModel model) {
        final String username = model.getName();
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setCancelable(true);
        dialog.setRightBtnText(android.R.string.ok);
        dialog.setLeftBtnText(android.R.string.no);
        dialog.setText(String.format(mContext.getResources().getString(R.string.dialog_call_phone_tips),
                username));
        dialog.setCallback(new ConfirmDialog.DialogCallback() {

            @Override
            public void submit() {
                MobclickAgent.onEvent(mContext, "e_c_phone_t");
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("tel:" + model.getTel()));
                mContext.startActivity(intent);

            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    class TelMsgListener implements View.OnClickListener {

        ContactTeacherModel model;

        public TelMsgListener(ContactTeacherModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {

            // The SIM check comes before both actions, so without a ready SIM either button only
            // shows a toast.
            TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
                Toast.makeText(mContext, R.string.sim_card_state_err, Toast.LENGTH_SHORT).show();
                return;
            }

            switch (v.getId()) {
                case R.id.contact_teacher_to_tel:

                    // An entry with an empty number ignores the tap without any message.
                    if (!StringUtil.stringIsNull(model.getTel())) {
                        showDialog(model);
                    }
                    break;
                case R.id.contact_teacher_to_msg:
                    // Logs the teacher message event, then opens a messaging app addressed to the
                    // number through ACTION_SENDTO.
                    if (!StringUtil.stringIsNull(model.getTel())) {
                        MobclickAgent.onEvent(mContext, "e_s_msg_t");
                        Intent intent = new Intent(Intent.ACTION_SENDTO,
                                Uri.parse("smsto:" + model.getTel()));
                        mContext.startActivity(intent);
                    }
                    break;
            }

        }

    }
}
