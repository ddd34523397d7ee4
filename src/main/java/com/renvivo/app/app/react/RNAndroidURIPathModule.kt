/*
 * Turns a content URI into a plain file path for JavaScript by copying the URI's data into a
 * temporary file in the app cache directory. getPath first queries the content resolver for the
 * display name, then streams the content into the temp file with okio. Because it is a blocking
 * synchronous method, JavaScript receives the path as a direct return value and waits for the
 * whole copy.
 */
package com.renvivo.app.app.react

import android.net.Uri
import android.provider.OpenableColumns
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class RNAndroidURIPathModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getPath(uriString: String): String {
        // The input string is returned unchanged when there is no cursor, no display-name column,
        // no rows or no input stream, or when the copy fails.
        var result = uriString
        val uri = Uri.parse(uriString)
        val cursor =
            reactApplicationContext.contentResolver.query(uri, null, null, null, null)
        if (cursor == null) {
            return result
        }
        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        if (nameIndex < 0 || !cursor.moveToFirst()) {
            cursor.close()
            return result
        }
        val fileName = cursor.getString(nameIndex)
        cursor.close()
        try {
            // The display name becomes the suffix, so photo.jpg yields a name like
            // temp123photo.jpg and the extension is kept.
            val file = File.createTempFile("temp", fileName, reactApplicationContext.cacheDir)
            // The copy is only removed when the JVM exits normally, so it stays in the cache until
            // then.
            file.deleteOnExit()
            val inputStream = reactApplicationContext.contentResolver.openInputStream(uri)
            if (inputStream != null) {
                inputStream.source().buffer().use { source ->
                    file.sink().buffer().use { sink ->
                        sink.writeAll(source)
                    }
                }
                result = file.absolutePath
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
         return result
    }

    override fun getName(): String {
        return "RNAndroidURIPathModule"
    }
}
