// Stand-in for ExpandableRecyclerView (pokercc, not served): a list of groups; tapping a group opens or closes its children.
package pokercc.android.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableAdapter<VH extends ExpandableAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static final int GROUP = 1;
    private static final int CHILD = 2;
    private static final long ANIM_DURATION = 300L;
    /**
     * Only a tap on a group row changes this set; the stub has none of the library's calls for
     * expanding or collapsing a group from code.
     */
    private final Set<Integer> expanded = new HashSet<>();

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract VH onCreateGroupViewHolder(ViewGroup viewGroup, int viewType);

    public abstract VH onCreateChildViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindGroupViewHolder(VH holder, int groupPosition, boolean expand, List<Object> payloads);

    public abstract void onBindChildViewHolder(VH holder, int groupPosition, int childPosition, List<Object> payloads);

    public abstract void onGroupViewHolderExpandChange(VH holder, int groupPosition, long animDuration, boolean expand);

    public boolean isExpand(int groupPosition) {
        return expanded.contains(groupPosition);
    }

    /** Group and child index of a list position; the child index is -1 on a group row. */
    private int[] locate(int position) {
        int p = position;
        for (int g = 0; g < getGroupCount(); g++) {
            if (p == 0) return new int[]{g, -1};
            p--;
            if (expanded.contains(g)) {
                int count = getChildCount(g);
                if (p < count) return new int[]{g, p};
                p -= count;
            }
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) count += 1 + (expanded.contains(g) ? getChildCount(g) : 0);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? GROUP : CHILD;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        int[] at = locate(position);
        int group = at[0];
        if (at[1] < 0) {
            holder.itemView.setOnClickListener(v -> {
                boolean expand = !expanded.contains(group);
                if (expand) expanded.add(group);
                else expanded.remove(group);
                onGroupViewHolderExpandChange(holder, group, ANIM_DURATION, expand);
                // The library inserts or removes the group's child rows with item animations; this
                // stub reloads the whole list, so children appear and vanish at once.
                notifyDataSetChanged();
            });
            onBindGroupViewHolder(holder, group, expanded.contains(group), payloads);
        } else {
            onBindChildViewHolder(holder, group, at[1], payloads);
        }
    }
}
