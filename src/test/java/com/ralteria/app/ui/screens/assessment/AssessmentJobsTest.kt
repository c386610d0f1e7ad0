package com.ralteria.app.ui.screens.assessment

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.ralteria.app.Activities
import com.ralteria.app.MainActivity
import com.ralteria.app.await
import com.ralteria.app.data.consent.AIConsentManager
import com.ralteria.app.data.model.AssessmentResult
import com.ralteria.app.data.model.ImprovementChecklistBuilder
import com.ralteria.app.data.model.ImprovementSource
import com.ralteria.app.data.model.ImprovementStatus
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.data.repository.PreflightRepository
import com.ralteria.app.data.storage.StorageService
import com.ralteria.app.graph
import com.ralteria.app.payByTestCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Guided assessment with AI consent (J04, J39), background profile (J05), improvement checklist (J15), through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AssessmentJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val activities = Activities()

    private val storage by lazy { graph<StorageService>() }

    @Before
    fun passLicenceAndOnboarding() = com.ralteria.app.passLicenceAndOnboarding()

    private fun launch(link: String? = null) = activities.launchMain(compose, link)

    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performScrollTo().performClick()

    private fun type(label: String, value: String) =
        compose.onNode(hasSetTextAction() and hasText(label, substring = true)).performScrollTo().performTextInput(value)

    private fun seen(text: String) = compose.onNodeWithText(text, substring = true).performScrollTo().assertIsDisplayed()

    private fun answerWizard() {
        click("英国"); click("下一步")
        click("硕士"); click("本科毕业"); click("下一步")
        type("GPA", "3.6"); click("下一步")
        click("雅思"); type("总分", "7.0"); click("下一步")
        click("35-50万"); click("生成评估")
    }

    private fun awaitText(text: String) =
        compose.await { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().firstOrNull() }

    /** J04 + J39: the AI evaluation waits for consent; granting lets it run, the AI result and its checklist follow; the answers become the profile the country check reads. */
    @Test
    fun assessmentAsksConsentThenShowsAiResultAndChecklist() {
        payByTestCode()
        launch("ralteria://assessment")
        answerWizard()
        awaitText("AI 数据授权")
        compose.onNodeWithText("同意").performClick()
        awaitText("AI 增强")
        seen("综合竞争力")
        assertTrue(graph<AIConsentManager>().hasConsented)
        val items = storage.loadStudyImprovementItems()
        assertTrue(items.isNotEmpty() && items.all { it.source == ImprovementSource.AI_ASSESSMENT })
        val profile = storage.loadStudyProfile()!!
        assertEquals(listOf("UK") to "IELTS 7.0", profile.targetCountries to profile.displayLanguageLine)
        assertEquals(listOf("3.6", "bachelor", "graduated"), listOf(profile.gpa, profile.degree, profile.currentStatus))

        click("看看能不能出去")
        val verdict = compose.await { graph<PreflightRepository>().state.value.resultList.singleOrNull { it.country == "UK" } }
        awaitText("英国 · ${PreflightRepository.verdictLabel(verdict.verdict)}")
        assertTrue(storage.getBoolean("visa_has_completed_assessment", false))
        compose.onNodeWithContentDescription("返回").performClick()
        awaitText("补强背景短板") // Home's next task, no longer the assessment
    }

    /** Declining consent sends nothing to the server: the on-device estimate is shown and drives the checklist. */
    @Test
    fun declinedConsentFallsBackToLocalEstimate() {
        payByTestCode()
        launch("ralteria://assessment")
        answerWizard()
        awaitText("AI 数据授权")
        compose.onNodeWithText("暂不").performClick()
        awaitText("需要授权后才能使用 AI 评估，以下为本地初步评估")
        seen("生成方式：本地初步")
        assertTrue(storage.loadStudyImprovementItems().all { it.source == ImprovementSource.LOCAL_ESTIMATE })
    }

    /** Two AI requests that wait for consent at once are both answered by one grant. */
    @Test
    fun oneGrantAnswersEveryWaitingRequest() = runBlocking {
        val consent = graph<AIConsentManager>()
        val waiters = List(2) { async(Dispatchers.Unconfined) { consent.ensureConsent() } }
        consent.grant()
        assertEquals(listOf(true, true), withTimeout(5_000) { waiters.awaitAll() })
    }

    /** Unpaid, the assessment shows the full-version gate instead of the questionnaire. */
    @Test
    fun assessmentIsGatedWhenUnpaid() {
        launch("ralteria://assessment")
        compose.onNodeWithText("留学评估属于完整版").assertIsDisplayed()
        assertEquals(0, compose.onAllNodesWithText("下一步").fetchSemanticsNodes().size)
    }

    /** J05: the background editor saves the profile and moves the pipeline to the shortlist stage. */
    @Test
    fun backgroundEditSavesProfileAndMovesToShortlist() {
        payByTestCode()
        launch("ralteria://background")
        type("就读/毕业院校", "浙江大学")
        type("GPA", "3.5")
        click("英国")
        click("保存档案")
        compose.waitForIdle()
        val profile = storage.loadStudyProfile()!!
        assertEquals("浙江大学", profile.university)
        assertEquals(listOf("UK"), profile.targetCountries)
        assertEquals(PipelineStage.SHORTLIST.ordinal, storage.getInt("study_pipeline_stage", 0))
    }

    /** A GPA outside the chosen scale is refused with a message and nothing is saved. */
    @Test
    fun backgroundEditRefusesGpaOutsideScale() {
        payByTestCode()
        launch("ralteria://background")
        type("就读/毕业院校", "浙江大学")
        type("GPA", "4.5")
        click("英国")
        click("保存档案")
        seen("GPA 超出所选制式范围")
        assertNull(storage.loadStudyProfile())
    }

    /** J16: the 提升 tab shows the tasks an assessment made once it comes back; 完成任务 counts one done and opens its tool. */
    @Test
    fun actionTabShowsAssessmentTasksAndCompletesOne() {
        payByTestCode()
        val activity = launch()
        compose.onNodeWithText("提升").performClick() // a bottom tab
        seen("今日 0/0 项")
        click("开始测评")
        answerWizard()
        awaitText("AI 数据授权")
        compose.onNodeWithText("暂不").performClick()
        awaitText("生成方式：本地初步")
        click("完成评估")
        val total = storage.loadStudyImprovementItems().size
        awaitText("今日 0/$total 项")
        compose.onAllNodes(hasText("完成任务") and hasClickAction()).onFirst().performScrollTo().performClick()
        compose.waitForIdle()
        assertEquals(1, storage.loadStudyImprovementItems().count { it.isDone })
        assertTrue(compose.onAllNodesWithText("学习行动中心").fetchSemanticsNodes().isEmpty()) // the tool is open
        activity.onBackPressedDispatcher.onBackPressed()
        awaitText("今日 1/$total 项")
    }

    /** J15: from home's summary link the checklist opens; the status badge cycles TODO → IN_PROGRESS and is stored. */
    @Test
    fun checklistOpensFromHomeAndAdvancesStatus() {
        payByTestCode()
        val result = AssessmentResult(overallScore = 60, riskFactors = listOf("暂无语言成绩"))
        storage.saveStudyImprovementItems(
            ImprovementChecklistBuilder.buildItems("硕士", "3.0", "无", null, "20-35万", result, ImprovementSource.LOCAL_ESTIMATE)
        )
        launch()
        compose.onNodeWithText("查看提升方案", substring = true).performScrollTo().performClick()
        compose.waitForIdle()
        seen("背景提升进度")
        // Language is the first dimension, so its item carries the first badge; expanding it shows its tool link and the locked deep plan.
        click(storage.loadStudyImprovementItems().first { it.id == "language_core" }.title)
        seen("去考试评估")
        seen("深度方案（锁定）")
        compose.onAllNodesWithContentDescription(ImprovementStatus.TODO.title).onFirst().performScrollTo().performClick()
        compose.waitForIdle()
        assertEquals(ImprovementStatus.IN_PROGRESS.value, storage.loadStudyImprovementItems().first { it.id == "language_core" }.status)
    }
}
