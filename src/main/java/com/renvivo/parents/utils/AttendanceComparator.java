package com.renvivo.parents.utils;

import com.renvivo.parents.data.AttendanceModel;

import java.util.Comparator;

/**
 * Orders attendance records (student or teacher) by their clock time, earliest first.
 */
public class AttendanceComparator implements Comparator<Object> {

    @Override
    public int compare(Object lhs, Object rhs) {
        long c = ((AttendanceModel) lhs).time - ((AttendanceModel) rhs).time;
        return c > 0 ? 1 : (c < 0 ? -1 : 0);
    }
}
