/*
 * Checks how ParentLoginData.getInstance builds the parent's login data from a login reply and a
 * cached login JSON string, and what the shared ParentLoginData.model then holds. Each check first
 * sets that model to null so the reply is parsed from scratch. The second test shows that once a
 * model is set, a call with no reply keeps it and ignores the cache.
 */
package com.renvivo.parents.data

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The older login reply parsed into the parent's login data: its own fields and the common part. */
@RunWith(RobolectricTestRunner::class)
class OldLoginDataTest {

    @Test
    fun parentLoginKeepsSchoolFromTheCachedReplyAndReadsMenus() {
        ParentLoginData.model = null
        val cached = JSONObject().put("schoolinfo", JSONObject().put("fullname", "Sunny Kindergarten")
            .put("school_local_timezone", "+7")).toString()
        // expiredays is sent as the string "12" and is read back below as the Int 12.
        val reply = JSONObject().put("sessionid", "s-1").put("SchoolId", "1001").put("expiredays", "12")
            .put("camerainfo", JSONObject().put("username", "cam").put("password", "pw"))
            .put("homemenu", JSONArray().put(JSONObject().put("index", 3).put("name", "Notices"))
                .put(JSONObject().put("index", 9).put("name", "Web").put("webUrl", "https://h5/x").put("isSkipNative", 1)))
        // The reply has no schoolinfo, so the school below can only come from the cached string.
        val data = ParentLoginData.getInstance(reply, cached)

        assertEquals("s-1", data.sessionid)
        assertEquals("1001", data.schoolid)
        assertEquals(12, data.expiredays)
        assertEquals("cam", data.camerainfo.username)
        // no schoolinfo in this reply: the cached login's school stays
        assertEquals("Sunny Kindergarten", data.schoolInfo.fullname)
        assertEquals("+7", data.schoolInfo.school_local_timezone)
        assertEquals(listOf(3, 9), data.homeMenuList.map { it.index })
        // isSkipNative is sent as the number 1 and reads back as true.
        assertEquals(true, data.homeMenuList[1].isSkipNative)
        assertEquals("https://h5/x", data.homeMenuList[1].webUrl)

        ParentLoginData.model = null
        // With an empty reply and no cache there is no school to take, so schoolInfo is null.
        assertNull(ParentLoginData.getInstance(JSONObject(), null).schoolInfo)
    }

    @Test
    fun noReplyWithACachedLoginLeavesTheParentsDataAsItWas() {
        ParentLoginData.model = null
        ParentLoginData.getInstance(JSONObject().put("sessionid", "s-1"), null)
        val cached = JSONObject().put("sessionid", "s-0").toString()
        // The cache says "s-0", yet the answer is the "s-1" parsed on the line above.
        assertEquals("s-1", ParentLoginData.getInstance(null, cached).sessionid)
    }
}
