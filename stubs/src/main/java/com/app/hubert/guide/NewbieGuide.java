// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide, not served): a first-run guide shown once
// per label over the page, its pages' layout on the page's background colour.
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public final class NewbieGuide {
    private NewbieGuide() {
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }
}
