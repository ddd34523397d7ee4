/*
 * Lists students with an avatar, a name, an opening status and a select toggle. Each tap flips the
 * student's selection flag, passes that student to the callback given at construction, and redraws
 * the list. Row views are reused but their children are looked up again on each bind.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.PRStudentsModel;
import com.renvivo.parents.utils.LoadBitmap;

public class PRStudentstAdapter extends SetBaseAdapter<PRStudentsModel> {

    ChooseBack mChooseBack;

    /**
     * The callback is called on every toggle without a null check, so a non-null one is expected.
     */
    public PRStudentstAdapter(ChooseBack chooseBack) {
        this.mChooseBack = chooseBack;
    }

    View.OnClickListener chooseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row position is stored in the select icon's tag and read back through its string
            // form.
            int position = Integer.valueOf(v.getTag()+"");
            PRStudentsModel item = getItem(position);
            // The flag is flipped on the model before the callback, so the callback sees the new
            // state.
            item.isSelect = !item.isSelect;
            mChooseBack.choose(item);
            notifyDataSetChanged();
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View contentView = convertView;
        if(contentView == null)
            contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_proxy_list,parent,false);
        ImageView img = (ImageView) contentView.findViewById(R.id.img);
        TextView name = (TextView) contentView.findViewById(R.id.name);
        TextView sate = (TextView) contentView.findViewById(R.id.sate);
        ImageView select = (ImageView) contentView.findViewById(R.id.select);

        PRStudentsModel prStudentsModel = getItem(position);

        // A value of 0 for open shows the not-opened text; any other value shows the opened text
        // with the expiry time.
        if (prStudentsModel.open == 0)
            sate.setText(R.string.menu_manage_undredge);
        else {

            sate.setText(String.format(RenvivoAppction.getApplication().getString(R.string.pr_student_already_opened),prStudentsModel.expiretime));


        }
        LoadBitmap.setBitmapTransition(img, prStudentsModel.head, R.drawable.parent_default_avatar);
        name.setText(prStudentsModel.name);
        select.setSelected(prStudentsModel.isSelect);
        // The tag and the shared listener are set again on each bind, so a reused row reports its
        // new position.
        select.setTag(position);
        select.setOnClickListener(chooseClickListener);

        return contentView;


    }
    public interface ChooseBack{
        public void choose(PRStudentsModel item);
    }
}
