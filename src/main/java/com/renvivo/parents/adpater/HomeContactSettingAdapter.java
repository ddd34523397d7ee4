/*
 * Shows each behaviour setting as a row with an icon loaded by Glide, a name and an on/off switch,
 * which is on only when the model's isOpen is "1". Flipping a switch writes "1" or "0" back into
 * the model at the holder's current adapter position, then reports that position and the new state
 * to the optional listener. If the position resolves to -1, nothing is written, the listener is
 * not called, and the whole list is re-bound instead. getItem, getMyAdapterPosition and context
 * come from BaseRecyclerAdapter.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.BaseRecyclerAdapter;
import com.renvivo.parents.data.HomeContactBehaveModel;
import com.renvivo.parents.view.SwitchButton;
import com.bumptech.glide.Glide;

/**
 * 家长签字设置项目列表Adapter
 */
public class HomeContactSettingAdapter extends BaseRecyclerAdapter<HomeContactBehaveModel, HomeContactSettingAdapter.ViewHolder> {

    /**
     * Null until set; switch flips still update the model while no listener is registered.
     */
    private OnItemSwitchStateChangedListener onItemSwitchStateChangedListener = null;

    public void setOnItemSwitchStateChangedListener(OnItemSwitchStateChangedListener onItemSwitchStateChangedListener) {
        this.onItemSwitchStateChangedListener = onItemSwitchStateChangedListener;
    }

    public HomeContactSettingAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeContactBehaveModel itemData = getItem(position);

        Glide.with(context).load(itemData.getImgUrl()).into(holder.icon);
        holder.name.setText(itemData.getName());
        // Any isOpen other than exactly "1", including null, shows the switch off.
        holder.switchBtn.setState("1".equals(itemData.getIsOpen()));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_contact_setting, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * The switch listener is attached once per holder. It looks up the position when the switch is
     * flipped rather than keeping the bound position, so a recycled holder always updates the row
     * it currently shows.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private SwitchButton switchBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            switchBtn = itemView.findViewById(R.id.switch_btn);

            // The same on-state colour is applied to every row, once per created holder.
            switchBtn.setOnBackgroundColor(Color.parseColor("#3fdab8"));
            switchBtn.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
                @Override
                public void toggleToOn() {
                    int index = getMyAdapterPosition(ViewHolder.this);
                    // -1 means the holder no longer maps to a row. In that case the data set is
                    // refreshed so that rebinding restores each visible switch from its model.
                    if (index != -1) {
                        HomeContactBehaveModel itemData = getItem(index);
                        itemData.setIsOpen("1");
                    } else {
                        notifyDataSetChanged();
                    }
                    // The listener is told only after the model already holds the new value, so it
                    // can read the item at that position.
                    if (onItemSwitchStateChangedListener != null && index != -1) {
                        onItemSwitchStateChangedListener.onChange(index, true);
                    }
                }

                @Override
                public void toggleToOff() {
                    int index = getMyAdapterPosition(ViewHolder.this);
                    if (index != -1) {
                        HomeContactBehaveModel itemData = getItem(index);
                        itemData.setIsOpen("0");
                    } else {
                        notifyDataSetChanged();
                    }
                    if (onItemSwitchStateChangedListener != null && index != -1) {
                        onItemSwitchStateChangedListener.onChange(index, false);
                    }
                }
            });
        }
    }

    public interface OnItemSwitchStateChangedListener{
        /**
         * position is the adapter index of the row; isOpen is true when the item was set to "1".
         */
        void onChange(int position, boolean isOpen);
    }
}
