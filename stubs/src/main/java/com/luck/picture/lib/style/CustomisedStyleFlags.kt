// Stand-in for three style flags of the customised PictureSelector that the app was built with (no registry
// serves that build; the served v3.11.1 lacks them). Each flag is kept per style object and read back; the
// moment publisher's picker page applies them to the served picker's views (basic/CustomisedSelector.kt).
package com.luck.picture.lib.style

import java.util.WeakHashMap

private val hideLeftBack = WeakHashMap<TitleBarStyle, Boolean>()
private val hideCompleteSelectView = WeakHashMap<SelectMainStyle, Boolean>()
private val hideBottomNavBar = WeakHashMap<BottomNavBarStyle, Boolean>()

var TitleBarStyle.isHideLeftBack: Boolean
    get() = hideLeftBack[this] ?: false
    set(value) { hideLeftBack[this] = value }

var SelectMainStyle.isHideCompleteSelectView: Boolean
    get() = hideCompleteSelectView[this] ?: false
    set(value) { hideCompleteSelectView[this] = value }

var BottomNavBarStyle.isHideBottomNavBar: Boolean
    get() = hideBottomNavBar[this] ?: false
    set(value) { hideBottomNavBar[this] = value }
