package com.renvivo.parents.fragments;

import android.os.Bundle;

/**
 * The messages-and-notices tab under the name FragmentUtil gives it for the tab bar's message entry.
 */
public class MsgAndNoticeTeacherV2Fragment extends MsgAndNoticeFragment {

    public static MsgAndNoticeTeacherV2Fragment newInstance() {
        MsgAndNoticeTeacherV2Fragment fragment = new MsgAndNoticeTeacherV2Fragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
