// Stand-in for the Toaster library's ToastParams (not served): what one toast shows.
package com.hjq.toast;

import com.hjq.toast.style.CustomToastStyle;

public class ToastParams {
    public CharSequence text;
    public int duration = -1;
    public CustomToastStyle style;
}
