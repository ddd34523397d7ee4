/*
 * Holds a video's source tag, path, thumbnail and time text, defaulting to -1 and empty strings.
 */
package com.renvivo.parents.event

class QnVideoPublicEvent (sourceTag: Int = -1, videoPath: String = "",videoThumbnail: String = "",videoTime: String = "") {
    var sourceTag = sourceTag
    var videoPath = videoPath
    var videoThumbnail = videoThumbnail
    var videoTime = videoTime
}
