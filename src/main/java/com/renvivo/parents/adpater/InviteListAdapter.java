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

    private static final int[] RELATIONS = {R.string.addinfo_father, R.string.addinfo_mother, R.string.addinfo_grandpa, R.string.addinfo_grandma,
            R.string.addinfo_maternal, R.string.addinfo_grandmother, R.string.addinfo_other, R.string.addinfo_other};

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_invite_list, parent, false);
        }
        InviteParentModel model = getItem(position);
        // parentidentify is the relation's code, 1 to 8, named as InviteHeadListAdapter names it
        ((TextView) convertView.findViewById(R.id.tv_invite_relation)).setText(RELATIONS[Integer.parseInt(model.getParentidentify()) - 1]);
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
