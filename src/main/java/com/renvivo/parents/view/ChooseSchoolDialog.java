/*
 * Lists the app's schools, read from the shared DataInitConfig in onCreate, and passes the
 * currently selected school id to the adapter. setChooseSchoolCallBack stores both the callback
 * and that id. It has to be called before the first show, because onCreate reads selectSchoolId
 * exactly once while building the adapter. A later call replaces the callback but leaves the
 * adapter's id unchanged. Tapping a row passes its SchoolModel to the callback and dismisses; the
 * close icon only dismisses.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ChooseSchoolAdapter;
import com.renvivo.parents.data.SchoolModel;

public class ChooseSchoolDialog extends Dialog implements AdapterView.OnItemClickListener {

    private ChooseSchoolCallBack callback;
    /**
     * Stays null until setChooseSchoolCallBack is called, and the adapter then receives null.
     */
    private String selectSchoolId;
    ChooseSchoolAdapter adapter;
    private Context context;

    public ChooseSchoolDialog(Context context) {
        super(context, R.style.AlertDialogBGT);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_palm_choose_school);
        ListView parent_list = findViewById(R.id.school_list);
        ImageView exchange_close = findViewById(R.id.iv_exchange_close);
        // The adapter receives the id as it stands at creation time; later changes to the field do
        // not reach it.
        adapter = new ChooseSchoolAdapter(context, selectSchoolId);
        // Closes the dialog without calling the callback, so callers learn nothing of a close.
        exchange_close.setOnClickListener(view -> {
            dismiss();
        });
        parent_list.setOnItemClickListener(this);
        parent_list.setAdapter(adapter);
        // Rows are loaded once per dialog instance, since onCreate runs only on the first show; a
        // re-show does not re-read the school list.
        adapter.addAllItem(RenvivoAppction.getDataInitConfig().getmSchools());
    }

    public void setChooseSchoolCallBack(ChooseSchoolCallBack callBack, String selectSchoolId) {
        this.callback = callBack;
        this.selectSchoolId = selectSchoolId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callback != null) {
            SchoolModel model = adapter.getItem(position);
            callback.select(model);
        }
        dismiss();
    }

    @Override
    public void show() {
        // Must precede super.show(), which runs onCreate and sets the content on the first show;
        // a later show of the same dialog has a decor already and requests nothing.
        if (getWindow().peekDecorView() == null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        super.show();
    }

    public interface ChooseSchoolCallBack {
        public void select(SchoolModel m);
    }
}
