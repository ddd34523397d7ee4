/*
 * Copies the content behind a URI string into a temp file in the app cache and returns that file's
 * absolute path, as a blocking call that React Native JavaScript can make synchronously. getPath
 * first queries the content resolver for a display name and uses it as the temp file's suffix. It
 * then streams the content into the file through Okio. If the query returns null, no input stream
 * opens, or copying throws, the original string is returned unchanged.
 */
package chat.flyer.rnandroiduripath

import android.net.Uri
import android.provider.OpenableColumns

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

import okio.BufferedSink
import okio.BufferedSource
import okio.Okio

class RNAndroidURIPathModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "RNAndroidURIPathModule"
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  fun getPath(uriString: String): String {
    var actualPath = uriString
    val content = Uri.parse(actualPath)
    val cursor = reactApplicationContext.contentResolver.query(content, null, null, null, null)
    if (cursor != null) {
      val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
      // File(it).name keeps only the last path segment of the display name, so "photo.jpg" gives a
      // file such as "temp123photo.jpg". A missing column or an empty cursor gives null, and
      // createTempFile then uses its default ".tmp" suffix.
      val name = if (nameIndex >= 0 && cursor.moveToFirst()) cursor.getString(nameIndex)?.let { File(it).name } else null
      cursor.close()
      try {
        val file = File.createTempFile(
          "temp", name,
          reactApplicationContext.cacheDir
        )
        file.deleteOnExit()
        val inputStream: InputStream? = reactApplicationContext.contentResolver.openInputStream(content)
        if (inputStream != null) {
          @Suppress("DEPRECATION")
          val buffer: BufferedSource = Okio.buffer(Okio.source(inputStream))
          buffer.use {
            val output: BufferedSink = Okio.buffer(Okio.sink(file))
            output.use { output.writeAll(buffer) }
          }
          // The path is replaced only after writeAll has completed without throwing.
          actualPath = file.absolutePath
        }
      } catch (e: FileNotFoundException) {
        e.printStackTrace()
      } catch (e: IOException) {
        e.printStackTrace()
      }

    }
    return actualPath
  }
}
