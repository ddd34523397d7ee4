package com.renvivo.app.data.model.bean

/** The students of the chosen classes. */
data class ContactStudentsResponse(val list: ArrayList<ContactStudent>? = null)
