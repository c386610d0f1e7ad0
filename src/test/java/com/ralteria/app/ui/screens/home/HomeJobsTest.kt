package com.ralteria.app.ui.screens.home

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import com.ralteria.app.Activities
import com.ralteria.app.MainActivity
import com.ralteria.app.await
import com.ralteria.app.graph
import com.ralteria.app.payByTestCode
import com.ralteria.app.data.model.ApplicationItem
import com.ralteria.app.data.model.MaterialTaskStatus
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.data.model.StudyMaterialTask
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.data.model.BUILTIN_INSIGHTS
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.InsightRepository
import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.storage.StorageService
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home (J02), the stage bar (J03) and the insight feed (J28), started as the app starts: MainActivity. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val activities = Activities()

    private val storage by lazy { graph<StorageService>() }

    @Before
    fun passLicenceAndOnboarding() = com.ralteria.app.passLicenceAndOnboarding()

    private fun launch() = activities.launchMain(compose)

    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performScrollTo().performClick()

    private fun seen(text: String, substring: Boolean = false) =
        compose.onNodeWithText(text, substring = substring).performScrollTo().assertIsDisplayed()

    /** J02: the saved profile's identity line, stage and evidence counts show; a link opens its destination. */
    @Test
    fun homeShowsProfileStageAndEvidence() {
        storage.saveStudyProfile(StudyProfile(degree = "master", targetCountries = listOf("英国"), targetMajor = "计算机科学"))
        storage.setInt("study_pipeline_stage", PipelineStage.MATERIALS.ordinal)
        storage.saveStudyShortlistIds(setOf("ucl", "kcl"))
        storage.saveStudyMaterialTasks(listOf(
            StudyMaterialTask("t1", "个人陈述", "essay", MaterialTaskStatus.DONE),
            StudyMaterialTask("t2", "推荐信", "letter"),
            StudyMaterialTask("t3", "作品集", "other", MaterialTaskStatus.NOT_REQUIRED),
        ))
        storage.saveLocalApplications(listOf(ApplicationItem("l1", "UCL", "MSc CS", "preparing", LocalDate.now().plusDays(9).toString(), true)))
        launch()

        seen("硕士 · 英国 · 计算机科学")
        seen("材料阶段，还差 1 项才能递交")
        seen("2 所")
        assertEquals(2, compose.onAllNodesWithText("1/2").fetchSemanticsNodes().size) // hero and evidence strip
        seen("9 天")
        click("留学信息差")
        compose.onNodeWithText("留学信息差属于完整版").assertIsDisplayed() // unpaid: the full-version gate
    }

    /** J03: the stage bar sets the stage; it is stored and, when signed in, pushed to the server. */
    @Test
    fun stageBarStoresAndSyncsStage() {
        val phone = "137" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        runBlocking { graph<AuthService>().register(phone, "secret1") }
        storage.saveStudyProfile(StudyProfile(targetCountries = listOf("澳大利亚")))
        launch()

        click("投递追踪")
        compose.waitForIdle()
        assertEquals(PipelineStage.TRACKING.ordinal, storage.getInt("study_pipeline_stage", 0))
        val api = graph<ApiService>("provideApiServiceProvider")
        assertEquals(PipelineStage.TRACKING.ordinal, compose.await { runBlocking { api.getStudyPipeline().data?.pipelineStage?.takeIf { it != 0 } } })
    }

    /** J28: behind the paid gate, the feed shows the server's insights; a card's deep link opens its detail, marked read. */
    @Test
    fun insightFeedFromServerAndDetailMarksRead() {
        payByTestCode()
        launch()

        click("留学信息差")
        // The stand-in's insights are per country ("insight_uk", ...), unlike the built-in "insight_01".."10".
        compose.await { graph<InsightRepository>().current().takeIf { it.first().id != BUILTIN_INSIGHTS.first().id } }
        // A server card has no built-in enrichment, so its action is the deep link ralteria://insight/<id>.
        compose.onAllNodesWithText("读完整解读 ›").onFirst().performClick()
        compose.waitForIdle()
        seen("核查清单")
        assertTrue(storage.loadStudyInsightReadIds().single().matches(Regex("insight_[a-z]{2}")))
    }

    /** Without a saved profile the stage bar is read-only and home leads with the insight preview. */
    @Test
    fun stageBarIsReadOnlyWithoutProfile() {
        launch()
        click("投递追踪")
        compose.waitForIdle()
        assertEquals(PipelineStage.PROFILE.ordinal, storage.getInt("study_pipeline_stage", 0))
        seen("先保存背景档案，再切换阶段")
        seen("看留学信息差")
    }

    /** A route lock (here the one-time migration's lock for a saved shortlist) moves a PROFILE pipeline into SHORTLIST. */
    @Test
    fun routeLockMovesProfileStageToShortlist() {
        storage.saveStudyProfile(StudyProfile(targetCountries = listOf("加拿大")))
        storage.saveStudyShortlistIds(setOf("toronto"))
        launch()
        assertEquals(PipelineStage.SHORTLIST.ordinal, compose.await { storage.getInt("study_pipeline_stage", 0).takeIf { it != 0 } })
        seen("已锁定 加拿大 路线")
    }
}
