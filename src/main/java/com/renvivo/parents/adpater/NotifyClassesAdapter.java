/*
 * Lists classes with a check icon, a name and a member count, lets each row toggle its check, and
 * supports select or clear all. Every change goes through the overridden notifyDataSetChanged,
 * which recomputes whether all rows are checked and passes the result to an optional listener.
 * That listener is how callers keep a select-all control in sync.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.NotifyClassesModel;

import java.util.List;

public class NotifyClassesAdapter extends SetBaseAdapter<NotifyClassesModel> {

    private Context mContext;

    /**
     * Result of the last all-checked test; it is left unchanged while no listener is set.
     */
    private boolean isSelectAll = false;

    private OnSelectAllListener selectAllListener = null;

    public NotifyClassesAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // The layout is inflated with no parent, so its root layout parameters are not
            // resolved against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_notify_classes, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        initData(holder, position);

        return convertView;
    }

    private void initData(ViewHolder holder, int position) {
        NotifyClassesModel item = getItem(position);
        holder.classesname.setText(item.getClassname());
        holder.classesnum.setText("(" + item.getNum() + ")");
        if (item.isCheck())
            holder.checkico.setImageResource(R.drawable.check);
        else
            holder.checkico.setImageResource(R.drawable.uncheck);
        // The model itself is tagged on the button, so the shared click handler can toggle it
        // without looking up a position.
        holder.checkbtn.setTag(item);
    }


    public class ViewHolder {
        public final ImageView checkico;
        public final TextView classesname, classesnum;
        public final LinearLayout checkbtn;
        public final View root;

        public ViewHolder(View root) {
            checkico = (ImageView) root.findViewById(R.id.check_ico);
            classesname = (TextView) root.findViewById(R.id.classes_name);
            classesnum = (TextView) root.findViewById(R.id.classes_num);
            checkbtn = (LinearLayout) root.findViewById(R.id.check_btn);
            this.root = root;
            checkbtn.setOnClickListener(onClickListener);
        }

    }
    /**
     * One handler is shared by all rows; after a toggle, the refresh re-runs the all-checked test.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NotifyClassesModel item = (NotifyClassesModel) v.getTag();
            item.setCheck(!item.isCheck());
            notifyDataSetChanged();

        }
    };

    /**
     * 全选
     */
    public synchronized void selectAll(boolean check) {

        // Sets every item to the same state and then refreshes once, which also reports the
        // all-checked result.
        List<NotifyClassesModel> data = getAllItem();
        for (NotifyClassesModel item : data)
            item.setCheck(check);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        isSelectAll();
    }

    /**
     * 判断是否全选了
     */
    public void isSelectAll() {

        // With no listener the test is skipped entirely, so the isSelectAll field can go stale.
        if (selectAllListener == null) return;

        int count = mListObject.size();
        // An empty list counts as not all selected, so a select-all control is not shown checked
        // with nothing to select.
        if (count == 0){
            isSelectAll = false;
            selectAllListener.onChange(isSelectAll);
            return;
        }
        isSelectAll = true;

        // Stops at the first unchecked item. Example: for three items checked, unchecked, checked,
        // the loop ends at index 1 and reports false.
        for (int i = 0; i < count; i++) {
            NotifyClassesModel item = mListObject.get(i);
            if (!item.isCheck()) {
                isSelectAll = false;
                break;
            }
        }
        selectAllListener.onChange(isSelectAll);

    }


    public void setSelectAllListener(OnSelectAllListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }

    public interface OnSelectAllListener {

        public void onChange(boolean isAll);

    }
}
