package com.renvivo.parents.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.renvivo.parents.R
import com.renvivo.parents.adpater.PopupAdapter
import com.renvivo.parents.adpater.RecentlySearchAdapter
import com.renvivo.parents.adpater.WatchVideoPeopleAdapter
import com.renvivo.parents.data.RecentlySearchModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The older code base's list adapters and custom views, on their item layouts. */
@RunWith(RobolectricTestRunner::class)
class OldViewsTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun adaptersShowTheirItems() {
        val parent = FrameLayout(context)
        val popup = PopupAdapter(context, arrayListOf("This month", "This week"))
        assertEquals(2, popup.count)
        assertEquals("This week", (popup.getView(1, null, parent).findViewById<TextView>(R.id.tv_rank_month)).text)

        val people = WatchVideoPeopleAdapter(context, arrayListOf(
            JSONObject().put("parent_name", "Ann").put("child_name", "Bo").put("parent_avatar_url", ""),
            JSONObject().put("parent_name", "").put("child_name", "Cy").put("parent_avatar_url", "")))
        val first = people.getView(0, null, parent)
        assertEquals("Ann(家长)", first.findViewById<TextView>(R.id.tv_parentName).text.toString())
        assertEquals("Bo(幼儿)", first.findViewById<TextView>(R.id.tv_childName).text.toString())
        // an empty name falls back to the row number
        assertEquals("用户1(家长)", people.getView(1, null, parent).findViewById<TextView>(R.id.tv_parentName).text.toString())

        // a SetBaseAdapter: rows replaced, shown, deleted through the row's delete icon
        val terms = listOf("math", "music").map { RecentlySearchModel().apply { recentlySearchName = it } }
        val recent = RecentlySearchAdapter()
        recent.replaceAll(terms)
        recent.setOnDelClickLinsenter { _, model -> recent.removeItem(model) }
        val row = recent.getView(1, null, parent)
        assertEquals("music", row.findViewById<TextView>(R.id.search_name).text.toString())
        row.findViewById<View>(R.id.iv_del).performClick()
        assertEquals(listOf("math"), recent.allItem.map { it.recentlySearchName })
    }

    @Test
    fun customViewInflatesItsLayoutAndReportsClicks() {
        val calls = mutableListOf<String>()
        val view = AccountLogoutView(context)
        view.setOnWrapClickListener(object : AccountLogoutView.OnWrapClickListener {
            override fun logout() { calls += "logout" }
            override fun cancel() { calls += "cancel" }
        })
        view.findViewById<View>(R.id.tv_logout).performClick()
        view.findViewById<View>(R.id.tv_cancel).performClick()
        assertEquals(listOf("logout", "cancel"), calls)
    }
}
