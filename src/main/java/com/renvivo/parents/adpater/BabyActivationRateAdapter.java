/*
 * Binds ranked student entries, name and flower count, to RecyclerView rows. The first three
 * positions show medal drawables and later positions show a numeric rank, so the order of the
 * supplied list defines the ranking.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.BabyStarRankModel;
import com.renvivo.parents.utils.DensityUtils;

public class BabyActivationRateAdapter extends
		MyRecyclerAdapter<BabyStarRankModel> {

	public BabyActivationRateAdapter(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Inflated against the parent without attaching, so the parent's layout parameters apply
		// to the row.
		return new BabyActivationRateHolder(LayoutInflater.from(
				parent.getContext()).inflate(
				R.layout.adapter_baby_activation_tate, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		BabyActivationRateHolder h = (BabyActivationRateHolder) holder;
		BabyStarRankModel model = getItem(position);
		h.name.setText(model.getStudent_name());
		h.rankingvalue.setText(model.getFlowers());
		try {
			// The rank comes from the adapter position, not from any field of the model.
			switch (position) {
			case 0:

				// Holders are recycled, so a row that showed a number must lose its text and
				// minimum width when reused for a medal position.
				h.rankingnum.setText("");
				h.rankingnum.setMinWidth(0);
				h.rankingnum.setBackgroundResource(R.drawable.icon_ranking_one);

				break;
			case 1:

				h.rankingnum.setText("");
				h.rankingnum.setMinWidth(0);
				h.rankingnum.setBackgroundResource(R.drawable.icon_ranking_two);

				break;
			case 2:

				h.rankingnum.setText("");
				h.rankingnum.setMinWidth(0);
				h.rankingnum
						.setBackgroundResource(R.drawable.icon_ranking_three);

				break;

			default:
				// Example: position 3 shows "4". The 30dp minimum width is converted to pixels,
				// and the background is cleared so a recycled medal drawable does not remain.
				h.rankingnum.setText(position + 1 + "");
				h.rankingnum.setMinWidth(DensityUtils.dp2px(30));
				h.rankingnum.setBackground(null);

				break;
			}
		} catch (NumberFormatException e) {

			e.printStackTrace();
		}
	}

	public static class BabyActivationRateHolder extends
			RecyclerView.ViewHolder {

		private TextView name;

		private TextView rankingvalue;

		private TextView rankingnum;

		public BabyActivationRateHolder(View itemView) {

			super(itemView);

			name = (TextView) itemView.findViewById(R.id.name);
			rankingvalue = (TextView) itemView.findViewById(R.id.ranking_value);
			rankingnum = (TextView) itemView.findViewById(R.id.ranking_num);
		}
	}

}
