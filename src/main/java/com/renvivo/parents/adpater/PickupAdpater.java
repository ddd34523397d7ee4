/*
 * Binds pickup records to list rows for one of two tabs fixed at construction, waiting or handled,
 * and picks a row style by whether the logged-in user is a parent according to DataInitConfig.
 * getView reuses row views through Holder and hides the resend button. It then calls one of four
 * init methods that fill the avatar, name, date, status icon and message areas. Row buttons report
 * through ButtonListener: resend and agree go to the registered PickupButtonListener, and reject
 * opens the reject screen directly. Avatar taps open a full-size image viewer.
 * setPickupButtonListener must be called before a resend or agree button can be tapped, because
 * the listener is called directly.
 */
package com.renvivo.parents.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BigImageBrowseActivity;
import com.renvivo.parents.activity.PickupRejectActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.DynamicImageDataItem;
import com.renvivo.parents.data.PickupModel;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

public class PickupAdpater extends SetBaseAdapter<PickupModel> {

    /**
     * Possible values of tag, one for the waiting tab and one for the handled tab.
     */
    public static final int TAG_WAIT = 1;
    public static final int TAG_ALREADY = 2;
    private Context mContext;
    /**
     * Set once per adapter. It picks the init branch in getView and decides whether a resend click
     * does anything in ButtonListener.
     */
    public int tag;

    private PickupButtonListener mPickupButtonListener;

    public void setPickupButtonListener(PickupButtonListener pickupButtonListener) {
        mPickupButtonListener = pickupButtonListener;
    }

    /**
     * Shared singleton, read on each bind to choose between the parent and the non-parent row
     * layout.
     */
    private DataInitConfig mDataInitConfig = DataInitConfig.getInstance();

    public PickupAdpater(Context context, int tag) {
        mContext = context;
        this.tag = tag;
    }

