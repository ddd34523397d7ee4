package com.renvivo.app.app.utils

import com.renvivo.app.data.model.bean.Teacher

/** Teachers by the first letter of their name's pinyin, A to Z, the others ("#") last. */
class SortTeacherComparator : Comparator<Teacher> {
    override fun compare(o1: Teacher, o2: Teacher): Int {
        val a = o1.firstStr
        val b = o2.firstStr
        return when {
            a == b -> 0
            a == "#" -> 1
            b == "#" -> -1
            else -> a.compareTo(b)
        }
    }
}
