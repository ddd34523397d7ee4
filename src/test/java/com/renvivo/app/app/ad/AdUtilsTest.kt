package com.renvivo.app.app.ad

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.data.model.bean.ad.AdRule
import com.renvivo.app.data.model.bean.login.LoginUserResponse
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ad rules that decide whether a slot shows: the rule's status, the slot's switch, closing times, certification and the close cap. */
@RunWith(RobolectricTestRunner::class)
class AdUtilsTest {

    private fun rule(status: Int = 1, closingTime: ArrayList<AdRule.ClosingTime>? = null) = AdRule(
        status = status, toponAppId = "a_local", clickCloseNum = 3,
        ruleList = arrayListOf(
            AdRule.SpaceRule(isOpen = 1, position = 4, toponSpaceId = "b_interstitial", closingTime = closingTime),
            AdRule.SpaceRule(isOpen = 1, position = 5, toponSpaceId = "b_hot_interstitial"),
            AdRule.SpaceRule(isOpen = 0, position = 2, toponSpaceId = "b_hot_splash")
        )
    )

    @Test
    fun slotShowsOnlyWhenTheRuleTheSlotAndTheSchoolAllowIt() {
        appViewModel.userLiveData.value = LoginUserResponse(isAuditAccount = 0, auditStatus = 2)
        AdUtils.parse(rule())
        assertTrue(AdUtils.isCanShow(4))
        assertFalse(AdUtils.isCanShow(2)) // the slot is off
        assertFalse(AdUtils.isCanShow(9)) // no slot for the position
        // a closing time around the server's time, which the app synced at 12:00 today
        TimeAsyncManager.asyncTimeMillis(LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
        AdUtils.parse(rule(closingTime = arrayListOf(AdRule.ClosingTime("11:30", "12:30"))))
        assertFalse(AdUtils.isCanShow(4))
        assertTrue(AdUtils.isCanShow(5))
        AdUtils.parse(rule(closingTime = arrayListOf(AdRule.ClosingTime("12:30", "13:30"))))
        assertTrue(AdUtils.isCanShow(4))
        TimeAsyncManager.asyncTimeMillis(System.currentTimeMillis())
        // ads off in the rule, or a school not yet certified
        AdUtils.parse(rule(status = 0))
        assertFalse(AdUtils.isCanShow(5))
        AdUtils.parse(rule())
        appViewModel.userLiveData.value = LoginUserResponse(isAuditAccount = 0, auditStatus = 1)
        assertFalse(AdUtils.isCanShow(5))
    }

    @Test
    fun closedInterstitialsAreCappedPerDayForTheCappedPositionsOnly() {
        AdUtils.parse(rule())
        repeat(2) { AdUtils.saveCloseAdCount(4) }
        assertTrue(AdUtils.isNotMaxCount(4))
        AdUtils.saveCloseAdCount(4)
        assertFalse(AdUtils.isNotMaxCount(4))
        repeat(3) { AdUtils.saveCloseAdCount(5) }
        assertTrue(AdUtils.isNotMaxCount(5))
    }
}
