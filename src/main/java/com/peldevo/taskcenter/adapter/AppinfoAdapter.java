/*
 * A RecyclerView adapter that shows one row per AppInfo, with the app's icon and name. It keeps
 * the list it was given, not a copy, so a caller that changes the list must notify the adapter.
 */
package com.peldevo.taskcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.model.AppInfo;

import java.util.List;

/** The apps of the usage-permission guide: icon and name a row. */
public class AppinfoAdapter extends RecyclerView.Adapter<AppinfoAdapter.ViewHolder> {
    private final Context context;
    private final List<AppInfo> list;

    public AppinfoAdapter(Context context, List<AppInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so that layout params are built.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions come from getItemCount, so a null list is never read here.
        AppInfo info = list.get(position);
        holder.icon.setImageDrawable(info.getAppIcon());
        holder.name.setText(info.getAppName());
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the two child views once per row, so binding only sets the icon and the text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_app_icon);
            name = view.findViewById(R.id.tv_app_name);
        }
    }
}
