/*
 * Shows a class's contacts (directors and teachers, plus parents for non-teacher users) as a
 * ListView grouped under header rows. onCreate asks ContactsStorage for the cached model of the
 * class. The storage callback onRunEnd draws any cached copy and then sends a network request.
 * onEventEnd handles the leader-teacher contacts result by parsing it, drawing it and writing it
 * back to the cache. A GetContactsDataEvent posted on the EventBus sends the request again, and
 * the extras set by launch choose the class and whether the teacher layout is used.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.TLContactTeacherAdapter;
import com.renvivo.parents.controller.ContactsController;
import com.renvivo.parents.data.ContactTLModel;
import com.renvivo.parents.event.GetContactsDataEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.storage.BaseStorage;
import com.renvivo.parents.storage.ContactsStorage;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TLContactsListActivity extends BaseActivity implements BaseStorage.StorageCallback<ContactTLModel> {

    private String classID, className;
    private boolean isTeacher;
    private ListView listView;
    private ContactsController mContactsController;
    /**
     * Cache scoped per user and school (key built in onCreate); entries inside it are stored and
     * read by classID.
     */
    ContactsStorage<ContactTLModel> contactsStorage;


    @Override
    protected void onEventEnd(int optId, int state, String result) {
        // The dialog is hidden first, for any optId and any state, so a failed request also clears
        // it.
        hideDialog();
        switch (optId) {
            case RenvivoMessage.MESSAGE_OPENCONTACT_LEADERTEACHERCONTACTS:

                // Only state 0 is parsed; on any other state the list keeps whatever the cache
                // drew, and the cache is not overwritten.
                if (state == 0) {
                    ContactTLModel model = mContactsController.parserLeaderSchool2(result);
                    setData(model);
                    contactsStorage.writeContactsStorage(model, classID);
                }

                break;
        }
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Builds a new adapter on each call, so a later network model replaces the cached one rather
     * than appending to it. Header rows are Parent objects with viewType 1 and only a name.
     * Example in teacher mode with 2 directors and 3 teachers: 7 rows, that is a header, 2
     * directors, a header and 3 teachers.
     */
    private void setData(ContactTLModel model) {
        if (isTeacher) {
            TLContactTeacherAdapter adapter = new TLContactTeacherAdapter(this, false, true);
            List<ContactTLModel.Parent> list1 = model.getDirectorList();
            if (list1.size() > 0) {
                ContactTLModel.Parent p1 = new ContactTLModel.Parent();
                p1.viewType = 1;
                p1.name = getString(R.string.park_leader);
                adapter.addItem(p1);

                adapter.addAll(list1);
                // The last row at this point is the last director just added, so only that row
                // loses its divider before the next header.
                adapter.getItem(adapter.getCount() - 1).isShowLine = false;
            }
            List<ContactTLModel.Parent> list2 = model.getTeacherList();

            if (list2.size() > 0) {
                ContactTLModel.Parent p2 = new ContactTLModel.Parent();
                p2.viewType = 1;
                p2.name = getString(R.string.garden_teacher);
                adapter.addItem(p2);

                adapter.addAll(list2);
            }
            listView.setAdapter(adapter);
        } else {
            TLContactTeacherAdapter adapter2 = new TLContactTeacherAdapter(this);
            List<ContactTLModel.Parent> list1 = model.getDirectorList();
            List<ContactTLModel.Parent> list2 = model.getTeacherList();

            // Directors and teachers share one header in this mode. When both lists are empty the
            // block is skipped, so getCount() - 1 is never read on an empty adapter.
            if (list1.size() > 0 || list2.size() > 0) {
                ContactTLModel.Parent p = new ContactTLModel.Parent();
                p.viewType = 1;
                p.name = getString(R.string.tl_contast_class_teacher);
                adapter2.addItem(p);

                adapter2.addAll(list1);
                adapter2.addAll(list2);
                adapter2.getItem(adapter2.getCount() - 1).isShowLine = false;
            }

            List<ContactTLModel.Parent> list3 = model.getParentList();
            if (list3.size() > 0) {
                ContactTLModel.Parent p3 = new ContactTLModel.Parent();
                p3.viewType = 1;
                p3.name = getString(R.string.tl_contast_class_parent);
                adapter2.addItem(p3);

                adapter2.addAll(list3);
            }
            listView.setAdapter(adapter2);
        }
    }


    private void requestLeader(String classID) {
        // The class id is the only parameter sent with the request.
        String param = "classid=" + classID;

        String url = mDataInitConfig.getUrl("opencontact_leaderteachercontacts");
        mContactsController.send(url, param, 841);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Extras are read before super.onCreate, so isTeacher and className are already set
        // whenever initActivityAttribute reads them.
        classID = getIntent().getStringExtra("classID");
        className = getIntent().getStringExtra("className");
        isTeacher = getIntent().getBooleanExtra("isTeacher", false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tl_contacts_list);

        listView = (ListView) findViewById(R.id.contact_tl_list);

        mContactsController = new ContactsController(mDataInitConfig, mBasehandler);

        // The key is the MD5 of the user name joined with the school id and a fixed suffix, so
        // different users or schools on one device get separate caches.
        java.lang.String key = MD5.stringToMD5(mDataInitConfig.getUserName()) +
                mDataInitConfig.getTeacherLoginData().schoolid + "addressbook";
        contactsStorage = new ContactsStorage<>(this, key);

        // No request is sent here: the read reports back through onRunEnd, which sends the first
        // network request.
        contactsStorage.readContactsStorage(classID, this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute ata) {
        super.initActivityAttribute(ata);
        ata.isTitleLeftButton = true;
        // Teachers see the bare class name; other users see it followed by the address-book suffix
        // string.
        if (isTeacher) {
            ata.titleContentText = className;
        } else {
            ata.titleContentText = className + getString(R.string.address_book);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The extra keys must match the ones onCreate reads.
     */
    public static void launch(Activity ft, String classID, String className, boolean isTeacher) {
        Intent intent = new Intent(ft, TLContactsListActivity.class);
        intent.putExtra("classID", classID);
        intent.putExtra("className", className);
        intent.putExtra("isTeacher", isTeacher);
        ft.startActivity(intent);
    }

    @Override
    public void onRunEnd(String filedName, ContactTLModel object) {
        // A null cache result skips drawing, but the request still goes out, so a visit with no
        // cache shows the list only once the network answers.
        if (object != null) {
            setData(object);
        }
        requestLeader(classID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshContastDataCallback(GetContactsDataEvent event) {

        // Without a class id there is nothing to request, so the refresh event is ignored.
        if (!TextUtils.isEmpty(classID)) {
            requestLeader(classID);
        }

    }
}
