/*
 * Fragment that hosts the "ShortcutNotice" React Native component in a ReactRootView inflated from
 * a layout, using the shared ReactInstanceManager from ReactInstanceManagerUtils. onCreateView
 * fetches the manager, and onViewCreated starts the component with no initial props. onResume,
 * onPause and onDestroyView forward host lifecycle events to the manager, and onDestroyView also
 * unmounts the root view. As the back-button handler, it passes any back press that JS leaves
 * unhandled to the host activity.
 */
package com.renvivo.parents.react;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.renvivo.parents.R;
import com.renvivo.parents.fragments.MainBaseFragment;
import com.renvivo.parents.utils.UMengUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class QuickNotificationRNFragment extends MainBaseFragment implements DefaultHardwareBackBtnHandler {

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;


    public static QuickNotificationRNFragment newInstance() {
        Bundle args = new Bundle();
        QuickNotificationRNFragment fragment = new QuickNotificationRNFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root element must be a ReactRootView, or this cast throws a
        // ClassCastException.
        mReactRootView = (ReactRootView) inflater.inflate(R.layout.fragment_quick_notification_rn, container, false);
        mReactInstanceManager = ReactInstanceManagerUtils.INSTANCE.getReactInstanceManager();
        return mReactRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This relies on onCreateView having already set mReactInstanceManager, which the fragment
        // lifecycle guarantees.
        mReactRootView.startReactApplication(mReactInstanceManager, "ShortcutNotice", null);
        UMengUtils.pushEvent("click_quick_notification");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(getActivity(), this);
        }

        // When isShow is false, only hideTopFragment is skipped; the host resume above has already
        // run.
        if (!isShow) {
            return;
        }
        hideTopFragment(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The host is destroyed here, in onDestroyView rather than onDestroy, so it is torn down
        // together with the view it renders into.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(getActivity());
        }

        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            // Clearing the field makes the null check above skip a second unmount if the view is
            // destroyed again.
            mReactRootView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            FragmentActivity activity = getActivity();
            // getActivity() returns null once the fragment is detached, so the pause is skipped
            // then. The try/catch logs any exception thrown by onHostPause instead of crashing.
            if (mReactInstanceManager != null && activity != null) {
                mReactInstanceManager.onHostPause(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // The React instance calls this when JS does not consume a back press, so the activity's
        // own back handling runs.
        getActivity().onBackPressed();
    }
}
