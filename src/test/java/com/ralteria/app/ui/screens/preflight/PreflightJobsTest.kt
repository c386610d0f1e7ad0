package com.ralteria.app.ui.screens.preflight

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.ralteria.app.Activities
import com.ralteria.app.MainActivity
import com.ralteria.app.await
import com.ralteria.app.graph
import com.ralteria.app.passLicenceAndOnboarding
import com.ralteria.app.payByTestCode
import com.ralteria.app.data.license.DeviceIdProvider
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.data.model.StudyApiResult
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.data.repository.PreflightRepository
import com.ralteria.app.data.storage.StorageService
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** "Can I go abroad?" (J06), 12-country thresholds (J07), routes (J08) and the outcome report (J09), started from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class PreflightJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val activities = Activities()

    private val storage by lazy { graph<StorageService>() }
    private val repo by lazy { graph<PreflightRepository>() }

    /** Over budget for the US (a funds blocker), while cheaper countries come out "go": the server offers an alternative. */
    private val usOverBudget = StudyProfile(targetCountries = listOf("US"), gpa = "3.5", ielts = "7.0", budget = 300000.0)

    @Before
    fun passLicenceOnboardingAndFullVersion() {
        passLicenceAndOnboarding()
        payByTestCode()
    }

    /** Starts the app with [profile] saved; the one-time migration runs the first check. */
    private fun launch(profile: StudyProfile?) {
        profile?.let { storage.saveStudyProfile(it) }
        activities.launchMain(compose)
        if (profile != null) compose.await { repo.state.value.resultList.takeIf { it.isNotEmpty() } }
    }

    private fun click(text: String, substring: Boolean = false) =
        compose.onNode(hasText(text, substring) and hasClickAction()).performScrollTo().performClick()

    private fun seen(text: String, substring: Boolean = false) =
        compose.onNodeWithText(text, substring = substring).performScrollTo().assertIsDisplayed()

    private fun awaitText(text: String) = compose.await { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().firstOrNull() }

    /** J06: the result shows the server's verdict and alternative; adding the alternative rechecks with both countries, stored as the editor stores them. */
    @Test
    fun resultShowsVerdictAndRechecksWithAlternative() {
        launch(usOverBudget.copy(university = "浙江大学"))
        val alt = repo.state.value.alternative!!.country
        click("查看完整判断")
        seen(repo.state.value.resultList.single().headlineZh)
        seen("美国 · 暂不可行")
        seen("按你的条件，${PreflightRepository.zhName(alt)}可行度最高")

        click("加入目标国并重新判断")
        compose.await { repo.state.value.resultList.takeIf { it.size == 2 } }
        assertEquals(listOf("US", alt), storage.loadStudyProfile()!!.targetCountries)
        awaitText("${PreflightRepository.zhName(alt)} · 可行") // the new chip
        compose.onNodeWithContentDescription("返回").performClick()
        seen("本科 · 美国 · 专业待填") // Home names the first country
        click("背景有变化？编辑档案")
        click(PreflightRepository.zhName(alt)) // the editor knows the added country: a tap deselects it
        click("保存档案")
        compose.waitForIdle()
        assertEquals(listOf("US"), storage.loadStudyProfile()!!.targetCountries)
    }

    /** J06 free limit: the 4th anonymous check of a day is refused (429) and the quota message shows. */
    @Test
    fun fourthAnonymousCheckShowsQuotaMessage() {
        runBlocking { repeat(2) { assertTrue(repo.check(usOverBudget) is StudyApiResult.Success) } } // checks 1 and 2
        launch(usOverBudget)
        compose.await { repo.state.value.freshInstallDone?.takeIf { it } } // check 3, by the app's first-run migration
        click("查看完整判断")
        click("加入目标国并重新判断")
        awaitText("今日次数已用完，登录后不限")
        assertEquals(1, repo.state.value.resultList.size) // the earlier verdict stays
    }

    /** J07: the 12 countries' thresholds from the server, with verification date, sources and the staleness note. */
    @Test
    fun countryThresholdsFromServer() {
        launch(null)
        click("12 国门槛")
        awaitText("英国")
        seen("GPA 985/211 85 · 双非 88") // Singapore
        seen("语言 IELTS 5.5") // Malaysia
        seen("资金约 12 万/年") // UK
        seen("工签 Graduate Route 24 个月")
        seen("英国官方信息")
        assertEquals(12, compose.onAllNodes(hasText("核验于 2025-09-01 · 来源 1 条")).fetchSemanticsNodes().size)
        assertEquals(12, compose.onAllNodes(hasText("数据可能过期")).fetchSemanticsNodes().size) // verified over 120 days ago
        assertEquals(12, storage.loadPreflightCountries().size) // cached for offline use
    }

    /** J08: a country's routes, a route's steps and tips; 加入行动清单 locks it and returns Home at SHORTLIST. */
    @Test
    fun browseAndLockRoute() {
        launch(StudyProfile(targetCountries = listOf("英国"), gpa = "3.6", ielts = "7.0"))
        click("看路线 ›", substring = true) // the verdict line
        awaitText("英国 · 语言班衔接硕士")
        click("英国 · 直录硕士")
        awaitText("考出 IELTS 6.5")
        seen("避坑")
        click("加入行动清单")
        compose.await { repo.state.value.lockedRouteId }
        assertEquals("uk_direct" to "UK", repo.state.value.lockedRouteId to repo.state.value.lockedCountry)
        assertEquals(PipelineStage.SHORTLIST.ordinal, compose.await { storage.getInt("study_pipeline_stage", 0).takeIf { it != 0 } })
        seen("已锁定 英国 路线")
    }

    /** J09: work visa and immigration figures; a member of the server gets the three-scenario report. */
    @Test
    fun outcomeFiguresAndMemberReport() {
        launch(StudyProfile(targetCountries = listOf("英国"), gpa = "3.6", ielts = "7.0"))
        @Suppress("UNCHECKED_CAST") // the stand-in's member set, a test-only hook
        (System.getProperties().computeIfAbsent("ralteria.stub.members") { ConcurrentHashMap.newKeySet<String>() } as MutableSet<String>)
            .add(graph<DeviceIdProvider>("deviceIdProvider").getDeviceId())
        click("查看完整判断")
        click("出去之后：工签 / 回本")
        awaitText("Graduate Route · 24 个月")
        click("开通会员查看三情景")
        awaitText("留当地：Graduate Route 24 个月")
        seen("回国：总投入约", substring = true)
        seen("移民") // the third scenario
    }

    /** J09: without server membership the report is refused (membership_required) and 开通会员查看三情景 opens the membership page. */
    @Test
    fun outcomeReportOpensMembershipForNonMember() {
        launch(StudyProfile(targetCountries = listOf("英国"), gpa = "3.6", ielts = "7.0"))
        click("查看完整判断")
        click("出去之后：工签 / 回本")
        awaitText("Graduate Route · 24 个月")
        click("开通会员查看三情景")
        awaitText("估分 / 个性化建议 / 风险评定不限次")
    }

    /** J06 from Home: a background saved in the editor, then 开始判断 checks it and opens the result page with its verdict. */
    @Test
    fun homeStartCheckOpensResult() {
        launch(null)
        click("完善背景")
        compose.onNode(hasText("就读/毕业院校") and hasSetTextAction()).performTextInput("浙江大学")
        compose.onNode(hasText("GPA", substring = true) and hasSetTextAction()).performTextInput("3.6")
        click("英国")
        click("保存档案")
        click("开始判断")
        val verdict = compose.await { repo.state.value.resultList.singleOrNull() }
        assertEquals("UK", verdict.country)
        awaitText(verdict.headlineZh) // the result page
    }
}
