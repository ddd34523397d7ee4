/*
 * Shows an app update dialog that lists the update notes one line per row and offers confirm and,
 * optionally, cancel. The constructor splits the notes text into lines and drops a leading line
 * that starts with the `detection_new_versation` string resource, then inflates the layout.
 * `onCreate` installs that layout and `init` wires the list and buttons. Each button disables
 * itself, notifies the optional callback and dismisses the dialog, and `show()` re-enables both
 * buttons.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;

import java.util.ArrayList;

/**
 * 升级对话框
 * 更新tips
 */
public class UpdateTipDialog extends Dialog {

    private Context mContext;
    private View view;
    private ListView listView;
    private ImageView btnCancel;
    private ImageView btnOk;
    private LinearLayout leftCancle;
    /**
     * When false, the back key cannot cancel the dialog and the cancel controls are hidden,
     * leaving confirm as the only way out.
     */
    private boolean isCanCancel;

    /**
     * Filled in the constructor, before `onCreate`, and handed to the list adapter in `init`.
     */
    ArrayList<String> updateList = new ArrayList<>();
    private DialogCallback callback;

    public UpdateTipDialog(Context context,String updateContent,boolean isCanCancel) {
        super(context, R.style.UpdateDialog);
        this.mContext = context;
        this.isCanCancel = isCanCancel;

        if(!TextUtils.isEmpty(updateContent)){
            // Splitting keeps empty lines in the middle but drops trailing ones; for example,
            // "a\n\nb\n" gives "a", "", "b".
            String[] split = updateContent.split("\n");
            for (int i =0; i<split.length;i++){
                updateList.add(split[i]);
            }

            // Only the first line is checked and removed, and only when it starts with that
            // resource string.
            if(updateList.size()>0&&updateList.get(0).startsWith(RenvivoAppction.getApplication().getResources().getString(R.string.detection_new_versation))){
                updateList.remove(0);
            }
        }
        view = View.inflate(mContext, R.layout.dialog_update, null);
        // Fully transparent, so the window style's look shows around the layout's content.
        view.setBackgroundColor(0x00000000);
        if(!isCanCancel){
            setCancelable(false);
        }
        // Touching outside never closes the dialog, even when it is cancelable.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content must be set before `init`, because `init` looks up views with the dialog's
        // `findViewById`.
        setContentView(view);
        init(view);
    }

    public void init(View view){
        leftCancle = (LinearLayout) findViewById(R.id.ll_left_cancle);
        btnCancel = (ImageView) findViewById(R.id.update_cancel);
        btnOk = (ImageView) findViewById(R.id.update_ok);
        listView = (ListView) findViewById(R.id.update_list);

        UpdateListAdapter adapter = new UpdateListAdapter(mContext);
        listView.setAdapter(adapter);
        adapter.addAllItem(updateList);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops repeated taps from notifying the callback twice;
                // `show()` makes it clickable again.
                btnCancel.setClickable(false);
                // With no callback set, the button only closes the dialog.
                if (callback != null)
                    callback.cancel();
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnOk.setClickable(false);
                if (callback != null)
                    callback.submit();
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // The `update_line` view is hidden in both branches; only the cancel button and its
        // container depend on `isCanCancel`.
        if(!isCanCancel){
            btnCancel.setVisibility(View.GONE);
            leftCancle.setVisibility(View.GONE);
            findViewById(R.id.update_line).setVisibility(View.GONE);
        }else {
            btnCancel.setVisibility(View.VISIBLE);
            leftCancle.setVisibility(View.VISIBLE);
            findViewById(R.id.update_line).setVisibility(View.GONE);
        }

    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        super.show();
        // `super.show()` runs `onCreate` on the first show, so the buttons have been found by
        // `init` before these lines use them.
        this.btnCancel.setClickable(true);
        this.btnOk.setClickable(true);
    }

    public interface DialogCallback {
        void submit();
        void cancel();
    }

     /**
      * Renders each notes line as one row, reusing recycled row views when they are supplied.
      */
     public static class UpdateListAdapter extends SetBaseAdapter<String> {

        private Context context;

        public UpdateListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.adapter_update_item, null);
            }

            TextView text = (TextView) convertView.findViewById(R.id.update_item_text);
            // String concatenation turns any item into text, and a null entry appears as "null".
            text.setText(""+getItem(position));

            return convertView;
        }
    }

}
