package com.ralteria.app.ui.screens.account

import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.ralteria.app.Activities
import com.ralteria.app.await
import com.ralteria.app.data.config.DefaultContact
import com.ralteria.app.data.consent.AIConsentManager
import com.ralteria.app.data.fullversion.FullVersionService
import com.ralteria.app.data.model.AssessmentRecord
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.storage.StorageService
import com.ralteria.app.graph
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The 我的 tab and what hangs off it: account (J31-J34), membership and codes (J35, J36), settings (J38), feedback (J40), legal (J41). */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val activities = Activities()

    private val storage by lazy { graph<StorageService>() }
    private val auth by lazy { graph<AuthService>() }
    private val api by lazy { graph<ApiService>("provideApiServiceProvider") }

    @Before
    fun passLicenceAndOnboarding() = com.ralteria.app.passLicenceAndOnboarding()

    private fun launch() = activities.launchMain(compose)

    private fun click(text: String) {
        val node = compose.onAllNodes(hasText(text) and hasClickAction()).onFirst()
        runCatching { node.performScrollTo() } // dialogs have nothing to scroll
        node.performClick()
        compose.waitForIdle()
    }

    private fun seen(text: String) = compose.await { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().firstOrNull() }

    private fun type(label: String, value: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(value)

    private fun newPhone() = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    /** Test code registers (and so signs in) an account on the stand-in. */
    private fun signedIn(): String = newPhone().also { runBlocking { auth.register(it, "secret1") } }

    private fun openSettings() {
        click("我的")
        click("设置")
    }

    /** J31 + J32 register: from the 我的 tab, register; the header shows the masked phone; renaming reaches the server. */
    @Test
    fun registerFromProfileThenRename() {
        val phone = newPhone()
        launch()
        click("我的")
        click("登录 / 注册")
        click("没有账号？立即注册")
        type("手机号", phone)
        type("密码", "secret1")
        click("注册并登录")
        seen("${phone.take(3)}****${phone.takeLast(4)} · ID")
        seen("用户${phone.takeLast(4)}")

        compose.onNodeWithContentDescription("修改名称").performClick()
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("小远")
        click("确定")
        seen("小远")
        assertEquals("小远", runBlocking { api.getProfile(auth.getAuthToken()!!) }.user?.username)
    }

    /** Rule under J31: the server refuses an over-long nickname; its reason shows and the dialog stays open. */
    @Test
    fun refusedNicknameStaysInDialog() {
        signedIn()
        launch()
        click("我的")
        compose.onNodeWithContentDescription("修改名称").performClick()
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("名".repeat(21))
        click("确定")
        seen("昵称需为 1-20 个字符")
        compose.onNode(hasText("确定") and hasClickAction()).assertExists()
    }

    /** J32: a wrong password shows the server's refusal; the right one signs in and returns to the profile. */
    @Test
    fun loginRefusedThenAccepted() {
        val phone = signedIn()
        runBlocking { auth.logout() }
        launch()
        click("我的")
        click("登录 / 注册")
        type("手机号", phone)
        type("密码", "wrong")
        click("登录")
        seen("手机号或密码错误")
        assertFalse(auth.isLoggedIn.value)

        compose.onNode(hasSetTextAction() and hasText("密码")).performTextClearance()
        type("密码", "secret1")
        click("登录")
        seen("${phone.take(3)}****${phone.takeLast(4)}")
        assertTrue(auth.isLoggedIn.value)
    }

    /** J33: 退出登录 in Settings ends the session here and on the server. */
    @Test
    fun logoutFromSettings() {
        signedIn()
        val token = auth.getAuthToken()!!
        launch()
        openSettings()
        click("退出登录")
        click("退出")
        compose.await { (!auth.isLoggedIn.value).takeIf { it } }
        seen("登录 / 注册")
        assertTrue(runCatching { runBlocking { api.getProfile(token) } }.isFailure)
    }

    /** J34: 注销账号 deletes the account on the server; its credentials no longer sign in. */
    @Test
    fun deleteAccountFromDangerZone() {
        val phone = signedIn()
        launch()
        openSettings()
        click("注销账号")
        click("确认注销")
        compose.await { (!auth.isLoggedIn.value).takeIf { it } }
        assertTrue(runBlocking { auth.login(phone, "secret1") }.isFailure)
    }

    /** Rule under J34: when the server refuses the deletion, its message shows and the local session stays. */
    @Test
    fun refusedDeletionKeepsSession() {
        signedIn()
        runBlocking { api.logout(auth.getAuthToken()!!) } // the server forgets the token; the app still holds it
        launch()
        openSettings()
        click("注销账号")
        click("确认注销")
        seen("登录已失效，请重新登录") // the server's message from the 401 body
        seen("知道了")
        assertTrue(auth.isLoggedIn.value)
    }

    /** J35: the promo card opens the membership page; the Alipay stand-in cancels, so nothing is paid. */
    @Test
    fun alipayPurchaseEndsUnpaid() {
        launch()
        click("我的")
        click("开通会员 · 解锁无限次")
        click("支付宝支付")
        seen("支付已取消")
        assertEquals("ralteria_gold_lifetime_268", storage.loadPendingMembershipPurchase()?.get("planId")) // the server's order was made
        assertFalse(storage.isMembershipActive())
        assertFalse(graph<FullVersionService>().hasFullVersion.value)
    }

    /** J36: codes are refused by the stand-in, on the membership page and in Settings; no membership results. */
    @Test
    fun redeemCodesRefused() {
        launch()
        click("我的")
        click("开通会员 · 解锁无限次")
        type("请输入兑换码", "VIP2026")
        click("兑换")
        seen("兑换码 VIP2026 无效或已被使用")
        compose.onNodeWithContentDescription("返回").performClick()
        click("设置")
        click("输入兑换码")
        type("请输入兑换码", "GIFT88")
        click("兑换")
        seen("兑换码 GIFT88 无效或已被使用")
        assertFalse(storage.isMembershipActive())
    }

    /** J38: Settings clears records, prep progress and cache, switches push off and revokes AI consent. */
    @Test
    fun settingsManagesLocalData() {
        storage.saveAssessmentHistory(listOf(AssessmentRecord(), AssessmentRecord()))
        storage.savePreDepartureChecklist("usa", mapOf("passport" to true))
        val cached = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "img.bin").apply { writeBytes(ByteArray(2048)) }
        val consent = graph<AIConsentManager>("aIConsentManagerProvider").apply { grant() }
        launch()
        openSettings()

        seen("2 条")
        click("清除所有记录")
        click("清除")
        seen("0 条")
        assertTrue(storage.loadAssessmentHistory().isEmpty())
        click("清除当前目的地·五步准备进度")
        click("清除")
        assertTrue(storage.loadPreDepartureChecklist("usa").isEmpty())
        click("清理缓存")
        compose.await { (!cached.exists()).takeIf { it } }
        compose.onNode(isToggleable()).performScrollTo().performClick()
        assertFalse(storage.getPushNotificationsEnabled())
        click("撤回 AI 数据授权")
        click("撤回")
        assertFalse(consent.hasConsented)
    }

    /** J40: a review reaches the server, which answers with its thanks; 投诉建议 shows the WeChat contact. */
    @Test
    fun reviewSubmittedAndComplaintContact() {
        launch()
        openSettings()
        click("提交评价")
        compose.onNodeWithContentDescription("4 星").performClick()
        type("评价内容", "选校清单很好用")
        click("提交")
        seen("已收到你的 4 星评价，感谢反馈")
        click("好的")
        click("投诉建议")
        seen(DefaultContact.WECHAT_ID)
    }

    /** J41: user agreement, privacy policy and About open from Settings. */
    @Test
    fun legalPagesAndAbout() {
        launch()
        openSettings()
        click("用户协议")
        seen("远帆教育 · 用户协议")
        compose.onNodeWithContentDescription("返回").performClick()
        click("隐私政策")
        seen("远帆教育 · 隐私政策")
        compose.onNodeWithContentDescription("返回").performClick()
        click("关于远帆教育")
        seen("FarSail")
    }
}
