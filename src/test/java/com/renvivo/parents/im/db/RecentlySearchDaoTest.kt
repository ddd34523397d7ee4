/*
 * Stores recent searches in the local database per student id, each with a time value, and reads
 * them back newest first. A repeated name leaves one entry, in the place its newest search gives
 * it. Single entries are deleted by name and all entries at once.
 */
package com.renvivo.parents.im.db

import com.renvivo.parents.data.RecentlySearchModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The discover page's recent searches, stored per student in the local database. */
@RunWith(RobolectricTestRunner::class)
class RecentlySearchDaoTest {

    /**
     * Only the name is set; the same kind of model serves both for inserting and for deleting.
     */
    private fun search(name: String) = RecentlySearchModel().apply { recentlySearchName = name }

    @Test
    fun searchesAreKeptPerStudentNewestFirstWithoutRepeats() {
        RecentlySearchDao.insertRecentlySearchData(search("music"), 1L, "s1")
        RecentlySearchDao.insertRecentlySearchData(search("math"), 2L, "s1")
        // "music" again at time 3 puts it ahead of "math" at time 2 and still leaves a single
        // "music".
        RecentlySearchDao.insertRecentlySearchData(search("music"), 3L, "s1")
        RecentlySearchDao.insertRecentlySearchData(search("art"), 4L, "s2")

        assertEquals(listOf("music", "math"), RecentlySearchDao.queryRecentlySearchList("s1").map { it.recentlySearchName })
        assertEquals(listOf("art"), RecentlySearchDao.queryRecentlySearchList("s2").map { it.recentlySearchName })

        // A new model with the same name deletes the stored entry, so matching is by name, not by
        // instance.
        RecentlySearchDao.deleteRecentlySearchModel(search("math"))
        assertEquals(listOf("music"), RecentlySearchDao.queryRecentlySearchList("s1").map { it.recentlySearchName })
        RecentlySearchDao.deleteAllRecentlySearchModel()
        // Student s2's entry, untouched by the single delete, is gone as well.
        assertEquals(0, RecentlySearchDao.queryRecentlySearchList("s2").size)
    }
}