    /**
     * Builds a Holder only when no recycled view is given, so findViewById runs once per row view
     * rather than once per bind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHold;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_pickup_list, parent, false);
            mHold = new Holder();
            mHold.name = (TextView) convertView.findViewById(R.id.pickup_list_name);
            mHold.head = (ImageView) convertView.findViewById(R.id.pickup_list_head);
            mHold.date = (TextView) convertView.findViewById(R.id.pickup_list_date);
            mHold.confirm = (ImageView) convertView.findViewById(R.id.pickup_list_confirm);
            mHold.msg = (TextView) convertView.findViewById(R.id.pickup_list_msg);
            mHold.bottom = (LinearLayout) convertView.findViewById(R.id.pickup_list_msg_p);
            mHold.parentBottom = (LinearLayout) convertView.findViewById(R.id.pickup_list_parent_btn);
            mHold.agree = (TextView) convertView.findViewById(R.id.pickup_list_agree);
            mHold.reject = (TextView) convertView.findViewById(R.id.pickup_list_reject);
            mHold.tBottom = (LinearLayout) convertView.findViewById(R.id.pickup_list_msg_t);
            mHold.tMsg = (TextView) convertView.findViewById(R.id.pickup_list_msg_t_content);
            mHold.resend_action = (TextView) convertView.findViewById(R.id.resend_action);
            convertView.setTag(mHold);
        } else {
            mHold = (Holder) convertView.getTag();
        }

        // Recycled rows may still show the resend button from an earlier waiting bind. It is
        // hidden here, and only initWaitView shows it again.
        mHold.resend_action.setVisibility(View.GONE);

        // A tag other than the two constants fills no fields, so the row keeps whatever the
        // recycled view last showed.
        if (tag == TAG_WAIT) {
            if (!mDataInitConfig.isParentLogin()) {
                initWaitView(mHold, getItem(position));
            } else {
                initParentWaitView(mHold, getItem(position));
            }
        } else if (tag == TAG_ALREADY) {
            if (!mDataInitConfig.isParentLogin()) {
                initAlreadyView(mHold, getItem(position));
            } else {
                initParentAlreadyView(mHold, getItem(position));
            }
        }

        // A fresh listener on each bind ties the avatar tap to the record now in this position,
        // not to the one the recycled view showed before.
        mHold.head.setOnClickListener(new HeadClick(getItem(position)));

        return convertView;
    }

    /**
     * Non-parent waiting row: shows the student name and a yellow resend button whose click is
     * handled in ButtonListener's resend_action case.
     */
    private void initWaitView(Holder mHold, PickupModel model) {
        LoadBitmap.setBitmapEx(mHold.head, model.getThumbpickupavatarurl()
                , 200, 200, R.drawable.pickup_default_head);
        mHold.name.setText(model.getStudentname());
        mHold.date.setText(getDate(model));

        mHold.resend_action.setVisibility(View.VISIBLE);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.bg_shape_pickup_confirm_yellow);
        mHold.resend_action.setBackgroundDrawable(drawable);
        // Setting a background can replace the view's padding with the drawable's own padding, so
        // the padding is applied after it.
        mHold.resend_action.setPadding(10,10,10,10);
        mHold.resend_action.setOnClickListener(new ButtonListener(model));
    }

    /**
     * Parent waiting row: shows the teacher name, hides the status icon and shows the agree and
     * reject buttons. One ButtonListener serves both buttons and tells them apart by view id.
     */
    private void initParentWaitView(Holder mHold, PickupModel model) {
        LoadBitmap.setBitmapEx(mHold.head, model.getThumbpickupavatarurl()
                , 200, 200, R.drawable.pickup_default_head);
        mHold.name.setText(model.getTeachername());
        mHold.date.setText(getDate(model));
        mHold.confirm.setVisibility(View.GONE);
        mHold.parentBottom.setVisibility(View.VISIBLE);
        ButtonListener mButtonListener = new ButtonListener(model);
        mHold.agree.setOnClickListener(mButtonListener);
        mHold.reject.setOnClickListener(mButtonListener);

        String msg = model.getTeachermsg();
        // The teacher message area appears only when StringUtil.stringIsNull rejects the message.
        if (StringUtil.stringIsNull(msg)) {
            mHold.tBottom.setVisibility(View.GONE);
        } else {
            mHold.tBottom.setVisibility(View.VISIBLE);
            mHold.tMsg.setText(msg);
        }
    }

    /**
     * Non-parent handled row. A state of "0" shows the refused icon, and any other value, for
     * example "1", shows the confirmed icon.
     */
    private void initAlreadyView(Holder mHold, PickupModel model) {
        LoadBitmap.setBitmapEx(mHold.head, model.getThumbpickupavatarurl()
                , 200, 200, R.drawable.pickup_default_head);
        mHold.name.setText(model.getStudentname());
        mHold.date.setText(getDate(model));
        mHold.confirm.setVisibility(View.VISIBLE);
        if (model.getState().equals("0")) {
            mHold.confirm.setImageResource(R.drawable.is_refuse);
        } else {
            mHold.confirm.setImageResource(R.drawable.is_confirm);
        }

        String msg = model.getParentmsg();
        // The area is hidden first so that a recycled row that showed a message does not stay open
        // for a record without one.
        mHold.bottom.setVisibility(View.GONE);
        if (!StringUtil.stringIsNull(msg)) {
            mHold.bottom.setVisibility(View.VISIBLE);
            mHold.msg.setText(msg);
        }
    }

    /**
     * Parent handled row: uses the same status icon rule as initAlreadyView, then the message
     * area.
     */
    private void initParentAlreadyView(Holder mHold, PickupModel model) {
        LoadBitmap.setBitmapEx(mHold.head, model.getThumbpickupavatarurl()
                , 200, 200, R.drawable.pickup_default_head);
        mHold.name.setText(model.getTeachername());
        mHold.date.setText(getDate(model));
        mHold.confirm.setVisibility(View.VISIBLE);
        if (model.getState().equals("0")) {
            mHold.confirm.setImageResource(R.drawable.is_refuse);
        } else {
            mHold.confirm.setImageResource(R.drawable.is_confirm);
        }

        String teacherMsg = model.getTeachermsg();
        mHold.bottom.setVisibility(View.GONE);
        if (!StringUtil.stringIsNull(teacherMsg)) {
            mHold.bottom.setVisibility(View.VISIBLE);
            mHold.msg.setText(teacherMsg);
        }
        // Both messages share one TextView. When both are present, the parent message is written
        // last and is the one shown.
        String parentMsg = model.getParentmsg();
        if (!StringUtil.stringIsNull(parentMsg)) {
            mHold.bottom.setVisibility(View.VISIBLE);
            mHold.msg.setText(parentMsg);
        }
    }

    /**
     * Parses the creation time with DateUtil.getCalendarCT and fills the resource format with six
     * ints: year, month, day, 24-hour hour, minute and second. Calendar months start at 0, so 1 is
     * added, and January 0 becomes 1.
     */
    public String getDate(PickupModel model) {
        String ceatetime = model.getCreatetime();
        Calendar mCalendar = DateUtil.getCalendarCT(ceatetime);
        String date = String.format(RenvivoAppction.getApplication().getString(R.string.adapter_pickup_date_fomat),
                mCalendar.get(Calendar.YEAR),
                (mCalendar.get(Calendar.MONTH) + 1),
                mCalendar.get(Calendar.DAY_OF_MONTH),
                mCalendar.get(Calendar.HOUR_OF_DAY),
                mCalendar.get(Calendar.MINUTE), mCalendar.get(Calendar.SECOND));
        return date;
    }

    /**
     * Pads to at least two digits, so 7 becomes "07" and 12 stays "12".
     */
    private String format(int num) {
        return String.format("%02d", num);
    }

    /**
     * Implemented by the host screen to act on the record whose row button was tapped.
     */
    public interface PickupButtonListener {

        //重发
        void resendPickup(PickupModel pickUp);

        //同意
        void agreePickup(PickupModel pickUp);

        //拒绝
        void rejectPickup(PickupModel pickUp);

    }

    /**
     * Holds the record of the row it was created for and dispatches on the id of the clicked view.
     */
    class ButtonListener implements View.OnClickListener {

        PickupModel model;

        public ButtonListener(PickupModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pickup_list_confirm:
                    // Resend reaches the host only in the waiting tab. In the handled tab, this
                    // tap does nothing.
                    if (TAG_WAIT == tag) {//重发
                        mPickupButtonListener.resendPickup(model);
                    }
                    break;
                case R.id.pickup_list_agree:
                    // Logs an analytics event before forwarding the agree action.
                    MobclickAgent.onEvent(mContext, "e_c_pick_up_agree_p");
                    //同意
                    mPickupButtonListener.agreePickup(model);
                    break;
                case R.id.pickup_list_reject:
                    //拒绝
                    MobclickAgent.onEvent(mContext, "e_c_pick_up_refuse_p");
                    // Reject skips the host listener and starts PickupRejectActivity directly,
                    // with the record passed under "AGREE_PICKUP".
                    Intent intent = new Intent(mContext, PickupRejectActivity.class);
                    intent.putExtra("AGREE_PICKUP", model);
                    mContext.startActivity(intent);
                    break;
                case R.id.resend_action:
                    if (TAG_WAIT == tag) {//重发
                        mPickupButtonListener.resendPickup(model);
                    }
                    break;
            }
        }

    }

    /**
     * Caches a row's child views. It is stored as the row view's tag and read back when the view
     * is recycled.
     */
    static class Holder {
        TextView name;
        ImageView head;
        TextView date;
        ImageView confirm;
        TextView msg;
        LinearLayout bottom;
        LinearLayout parentBottom;
        TextView agree;
        TextView reject;
        LinearLayout tBottom;
        TextView tMsg;
        TextView resend_action;

    }

    /**
     * Opens the image viewer for the avatar of the record bound when the listener was made.
     */
    class HeadClick implements View.OnClickListener {
        PickupModel model;

        HeadClick(PickupModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            imageBrower(mContext, this.model);
        }
    }


    /**
     * Logs an analytics event and builds a one-item list from the record's large avatar URL. With
     * no URL, it shows a toast and stops. The context is cast to Activity for the transition, so
     * it must be an Activity.
     */
    private static void imageBrower(Context context, PickupModel pickupDataItem) {
        MobclickAgent.onEvent(context, "e_c_pick_up_click_img");
        ArrayList<DynamicImageDataItem> urls = new ArrayList<>();

        if (!TextUtils.isEmpty(pickupDataItem.getBigpickupavatarurl())) {
            DynamicImageDataItem DynamicImageDataItem = new DynamicImageDataItem();
            DynamicImageDataItem.setBigimageurl(pickupDataItem.getBigpickupavatarurl());
            // The item id "0" matches the "id" value put in the bundle below.
            DynamicImageDataItem.setId("0");
            urls.add(DynamicImageDataItem);
        }
        if (urls.size() == 0) {
            Toast.makeText(context, R.string.no_picture_to_see, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, BigImageBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", "0");
        bundle.putSerializable("url", urls);
        // The bundle passes the start id, the image list and a flag that turns the viewer menu
        // off.
        bundle.putBoolean("isShowMenu", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // The static viewer type is set to 0 right after the launch call, and then the enlarge
        // transition is applied.
        BigImageBrowseActivity.type = 0;
        ((Activity) context).overridePendingTransition(R.anim.enlarge_fade_in, R.anim.activity_defult);
    }
}
