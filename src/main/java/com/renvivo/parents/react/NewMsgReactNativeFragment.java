/*
 * Hosts a React Native IM component inside a fragment. onCreateView inflates the ReactRootView and
 * takes the shared ReactInstanceManager, and onViewCreated starts on it the component chosen by
 * app type. The resume and pause callbacks forward the host lifecycle to the manager, and
 * onDestroyView unmounts the component. A back press that JS does not consume returns to the
 * activity through invokeDefaultOnBackPressed.
 */
package com.renvivo.parents.react;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.fragments.MainBaseFragment;

/**
 * The messages page of the messages-and-notices tab: the React Native IM component, the parents' one
 * (ImParentsWyy) or the teachers' one (ImTeacherWyy), as the home page's message entry opens them.
 */
public class NewMsgReactNativeFragment extends MainBaseFragment implements DefaultHardwareBackBtnHandler {
    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;

    public static NewMsgReactNativeFragment newInstance() {
        NewMsgReactNativeFragment fragment = new NewMsgReactNativeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mReactRootView = (ReactRootView) inflater.inflate(R.layout.fragment_quick_notification_rn, container, false);
        // The manager is taken from ReactInstanceManagerUtils.INSTANCE rather than built here;
        // onResume and onPause skip their calls while it is null.
        mReactInstanceManager = ReactInstanceManagerUtils.INSTANCE.getReactInstanceManager();
        return mReactRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so the root view and manager are already set; passing null
        // gives the JS component no initial props.
        mReactRootView.startReactApplication(mReactInstanceManager,
                RenvivoAppction.isParentApp ? "ImParentsWyy" : "ImTeacherWyy", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passing this fragment as the back handler makes invokeDefaultOnBackPressed the
            // fallback when JS leaves a back press unhandled.
            mReactInstanceManager.onHostResume(getActivity(), this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null && getActivity() != null) {
            mReactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            // Clearing the field after unmounting makes a second onDestroyView skip the unmount.
            mReactRootView = null;
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
