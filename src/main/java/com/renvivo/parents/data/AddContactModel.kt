/*
 * Holds mutable fields describing one contact to add, all plain strings.
 */
package com.renvivo.parents.data

data class AddContactModel(
    var addContactTitle: String,
    var roleName: String,
    var roleType: String,
    var phoneNum: String
)
