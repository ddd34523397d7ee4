/*
 * Holds a start and an end time as text, with both values mutable.
 */
package com.renvivo.parents.fragments

data class TimeInfo(var startTime: String, var endTime: String)
