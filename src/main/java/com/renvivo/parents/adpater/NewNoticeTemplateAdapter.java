/*
 * Shows each template's name in a row that is inflated only when no recycled row is offered; the
 * text view is looked up again on each call.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.NewNoticeTemplateModel;

/**
 * The notice templates of the chosen kind: each template's name.
 */
public class NewNoticeTemplateAdapter extends SetBaseAdapter<NewNoticeTemplateModel> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notice_template, parent, false);
        }
        TextView name = convertView.findViewById(R.id.template_name);
        // The name is written every time, so a reused row always shows the template at its new
        // position.
        name.setText(getItem(position).name);
        return convertView;
    }
}
