/*
 * Exposes image and video picking to JavaScript as the MultipleImagePicker module. The picking
 * work is handed to PictureSelectorUtils, and the caller's promise is settled from its callbacks.
 * openPicker resolves with the picker result, or rejects with PICKER_CANCELLED when the first
 * callback, the cancel one, fires. selectVideoAndUploadV2 reads its options from a JSON string and
 * resolves with the upload results serialized to JSON by gson.
 */
package com.renvivo.app.app.react

import android.content.Context
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.utils.image.PictureSelectorUtils
import com.blankj.utilcode.util.JsonUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import org.json.JSONException

class MultipleImagePickerModule(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "MultipleImagePicker"
    }

    @Throws(JSONException::class)
    @ReactMethod
    fun openPicker(options: ReadableMap? = null, promise: Promise) {
        PictureSelectorUtils.openPicker(options, {
            promise.reject("PICKER_CANCELLED", "User has canceled", null)
        }, onResult = { _, _, result ->
            promise.resolve(result)
        })
    }

    @ReactMethod
    fun selectVideoAndUploadV2(jsonStr: String, promise: Promise) {
        // Missing keys fall back to defaults: one video, 360 seconds (6 * 60), compression on,
        // quality 3 and a bitrate of 6000000.
        val maxCount = JsonUtils.getInt(jsonStr, "maxCount", 1)
        val maxVideoDuration = JsonUtils.getInt(jsonStr, "maxVideoDuration", 6 * 60)
        val needCompress = JsonUtils.getBoolean(jsonStr, "needCompress", true)
        val uploadDir = JsonUtils.getString(jsonStr, "uploadDir")
        val videoCompressQuality = JsonUtils.getInt(jsonStr,"videoCompressQuality",3)
        val videoCompressBitrate = JsonUtils.getInt(jsonStr,"videoCompressBitrate",6000000)
        // uploadDir has no default, and the !! turns a null value into a NullPointerException
        // before the picker opens.
        PictureSelectorUtils.selectVideoAndUpload(
            reactContext as Context, maxCount, maxVideoDuration, needCompress,videoCompressQuality, videoCompressBitrate,uploadDir!!
        ) { results ->
            promise.resolve(gson.toJson(results))
        }
    }
}
