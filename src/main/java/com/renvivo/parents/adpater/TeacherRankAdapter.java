/*
 * Binds a list of teacher home-page cards to a RecyclerView, choosing one of six card kinds from
 * each TeacherHomePageModel's type field. getItemViewType maps the type to a view type, and
 * onCreateViewHolder inflates a matching holder. onBindViewHolder then passes the model to one of
 * four set...Data methods, which fill attendance rings, activation-rate rings, a three-slot
 * ranking or a class bar graph. Each card's "see now" area and more icon forward taps to an
 * optional OnRecyclerViewClickLister. Static flags on TeacherHomePageModel decide whether a card
 * animates, and the bind methods clear them, so an animation is requested only on binds that find
 * its flag still set.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.TeacherActivationRate;
import com.renvivo.parents.data.TeacherClassActiveRankRankModel;
import com.renvivo.parents.data.TeacherContributionRankModel;
import com.renvivo.parents.data.TeacherHomePageAttendanceModel;
import com.renvivo.parents.data.TeacherHomePageModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;
import com.renvivo.parents.view.GraphView;
import com.renvivo.parents.view.PercentageProgressBar;

import java.util.List;

/**
 * Items come from getItem in MyRecyclerAdapter. Each bind method reads only the part of the model
 * its card uses, for example teacherAttendanceModel for type 0 or teacherClassActiveRankRankModels
 * for type 5.
 */
public class TeacherRankAdapter extends MyRecyclerAdapter<TeacherHomePageModel> {

    /**
     * Callback for the two tappable parts every card has. All calls are skipped while no listener
     * is set.
     */
    public static interface OnRecyclerViewClickLister {
        /**
         * viewType is one of the ITEM_VIEWTYPE constants, so one handler can tell the cards apart,
         * for example 2 for the activation-rate card.
         */
        public void onRecyclerViewSeeNowClick(int viewType);

        /**
         * popView is the card's iv_more image view that was tapped. pos is the adapter position
         * captured when the card was last bound.
         */
        public void onRecyclerViewShowMenu(View popView, int pos);
    }

    /**
     * Counts finished ring animations on the activation-rate card. It is reset to zero on each
     * bind of that card and shared by both ring listeners, so the second completion clears the
     * animation flag.
     */
    private int animCount = 0;
    /**
     * Each view type value equals the model.type value that selects it, so 0 to 5 map to
     * themselves. The if chains in getItemViewType, onCreateViewHolder and onBindViewHolder must
     * stay in step with these values.
     */
    private final int ITEM_VIEWTYPE_TEACHER_ATTENDANCE = 0;
    private final int ITEM_VIEWTYPE_BABY_ATTENDANCE = 1;
    private final int ITEM_VIEWTYPE_ACTIVATION_RATE = 2;
    private final int ITEM_VIEWTYPE_BABY_CONTRIBUTION_RANK = 3;
    private final int ITEM_VIEWTYPE_CONTRILBUTION_RANKING = 4;
    private final int ITEM_VIEWTYPE_CLASS_ACTIVE_RANK = 5;

    /**
     * Null until setRecyclerViewClickLister is called. Every click handler checks it, so taps
     * before then do nothing.
     */
    private OnRecyclerViewClickLister onClickListener;

    public TeacherRankAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // getItem must return a non-null model here, since type is read without a check.
        TeacherHomePageModel model = getItem(position);
        if (model.type == 0) {
            return ITEM_VIEWTYPE_TEACHER_ATTENDANCE;
        } else if (model.type == 1) {
            return ITEM_VIEWTYPE_BABY_ATTENDANCE;
        } else if (model.type == 2) {
            return ITEM_VIEWTYPE_ACTIVATION_RATE;
        } else if (model.type == 4) {
            return ITEM_VIEWTYPE_CONTRILBUTION_RANKING;
        } else if (model.type == 5) {
            return ITEM_VIEWTYPE_CLASS_ACTIVE_RANK;
        } else if (model.type == 3) {
            return ITEM_VIEWTYPE_BABY_CONTRIBUTION_RANK;
        }
        // Any type outside 0 to 5 gives -1, for which onCreateViewHolder builds no holder and
        // returns null.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when viewType matches none of the branches below.
        RecyclerView.ViewHolder holder = null;

