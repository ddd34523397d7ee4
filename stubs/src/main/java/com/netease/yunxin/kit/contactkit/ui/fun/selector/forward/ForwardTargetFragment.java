// Stand-in for the NetEase IM UIKit: list of forward targets; a tap returns that conversation to the selector page.
package com.netease.yunxin.kit.contactkit.ui.fun.selector.forward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

abstract class ForwardTargetFragment extends Fragment {
    /** Pairs of conversation id and shown name. */
    protected abstract List<String[]> targets();

    public abstract String title();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rv = new RecyclerView(inflater.getContext());
        rv.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        List<String[]> items = targets();
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                tv.setPadding(32, 32, 32, 32);
                tv.setTextSize(16);
                return new RecyclerView.ViewHolder(tv) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String[] item = items.get(position);
                ((TextView) holder.itemView).setText(item[1]);
                holder.itemView.setOnClickListener(v -> ((FunForwardSelectorActivity) requireActivity()).onSelected(item[0]));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        return rv;
    }
}
