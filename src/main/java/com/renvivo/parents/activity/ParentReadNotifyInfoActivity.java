/*
 * Lists the people tied to a notice, whose id comes from the "id" intent extra, as a five-column
 * grid. The grid has a student section and a teacher section, each led by a full-width header row.
 * callbackMessages regroups the response into one flat list in which every item stores the index
 * of its section header and the index just past its section. GroupTitleFlyForRecyclerView reads
 * these through groupTitleFlyAdapter to keep the current section title pinned in titleLayout. The
 * right title button resends the notice after confirmation, and tapping a person fetches, caches
 * and shows that person's unread details in a dialog.
 */
package com.renvivo.parents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.UnReadNotifyGridviewAdapter;
import com.renvivo.parents.controller.GetNoticeUnreadInfoController;
import com.renvivo.parents.controller.NotifyReadInfoController;
import com.renvivo.parents.controller.ResendNotifyController;
import com.renvivo.parents.data.NoticeUnreadDialogModel;
import com.renvivo.parents.data.UnReadStudentsData;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.GroupTitleFlyForRecyclerView;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.NoticeUnreadDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 已读通知信息列表
 *
 */
public class ParentReadNotifyInfoActivity extends BaseActivity implements UnReadNotifyGridviewAdapter.OnItemClickListener {

