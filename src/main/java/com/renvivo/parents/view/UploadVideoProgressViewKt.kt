@file:JvmName("UploadVideoProgressViewKt")

package com.renvivo.parents.view

/**
 * File-private, so only code in this file can use it.
 */
private const val UPLOAD_VIDEO_COMPLETE = 100
