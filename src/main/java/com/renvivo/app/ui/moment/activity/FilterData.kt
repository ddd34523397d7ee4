/*
 * Holds a set of filter settings (classes, time range, tags, publishers, students, a choice type)
 * and passes them between Android components as a Parcel. writeToParcel writes the fields in a
 * fixed order, and Creator.createFromParcel reads them back in exactly that order. Adding,
 * removing or reordering a field therefore means changing both sides together.
 */
package com.renvivo.app.ui.moment.activity

import android.os.Parcel
import android.os.Parcelable
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.Teacher

data class FilterData(
    var classes: ArrayList<DepartmentsResponse> = arrayListOf(),
    var startTime: String = "",
    var endTime: String = "",
    var tags: ArrayList<String> = arrayListOf(),
    var publisher: ArrayList<String> = arrayListOf(),
    var publisherTeacher: ArrayList<Teacher> = arrayListOf(),
    var students: ArrayList<ContactStudent> = arrayListOf(),
    var studentsByClasses: DepartmentsResponse? = null,
    var chooseType: MomentFilterActivity.Type = MomentFilterActivity.Type.TYPE_UNKNOW,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterData> = Creator()
    }

    class Creator : Parcelable.Creator<FilterData> {
        override fun createFromParcel(parcel: Parcel): FilterData {
            val mClasses = arrayListOf<DepartmentsResponse>()
            // The count written by writeToParcel comes first, then that many DepartmentsResponse
            // records; a count of 0 yields an empty list.
            repeat(
                parcel.readInt(),
                action = {
                    val department = DepartmentsResponse.CREATOR.createFromParcel(parcel)
                    mClasses.add(department)
                }
            )
            val startTime = parcel.readString()
            val endTime = parcel.readString()
            // createStringArrayList pairs with writeStringList on the write side.
            val tags = parcel.createStringArrayList()
            val publisher = parcel.createStringArrayList()
            val publisherTeachers = arrayListOf<Teacher>()
            repeat(
                parcel.readInt(),
                action = {
                    val classes = Teacher.CREATOR.createFromParcel(parcel)
                    publisherTeachers.add(classes)
                }
            )
            val students = arrayListOf<ContactStudent>()
            repeat(
                parcel.readInt(),
                action = {
                    val student = ContactStudent.CREATOR.createFromParcel(parcel)
                    students.add(student)
                }
            )
            // A 0 marker means writeToParcel saw null; any other value means a DepartmentsResponse
            // record follows.
            val studentsByClasses = if (parcel.readInt() == 0) {
                null
            } else {
                DepartmentsResponse.CREATOR.createFromParcel(parcel)
            }
            // The enum was stored by its name, so valueOf throws if a Type constant has been
            // renamed between the write and the read.
            val chooseType = MomentFilterActivity.Type.valueOf(parcel.readString()!!)
            // The !! calls succeed because writeToParcel only writes non-null strings and lists.
            return FilterData(
                mClasses,
                startTime!!,
                endTime!!,
                tags!!,
                publisher!!,
                publisherTeachers,
                students,
                studentsByClasses,
                chooseType
            )

        }

        override fun newArray(size: Int): Array<FilterData?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        // 0 declares that the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each bean list is written as its size followed by each element's own writeToParcel,
        // mirroring the repeat loops in Creator.
        parcel.writeInt(classes.size)
        classes.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeStringList(tags)
        parcel.writeStringList(publisher)
        parcel.writeInt(publisherTeacher.size)
        publisherTeacher.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(students.size)
        students.forEach {
            it.writeToParcel(parcel, flags)
        }
        // Nullability is encoded as a 0/1 marker, because the nested writeToParcel cannot be
        // called on null.
        studentsByClasses.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(chooseType.name)
    }
}
