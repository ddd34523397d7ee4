package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.InviteFamilyActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.InviteParentModel;

import java.util.Collection;

/**
 * The family relations a parent can still invite (grandpa, grandma ...): each row names the relation
 * and, while inviting is open, opens the invite page for it.
 */
public class InviteListAdapter extends SetBaseAdapter<InviteParentModel> {
    private final Context mContext;
    private boolean mCanInvite = true;

    public InviteListAdapter(Context context) {
        this.mContext = context;
    }

    /** The rows, and whether their invite button works (false once the family is full). */
    public void replaceAll(Collection<InviteParentModel> list, boolean canInvite) {
        mCanInvite = canInvite;
        replaceAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_invite_list, parent, false);
        }
        InviteParentModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_invite_relation)).setText(model.getParentidentify());
        TextView invite = convertView.findViewById(R.id.tv_invite_btn);
        invite.setEnabled(mCanInvite);
        invite.setOnClickListener(v -> {
            if (mCanInvite) {
                InviteFamilyActivity.launch(mContext, model);
            }
        });
        return convertView;
    }
}
