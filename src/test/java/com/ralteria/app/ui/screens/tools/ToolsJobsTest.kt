package com.ralteria.app.ui.screens.tools

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.ralteria.app.Activities
import com.ralteria.app.await
import com.ralteria.app.data.model.ApplicationItem
import com.ralteria.app.data.model.GpaCalculatorRequest
import com.ralteria.app.data.model.GpaCourse
import com.ralteria.app.data.model.MaterialTaskStatus
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.data.model.StudyMaterialTask
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.AlipayService
import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.service.PurchaseService
import com.ralteria.app.data.service.TrackingService
import com.ralteria.app.data.storage.StorageService
import com.ralteria.app.graph
import com.ralteria.app.payByTestCode
import com.ralteria.app.ui.screens.application.ApplicationListViewModel
import com.ralteria.app.ui.screens.application.DeadlineProximity
import com.ralteria.app.ui.screens.essay.diffChunks
import com.ralteria.app.ui.screens.report.DeepAnalysisReportViewModel
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Action and application tabs, materials, toolbox and its tools, essays, mock interview, deep report (J13-J27). */
@RunWith(RobolectricTestRunner::class)
class ToolsJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val activities = Activities()

    private val storage by lazy { graph<StorageService>() }
    private val api by lazy { graph<ApiService>("provideApiServiceProvider") }
    private val now = LocalDate.now().toString()

    @Before
    fun passLicenceAndOnboarding() = com.ralteria.app.passLicenceAndOnboarding()

    private fun launch(link: String? = null) = activities.launchMain(compose, link)

    private fun SemanticsNodeInteraction.shown() = apply { runCatching { performScrollTo() } }
    /** The first node matching m once it shows (screens load from the server first), scrolled into view (lazy lists compose far items only once scrolled to). */
    private fun node(m: SemanticsMatcher): SemanticsNodeInteraction {
        compose.await {
            if (compose.onAllNodes(m).fetchSemanticsNodes().isEmpty()) {
                val lists = compose.onAllNodes(hasScrollToNodeAction())
                lists.fetchSemanticsNodes().indices.forEach { runCatching { lists[it].performScrollToNode(m) } }
            }
            compose.onAllNodes(m).fetchSemanticsNodes().firstOrNull()
        }
        return compose.onAllNodes(m).onFirst().shown()
    }
    private fun click(text: String) = node(hasText(text) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
    private fun type(label: String, text: String) = node(hasText(label) and hasSetTextAction()).performTextInput(text)
    private fun seen(text: String, substring: Boolean = false) = node(hasText(text, substring = substring)).assertExists()
    private fun awaitText(text: String, substring: Boolean = false) =
        compose.await { compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().firstOrNull() }
    private fun absent(text: String) = assertTrue(compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty())

    /** J13: signed out, an added application is stored locally; its status menu offers only allowed next steps. */
    @Test
    fun applicationTabAddsLocalApplicationAndUpdatesStatus() {
        launch()
        click("申请")
        click("添加申请")
        type("学校", "UCL")
        type("专业", "MSc CS")
        click("保存")
        compose.waitForIdle()
        val saved = storage.loadLocalApplications().single()
        assertTrue(saved.id.startsWith("local_"))
        seen("UCL")
        click("准备中")
        absent("已提交") // PREPARING may go to materials_missing / materials_ready only
        click("材料齐备")
        compose.waitForIdle()
        assertEquals("materials_ready", storage.loadLocalApplications().single().status)
    }

    /** J13: signed in, the application is created on the server, and a status change is sent there. */
    @Test
    fun signedInApplicationGoesToServer() {
        val phone = "138" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        runBlocking { graph<AuthService>().register(phone, "secret1") }
        launch()
        click("申请")
        click("添加申请")
        type("学校", "帝国理工学院")
        type("专业", "MSc Computing")
        click("保存")
        compose.await { compose.onAllNodes(hasText("准备中") and hasClickAction()).fetchSemanticsNodes().firstOrNull() }
        assertTrue(storage.loadLocalApplications().isEmpty())
        click("准备中")
        click("材料待补")
        compose.await { runBlocking { api.getApplicationList().data?.singleOrNull { it.status == "materials_missing" } } }
    }

    /** Deadline colours: under 7 days (or past) urgent, under 30 warning, else normal; unparseable is normal. */
    @Test
    fun deadlineProximityThresholds() {
        fun at(days: Long) = ApplicationListViewModel.deadlineProximity(LocalDate.now().plusDays(days).toString())
        assertEquals(DeadlineProximity.Urgent, at(-2))
        assertEquals(DeadlineProximity.Urgent, at(6))
        assertEquals(DeadlineProximity.Warning, at(7))
        assertEquals(DeadlineProximity.Warning, at(29))
        assertEquals(DeadlineProximity.Normal, at(30))
        assertEquals(DeadlineProximity.Normal, ApplicationListViewModel.deadlineProximity("soon"))
    }

    /** J14: the board builds the material checklist for the shortlisted schools named by the school library. */
    @Test
    fun materialsBoardBuildsFromShortlist() {
        payByTestCode()
        storage.saveStudyShortlistIds(setOf("uk_imperial"))
        launch()
        click("提升")
        click("作业诊断")
        awaitText("个人陈述 (PS)")
        seen("帝国理工学院")
        assertEquals(6, storage.loadStudyMaterialTasks().size)
        seen("0/6")
    }

    /** J14: "complete phase" is enabled only when every required material is done, then leads to the Application tab. */
    @Test
    fun materialsCompletePhaseNeedsAllRequiredDone() {
        payByTestCode()
        storage.saveStudyMaterialTasks(listOf(
            StudyMaterialTask("ps", "个人陈述 (PS)", "essay", MaterialTaskStatus.PENDING, listOf("UCL")),
            StudyMaterialTask("cv", "个人简历 (CV)", "document", MaterialTaskStatus.DONE, listOf("UCL")),
            StudyMaterialTask("port", "作品集", "document", MaterialTaskStatus.NOT_REQUIRED, listOf("UCL")),
        ))
        launch()
        click("提升")
        click("作业诊断")
        node(hasText("完成全部必需材料后进入下一阶段")).assertIsNotEnabled()
        click("待准备")
        node(hasText("已完成") and hasAnyAncestor(isPopup())).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        assertEquals(MaterialTaskStatus.DONE, storage.loadStudyMaterialTasks().first { it.id == "ps" }.status)
        node(hasText("完成阶段一，进入投递追踪")).assertIsEnabled()
        click("完成阶段一，进入投递追踪")
        compose.waitForIdle()
        seen("我的申请")
        assertEquals(listOf("ps", "cv", "port"), storage.loadStudyMaterialTasks().map { it.id }) // the optional one is kept
    }

    /** J17: the toolbox puts the current stage's group first and opens a tool. */
    @Test
    fun toolboxOrdersByStageAndOpensTool() {
        payByTestCode()
        storage.saveStudyProfile(StudyProfile(targetCountries = listOf("英国")))
        storage.setInt("study_pipeline_stage", PipelineStage.MATERIALS.ordinal)
        launch()
        click("提升")
        click("工具箱")
        seen("1. 文书与面试")
        seen("2. 定位与选校")
        click("申请时间线")
        seen("时间线规划", substring = true)
    }

    /** J18: courses go to the GPA endpoint and its 4.0 GPA is shown. */
    @Test
    fun gpaConverterShowsServerGpa() {
        payByTestCode()
        launch("ralteria://tools/gpa")
        type("课程 1", "高等数学")
        type("成绩", "86")
        type("学分", "4")
        click("计算 GPA")
        val expected = runBlocking { api.calculateGpa(GpaCalculatorRequest(listOf(GpaCourse("高等数学", 86.0, 4.0)))).data!!.gpa }
        awaitText("GPA ${"%.2f".format(expected)} / 4.0")
    }

    /** J19: four IELTS bands average to the overall score, which picks the matching school tiers and advice. */
    @Test
    fun examPrepRatesIelts() {
        payByTestCode()
        launch("ralteria://tools/exam-prep")
        listOf("听力 Listening" to "7", "阅读 Reading" to "7.5", "写作 Writing" to "6.5", "口语 Speaking" to "7").forEach { (f, v) -> type(f, v) }
        seen("7.0")
        seen("良好 - 满足多数名校要求")
        seen("UCL、帝国理工、港大")
    }

    /** J20: the timeline filters its events by country; events for every country stay. */
    @Test
    fun timelineFiltersByCountry() {
        payByTestCode()
        launch("ralteria://tools/timeline")
        seen("Common App 开放注册")
        click("🇬🇧 英国")
        seen("UCAS 开放申请")
        seen("申请学生签证")
        absent("Common App 开放注册")
    }

    /** J21: cost estimate per country and degree: tuition, living, insurance, visa and flight, with a CNY total. */
    @Test
    fun costEstimatorTotals() {
        payByTestCode()
        launch("ralteria://tools/cost-calculator")
        seen("66,885 USD") // US master's, 1 year: 45,000 + 18,000 + 2,500 + 185 + 1,200
        click("英国")
        seen("40,890 GBP")
        seen("≈ ¥372,099")
    }

    /** J22 + J24: the essay hub opens polishing; the polished text comes back and shows as sentence changes. */
    @Test
    fun essayHubOpensPolish() {
        payByTestCode()
        launch("ralteria://essay")
        click("AI 文书润色")
        type("粘贴文书全文", "i think my research on graph networks is very good. It taught me patience.")
        click("开始深度学术润色与批改")
        awaitText("I believe my research", substring = true)
        click("逐句 Diff 批注视图")
        seen("i think my research on graph networks is very good.")
        absent("It taught me patience.") // unchanged: not in the diff
    }

    /** Polish diff: sentences are lined up by content, so a split sentence marks only itself, not the unchanged ones after it. */
    @Test
    fun polishDiffShowsOnlyChangedSentences() {
        val chunks = diffChunks("I like data. It is fun. I read papers.", "I like data. It is fun, and useful. Really. I read papers.")
        assertEquals(listOf("It is fun." to "It is fun, and useful. Really."), chunks.map { it.originalText to it.suggestedText })
    }

    /** J23: the draft uses the shortlisted school, the profile's major and the typed motivation. */
    @Test
    fun essayGenerateDraftsFromProfileAndShortlist() {
        payByTestCode()
        storage.saveStudyProfile(StudyProfile(targetMajor = "计算机科学", gpa = "3.6", university = "浙江大学"))
        storage.saveStudyShortlistIds(setOf("uk_imperial"))
        launch("ralteria://tools/essay-generate")
        compose.await { compose.onAllNodes(hasText("帝国理工学院") and hasSetTextAction()).fetchSemanticsNodes().firstOrNull() }
        type("申请动机", "对分布式系统的兴趣")
        click("生成文书初稿")
        awaitText("我申请帝国理工学院的计算机科学", substring = true)
    }

    /** J25: the AI-detection score of the text is shown; too-short text cannot be sent. */
    @Test
    fun aiCheckScoresText() {
        payByTestCode()
        launch("ralteria://tools/ai-check")
        type("粘贴文书全文", "Too short.")
        node(hasText("开始 AI 检测")).assertIsNotEnabled()
        type("粘贴文书全文", " Furthermore, the project was great. Moreover, the team was great. Additionally, the result was great.")
        click("开始 AI 检测")
        awaitText("AI 生成可能性")
        seen("%", substring = true)
    }

    /** J26: an application's mock interview starts with its school and programme, runs the chat and ends with feedback. */
    @Test
    fun mockInterviewFromApplication() {
        payByTestCode()
        storage.saveLocalApplications(listOf(ApplicationItem("local_1", "UCL", "MSc CS", "preparing", now, true)))
        launch()
        click("申请")
        click("模拟面试")
        seen("UCL")
        node(hasText("开场白") and hasSetTextAction()).performTextClearance()
        node(hasText("开始面试") and hasClickAction()).assertIsNotEnabled() // a blank opening cannot start
        type("开场白", "Thank you for having me.")
        click("开始面试")
        awaitText("这为什么让你选择UCL的MSc CS", substring = true)
        repeat(3) { i ->
            type("你的回答", "第 $i 个回答：我做过 3 个项目，带领 5 人团队完成了数据平台。")
            click("发送回答")
            compose.await { compose.onAllNodesWithText("面试官思考中...").fetchSemanticsNodes().isEmpty().takeIf { it } }
            Unit
        }
        awaitText("面试反馈")
        seen("综合得分", substring = true)
    }

    /** J27: the deep report is generated from the saved profile; without a GPA the profile prompt shows instead. */
    @Test
    fun deepReportGeneratesFromProfile() {
        payByTestCode()
        launch("ralteria://tools/deep-report")
        click("生成深度分析报告")
        seen("需要学术经历")
        click("去填写")
        storage.saveStudyProfile(StudyProfile(gpa = "3.4", ielts = "7", targetMajor = "金融", targetCountries = listOf("英国")))
        click("生成深度分析报告")
        awaitText("竞争力档位")
        seen("背景诊断")
        assertTrue(runBlocking { api.getDeepReport().data!!.summary!!.contains("金融") })
    }

    /** J27: the single-purchase unlock goes through Alipay; the stand-in cancels, so nothing is bought and no error shows. */
    @Test
    fun deepReportUnlockCancelledByAlipay() {
        val activity = launch()
        val vm = DeepAnalysisReportViewModel(api, storage, graph<AlipayService>(), graph<TrackingService>())
        vm.unlockDeepReport(activity)
        assertTrue(vm.uiState.value.isUnlocking)
        compose.await { vm.uiState.value.takeIf { !it.isUnlocking } }
        assertNull(vm.uiState.value.errorMessage)
        assertFalse(graph<PurchaseService>().isPurchased(DeepAnalysisReportViewModel.DEEP_ANALYSIS_PRODUCT_ID))
    }
}
