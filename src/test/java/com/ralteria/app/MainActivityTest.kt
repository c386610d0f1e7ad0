package com.ralteria.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.ralteria.app.data.license.DeviceIdProvider
import com.ralteria.app.data.license.LicenseState
import com.ralteria.app.data.license.LicenseStateHolder
import com.ralteria.app.data.storage.StorageService
import com.ralteria.app.ui.license.UnlockActivity
import com.ralteria.stubs.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app shell started as Android starts it: licence gate, onboarding, tabs, deep links. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val activities = Activities()

    @Before
    fun startBackend() = StubBackend.ensureStarted()

    @After
    fun serveEveryVersion() = StubBackend.demandMinVersion(0)

    private fun launch(link: String? = null) = activities.launchMain(compose, link)

    /** Waits until the stand-in has received this popup's [action] track. */
    private fun awaitTrack(popupId: String, action: String) =
        compose.await { StubBackend.events().firstOrNull { it.toString().contains(popupId) && it.toString().contains("\"action\":\"$action\"") } }

    /** J42: a fresh install (no licence) is sent to the unlock screen, and the licence server's refusal shows there. */
    @Test
    fun freshInstallEndsAtUnlockAndShowsRefusal() {
        val main = launch()
        val next = compose.await { shadowOf(main).nextStartedActivity }
        assertEquals(UnlockActivity::class.java.name, next.component?.className)

        activities.start(UnlockActivity::class.java, next)
        compose.onNodeWithText("激活码").performTextInput("ABC-123")
        compose.onNodeWithText("激活").performClick()
        compose.await { compose.onAllNodesWithText("激活码 ABC-123 无效或已被使用").fetchSemanticsNodes().firstOrNull() }
        assertTrue(graph<LicenseStateHolder>().state.value is LicenseState.NeedsUnlock)
    }

    /** J43: a 426 from the server (version too old) shows the upgrade prompt. */
    @Test
    fun upgradeDemandShowsPrompt() {
        passLicenceAndOnboarding()
        StubBackend.demandMinVersion(99)
        launch()
        compose.await { (graph<LicenseStateHolder>().state.value as? LicenseState.NeedsUpgrade)?.minVersionCode }
        compose.onNodeWithText("需要更新").assertIsDisplayed()
        compose.onNodeWithText("去更新").assertIsDisplayed()
    }

    /** Behind the licence, the nav host shows home with the five bottom tabs. */
    @Test
    fun behindLicenceShowsHomeAndTabs() {
        passLicenceAndOnboarding()
        launch()
        listOf("首页", "选校", "提升", "申请", "我的").forEach {
            compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() || throw AssertionError("tab $it")
        }
    }

    /** J46: a ralteria:// link in the launching intent opens its route (the insight feed, behind its paid gate). */
    @Test
    fun launchDeepLinkOpensRoute() {
        passLicenceAndOnboarding()
        launch("ralteria://insight")
        compose.onNodeWithText("留学信息差属于完整版", substring = true).assertIsDisplayed()
    }

    /** J01: onboarding runs on the first start only; its later exit lands on home and is remembered. */
    @Test
    fun onboardingOnFirstStartOnly() {
        graph<LicenseStateHolder>().set(LicenseState.Active)
        launch()
        compose.onNodeWithText("跳过").performClick()
        compose.waitForIdle()
        assertTrue(graph<StorageService>().getBoolean("has_seen_onboarding", false))
        launch()
        assertTrue(compose.onAllNodesWithText("跳过").fetchSemanticsNodes().isEmpty())
    }

    /** J48: the server's popup shows after launch; 查看 opens its link and is tracked; a closed popup does not come back. */
    @Test
    fun operationsPopupOpensItsLinkOnce() {
        passLicenceAndOnboarding()
        val id = "pop_${System.nanoTime()}"
        StubBackend.publishPopup(graph<DeviceIdProvider>("deviceIdProvider").getDeviceId(), mapOf("id" to id, "title" to "暑期规划季", "content" to "GPA 换算限时开放", "linkUrl" to "ralteria://tools/gpa"))
        launch()
        compose.await { compose.onAllNodesWithText("暑期规划季").fetchSemanticsNodes().firstOrNull() }
        compose.onNodeWithText("GPA 换算限时开放").assertIsDisplayed()
        compose.onNodeWithText("查看").performClick()
        compose.onNodeWithText("GPA 换算属于完整版").assertIsDisplayed()
        awaitTrack(id, "impression")
        awaitTrack(id, "click")

        launch()
        repeat(50) { compose.waitForIdle(); Thread.sleep(20) } // the popup request of this start is answered
        assertTrue(compose.onAllNodesWithText("暑期规划季").fetchSemanticsNodes().isEmpty())
    }

    /** J48: 关闭 closes the popup and reports the close. */
    @Test
    fun operationsPopupCloseIsTracked() {
        passLicenceAndOnboarding()
        val id = "pop_${System.nanoTime()}"
        StubBackend.publishPopup(graph<DeviceIdProvider>("deviceIdProvider").getDeviceId(), mapOf("id" to id, "title" to "暑期规划季"))
        launch()
        compose.await { compose.onAllNodesWithText("关闭").fetchSemanticsNodes().firstOrNull() }
        compose.onNodeWithText("关闭").performClick()
        awaitTrack(id, "close")
        assertTrue(compose.onAllNodesWithText("暑期规划季").fetchSemanticsNodes().isEmpty())
    }
}
