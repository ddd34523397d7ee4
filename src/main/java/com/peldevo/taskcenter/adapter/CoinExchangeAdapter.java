/*
 * Lists coin exchange records in a RecyclerView. Each row is inflated from the exchange item
 * layout, its three text views are looked up once in ViewHolder, and onBindViewHolder fills them
 * from the record at that position. The list passed to the constructor is the one read on every
 * bind and count.
 */
package com.peldevo.taskcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.taskcenter.model.ExchangeHistoryInfo;

import java.util.List;

/** The coin exchanges: coins and money, state, time. */
public class CoinExchangeAdapter extends RecyclerView.Adapter<CoinExchangeAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, not copied, so the caller's later changes to the list show once the
     * adapter is notified; a null list counts as no rows.
     */
    private final List<ExchangeHistoryInfo.DataInfo> list;

    public CoinExchangeAdapter(Context context, List<ExchangeHistoryInfo.DataInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coin_exchange, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExchangeHistoryInfo.DataInfo info = list.get(position);
        // The row text comes from a string resource formatted with the coin count and the money
        // text as its two arguments, in that order.
        holder.coins.setText(context.getString(R.string.ads_exchange_row, info.getCoins(), info.getMoney()));
        holder.state.setText(info.getStatus_text());
        holder.time.setText(info.getAddtime());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView coins;
        final TextView state;
        final TextView time;

        ViewHolder(View view) {
            super(view);
            coins = view.findViewById(R.id.tv_exchange_coins);
            state = view.findViewById(R.id.tv_exchange_state);
            time = view.findViewById(R.id.tv_exchange_time);
        }
    }
}
