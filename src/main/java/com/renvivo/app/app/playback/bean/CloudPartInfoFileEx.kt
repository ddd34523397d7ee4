package com.renvivo.app.app.playback.bean

import com.videogo.openapi.bean.resp.CloudPartInfoFile

/** The record pieces of one hour of a day ([hour] is "HH"), as the playback list groups them. */
data class CloudPartInfoFileEx(val hour: String, val files: List<CloudPartInfoFile>)
