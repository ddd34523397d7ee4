/*
 * A TextView that writes a one-line description of a child's flower ranking for a chosen month.
 * setDesc picks one of two wordings. The current month, named either by the rank_current_month
 * label or by today's yyyy-MM string, goes through convert with the kindergarten name. Any other
 * month gets a shorter text with the rank, or a dropped-out message.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.renvivo.parents.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BabyStarRankDescView extends AppCompatTextView {
    public BabyStarRankDescView(Context context) {
        super(context);
    }

    public BabyStarRankDescView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BabyStarRankDescView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDesc(
            CharSequence selectDate, // 用户选择的时间
            int rank, // 选择时间对应的排名
            String kindergartenName // 幼儿园名称
    ) {
        Resources resources = getResources();
        String desc;
        // Example: rank 1 with the current-month label gives baby_star_rank_desc_number_one, while
        // rank 1 for a past month gives the other-month text with 1 filled in.
        if (TextUtils.equals(selectDate, resources.getString(R.string.rank_current_month))) {
            desc = convert(rank, kindergartenName);
        } else {
            String currentDate = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date());
            if (TextUtils.equals(selectDate, currentDate)) {
                desc = convert(rank, kindergartenName);
            } else if (1 <= rank && rank <= 20) {
                desc = resources.getString(R.string.baby_star_rank_desc_other_month_number, rank);
            } else {
                desc = resources.getString(R.string.baby_star_rank_desc_other_month_drop);
            }
        }
        this.setText(desc);
    }

    private String convert(int rank, String school) {
        Resources resources = getResources();
        String convert;
        if (rank == 1) {
            convert = resources.getString(R.string.baby_star_rank_desc_number_one);
        } else if (1 < rank && rank <= 20) {
            convert = resources.getString(R.string.baby_star_rank_desc_top_20, rank, school);
        } else {
            convert = resources.getString(R.string.baby_star_rank_desc_drop);
        }
        return convert;
    }
}
