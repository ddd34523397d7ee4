/*
 * Fetches one state of a notice's statistics in a single request when the view is built. The
 * nested reply is flattened into a list of class groups, whose children mix family rows (viewType
 * 1) and person rows (viewType 2). Each family row is followed by its own parents, and a group's
 * people outside families come after all of its families. After the adapter is filled, the total
 * goes to NewNoticeCountV4Activity when that is the host.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.NewNoticeCountV4Activity;
import com.renvivo.parents.adpater.NewNomalNoticeElvAdapter;
import com.renvivo.parents.controller.GetNewNoticeCountV4Controller;
import com.renvivo.parents.data.NewNomalNoticeClassInfoModel;
import com.renvivo.parents.data.NewNomalNoticeParentModel;
import com.renvivo.parents.data.NewNoticeModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The unread (readType 0) or read (1) tab of a notice's statistics, by class: each class opens
 * onto its families (a student with the count of its parents not yet read) and their parents;
 * the teachers form a group of their own. The state's total is shown on the screen's tab.
 */
public class NewNomalNoticeCountFragment extends BaseFragment {
    /**
     * The only task code sent, and the only one whose reply is handled.
     */
    private static final int CODE_COUNT = 1;

    private int readType;
    private NewNoticeModel mNoticeData;
    private NewNomalNoticeElvAdapter mAdapter;

    public static NewNomalNoticeCountFragment newInstance(int readType, NewNoticeModel noticeData) {
        NewNomalNoticeCountFragment fragment = new NewNomalNoticeCountFragment();
        Bundle args = new Bundle();
        args.putInt("readType", readType);
        args.putParcelable("data", noticeData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from newInstance, so the fragment must be created through it; without
        // arguments, getArguments() returns null here.
        readType = getArguments().getInt("readType");
        mNoticeData = getArguments().getParcelable("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_nomal_notice_count, container, false);
        ExpandableListView listView = view.findViewById(R.id.elv);
        mAdapter = new NewNomalNoticeElvAdapter(getActivity(), new ArrayList<NewNomalNoticeClassInfoModel>());
        listView.setAdapter(mAdapter);
        // There is no paging: the whole statistics answer arrives in one reply.
        pushEvent(new GetNewNoticeCountV4Controller(), CODE_COUNT, readType, mNoticeData.getId());
        return view;
    }

    /**
     * The answer: {"total": all people in this state, "list": [{className, isTeacher, count,
     * families: [{name, countUnread, countRead, countAll, parents: [{name, phone, avatar}]}],
     * parents: [{name, phone, avatar}] (a group's people outside families, the teachers)}]}.
     */
    @Override
    protected void onEventEnd(int what, int resultCode, String data) {
        // A failed reply leaves the list as it was, which is empty on the first load.
        if (what != CODE_COUNT || resultCode != 0) {
            return;
        }
        try {
            JSONObject root = new JSONObject(data);
            JSONArray list = root.optJSONArray("list");
            ArrayList<NewNomalNoticeClassInfoModel> classes = new ArrayList<>();
            // A missing "list" yields no groups, and replaceAll then empties the adapter.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject obj = list.getJSONObject(i);
                NewNomalNoticeClassInfoModel classInfo = new NewNomalNoticeClassInfoModel();
                classInfo.readType = readType;
                classInfo.className = obj.optString("className", "");
                classInfo.isTeacher = obj.optBoolean("isTeacher");
                // The count is kept as the text the server sends, "0" when absent.
                classInfo.readOrUnreadCount = obj.optString("count", "0");
                JSONArray families = obj.optJSONArray("families");
                for (int j = 0; families != null && j < families.length(); j++) {
                    JSONObject family = families.getJSONObject(j);
                    NewNomalNoticeParentModel familyRow = new NewNomalNoticeParentModel();
                    familyRow.viewType = 1;
                    familyRow.familyName = family.optString("name", "");
                    familyRow.countUnread = family.optString("countUnread", "0");
                    familyRow.countRead = family.optString("countRead", "0");
                    familyRow.countAll = family.optString("countAll", "0");
                    // A family row's readType comes from its own unread count, not the tab's. The
                    // comparison is on text, so only exactly "0" marks it read (1); any other
                    // value, such as "2", marks it unread (0).
                    familyRow.readType = "0".equals(familyRow.countUnread) ? 1 : 0;
                    classInfo.parentsModels.add(familyRow);
                    // The family's parents are added right after its row, so they follow it in the
                    // group's children.
                    addPeople(classInfo, family.optJSONArray("parents"));
                }
                // People outside families, the teachers in the reply's format, are added after all
                // the group's families.
                addPeople(classInfo, obj.optJSONArray("parents"));
                classes.add(classInfo);
            }
            mAdapter.replaceAll(classes);
            // Only NewNoticeCountV4Activity receives the total; a missing "total" gives 0 through
            // optInt.
            if (getActivity() instanceof NewNoticeCountV4Activity) {
                ((NewNoticeCountV4Activity) getActivity()).updateTotal(readType, root.optInt("total"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Person rows take the tab's readType, unlike family rows, and missing fields become empty
     * strings. An element that is not an object throws, which abandons the whole parse in
     * onEventEnd before the adapter is touched.
     */
    private void addPeople(NewNomalNoticeClassInfoModel classInfo, JSONArray people) throws JSONException {
        for (int k = 0; people != null && k < people.length(); k++) {
            JSONObject person = people.getJSONObject(k);
            NewNomalNoticeParentModel row = new NewNomalNoticeParentModel();
            row.viewType = 2;
            row.readType = readType;
            row.parentName = person.optString("name", "");
            row.phoneNum = person.optString("phone", "");
            row.avatar = person.optString("avatar", "");
            classInfo.parentsModels.add(row);
        }
    }
}
