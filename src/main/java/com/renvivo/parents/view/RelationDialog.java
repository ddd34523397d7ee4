/*
 * Shows a styled, title-less dialog listing every relation from RelationUtil.getAllRelation. A tap
 * reports that relation's id and text to an optional listener, then dismisses the dialog. The
 * list, its adapter and click handling are built in onCreate, which runs on the first show; show
 * uses the still-null adapter to tell that first call apart.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.utils.RelationUtil;

public class RelationDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface OnItemClickListener {
        /**
         * Receives the id and display text of the tapped relation.
         */
        void onClick(int relationId, String text);
    }

    private OnItemClickListener listener;

    public RelationDialog(Context context) {
        super(context, R.style.AlertDialogBGT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_relation);
        ListView listView = (ListView) findViewById(R.id.relation_list);
        adapter = new RelationAdapter();
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // Items are added after the adapter is attached to the list.
        adapter.addAllItem(RelationUtil.getAllRelation());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stays null until onCreate runs; show reads it to know whether the window has been built.
     */
    RelationAdapter adapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap dismisses the dialog even when no listener is set.
        if (listener != null) {
            RelationUtil.RelationBean item = adapter.getItem(position);
            listener.onClick(item.getId(), item.getText());
        }
        dismiss();
    }

    @Override
    public void show() {
        // FEATURE_NO_TITLE must be requested before super.show(), whose first call runs onCreate
        // and sets the content view.
        if (adapter == null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.show();
    }

    private static class RelationAdapter extends SetBaseAdapter<RelationUtil.RelationBean> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows and inflates adapter_relation only when none is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_relation, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.relation_text);
            textView.setText(getItem(position).getText());
            return convertView;
        }
    }

}
