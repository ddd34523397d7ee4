/*
 * Shows the parent's growth album card and lets the parent submit it. When the view is created it
 * requests the album list. It then shows the first album's cover, title and day count, or an empty
 * image when the list is empty or the request fails. The hasConfirm field is set from that reply
 * and changed on a successful submit, and it decides what both the card and the submit button do.
 * It stays -1 until the reply arrives, so neither reacts before then.
 */
package com.renvivo.parents.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetAblumInfoController;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.react.ReactNativeActivity;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.renvivo.parents.http.RenvivoMessage;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成长相册fragment
 */
public class GrowthAlbumFragment extends BaseFragment {
    /**
     * Inflated once and returned from every later onCreateView call; initView reads its children
     * from this field, not from the parameter.
     */
    private View view;
    private RelativeLayout rootView;
    private RelativeLayout rlPhotoInfo;
    private TextView tvDesc;
    private ImageView ivEmpty;
    private ImageView ivCover;
    private TextView tvTeacherInfoTips;
    private TextView tvTime;
    private TextView tvCommitBtn;

    /**
     * Album id taken from the first reply item and passed to the React Native screens.
     */
    private String id;
    /**
     * -1 means not loaded, 0 not yet submitted and 1 submitted; any other value from the reply
     * makes both clicks do nothing.
     */
    private int hasConfirm = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view == null) {
            // Inflated with no parent, and the same instance is reused if the fragment builds its
            // view again.
            view = View.inflate(getActivity(), R.layout.fragment_growth_album, null);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so the view fields are set before the request's result updates them.
        initView();
        initData();
    }

    private void initView() {
        rootView = (RelativeLayout) view.findViewById(R.id.rlRoot);
        rlPhotoInfo = (RelativeLayout) view.findViewById(R.id.rlPhotoInfo);
        tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        ivEmpty = (ImageView) view.findViewById(R.id.ivEmpty);
        ivCover = (ImageView) view.findViewById(R.id.ivCover);
        tvTeacherInfoTips = (TextView) view.findViewById(R.id.tvTeacherInfoTips);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        tvCommitBtn = (TextView) view.findViewById(R.id.tvCommitBtn);

        view.findViewById(R.id.rlLeft).setOnClickListener(v -> {
            // Before submitting, opens the edit preview with the album id under "photoAlbumId" and
            // the baby's name, which is empty when login data or the baby is missing.
            if (hasConfirm == 0) {
                String studentName = "";
                final ParentLoginData data = mDataInitConfig.getParentLoginData();
                if (data != null && data.Baby != null) {
                    studentName = data.Baby.name;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("identity", 2);
                bundle.putString("photoAlbumId", id);
                bundle.putString("studentName", studentName);
                ReactNativeActivity.start(getActivity(), "PreviewEditAlbum", bundle);
            } else if (hasConfirm == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("identity", 2);
                bundle.putString("albumId", id);
                ReactNativeActivity.start(getActivity(), "PreviewAlbumImg", bundle);
            }
        });
        tvCommitBtn.setOnClickListener(v -> {
            if (hasConfirm == 0) {
                // Sends the submit request; its result arrives in onEventEnd under
                // GROWTHALBUM_PARENTCLIENT_CONFIRMALBUM.
                pushEvent(new GetAblumInfoController(), RenvivoMessage.GROWTHALBUM_PARENTCLIENT_CONFIRMALBUM);
            } else if (hasConfirm == 1) {
                ToastUtils.showLongToast("已提交相册");
            }
        });
    }

    private void initData() {
        pushEvent(new GetAblumInfoController(), RenvivoMessage.GROWTHALBUM_PARENT_ABLUMINFO);
    }

    @Override
    protected void onEventEnd(int action, int status, String message) {
        // The dialog is hidden for every action, before the action is checked.
        hideDialog();

        if (action == RenvivoMessage.GROWTHALBUM_PARENT_ABLUMINFO) {
            if (status == 0) {
                // The root becomes visible only on a successful reply; a failure leaves it as it
                // was.
                rootView.setVisibility(View.VISIBLE);
                try {
                    JSONArray jsonArray = new JSONArray(message);
                    if (jsonArray.length() > 0) {
                        ivEmpty.setVisibility(View.GONE);
                        rlPhotoInfo.setVisibility(View.VISIBLE);
                        tvDesc.setVisibility(View.VISIBLE);

                        // Only the first album is shown; any further items are ignored.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        id = JsonUtils.getString(jsonObject, "id");
                        String title = JsonUtils.getString(jsonObject, "title");
                        String cover = JsonUtils.getString(jsonObject, "cover");
                        String confirmDate = JsonUtils.getString(jsonObject, "confirmDate");
                        String systemDate = JsonUtils.getString(jsonObject, "systemDate");
                        // A reply without hasConfirm counts as 0, not submitted.
                        hasConfirm = JsonUtils.getInt(jsonObject, "hasConfirm", 0);

                        Glide.with(this).load(cover)
                                .placeholder(R.drawable.shape_loading_bg)
                                .into(ivCover);
                        tvTeacherInfoTips.setText(title);
                        if (hasConfirm == 1) {
                            tvCommitBtn.setText("已提交相册");
                            tvCommitBtn.setClickable(false);
                            tvCommitBtn.setBackgroundResource(R.drawable.shape_commit_growth_album_select);
                            tvCommitBtn.setTextColor(Color.parseColor("#CBCBCB"));
                        } else {
                            tvCommitBtn.setText("提交相册");
                            tvCommitBtn.setClickable(true);
                            tvCommitBtn.setBackgroundResource(R.drawable.shape_commit_growth_album_nomal);
                            tvCommitBtn.setTextColor(Color.parseColor("#FFFFFF"));
                        }

                        // Days from systemDate to confirmDate. For example, the 10th and the 13th
                        // of the same month give 3, and a confirmDate before systemDate gives a
                        // negative count.
                        int growthDays = getGapCount(CalendarUtil.strToDate(systemDate), CalendarUtil.strToDate(confirmDate));
                        String time = String.format(getString(R.string.growthTime), growthDays);
                        // Colours from the character after the first occurrence of the s_index
                        // text to the end. If that text is absent, indexOf gives -1 and the whole
                        // string is coloured from 0.
                        int sIndex = time.indexOf(getString(R.string.s_index));
                        SpannableString spannableString = new SpannableString(time);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5D4C")), sIndex + 1, spannableString.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvTime.setText(spannableString);
                    } else {
                        ivEmpty.setVisibility(View.VISIBLE);
                        rlPhotoInfo.setVisibility(View.GONE);
                        tvDesc.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A malformed reply is printed; views already changed, such as the visible
                    // root, stay as they are.
                    e.printStackTrace();
                }
            } else {
                // A failed request shows the empty state without touching rootView.
                ivEmpty.setVisibility(View.VISIBLE);
                rlPhotoInfo.setVisibility(View.GONE);
                tvDesc.setVisibility(View.GONE);
            }
        } else if (action == RenvivoMessage.GROWTHALBUM_PARENTCLIENT_CONFIRMALBUM) {
            // A failed submit changes nothing and shows no message.
            if (status == 0) {
                // Records the submit, so later button clicks show the toast and the card opens the
                // image preview.
                hasConfirm = 1;
                tvCommitBtn.setText("已提交相册");
                tvCommitBtn.setClickable(false);
                tvCommitBtn.setBackgroundResource(R.drawable.shape_commit_growth_album_select);
                tvCommitBtn.setTextColor(Color.parseColor("#CBCBCB"));
                ToastUtils.showLongToast("已提交相册");
            }
        }
    }

    /**
     * 两个日期之间的天数差
     */
    public int getGapCount(Date startDate, Date endDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        // Clearing the time of day on both dates makes the difference a whole number of days in
        // the default time zone, so two times on the same day count as 0.
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        // Divides by 86,400,000 ms per day and rounds to the nearest day, so a daylight saving
        // shift of an hour does not change the count. For example, 259,200,000 ms gives 3.
        return (int) Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000.0 * 60 * 60 * 24));
    }

}
