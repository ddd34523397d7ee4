/*
 * Shows a list of parent/child pairs, one row per JSONObject. getView reuses row views through a
 * ViewHolder kept in the view's tag. It then fills two name labels from the parent_name and
 * child_name keys and loads the image at parent_avatar_url with Glide.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchVideoPeopleAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, and getCount reads its size on each call, so a caller's edits show after
     * notifyDataSetChanged.
     */
    private ArrayList<JSONObject> list;

    public WatchVideoPeopleAdapter(Context context, ArrayList<JSONObject> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no row to recycle, so a row is inflated and its child lookups
        // cached; otherwise the holder comes from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_watchvideo_people, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_parentName = view.findViewById(R.id.tv_parentName);
            viewHolder.tv_childName = view.findViewById(R.id.tv_childName);
            viewHolder.iv_parentHead = view.findViewById(R.id.iv_parentHead);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // An empty name becomes a label built from the row index, so row 3 with an empty
        // child_name shows a label containing 3 plus the child suffix. A missing key throws
        // JSONException, which is only logged, and the fields after it in this row are left unset.
        try {
            viewHolder.tv_parentName.setText(list.get(i).getString("parent_name").equals("") ? "用户" + i + "(家长)" : list.get(i).getString("parent_name") + "(家长)");
            viewHolder.tv_childName.setText(list.get(i).getString("child_name").equals("") ? "用户" + i + "(幼儿)" : list.get(i).getString("child_name") + "(幼儿)");
            Glide.with(context).load(list.get(i).getString("parent_avatar_url")).into(viewHolder.iv_parentHead);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    static class ViewHolder {
        TextView tv_parentName;
        TextView tv_childName;
        ImageView iv_parentHead;
    }
}