        // Types 0 and 1 share one layout and holder class, and so do 3 and 4. The bind step, not
        // the holder, tells each pair apart.
        if (viewType == ITEM_VIEWTYPE_TEACHER_ATTENDANCE) {
            // 教师
            holder = new AttendanceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_baby_attendance,
                    parent,
                    false));
        } else if (viewType == ITEM_VIEWTYPE_BABY_ATTENDANCE) {
            // 学生
            holder = new AttendanceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_baby_attendance,
                    parent,
                    false));
        } else if (viewType == ITEM_VIEWTYPE_ACTIVATION_RATE) {
            // 激活率
            holder = new ActivationRateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activation_rate,
                    parent,
                    false));
        } else if (viewType == ITEM_VIEWTYPE_BABY_CONTRIBUTION_RANK) {
            // 贡献率
            holder = new ContributionRankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contribution_ranking,
                    parent,
                    false));
        } else if (viewType == ITEM_VIEWTYPE_CONTRILBUTION_RANKING) {
            // 活跃度排行 && 贡献排行
            holder = new ContributionRankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contribution_ranking,
                    parent,
                    false));
        } else if (viewType == ITEM_VIEWTYPE_CLASS_ACTIVE_RANK) {
            // 班级活跃度排行
            holder = new ClassActivityRankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classactivity_rank,
                    parent,
                    false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TeacherHomePageModel model = null;
        model = getItem(position);

        // The view type is worked out again from the model rather than read from the holder, so
        // the branch taken follows the current item's type field.
        int viewType = getItemViewType(position);
        if (viewType == ITEM_VIEWTYPE_TEACHER_ATTENDANCE) {
            // 教师
            setTeacherOrBabyAttendanceData(viewType, position, holder, model);
        } else if (viewType == ITEM_VIEWTYPE_BABY_ATTENDANCE) {
            // 学生
            setTeacherOrBabyAttendanceData(viewType, position, holder, model);
        } else if (viewType == ITEM_VIEWTYPE_ACTIVATION_RATE) {
            // 激活率
            setActivationRateData(position, holder, model);
        } else if (viewType == ITEM_VIEWTYPE_BABY_CONTRIBUTION_RANK) {
            // 贡献率
            setContributionRankData(position, viewType, holder, model);
        } else if (viewType == ITEM_VIEWTYPE_CONTRILBUTION_RANKING) {
            // 活跃度排行 && 贡献排行
            setContributionRankData(position, viewType, holder, model);
        } else if (viewType == ITEM_VIEWTYPE_CLASS_ACTIVE_RANK) {
            // 班级活跃度排行
            setClassActiveData(position, holder, model);
        }

    }

    /**
     * 活跃度排行 && 贡献排行
     *
     * @param pos      下标
     * @param viewtype 类型
     * @param holder   对象
     * @param model    数据
     */
    private void setContributionRankData(final int pos, final int viewtype, RecyclerView.ViewHolder holder, TeacherHomePageModel model) {

        // Every step sits inside the try, so a failed cast or a bad field ends the rest of this
        // bind and is only printed.
        try {
            final ContributionRankViewHolder contributionRankViewHolder = (ContributionRankViewHolder) holder;
            // The separator above a card is hidden only for the card at position 0.
            contributionRankViewHolder.line1.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            List<TeacherContributionRankModel> teacherContributionRankModelList;
            // Type 4 reads teacherContributionRankModelList and type 3 reads
            // babyContributionRankModelList. Both go into the same local, so the code below serves
            // either list unchanged.
            if (viewtype == ITEM_VIEWTYPE_CONTRILBUTION_RANKING) {
                teacherContributionRankModelList = model.teacherContributionRankModelList;
            } else {
                teacherContributionRankModelList = model.babyContributionRankModelList;
            }
            // Type 4 gets the teacher_ranking_t title and type 3 the teacher_active_ranking_t
            // title, both read through the application context.
            contributionRankViewHolder.contribution_name.setText(viewtype == ITEM_VIEWTYPE_CONTRILBUTION_RANKING ?
                    RenvivoAppction.getApplication().getString(R.string.teacher_ranking_t) :
                    RenvivoAppction.getApplication().getString(R.string.teacher_active_ranking_t));
            // Listeners are set anew on every bind, replacing those from whatever item this holder
            // showed before. viewtype is captured, so the handler reports 3 or 4.
            contributionRankViewHolder.rlSeeNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onRecyclerViewSeeNowClick(viewtype);
                }
            });

            // Reports the position captured at bind time, together with the icon itself as the
            // view.
            contributionRankViewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onRecyclerViewShowMenu(contributionRankViewHolder.iv_more, pos);
                }
            });

            // A null or empty list goes to the else branch, which hides all three slots.
            if (teacherContributionRankModelList != null && teacherContributionRankModelList.size() > 0) {

                // Sizes 1 and 2 hide the unused slots; three or more show all three. INVISIBLE
                // rather than GONE keeps the empty slots' space, so the filled slots stay in their places.
                if (teacherContributionRankModelList.size() == 1) {
                    contributionRankViewHolder.ranking_one_layout.setVisibility(View.VISIBLE);
                    // Slots hidden here keep any name, value and avatar an earlier bind left in
                    // them, but they are not visible.
                    contributionRankViewHolder.ranking_two_layout.setVisibility(View.INVISIBLE);
                    contributionRankViewHolder.ranking_three_layout.setVisibility(View.INVISIBLE);
                } else if (teacherContributionRankModelList.size() == 2) {
                    contributionRankViewHolder.ranking_one_layout.setVisibility(View.VISIBLE);
                    contributionRankViewHolder.ranking_two_layout.setVisibility(View.VISIBLE);
                    contributionRankViewHolder.ranking_three_layout.setVisibility(View.INVISIBLE);
                } else if (teacherContributionRankModelList.size() >= 3) {
                    contributionRankViewHolder.ranking_one_layout.setVisibility(View.VISIBLE);
                    contributionRankViewHolder.ranking_two_layout.setVisibility(View.VISIBLE);
                    contributionRankViewHolder.ranking_three_layout.setVisibility(View.VISIBLE);
                }

                // Index 0 fills the first slot, index 1 the second and index 2 the third; later
                // entries are not shown.
                for (int i = 0; i < teacherContributionRankModelList.size(); i++) {
                    // Each filled slot gets the entry's name and activeValue text. Its avatar is
                    // set by handing the slot's image view, the entry's avatar value, the default
                    // teacher avatar drawable and the shared circle callback to LoadBitmap.
                    TeacherContributionRankModel rankModel = teacherContributionRankModelList.get(i);
                    if (i == 0) {
                        contributionRankViewHolder.ranking_one_name.setText(rankModel.name);
                        LoadBitmap.setBitmapCallback(contributionRankViewHolder.ranking_one_avatar, rankModel.avatar, R.drawable.teacher_default_avatar, callback);
                        contributionRankViewHolder.ranking_one_activevalue.setText(rankModel.activeValue);
                    } else if (i == 1) {
                        contributionRankViewHolder.ranking_two_name.setText(rankModel.name);
                        LoadBitmap.setBitmapCallback(contributionRankViewHolder.ranking_two_avatar, rankModel.avatar, R.drawable.teacher_default_avatar, callback);
                        contributionRankViewHolder.ranking_two_activevalue.setText(rankModel.activeValue);
                    } else if (i == 2) {
                        contributionRankViewHolder.ranking_three_name.setText(rankModel.name);
                        LoadBitmap.setBitmapCallback(contributionRankViewHolder.ranking_three_avatar, rankModel.avatar, R.drawable.teacher_default_avatar, callback);
                        contributionRankViewHolder.ranking_three_activevalue.setText(rankModel.activeValue);
                    }
                }

            } else {
                // With no entries all three slots become INVISIBLE, so the card keeps its height
                // but shows no ranking entries.
                contributionRankViewHolder.ranking_one_layout.setVisibility(View.INVISIBLE);
                contributionRankViewHolder.ranking_two_layout.setVisibility(View.INVISIBLE);
                contributionRankViewHolder.ranking_three_layout.setVisibility(View.INVISIBLE);

            }

        } catch (Exception e) {
            // Errors are only logged with printStackTrace. Steps after the failing one are not
            // run, so the card stays partly bound.
            e.printStackTrace();
        }
    }

    /**
     * 班级活跃度排行
     *
     * @param pos    下标
     * @param holder 对象
     * @param model  数据
     */
    private void setClassActiveData(final int pos, RecyclerView.ViewHolder holder, TeacherHomePageModel model) {
        try {
            // The cast succeeds because onCreateViewHolder makes a ClassActivityRankViewHolder for
            // type 5.
            final ClassActivityRankViewHolder classActivityRankViewHolder = (ClassActivityRankViewHolder) holder;
            classActivityRankViewHolder.line1.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            List<TeacherClassActiveRankRankModel> teacherClassActiveRankRankModels = model.teacherClassActiveRankRankModels;
            // A null list leaves the graph untouched and keeps the animation flag set, so the
            // first bind that has data can still animate.
            if (teacherClassActiveRankRankModels != null) {

                // values and classNames are parallel arrays: index i of each comes from entry i.
                // For entries with flowers "12" and "7" and class names A and B, the graph gets
                // {12, 7} and {A, B}. An empty list yields two zero-length arrays.
                int[] values = new int[teacherClassActiveRankRankModels.size()];
                String[] classNames = new String[teacherClassActiveRankRankModels.size()];
                for (int i = 0; i < teacherClassActiveRankRankModels.size(); i++) {
                    TeacherClassActiveRankRankModel rankModel = teacherClassActiveRankRankModels.get(i);
                    // flowers is parsed with Integer.parseInt, which throws NumberFormatException
                    // for text that is not a whole decimal number. That exception ends this bind
                    // at the catch, before the graph or the listeners are set.
                    values[i] = Integer.parseInt(rankModel.flowers);
                    classNames[i] = rankModel.class_name;
                }
                classActivityRankViewHolder.mygraph.updateGraphData(values, classNames, TeacherHomePageModel.isShowClassActiveAnim);
                // Cleared right after the first graph update, so later binds pass false to
                // updateGraphData.
                TeacherHomePageModel.isShowClassActiveAnim = false;
            }

            // Reports the fixed class-rank type 5.
            classActivityRankViewHolder.rlSeeNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) onClickListener.onRecyclerViewSeeNowClick(ITEM_VIEWTYPE_CLASS_ACTIVE_RANK);
                }
            });

            classActivityRankViewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onRecyclerViewShowMenu(classActivityRankViewHolder.iv_more, pos);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 幼儿成长里激活率
     *
     * @param pos    下标
     * @param holder 对象
     * @param model  数据
     */
    private void setActivationRateData(final int pos, RecyclerView.ViewHolder holder, TeacherHomePageModel model) {
        // Reset on every bind, so the count starts over for the two rings set up below.
        animCount = 0;
        try {
            final ActivationRateViewHolder activationRateViewHolder = (ActivationRateViewHolder) holder;
            TeacherActivationRate teacherActivationRate = model.teacherActivationRate;
            activationRateViewHolder.line1.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            if (teacherActivationRate != null) {
                // The activated share is activationNum over activationNum plus notInstalledNum,
                // times 100, truncated by the int cast. With 2 activated and 1 not installed, 2 /
                // 3 * 100 = 66.67, shown as 66.
                int activationRate = (int) (teacherActivationRate.activationNum /
                        (teacherActivationRate.activationNum + teacherActivationRate.notInstalledNum) * 100f);
                // Uses the same denominator, so dailyLifeNum is measured against activated plus
                // not-installed users and is not added to the total. With dailyLifeNum 1 and the
                // numbers above, 1 / 3 * 100 gives 33.
                int dailyLifeRate = (int) (teacherActivationRate.dailyLifeNum /
                        (teacherActivationRate.activationNum + teacherActivationRate.notInstalledNum) * 100f);
                // Both rings receive the same static flag. It is not cleared here, only after both
                // rings report completion through the listeners attached below.
                activationRateViewHolder.cpbProgress1.setTextMax(activationRate).show(TeacherHomePageModel.isShowTeacherActivaAnim);
                activationRateViewHolder.cpbProgress2.setTextMax(dailyLifeRate).show(TeacherHomePageModel.isShowTeacherActivaAnim);
                activationRateViewHolder.cpbProgress1.setProgressBarListener(new PercentageProgressBar.ProgressBarListener() {
                    @Override
                    public void onProgressBarComplete() {
                        // Each ring's completion adds one. The second completion, from either
                        // ring, brings animCount to 2 and clears the flag, so later binds pass
                        // false to show.
                        animCount = animCount + 1;
                        if (animCount == 2) {
                            TeacherHomePageModel.isShowTeacherActivaAnim = false;
                        }
                    }

                    @Override
                    public void onProgressBarStart() {

                    }
                });
                activationRateViewHolder.cpbProgress2.setProgressBarListener(new PercentageProgressBar.ProgressBarListener() {
                    @Override
                    public void onProgressBarComplete() {
                        animCount = animCount + 1;
                        if (animCount == 2) {
                            TeacherHomePageModel.isShowTeacherActivaAnim = false;
                        }
                    }

                    @Override
                    public void onProgressBarStart() {

                    }
                });
                // Counts are shown as whole numbers by casting each field to int, which drops any
                // fraction.
                activationRateViewHolder.activationNum.setText("" + (int) teacherActivationRate.activationNum);
                activationRateViewHolder.dailyLifeNum.setText("" + (int) teacherActivationRate.dailyLifeNum);
                activationRateViewHolder.notInstalledNum.setText("" + (int) teacherActivationRate.notInstalledNum);
            }

            // Reports type 2 for this card.
            activationRateViewHolder.rlSeeNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onRecyclerViewSeeNowClick(ITEM_VIEWTYPE_ACTIVATION_RATE);
                }
            });

            activationRateViewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onRecyclerViewShowMenu(activationRateViewHolder.iv_more, pos);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 幼儿和教师出勤率数据
     *
     * @param type   类型
     * @param pos    下标
     * @param holder 对象
     * @param model  数据
     */
    private void setTeacherOrBabyAttendanceData(final int type, final int pos, RecyclerView.ViewHolder holder, TeacherHomePageModel model) {
        try {
            // The cast succeeds for types 0 and 1, which both get an AttendanceViewHolder.
            final AttendanceViewHolder attendanceHolder = (AttendanceViewHolder) holder;

            attendanceHolder.line1.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);

            // Only type 0 takes the teacher branch, with a green dot and a #3fdab8 ring. Type 1
            // takes the else branch, with an orange dot and a #ffda58 ring. The second dot is gray
            // in both cases.
            if (type == ITEM_VIEWTYPE_TEACHER_ATTENDANCE) {
                // 老师
                attendanceHolder.iv_dot_01.setBackgroundResource(R.drawable.green_dot);
                attendanceHolder.iv_dot_02.setBackgroundResource(R.drawable.gray_dot);
                TeacherHomePageAttendanceModel teacherAttendanceModel = model.teacherAttendanceModel;
                attendanceHolder.attendanceName.setText(R.string.teacher_homepage_teacher_attendance);
                // The wheel colour, both dot backgrounds and the title are set on every bind
                // because types 0 and 1 share one layout.
                attendanceHolder.cpbProgress.setWheelColor(Color.parseColor("#3fdab8"));

                if (teacherAttendanceModel != null) {
                    // The attendance percentage is attendance over attendance plus unattendance,
                    // times 100, truncated. For example, 18 present and 2 absent give 18 / 20 *
                    // 100 = 90.
                    int progresstext = (int) (teacherAttendanceModel.attendance / (teacherAttendanceModel.attendance + teacherAttendanceModel.unattendance) * 100f);
                    attendanceHolder.cpbProgress.setTextMax(progresstext).show(TeacherHomePageModel.isShowteacherAttendanceAnim);
                    // The teacher flag is cleared right after show, unlike on the activation card.
                    // Only the first bind with data asks for the animation.
                    TeacherHomePageModel.isShowteacherAttendanceAnim = false;

                    attendanceHolder.attendanceNum.setText("" + (int) teacherAttendanceModel.attendance);
                    attendanceHolder.unAttendance_num.setText("" + (int) teacherAttendanceModel.unattendance);

                }

            } else {
                // 学生
                attendanceHolder.iv_dot_01.setBackgroundResource(R.drawable.orange_dot);
                attendanceHolder.iv_dot_02.setBackgroundResource(R.drawable.gray_dot);
                TeacherHomePageAttendanceModel babyAttendanceModel = model.babyAttendanceModel;
                attendanceHolder.attendanceName.setText(R.string.baby_attendance);
                attendanceHolder.cpbProgress.setWheelColor(Color.parseColor("#ffda58"));

                // Same steps as the teacher branch, but using babyAttendanceModel and the baby
                // flag. A null model leaves the ring and counts as they were.
                if (babyAttendanceModel != null) {
                    int progresstext = (int) (babyAttendanceModel.attendance / (babyAttendanceModel.attendance + babyAttendanceModel.unattendance) * 100f);
                    attendanceHolder.cpbProgress.setTextMax(progresstext).show(TeacherHomePageModel.isShowbabyAttendanceAnim);
                    TeacherHomePageModel.isShowbabyAttendanceAnim = false;

                    attendanceHolder.attendanceNum.setText("" + (int) babyAttendanceModel.attendance);
                    attendanceHolder.unAttendance_num.setText("" + (int) babyAttendanceModel.unattendance);
                }
            }
            // type is captured, so the handler reports 0 or 1 depending on which card was bound.
            attendanceHolder.rlSeeNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) onClickListener.onRecyclerViewSeeNowClick(type);
                }
            });
            attendanceHolder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onRecyclerViewShowMenu(attendanceHolder.iv_more, pos);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 头像图片加载器
     */
    public static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();

    /**
     * Holder for both attendance cards, types 0 and 1, built from item_teacher_baby_attendance.
     */
    public static class AttendanceViewHolder extends RecyclerView.ViewHolder {
        private View line1;
        private ImageView iv_more;
        private RelativeLayout rlSeeNow;
        private PercentageProgressBar cpbProgress;
        private TextView attendanceNum;
        private TextView unAttendance_num;
        private TextView attendanceName;

        private ImageView iv_dot_01;
        private ImageView iv_dot_02;

        AttendanceViewHolder(View itemView) {
            super(itemView);
            // setIsRecyclable(false) keeps RecyclerView from returning this holder to its pool for
            // reuse by another position.
            this.setIsRecyclable(false);
            line1 = itemView.findViewById(R.id.line1);
            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
            rlSeeNow = (RelativeLayout) itemView.findViewById(R.id.ll_teacher_attendance);
            cpbProgress = (PercentageProgressBar) itemView.findViewById(R.id.cpb_progress);
            attendanceNum = (TextView) itemView.findViewById(R.id.tv_attendance_num);
            unAttendance_num = (TextView) itemView.findViewById(R.id.tv_un_attendance_num);
            attendanceName = (TextView) itemView.findViewById(R.id.tv_attendance_name);
            iv_dot_01 = (ImageView) itemView.findViewById(R.id.iv_dot_01);
            iv_dot_02 = (ImageView) itemView.findViewById(R.id.iv_dot_02);
        }
    }

    /**
     * Holder for the ranking cards of types 3 and 4. Its three slots are found by fixed ids, so at
     * most three entries show. Unlike the attendance and activation holders it stays recyclable,
     * so a rebind may reuse it for the other ranking card.
     */
    public static class ContributionRankViewHolder extends RecyclerView.ViewHolder {
        private View line1;
        private ImageView iv_more;

        private TextView contribution_name;
        private RelativeLayout rlSeeNow;

        private LinearLayout ranking_one_layout;
        private LinearLayout ranking_two_layout;
        private LinearLayout ranking_three_layout;

        private TextView ranking_one_name;
        private TextView ranking_two_name;
        private TextView ranking_three_name;

        private ImageView ranking_one_avatar;
        private ImageView ranking_two_avatar;
        private ImageView ranking_three_avatar;

        private TextView ranking_one_activevalue;
        private TextView ranking_two_activevalue;
        private TextView ranking_three_activevalue;

        ContributionRankViewHolder(View v) {
            super(v);
            line1 = v.findViewById(R.id.line1);
            iv_more = (ImageView) v.findViewById(R.id.iv_more);
            contribution_name = (TextView) v.findViewById(R.id.tv_contribution_name);
            rlSeeNow = (RelativeLayout) v.findViewById(R.id.ll_teacher_attendance);
            ranking_one_layout = (LinearLayout) v.findViewById(R.id.ranking_one_layout);
            ranking_two_layout = (LinearLayout) v.findViewById(R.id.ranking_two_layout);
            ranking_three_layout = (LinearLayout) v.findViewById(R.id.ranking_three_layout);
            ranking_one_name = (TextView) v.findViewById(R.id.ranking_one_name);
            ranking_two_name = (TextView) v.findViewById(R.id.ranking_two_name);
            ranking_three_name = (TextView) v.findViewById(R.id.ranking_three_name);
            ranking_one_avatar = (ImageView) v.findViewById(R.id.ranking_one_avatar);
            ranking_two_avatar = (ImageView) v.findViewById(R.id.ranking_two_avatar);
            ranking_three_avatar = (ImageView) v.findViewById(R.id.ranking_three_avatar);
            ranking_one_activevalue = (TextView) v.findViewById(R.id.ranking_one_activevalue);
            ranking_two_activevalue = (TextView) v.findViewById(R.id.ranking_two_activevalue);
            ranking_three_activevalue = (TextView) v.findViewById(R.id.ranking_three_activevalue);
        }
    }

    /**
     * Holder for the class-ranking card. mygraph receives the flower counts and class names built
     * in setClassActiveData.
     */
    public static class ClassActivityRankViewHolder extends RecyclerView.ViewHolder {
        private View line1;
        private GraphView mygraph;
        private ImageView iv_more;
        private RelativeLayout rlSeeNow;

        ClassActivityRankViewHolder(View v) {
            super(v);
            line1 = v.findViewById(R.id.line1);
            mygraph = (GraphView) v.findViewById(R.id.mygraph);
            iv_more = (ImageView) v.findViewById(R.id.iv_more);
            rlSeeNow = (RelativeLayout) v.findViewById(R.id.ll_teacher_attendance);
        }
    }

    /**
     * Holder for the activation-rate card: cpbProgress1 shows the activated share and cpbProgress2
     * the daily-life share.
     */
    public static class ActivationRateViewHolder extends RecyclerView.ViewHolder {
        private View line1;
        private ImageView iv_more;
        private PercentageProgressBar cpbProgress1;
        private PercentageProgressBar cpbProgress2;
        private TextView activationNum;
        private TextView dailyLifeNum;
        private TextView notInstalledNum;
        private RelativeLayout rlSeeNow;

        ActivationRateViewHolder(View itemView) {
            super(itemView);
            // As with the attendance holder, this holder is kept out of RecyclerView's reuse pool.
            this.setIsRecyclable(false);
            line1 = itemView.findViewById(R.id.line1);
            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
            cpbProgress1 = (PercentageProgressBar) itemView.findViewById(R.id.cpb_progress1);
            cpbProgress2 = (PercentageProgressBar) itemView.findViewById(R.id.cpb_progress2);
            activationNum = (TextView) itemView.findViewById(R.id.tv_activation_num);
            dailyLifeNum = (TextView) itemView.findViewById(R.id.tv_daily_life_num);
            notInstalledNum = (TextView) itemView.findViewById(R.id.tv_not_installed_num);
            rlSeeNow = (RelativeLayout) itemView.findViewById(R.id.ll_teacher_attendance);
        }
    }

    /**
     * Replaces any earlier listener, and passing null turns all card clicks off. Handlers read the
     * field at click time, so a listener set after binding still gets clicks from cards already
     * bound.
     */
    public void setRecyclerViewClickLister(OnRecyclerViewClickLister lister) {
        this.onClickListener = lister;

    }

}
