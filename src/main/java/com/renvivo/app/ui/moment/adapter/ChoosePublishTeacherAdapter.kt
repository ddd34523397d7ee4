/*
 * Lists teachers with their avatar and name, and a selection mark that shows only when multiple is
 * true. A group heading (firstStr) is tied to visibility so that only the first row of each group
 * differs from the others.
 */
package com.renvivo.app.ui.moment.adapter

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.data.model.bean.Teacher

class ChoosePublishTeacherAdapter(private val multiple: Boolean) :
    BaseAdapter<Teacher>(R.layout.item_choose_publish_teacher) {

    override fun convert(holder: CustomViewHolder, item: Teacher, index: Int) {
        holder.setText(R.id.tvTitle, item.firstStr)
            .setText(R.id.tvName, item.name)
            .setAvatar(R.id.ivAvatar, item.avatar)
            .setSelect(R.id.ivSelect, item.select).setVisibleOrGone(R.id.ivSelect, multiple)
            .setGoneOrVisible(R.id.tvTitle, isFirstPosition(item.firstStr) != index)
    }

    /**
     * Scans the list from the start and returns the first index whose firstStr is equal, or -1 if
     * none is. For headings A, A, B, only rows 0 and 2 match their own index.
     */
    private fun isFirstPosition(firstStr: String?): Int {
        data.forEachIndexed { index, teacher ->
            if (teacher.firstStr == firstStr) return index
        }
        return -1
    }
}
