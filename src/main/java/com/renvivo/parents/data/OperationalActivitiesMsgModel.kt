/*
 * Bundles a title, intro text, link and image as a Serializable value.
 */
package com.renvivo.parents.data

data class OperationalActivitiesMsgModel(
    var title: String,
    var intro: String,
    var link: String,
    var image: String
) : java.io.Serializable
