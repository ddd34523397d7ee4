/*
 * Backs a RecyclerView of country or region codes. Each row shows a CountryBean's name and code,
 * and tapping the row's content view passes that bean to the listener set by
 * setOnRecyclerItemClick. The list is held by reference, and setDatas only swaps that reference
 * without notifying the RecyclerView itself.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.countrylib.IndexBar.bean.CountryBean;

import java.util.List;

/**
 * 国家/地区区号列表的adapter
 */
public class SelectCountryCodeAdapter extends RecyclerView.Adapter<SelectCountryCodeAdapter.ViewHolder> {


    protected Context mContext;
    protected List<CountryBean> mDatas;//用于列表展示使用

    protected LayoutInflater mInflater;

    public SelectCountryCodeAdapter(Context mContext, List<CountryBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        // Built once from the constructor context and reused to inflate every row.
        mInflater = LayoutInflater.from(mContext);
    }

    public List<CountryBean> getDatas() {
        return mDatas;
    }

    /**
     * Returns this so calls can be chained. Passing null makes getItemCount report 0.
     */
    public SelectCountryCodeAdapter setDatas(List<CountryBean> mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_select_country_code, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CountryBean countryBean = mDatas.get(position);
        holder.tvCountry.setText(countryBean.getCountryName());
        // A new listener is made on each bind and captures this position's bean, so a recycled row
        // reports the bean it currently shows.
        holder.content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/**
				 * 将选择的地址告知调用此适配器的其他模块。
				 */
				if (onitemClick!=null) {
					onitemClick.onRecyclerItemClick(countryBean);
					}

			}
		});
        holder.tvCountryCode.setText(countryBean.getCountryCode());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCountry;
        TextView tvCountryCode;
        View content;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCountry = itemView.findViewById(R.id.tv_country);
            tvCountryCode = itemView.findViewById(R.id.tv_country_code);
            content = itemView.findViewById(R.id.content);
        }
    }

    /**
     * Null until set, and while null, row taps are ignored.
     */
    private OnRecyclerItemClick onitemClick;
    /**
     * 将选择的地址告知调用此适配器的其他模块。
     * @param onitemClick
     */
    public void setOnRecyclerItemClick(OnRecyclerItemClick onitemClick) {
        this.onitemClick = onitemClick;
    }
   
    public interface OnRecyclerItemClick {
         void onRecyclerItemClick(CountryBean countryBean);
    }

}
