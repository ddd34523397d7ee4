package com.renvivo.app.data.model.bean.lives

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A camera's opening hours: for each day of the week ([AccessTime.week], 1 = Monday ... 7) its time slots. */
@Parcelize
data class AccessTimeInfo(val accessTimes: ArrayList<AccessTime> = arrayListOf()) : Parcelable {

    @Parcelize
    data class AccessTime(val week: Int = 0, val list: ArrayList<TimeSlot> = arrayListOf()) : Parcelable

    /** A slot, "HH:mm" to "HH:mm". */
    @Parcelize
    data class TimeSlot(val startTime: String? = null, val endTime: String? = null) : Parcelable
}
