/*
 * Stubs one content URI on the shadow content resolver, with a cursor for its display name and a
 * stream for its bytes. It then builds the module through its package and checks that getPath
 * returns the path of a new file that ends in that name and holds those bytes.
 */
package com.renvivo.app.app.react

import android.app.Application
import android.net.Uri
import android.provider.OpenableColumns
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.BridgeReactContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import java.io.ByteArrayInputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RNAndroidURIPathModuleTest {

    /** A content URI from JS comes back as the path of a local copy, named after the document. */
    @Test
    fun getPathCopiesTheDocument() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val uri = Uri.parse("content://docs/document/7")
        // A minimal cursor: DISPLAY_NAME is column 0, any other name returns -1, and every
        // getString returns the file name.
        val cursor = object : BaseCursor() {
            override fun getColumnIndex(columnName: String) = if (columnName == OpenableColumns.DISPLAY_NAME) 0 else -1
            override fun moveToFirst() = true
            override fun getString(columnIndex: Int) = "report.pdf"
            // close does nothing, so the module closing the cursor cannot fail the test.
            override fun close() {}
        }
        // The same URI gets the cursor for queries and the stream for reads.
        shadowOf(app.contentResolver).setCursor(uri, cursor)
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream("pdf-bytes".toByteArray()))

        // single() also checks that the package makes exactly one module.
        val module = RNAndroidURIPathPackage().createNativeModules(BridgeReactContext(app))
            .single() as RNAndroidURIPathModule
        val path = module.getPath(uri.toString())

        // The returned value must be a file path, not the URI passed back unchanged.
        assertNotEquals(uri.toString(), path)
        assertEquals(true, path.endsWith("report.pdf"))
        assertEquals("pdf-bytes", File(path).readText())
    }
}
