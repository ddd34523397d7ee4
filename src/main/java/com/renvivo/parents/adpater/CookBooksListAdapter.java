/*
 * Shows each Contt as a title line over its description text. The two text views are cached in a
 * tag-held ViewHolder, so recycled rows skip the view lookups.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.Contt;

/**
 * The day's menu: each meal's title (breakfast, lunch ...) over its dishes.
 */
public class CookBooksListAdapter extends SetBaseAdapter<Contt> {
    private final Context context;

    public CookBooksListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and wired to a new holder; a recycled one reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_cookbooks_list, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.cookbook_title);
            holder.descript = convertView.findViewById(R.id.cookbook_descript);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Contt item = getItem(position);
        // Both texts are set on every call, so a recycled row never keeps an earlier meal's text.
        holder.title.setText(item.title);
        holder.descript.setText(item.descript);
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView descript;
    }
}
