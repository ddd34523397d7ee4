/*
 * Shows a list dialog whose rows are the values of a map on the logged-in parent's baby data, read
 * from the DataInitConfig singleton when the dialog is first created. The caller registers a
 * callback with setChooseSchoolCallBack. Tapping a row hands that row's string to the callback, if
 * one is set, and then closes the dialog. show requests a title-less window before delegating, so
 * the request lands before onCreate sets the content view.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ChooseParentidentifyAdapter;
import com.renvivo.parents.utils.DataInitConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChooseParentidentifyDialog extends Dialog implements AdapterView.OnItemClickListener {

    private ChooseSchoolCallBack callback;
    private ListView parentidentify_list;
    /**
     * Taken once, when the dialog is constructed; onCreate reads the parent login data through it,
     * not through a fresh lookup.
     */
    private DataInitConfig mDataInitConfig = DataInitConfig.getInstance();
    ChooseParentidentifyAdapter adapter;
    private Context context;

    public ChooseParentidentifyDialog(Context context) {
        super(context, R.style.AlertDialogBGT);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_palm_choose_school);
        TextView titleview = findViewById(R.id.dialog_head_title);
        // The title text is resolved from application-level resources rather than from the context
        // passed to the constructor.
        String string = RenvivoAppction.getApplication().getResources().getString(R.string.select_baby_relation_tips);
        titleview.setText(string);
        parentidentify_list = findViewById(R.id.school_list);
        adapter = new ChooseParentidentifyAdapter(context);
        parentidentify_list.setOnItemClickListener(this);
        parentidentify_list.setAdapter(adapter);

        // Row order follows the iteration order of the map's values(), which depends on the map's
        // type. Equal values under different keys appear as separate rows. Only the values are
        // shown, so the callback receives the value and never its key.
        Collection<String> values = mDataInitConfig.getParentLoginData().Baby.parentidentifyMap.values();
        // Copying into a new ArrayList gives the adapter a list that is independent of the map's
        // live values view.
        List<String> list = new ArrayList<>(values);
        adapter.addAllItem(list);

    }

    /**
     * Has to be set before the user taps a row; without a callback, a tap only dismisses the
     * dialog.
     */
    public void setChooseSchoolCallBack(ChooseSchoolCallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callback != null) {
            String model = adapter.getItem(position);
            callback.select(model);
        }
        // The dialog dismisses on every tap, whether or not a callback was set.
        dismiss();
    }

    @Override
    public void show() {
        // Runs before super.show(). On the first show, super.show() triggers onCreate and
        // setContentView, and window features must be requested before content is set,
        // so the request is only made while the window has no decor yet.
        if (getWindow().peekDecorView() == null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        super.show();
    }

    public interface ChooseSchoolCallBack {
        public void select(String parentidentify);
    }
}
