/*
 * Lists a parent address book that mixes three row kinds: initial-letter headers, student rows
 * with an avatar and class, and parent rows with a phone number plus call and message buttons.
 * getItemViewType picks the kind from which name fields are filled, and getView inflates the
 * matching layout. Entries live in the adapter's own ArrayList, which the constructor fills and
 * addList replaces. Taps on a parent row's buttons go to a TelMsgListener, which checks the SIM
 * state and then either opens a confirm dialog that leads to the dialer or opens an SMS screen for
 * the number.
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
import com.renvivo.parents.data.ContactObjModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 家长通讯录人
 */
public class ContactsParentAdapter extends BaseAdapter {

    /**
     * Row kinds returned by getItemViewType. A ListView expects types from 0 to getViewTypeCount
     * minus 1, so TYPE_COUNT must stay above the largest type value.
     */
    private final static int TYPE_INITIAL = 0;
    private final static int TYPE_STUDENT = 1;
    private final static int TYPE_PARENT = 2;
    private final static int TYPE_COUNT = 3;
    private List<ContactObjModel> mList;
    private Context mContext;

    /**
     * The entries are copied into a new list, so later changes to the caller's list do not reach
     * the adapter; null or empty input leaves it empty.
     */
    public ContactsParentAdapter(Context context, List<ContactObjModel> dataList) {
        this.mList = new ArrayList<ContactObjModel>();
        this.mContext = context;

        if (dataList != null && dataList.size() > 0) {
            mList.clear();
            mList.addAll(dataList);
        }

    }

    /**
     * A null or empty argument is ignored: the old rows stay and no refresh happens, so this
     * method cannot empty the list.
     */
    public void addList(List<ContactObjModel> mDataList) {
        if (mDataList != null && mDataList.size() != 0) {
            this.mList.clear();
            this.mList.addAll(mDataList);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list. Changing it alters what getCount and getItem see, and the
     * list view redraws only after notifyDataSetChanged.
     */
    public List<ContactObjModel> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ContactObjModel getItem(int position) {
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

    /**
     * A student name takes precedence, so an entry with both a student and a parent name is shown
     * as a student row. An entry with neither becomes a header row showing getInitial.
     */
    @Override
    public int getItemViewType(int position) {
        ContactObjModel tm = mList.get(position);

        if (!StringUtil.stringIsNull(tm.getStudentname())) {
            return TYPE_STUDENT;
        } else if (!StringUtil.stringIsNull(tm.getParentname())) {
            return TYPE_PARENT;
        }
        return TYPE_INITIAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        final ContactObjModel item = getItem(position);
        // convertView is not reused; each call inflates a new layout for the row's kind.
        View view = null;
        if (type == TYPE_STUDENT) {
            view = View.inflate(mContext, R.layout.fragment_contact_student_list_item, null);
            ImageView stu_head = (ImageView) view.findViewById(R.id.contact_student_head);
            LoadBitmap.setBitmapEx(stu_head, item.getStudentavatarurl(), R.drawable.avatar_default);
            TextView stu_name = (TextView) view.findViewById(R.id.contact_student_name);
            stu_name.setText(item.getStudentname());
            TextView stu_class = (TextView) view.findViewById(R.id.contact_student_class_name);
            stu_class.setText(item.getClassname());
        } else if (type == TYPE_PARENT) {
            view = View.inflate(mContext, R.layout.fragment_contact_parent_list_item, null);
            TextView tv_parent_name = (TextView) view.findViewById(R.id.contact_parent_name);
            tv_parent_name.setText(item.getParentname());
            TextView tv_parent_tel = (TextView) view.findViewById(R.id.contact_parent_tel);
            tv_parent_tel.setText(item.getTel());


            // One listener serves both buttons and tells them apart by view id.
            TelMsgListener telmsgListener = new TelMsgListener(item);
            view.findViewById(R.id.contact_parent_to_tel).setOnClickListener(telmsgListener);
            view.findViewById(R.id.contact_parent_to_msg).setOnClickListener(telmsgListener);
        } else if (type == TYPE_INITIAL) {
            // The header layout's root must be a TextView, since the inflated view is cast to one
            // directly.
            view = LinearLayout.inflate(mContext, R.layout.fragment_contact_initial, null);
            ((TextView) view).setTextSize(13);
            ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.font_gray));
            ((TextView) view).setText(item.getInitial());
        }
        return view;
    }

    /**
     * Asks before dialling, with a message that names the parent. Only the OK button logs the
     * analytics event and opens the dialer with the number filled in, through ACTION_VIEW on a tel
     * URI; cancel does nothing.
     */
    protected void showDialog(final ContactObjModel model) {
        final String username = model.getParentname();

        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setCancelable(true);
        dialog.setRightBtnText(android.R.string.ok);
        dialog.setLeftBtnText(android.R.string.no);
        dialog.setText(String.format(mContext.getResources().getString(R.string.dialog_call_phone_tips),
                username));
        dialog.setCallback(new ConfirmDialog.DialogCallback() {

            @Override
            public void submit() {
                MobclickAgent.onEvent(mContext, "e_c_phone_p");
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("tel:" + model.getTel()));
                // The intent carries no FLAG_ACTIVITY_NEW_TASK, so mContext must be an Activity
                // for this start to succeed.
                mContext.startActivity(intent);
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    class TelMsgListener implements View.OnClickListener {

        ContactObjModel model;

        public TelMsgListener(ContactObjModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {

            // The SIM check runs before either action, so without a ready SIM both buttons only
            // show a toast.
            TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
                Toast.makeText(mContext, R.string.sim_card_state_err, Toast.LENGTH_SHORT).show();
                return;
            }

            switch (v.getId()) {
                case R.id.contact_parent_to_tel:
                    // An empty number makes the tap do nothing, with no message.
                    if (!StringUtil.stringIsNull(model.getTel())) {
                        showDialog(model);
                    }
                    break;
                case R.id.contact_parent_to_msg:
                    if (!StringUtil.stringIsNull(model.getTel())) {
                        MobclickAgent.onEvent(mContext, "e_s_msg_p");
                        // ACTION_SENDTO with an smsto URI opens a messaging app addressed to the
                        // number, with no text filled in.
                        Intent intent = new Intent(Intent.ACTION_SENDTO,
                                Uri.parse("smsto:" + model.getTel()));
                        mContext.startActivity(intent);
                    }
                    break;
            }

        }

    }

}
