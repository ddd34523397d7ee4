/*
 * Shows two-sided red-versus-blue votes in a RecyclerView. Each row has a title, both options,
 * per-side counts and progress bars, a like toggle, and either vote buttons or a result icon,
 * depending on whether the vote is still open. Click listeners are attached once in the ViewHolder
 * constructor and resolve the row's position at tap time through getMyAdapterPosition, then report
 * votes and likes to the DiscoverPKOnclickListener. bindViewData sets all per-item state from the
 * model on each bind, and taps mark the buttons selected locally before the callback runs.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.DiscoverPKModel;
import com.renvivo.parents.utils.DateUtil;

public class DiscoverPKAdapter extends MyRecyclerAdapter<DiscoverPKModel> {

    public DiscoverPKAdapter(Context context) {
        super(context);
    }

    public void setListener(DiscoverPKOnclickListener listener) {
        this.listener = listener;
    }

    /**
     * Set through setListener. While it is null, taps on the vote and like views change nothing,
     * not even their selected state.
     */
    private DiscoverPKOnclickListener listener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_discover_pk, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindViewData(getItem(position), position);
    }

    public interface DiscoverPKOnclickListener {
        void onVoteClick(int index, boolean isRed);

        void onLikeClick(int index, boolean isSelected);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView date;
        private TextView title;
        private TextView redCount;
        private ProgressBar redProgress;
        private TextView redOption;
        private ImageView redBtn;
        private ImageView redWinIco;
        private ImageView red_blue_draw_ico;
        private TextView blueCount;
        private ProgressBar blueProgress;
        private TextView blueOption;
        private ImageView blueBtn;
        private ImageView blueWinIco;
        private TextView joinCount;
        private RelativeLayout like;
        private TextView likeText;

        public ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            title = view.findViewById(R.id.title);
            redCount = view.findViewById(R.id.red_count);
            redProgress = (ProgressBar) view.findViewById(R.id.red_progress);
            redOption = view.findViewById(R.id.red_option);
            redBtn = (ImageView) view.findViewById(R.id.red_btn);
            redWinIco = (ImageView) view.findViewById(R.id.red_win_ico);
            red_blue_draw_ico = view.findViewById(R.id.red_blue_draw_ico);
            blueCount = view.findViewById(R.id.blue_count);
            blueProgress = (ProgressBar) view.findViewById(R.id.blue_progress);
            blueOption = view.findViewById(R.id.blue_option);
            blueBtn = (ImageView) view.findViewById(R.id.blue_btn);
            blueWinIco = (ImageView) view.findViewById(R.id.blue_win_ico);
            joinCount = view.findViewById(R.id.join_count);
            like = (RelativeLayout) view.findViewById(R.id.like);
            likeText = (TextView) like.findViewById(R.id.like_text);
            // A side that is already selected ignores further taps. Otherwise it is marked
            // selected before onVoteClick so the choice shows at once, and isRed is true. Only the
            // tapped side changes here; the other button keeps its state until the next bind.
            redBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!redBtn.isSelected()) {
                        int index = getMyAdapterPosition(ViewHolder.this);
                        if (null != listener) {
                            redBtn.setSelected(true);
                            listener.onVoteClick(index, true);
                        }
                    }
                }
            });
            // Mirrors the red button, with isRed false.
            blueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!blueBtn.isSelected()) {
                        int index = getMyAdapterPosition(ViewHolder.this);
                        if (null != listener) {
                            blueBtn.setSelected(true);
                            listener.onVoteClick(index, false);
                        }
                    }
                }
            });
            // Unlike voting, the like toggles on every tap and reports the new selected state, so
            // a second tap sends false.
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getMyAdapterPosition(ViewHolder.this);
                    if (null != listener) {
                        like.setSelected(!like.isSelected());
                        listener.onLikeClick(index, like.isSelected());
                    }
                }
            });
        }

        public void bindViewData(DiscoverPKModel item, int index) {
            // The code treats surplusTime as time left: above 0 means the vote is open, exactly 1
            // means the last day, and 0 or less means closed.
            int surplusTime = DateUtil.getLastTimeOfDay(item.getEndDate());
            title.setText(item.getTitle());
            redOption.setText(item.getRedDescript());
            blueOption.setText(item.getBlueDescript());
            // allPeople is the total vote count. With zero votes, the per-side counts are hidden
            // with INVISIBLE, so they still hold their layout space.
            int allPeople = item.getRedNum() + item.getBlueNum();
            joinCount.setText(String.format(RenvivoAppction.getApplication().getString(R.string.discover_participate_people_num), allPeople));
            if (allPeople > 0) {
                redCount.setVisibility(View.VISIBLE);
                blueCount.setVisibility(View.VISIBLE);
                redCount.setText(String.format(RenvivoAppction.getApplication().getString(R.string.discover_pk_read_people_num), item.getRedNum()));
                blueCount.setText(String.format(RenvivoAppction.getApplication().getString(R.string.discover_pk_read_people_num), item.getBlueNum()));
            } else {
                redCount.setVisibility(View.INVISIBLE);
                blueCount.setVisibility(View.INVISIBLE);
            }
            likeText.setText(item.getZanCount() + "");
            // Both bars use the total as their max, so each shows its side's share. Red 3 and blue
            // 1 give a max of 4, with the red bar at 3 of 4 and the blue at 1 of 4. With no votes,
            // max and progress are both 0.
            redProgress.setMax(item.getRedNum() + item.getBlueNum());
            redProgress.setProgress(item.getRedNum());
            blueProgress.setMax(item.getRedNum() + item.getBlueNum());
            blueProgress.setProgress(item.getBlueNum());

            // isZan and flag are compared with the constant first, so a null value counts as not
            // liked or not voted instead of throwing.
            like.setSelected("1".equals(item.getIsZan()));
            // flag records this user's vote: 1 for red, 2 for blue, 0 for none. The voted side is
            // shown enabled and selected and the other side disabled. Selected buttons ignore taps
            // and disabled ones receive none, so no second vote can be sent from a voted row.
            if ("1".equals(item.getFlag())) {
                redBtn.setEnabled(true);
                redBtn.setSelected(true);

                blueBtn.setEnabled(false);
                blueBtn.setSelected(false);

            } else if ("2".equals(item.getFlag())) {
                redBtn.setEnabled(false);
                redBtn.setSelected(false);

                blueBtn.setEnabled(true);
                blueBtn.setSelected(true);
            } else {
                // Both buttons are tappable only while the vote is open and flag is 0. A closed
                // vote, or any other flag value, disables both.
                if (surplusTime > 0 && "0".equals(item.getFlag())) {
                    redBtn.setEnabled(true);
                    redBtn.setSelected(false);
                    blueBtn.setEnabled(true);
                    blueBtn.setSelected(false);
                } else {
                    redBtn.setEnabled(false);
                    redBtn.setSelected(false);
                    blueBtn.setEnabled(false);
                    blueBtn.setSelected(false);
                }
            }
            // pk进行中：显示投票按钮，未投票且只剩一天时显示“一天内截止”
            if (surplusTime > 0) {

                // The result icons are hidden while the vote is open, because a reused row may
                // have last shown a finished vote.
                redBtn.setVisibility(View.VISIBLE);
                blueBtn.setVisibility(View.VISIBLE);
                redWinIco.setVisibility(View.INVISIBLE);
                blueWinIco.setVisibility(View.INVISIBLE);
                red_blue_draw_ico.setVisibility(View.INVISIBLE);

                // The last-day notice appears only for a user who has not voted yet. A voted row,
                // or one with more than a day left, hides the date view.
                if (surplusTime == 1 && "0".equals(item.getFlag())) {
                    date.setVisibility(View.VISIBLE);
                    date.setText(R.string.discover_1day_remaining);
                } else {
                    date.setVisibility(View.INVISIBLE);
                }

            } else {
                //pk已结束，显示胜负结果及已结束
                date.setVisibility(View.VISIBLE);
                date.setText(R.string.discover_end);
                redBtn.setVisibility(View.INVISIBLE);
                blueBtn.setVisibility(View.INVISIBLE);
                // The result comes from the raw counts. Equal counts, including zero to zero, show
                // the draw icon.
                if (item.getRedNum() > item.getBlueNum()) {
                    //红赢
                    redWinIco.setVisibility(View.VISIBLE);
                    blueWinIco.setVisibility(View.INVISIBLE);
                    red_blue_draw_ico.setVisibility(View.INVISIBLE);
                } else if (item.getRedNum() < item.getBlueNum()) {
                    //蓝赢
                    redWinIco.setVisibility(View.INVISIBLE);
                    blueWinIco.setVisibility(View.VISIBLE);
                    red_blue_draw_ico.setVisibility(View.INVISIBLE);
                } else {

                    redWinIco.setVisibility(View.INVISIBLE);
                    blueWinIco.setVisibility(View.INVISIBLE);
                    //平
                    red_blue_draw_ico.setVisibility(View.VISIBLE);
                }

            }


        }


    }

}
