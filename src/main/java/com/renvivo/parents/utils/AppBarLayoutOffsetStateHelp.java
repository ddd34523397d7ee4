/*
 * Turns an AppBarLayout's offset changes into expanded, collapsed or in-between states and reports
 * only the changes. The current state lives in one field that the registered listener updates, so
 * getCurAppBarLayoutOffsetState returns the state for the latest offset seen. A listener that also
 * implements AppBarLayoutOffsetListener gets every raw offset as well.
 */
package com.renvivo.parents.utils;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutOffsetStateHelp {

    /**
     * Starts as EXPANDED, so the first callback at offset 0 reports no change.
     */
    private AppBarLayoutOffsetState curAppBarLayoutOffsetState = AppBarLayoutOffsetState.EXPANDED;

    public AppBarLayoutOffsetStateHelp() {
    }

    public void addAppBarLayoutOffsetStateListener(AppBarLayout appBarLayout, final AppBarLayoutOffsetStateListener listener) {
        // With a null listener nothing is registered and the state keeps its start value.
        if (listener == null) {
            return;
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Captured before any change, so the listener receives both the old and the new
                // state.
                AppBarLayoutOffsetState lastState = curAppBarLayoutOffsetState;
                if (verticalOffset == 0) {
                    if (curAppBarLayoutOffsetState != AppBarLayoutOffsetState.EXPANDED) {
                        curAppBarLayoutOffsetState = AppBarLayoutOffsetState.EXPANDED; // 修改状态标记为展开
                        listener.onStateChange(appBarLayout, curAppBarLayoutOffsetState, lastState, verticalOffset);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // The offset is 0 or negative while scrolling. With a scroll range of 300, an
                    // offset of -300 gives COLLAPSED and -150 falls to the in-between branch.
                    if (curAppBarLayoutOffsetState != AppBarLayoutOffsetState.COLLAPSED) {
                        curAppBarLayoutOffsetState = AppBarLayoutOffsetState.COLLAPSED; // 修改状态标记为折叠
                        listener.onStateChange(appBarLayout, curAppBarLayoutOffsetState, lastState, verticalOffset);
                    }
                } else {
                    if (curAppBarLayoutOffsetState != AppBarLayoutOffsetState.INTERNEDIATE) {
                        curAppBarLayoutOffsetState = AppBarLayoutOffsetState.INTERNEDIATE; // 修改状态标记为中间
                        listener.onStateChange(appBarLayout, curAppBarLayoutOffsetState, lastState, verticalOffset);
                    }
                }
                // Runs on every offset change, even when the state did not change. It runs after
                // onStateChange, so it sees the new state.
                if (listener instanceof AppBarLayoutOffsetListener) {
                    ((AppBarLayoutOffsetListener) listener).onOffsetChanged(appBarLayout, verticalOffset, curAppBarLayoutOffsetState);
                }
            }
        });
    }

    public AppBarLayoutOffsetState getCurAppBarLayoutOffsetState() {
        return curAppBarLayoutOffsetState;
    }

    public interface AppBarLayoutOffsetStateListener {
        void onStateChange(AppBarLayout appBarLayout, AppBarLayoutOffsetState toolbarChange, AppBarLayoutOffsetState last, int verticalOffset);
    }

    public interface AppBarLayoutOffsetListener extends AppBarLayoutOffsetStateListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset, AppBarLayoutOffsetState state);
    }
}
