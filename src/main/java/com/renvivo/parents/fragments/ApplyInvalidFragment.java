/*
 * An ApplyFragment list that passes 3 both in its request for message 1208 and to
 * ApplyDetailActivity; paging and refresh come from the base class.
 */
package com.renvivo.parents.fragments;

import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.renvivo.parents.activity.ApplyDetailActivity;
import com.renvivo.parents.controller.AddController;
import com.renvivo.parents.data.ApplyModel;

/**
 * 已作废
 */
public class ApplyInvalidFragment extends ApplyFragment {

    @NonNull
    public static Fragment newInstance() {
        return new ApplyInvalidFragment();
    }

    @Override
    protected void requestData(int nlistPosition) {
        // The offset comes from ApplyFragment, and count is its page size.
        pushEvent(new AddController(), 1208, 3, nlistPosition, count);
    }

    @Override
    protected void itemClick(@NonNull AdapterView<?> adapterView, int position) {
        // A null item opens nothing; otherwise it goes to the detail screen with the same 3 used
        // in the request.
        ApplyModel model = (ApplyModel) adapterView.getAdapter().getItem(position);
        if (model != null) {
            ApplyDetailActivity.launch(getActivity(), model, 3, 10);
        }
    }

}
