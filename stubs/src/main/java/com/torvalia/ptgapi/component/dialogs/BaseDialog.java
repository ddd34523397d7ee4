// Stand-in for the ptgapi ad SDK's dialog base (not served): a plain themed Dialog.
package com.torvalia.ptgapi.component.dialogs;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