    private RecyclerView mGridView;
    UnReadNotifyGridviewAdapter mAdapter;
    private String notifyId;
    private LinearLayout titleLayout;
    private TextView nu_title;
    private GridLayoutManager gManager;
    private int lastFirstVisibleItem = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_info);
        Intent data = getIntent();
        notifyId = data.getStringExtra("id");
        // Sent without a progress dialog; the result comes back in callbackMessages as
        // NOTIFY_READ_INFO.
        pushEventNoDialog(new NotifyReadInfoController(), RenvivoMessage.NOTIFY_READ_INFO, notifyId);
        mGridView = (RecyclerView) findViewById(R.id.unRead_GridView);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        nu_title = (TextView) titleLayout.findViewById(R.id.nu_title);
        mAdapter = new UnReadNotifyGridviewAdapter(getApplication());
        mGridView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        gManager = new GridLayoutManager(this, 5);
        // Header items (view type 0) take all five spans, so each header fills its own row; every
        // other item takes one cell.
        gManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getItemViewType(position) == 0) {
                    return 5;
                } else
                    return 1;
            }
        });
        mGridView.setLayoutManager(gManager);

        GroupTitleFlyForRecyclerView helper = new GroupTitleFlyForRecyclerView(titleLayout, groupTitleFlyAdapter);
        // The helper takes the offset in pixels, so 12 dp is converted for the screen density
        // first.
        helper.setTitleStartScrollOffset(dip2px(12));
        helper.apply(mGridView);

    }


    /**
     * Adding 0.5 before truncation rounds to the nearest pixel. At density 2.0, 12 dp gives 24.5,
     * which becomes 24; at 1.5 it gives 18.5, which becomes 18.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    GroupTitleFlyForRecyclerView.GroupTitleFlyAdapter groupTitleFlyAdapter = new GroupTitleFlyForRecyclerView.GroupTitleFlyAdapter() {
        @Override
        public void updateTitle(int position) {
            // The first lookup maps any item to the index of its section header, and the second
            // fetches that header to read its title. A header stores its own index, so this also
            // works when the header itself is at position.
            UnReadStudentsData item = mAdapter.getItem(position);
            UnReadStudentsData studentsData = mAdapter.getItem(item.getTypePosition());
            nu_title.setText(studentsData.getTitle());
        }

        @Override
        public int getGroupPosition(int position) {
            // Both group lookups depend on the indices stored while callbackMessages built the
            // list, so they match only the list the adapter currently holds.
            UnReadStudentsData studentsData = mAdapter.getItem(position);
            return studentsData.getTypePosition();
        }

        @Override
        public int getGroupNextPosition(int position) {
            UnReadStudentsData studentsData = mAdapter.getItem(position);
            return studentsData.getTypeNextPosition();
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount();
        }
    };

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.isTitleLeftButton = true;// 是否有左键
        attribute.titleContentText = getString(R.string.title_parent_read_notice_info);// 设置标题
        // 中间标题文本

        attribute.isTitleRightButton = true;
        attribute.titleRightImgId = R.drawable.selector_resend;
    }

    @Override
    protected void onRightTitleClick(View v) {
        // The resend request goes out only after the user confirms; its outcome arrives as REPUSH.
        ConfirmDialog d = new ConfirmDialog(this);
        d.setText(getString(R.string.read_noticeinfo_dialog_send_notice));
        d.setCallback(new ConfirmDialog.DialogSureCallback() {
            @Override
            public void submit() {
                pushEvent(new ResendNotifyController(), RenvivoMessage.REPUSH, notifyId);
            }
        });
        d.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public boolean callbackMessages(Message msg) {

        int what = msg.what;
        int arg1 = msg.arg1;
        switch (what) {
            case RenvivoMessage.NOTIFY_READ_INFO:
                if (arg1 == 0) {
                    try {
                        // Made visible before parsing, then set again by the size check below once
                        // the list is built.
                        titleLayout.setVisibility(View.VISIBLE);
                        JSONArray obj = new JSONArray("" + msg.obj);
                        ArrayList<UnReadStudentsData> students = new ArrayList<>();
                        ArrayList<UnReadStudentsData> teachers = new ArrayList<>();
                        for (int i = 0; i < obj.length(); i++) {
                            UnReadStudentsData data = new UnReadStudentsData(obj.getJSONObject(i));
                            // Role "0" marks a student; every other value, null included, goes to
                            // the teacher section.
                            if ("0".equals(data.getRole())) {
                                students.add(data);
                            } else {
                                teachers.add(data);
                            }
                        }

                        // Worked example: 3 students and 2 teachers give a header at 0 with next
                        // 4, students at 1 to 3, a teacher header at 4 with next 7, and teachers
                        // at 5 and 6, for 7 items in all. The next position is the following
                        // header's index, or the list size for the last section.
                        ArrayList<UnReadStudentsData> sumList = new ArrayList<>();
                        if (students.size() > 0) {
                            int studentTitleTypePositon = sumList.size();
                            // The +1 counts the section's own header.
                            int studentTitleTypeNext = sumList.size() + students.size() + 1;
                            UnReadStudentsData studentDataTitle = new UnReadStudentsData();
                            studentDataTitle.setItemType(0);
                            studentDataTitle.setTitle(String.format(getString(R.string.parent_read_notice_baby), students.size()));
                            studentDataTitle.setTypePosition(studentTitleTypePositon);
                            studentDataTitle.setTypeNextPosition(studentTitleTypeNext);

                            sumList.add(studentDataTitle);
                            //合并两个集合
                            for (UnReadStudentsData data : students) {
                                data.setTypePosition(studentTitleTypePositon);
                                data.setTypeNextPosition(studentTitleTypeNext);
                            }
                            sumList.addAll(students);
                        }
                        if (teachers.size() > 0) {
                            int teacherTitleTypePositon = sumList.size();
                            int teacherTitleTypeNext = sumList.size() + teachers.size() + 1;
                            UnReadStudentsData teacheDataTitle = new UnReadStudentsData();
                            teacheDataTitle.setItemType(0);
                            teacheDataTitle.setTitle(String.format(getString(R.string.parent_read_notice_teacher), teachers.size()));
                            teacheDataTitle.setTypePosition(teacherTitleTypePositon);
                            teacheDataTitle.setTypeNextPosition(teacherTitleTypeNext);
                            sumList.add(teacheDataTitle);
                            //合并两个集合
                            for (UnReadStudentsData data : teachers) {
                                data.setTypePosition(teacherTitleTypePositon);
                                data.setTypeNextPosition(teacherTitleTypeNext);
                            }
                            sumList.addAll(teachers);
                        }
                        // Also runs for an empty list, which clears any old items; the pinned
                        // title is then hidden.
                        mAdapter.replaceAll(sumList);
                        if (sumList.size() > 0) {
                            titleLayout.setVisibility(View.VISIBLE);
                        } else {
                            titleLayout.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(getString(R.string.parent_read_notice_get_unread_info_e));
                }

                break;
            case RenvivoMessage.REPUSH:

                if (0 == arg1) {
                    showToast(getString(R.string.parnet_read_notice_s));
                } else {
                    showToast(getString(R.string.title_activity_detail_retry));
                }

                break;
            // Reply to a tap in onItemClick. The result is stored on the tapped item, so later
            // taps show the dialog without a new request. An empty result is not stored, so the
            // next tap asks again.
            case RenvivoMessage.GETNOTICEUNREADINFO:
                if (0 == arg1) {
                    try {
                        JSONArray jsonArray = new JSONArray("" + msg.obj);
                        ArrayList<NoticeUnreadDialogModel> noticeUnreadDialogData = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            NoticeUnreadDialogModel data = new NoticeUnreadDialogModel(jsonArray.getJSONObject(i));
                            noticeUnreadDialogData.add(data);
                        }
                        if (noticeUnreadDialogData.size() > 0) {
                            clickUnReadStudentsData.setNoticeUnreadDialogData(noticeUnreadDialogData);
                            NoticeUnreadDialog dialog = new NoticeUnreadDialog(ParentReadNotifyInfoActivity.this, clickUnReadStudentsData.getName(), noticeUnreadDialogData);
                            dialog.show();
                        } else {
                            showToast(getString(R.string.parent_raad_notice_not_info));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    showToast(getString(R.string.parnet_read_noticeinfo_e));
                }
                // Cleared after both success and failure; without this, no later tap could load
                // details.
                isLoadingUnreadInfo = false;
                break;
        }
        // Every message, whether handled here or not, is also passed on to the base class.
        return super.callbackMessages(msg);
    }

    /**
     * Blocks a second tap from starting another request while one is pending.
     * clickUnReadStudentsData remembers the tapped item, so the reply knows where to cache its
     * data.
     */
    private boolean isLoadingUnreadInfo = false;
    private UnReadStudentsData clickUnReadStudentsData = null;

    @Override
    public void onItemClick(View view, int postion, long itemId) {
        if (!isLoadingUnreadInfo) {
            isLoadingUnreadInfo = true;
            clickUnReadStudentsData = mAdapter.getItem(postion);
            String stuId = clickUnReadStudentsData.getId();
            // The item's role is sent as the relation argument of the detail request.
            String relation = clickUnReadStudentsData.getRole();
            ArrayList<NoticeUnreadDialogModel> unreadDialogData = clickUnReadStudentsData.getNoticeUnreadDialogData();
            // Null means the details were never fetched, or the last fetch came back empty.
            if (unreadDialogData == null) {
                pushEvent(new GetNoticeUnreadInfoController(), RenvivoMessage.GETNOTICEUNREADINFO, stuId, relation);
            } else {
                NoticeUnreadDialog dialog = new NoticeUnreadDialog(ParentReadNotifyInfoActivity.this, clickUnReadStudentsData.getName(), unreadDialogData);
                dialog.show();
                isLoadingUnreadInfo = false;
            }
        }
    }
}
