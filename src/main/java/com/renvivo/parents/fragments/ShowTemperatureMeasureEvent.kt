/*
 * Carries avatar, name and userId strings, all non-null and mutable, set through its only
 * constructor.
 */
package com.renvivo.parents.fragments

class ShowTemperatureMeasureEvent {
    var avatar: String
    var name: String
    var userId: String

    constructor(avatar: String, name: String, userId: String) {
        this.avatar = avatar
        this.name = name
        this.userId = userId
    }
}
