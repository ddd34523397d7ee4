// Stand-in for the ptgapi ad SDK's animation loader (not served): loads an animation resource.
package com.torvalia.ptgapi.component.dialogs;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class OptAnimationLoader {
    private OptAnimationLoader() {
    }

    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
