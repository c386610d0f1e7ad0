package com.ralteria.app.ui.screens.school

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.ralteria.app.Activities
import com.ralteria.app.MainActivity
import com.ralteria.app.await
import com.ralteria.app.awaitValue
import com.ralteria.app.data.consent.AIConsentManager
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.storage.StorageService
import com.ralteria.app.graph
import com.ralteria.app.payByTestCode
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The school tab: search and shortlist (J10), school detail (J11), AI school match (J12), through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SchoolJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val activities = Activities()

    private val storage by lazy { graph<StorageService>() }

    @Before
    fun passLicenceAndOnboarding() = com.ralteria.app.passLicenceAndOnboarding()

    private fun launchSchoolTab() {
        activities.launchMain(compose)
        tap("选校")
    }

    private fun register() = runBlocking {
        graph<AuthService>().register("139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0'), "secret1")
    }

    /** Clicks a node outside any list (tabs, bottom button, dialogs). */
    private fun tap(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    /** Clicks a list node, scrolled into view first (the Robolectric screen is small). */
    private fun click(text: String) = compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performScrollTo().performClick()

    /** Waits for the text, scrolling a lazy list to it when there is one. */
    private fun seen(text: String) = compose.await {
        runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text)) }
        compose.onAllNodesWithText(text).fetchSemanticsNodes().takeIf { it.isNotEmpty() }
    }

    /** J10: the country filter reloads the list; a shortlist mark is stored and pushed; locking it goes on to the match. */
    @Test
    fun filterShortlistAndLockGoOnToMatch() {
        register()
        payByTestCode()
        launchSchoolTab()
        tap("美国")
        compose.await { compose.onAllNodesWithText("伦敦大学学院").fetchSemanticsNodes().isEmpty().takeIf { it } } // the list reloads from the server
        seen("加州大学伯克利分校") // QS order: Berkeley first
        assertEquals(0, compose.onAllNodesWithText("帝国理工学院").fetchSemanticsNodes().size)
        click("加入短名单")
        assertEquals(setOf("us_berkeley"), storage.loadStudyShortlistIds())
        val api = graph<ApiService>("provideApiServiceProvider")
        compose.await { runBlocking { api.getStudyShortlist().data?.shortlistIds?.takeIf { it == listOf("us_berkeley") } } }

        tap("锁定选校并进入下一步")
        // No saved profile: the match asks for the background first, and leads to the editor that asks the university it needs.
        seen("先完成背景评估（GPA、语言成绩、目标地区等），才能生成 AI 选校方案")
        tap("去完成背景评估")
        seen("就读/毕业院校")
    }

    /** J10 rule: when the filter changes twice quickly, a late reply for the first filter does not replace the second's list. */
    @Test
    fun lateReplyForEarlierFilterIsDropped() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/") { ex ->
                val country = ex.requestURI.query.orEmpty().substringAfter("country=", "").substringBefore('&')
                if (country == "US") Thread.sleep(1_000)
                val body = """{"success":true,"data":[{"id":"school_$country","name":"","nameZh":"","country":"$country"}]}""".toByteArray()
                runCatching { ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) } }
            }
            start()
        }
        try {
            val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
            val vm = SchoolSearchViewModel(api, storage, graph(), graph())
            vm.setCountry("US")
            vm.setCountry("UK")
            awaitValue { vm.uiState.value.schools.singleOrNull()?.id?.takeIf { it == "school_UK" } }
            repeat(75) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } // past the US reply
            assertEquals(listOf("school_UK"), vm.uiState.value.schools.map { it.id })
        } finally {
            server.stop(0)
        }
    }

    /** J10 rule: a push the server refuses for the free limit is undone and opens the shortlist paywall. */
    @Test
    fun refusedShortlistPushRevertsAndOpensPaywall() {
        register()
        storage.saveStudyShortlistIds(setOf("uk_ucl", "uk_kcl", "uk_edinburgh"))
        launchSchoolTab()
        seen("帝国理工学院")
        click("加入短名单") // a 4th school
        seen("短名单已达免费上限")
        assertEquals(setOf("uk_ucl", "uk_kcl", "uk_edinburgh"), storage.loadStudyShortlistIds())
        tap("稍后")
        seen("短名单 3 所")
    }

    /** J11: a row opens the school's detail with its requirements, programmes and admission cases. */
    @Test
    fun detailShowsRequirementsAndCases() {
        launchSchoolTab()
        seen("帝国理工学院")
        click("帝国理工学院")
        seen("GPA ≥ 3.5 · 雅思 ≥ 7.0 · 托福 ≥ 100")
        seen("MSc Business Analytics")
        seen("GPA 3.7/4.0、雅思 7.5 配合「两段算法实习」获录取")
    }

    /** J12: with full version, the saved profile gets reach/match/safety tiers; a matched school joins the shortlist. */
    @Test
    fun paidMatchShowsTiersAndShortlists() {
        payByTestCode()
        graph<AIConsentManager>().grant() // consent to sending the background for AI analysis
        storage.saveStudyProfile(StudyProfile(university = "华中科技大学", gpa = "3.6", ielts = "7.0", targetCountries = listOf("英国")))
        launchSchoolTab()
        click("AI 选校匹配")
        seen("这一档暂无推荐") // reach: nothing above this GPA in the UK library
        seen("匹配 Match（2）")
        seen("University College London") // the highest match score comes first
        seen("加入短名单") // once the school library has loaded
        click("加入短名单")
        seen("已加入")
        seen("仅供参考，不保证录取；数据更新于 2025-09-01，请以学校官网为准")
        assertEquals(setOf("uk_ucl"), storage.loadStudyShortlistIds())
    }

    /** J12 gate: without full version no match is requested and the free-use gate shows. */
    @Test
    fun unpaidMatchShowsFreeLimitGate() {
        storage.saveStudyProfile(StudyProfile(university = "华中科技大学", gpa = "3.6", ielts = "7.0"))
        launchSchoolTab()
        click("AI 选校匹配")
        seen("选校分析免费 1 次已用完，完整版不限次")
        seen("开通完整版")
    }
}
