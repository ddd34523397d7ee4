/*
 * Publishes two moments as the teacher account, then as the parent account opens the search page
 * by its route, types one word and sends the keyboard's search action. shown() gathers the visible
 * TextViews ending in either moment's last word, so the exact-list assertion fails both when the
 * match is missing and when the other moment is listed as well.
 */
package com.renvivo.app.ui.moment

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.ApiLogin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Searching moments: only the moments whose text holds the words typed are listed. */
@RunWith(RobolectricTestRunner::class)
class SearchMomentActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun listsOnlyTheMomentsWithTheWords() {
        ApiLogin.login("13800000001")
        runBlocking {
            apiService.publishMoment(createParams("content" to "Sports day photos", "scope" to 1))
            apiService.publishMoment(createParams("content" to "Art class paintings", "scope" to 1))
        }
        ApiLogin.login("13800000002")
        val page = ApiLogin.open("app/moment/search")
        val box = page.findViewById<EditText>(R.id.etSearch)
        box.setText("Sports")
        // The search runs from the editor's search action, as the keyboard's search key sends it,
        // not from the text change.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        fun shown() = ApiLogin.find(page.window.decorView) { it is TextView && it.isShown && (it.text.endsWith("photos") || it.text.endsWith("paintings")) }
        // Waiting only for a non-empty list, then comparing the whole list, keeps a late extra row
        // from passing unnoticed only if it has arrived by then.
        ApiLogin.idleUntil { shown().isNotEmpty() }

        assertEquals(listOf("Sports day photos"), shown().map { (it as TextView).text.toString() })
    }
}
