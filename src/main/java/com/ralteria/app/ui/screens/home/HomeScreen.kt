/*
 * Builds the home tab. HomeScreen wraps a full-size background column around the body slot.
 * HomeBody collects state from the app-state, study-funnel and preflight view models and works out
 * the effective pipeline stage and the number of pending improvement items. It then lays out the
 * workbench cards from top to bottom. Each entry refreshes the study snapshot, and preflight is
 * bootstrapped only on the first entry. A preflight recheck runs in a main-thread coroutine and
 * can leave an error message in state that appears under the preflight card. homeTodayTask picks
 * one task, and performTodayTask routes its button by the task title, so both rely on the same
 * title constants.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.model.ImprovementItem
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.data.model.PreflightHomePhase
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.data.service.InfoGapCatalog
import com.ralteria.app.ui.screens.home.components.ApplicationOrbitHero
import com.ralteria.app.ui.screens.home.components.ConsultantBriefHeader
import com.ralteria.app.ui.screens.home.components.HomeTodayTask
import com.ralteria.app.ui.screens.home.components.HomeWorkbenchHelpers
import com.ralteria.app.ui.screens.home.components.WorkbenchCard
import com.ralteria.app.ui.screens.preflight.PreflightViewModel
import com.ralteria.app.ui.theme.AppColors
import com.ralteria.app.ui.viewmodel.AppStateViewModel
import com.ralteria.app.ui.viewmodel.AppUiState
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 首页工作台（tab 首页）。有档案时是工作台（page "home"），无档案时是以信息差为主的引导页
 * （page "home_insight"）。两个子 view model 取自当前导航目的地。
 */
@Composable
fun HomeScreen(
    viewModel: AppStateViewModel,
    onOpenAssessment: () -> Unit,
    onOpenSchoolDiscovery: () -> Unit,
    onOpenSchoolMatching: () -> Unit,
    onOpenBackgroundEditor: () -> Unit,
    onOpenMaterials: () -> Unit,
    onOpenApplications: () -> Unit,
    onOpenDeepReport: () -> Unit,
    onOpenInsights: () -> Unit,
    onOpenCommunity: () -> Unit,
    onOpenTimeline: () -> Unit,
    onOpenGpaTranscript: () -> Unit,
    onOpenCostCalculator: () -> Unit,
    onOpenInsightDetail: (String) -> Unit,
    onOpenImprovementChecklist: () -> Unit,
    onOpenPreflightResult: () -> Unit,
    onOpenPreflightCountries: () -> Unit,
    onOpenPreflightRoutes: (String) -> Unit,
    onOpenPreflightOutcome: (String) -> Unit,
    onOpenAction: () -> Unit,
    onOpenReminderDeepLink: (String) -> Unit,
    studyFunnelViewModel: StudyFunnelViewModel = hiltViewModel(),
    preflightViewModel: PreflightViewModel = hiltViewModel(),
) {
    // The column only supplies the full-size background. The slot is built with every HomeScreen
    // argument in the same order and invoked at once.
    Column(Modifier.fillMaxSize().background(AppColors.background)) {
        HomeBodySlot(
            viewModel, onOpenAssessment, onOpenSchoolDiscovery, onOpenSchoolMatching, onOpenBackgroundEditor,
            onOpenMaterials, onOpenApplications, onOpenDeepReport, onOpenInsights, onOpenCommunity, onOpenTimeline,
            onOpenGpaTranscript, onOpenCostCalculator, onOpenInsightDetail, onOpenImprovementChecklist,
            onOpenPreflightResult, onOpenPreflightCountries, onOpenPreflightRoutes, onOpenPreflightOutcome,
            onOpenAction, onOpenReminderDeepLink, studyFunnelViewModel, preflightViewModel,
        )()
    }
}

/** The home body, in HomeScreen's parameter order (see [HomeBodySlot]). */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun HomeBody(
    appStateViewModel: AppStateViewModel,
    onOpenAssessment: () -> Unit,
    onOpenSchoolDiscovery: () -> Unit,
    onOpenSchoolMatching: () -> Unit,
    onOpenBackgroundEditor: () -> Unit,
    onOpenMaterials: () -> Unit,
    onOpenApplications: () -> Unit,
    onOpenDeepReport: () -> Unit,
    onOpenInsights: () -> Unit,
    onOpenCommunity: () -> Unit,
    onOpenTimeline: () -> Unit,
    onOpenGpaTranscript: () -> Unit,
    onOpenCostCalculator: () -> Unit,
    onOpenInsightDetail: (String) -> Unit,
    onOpenImprovementChecklist: () -> Unit,
    onOpenPreflightResult: () -> Unit,
    onOpenPreflightCountries: () -> Unit,
    onOpenPreflightRoutes: (String) -> Unit,
    onOpenPreflightOutcome: (String) -> Unit,
    onOpenAction: () -> Unit,
    onOpenReminderDeepLink: (String) -> Unit,
    studyFunnelViewModel: StudyFunnelViewModel,
    preflightViewModel: PreflightViewModel,
) {
    // The application context is the remember key, so the storage lookup through the Hilt entry
    // point runs once rather than on every recomposition.
    val context = LocalContext.current.applicationContext
    val storage = remember(context) {
        EntryPointAccessors.fromApplication(context, HomeStorageEntryPoint::class.java).storageService()
    }
    // uiState and improvementItems stay as State objects because they are passed on to slots and
    // read helpers. insights is delegated with by because only its value is used here.
    val uiState = appStateViewModel.uiState.collectAsState()
    val improvementItems = studyFunnelViewModel.improvementItems.collectAsState()
    val preflightState = preflightViewModel.state.collectAsState()
    val insights by studyFunnelViewModel.insights.collectAsState()
    // entered is saveable, so it survives configuration changes and saved-state restore, and
    // preflight is bootstrapped once per destination rather than on every visit. recheckError uses
    // plain remember, so a shown message is lost on recreation.
    val entered = rememberSaveable { mutableStateOf(false) }
    val recheckError = remember { mutableStateOf<String?>(null) }
    // The recheck navigates when the reply arrives: it resumes on the main thread, whatever thread the call ends on.
    val scope = rememberCoroutineScope { Dispatchers.Main }

    // Reading the value during composition subscribes HomeBody to every AppUiState change. Every
    // value derived below is recomputed on each change.
    val app = readAppUiState(uiState)
    val profile = app.studyProfile
    val hasProfile = profile != null
    // Without a saved profile the pipeline has not started, whatever stage is stored.
    val effectiveStage = if (hasProfile) app.pipelineStage else PipelineStage.PROFILE
    // Counts items not yet done. For example, five items with two done gives 3, which drives both
    // the brief and the today task.
    val improvementPending = readImprovementItems(improvementItems).count { !it.isDone }

    // Keyed on Unit, so this runs each time HomeBody enters composition, which is each time the
    // screen is shown. The refresh always runs, and the bootstrap runs only while entered is still
    // false.
    LaunchedEffect(Unit) {
        // Other screens write shortlist, tasks and profile to storage; re-read them on every visit.
        appStateViewModel.refreshStudySnapshot()
        if (!entered.value) {
            bootstrapPreflight(preflightViewModel)
            // entered is set only after bootstrapPreflight has returned.
            markEntered(entered)
        }
    }
    // Keyed on hasProfile, so a page view is tracked on entry and again whenever a profile appears
    // or disappears while the screen is shown.
    LaunchedEffect(hasProfile) { trackHomePageView(studyFunnelViewModel, hasProfile) }
    // A lock made since this screen last looked moves a pipeline still at PROFILE into SHORTLIST;
    // a later stage, or one the user chose after an old lock, is left alone.
    val lockedRouteId = preflightState.value.lockedRouteId
    // The saved value starts as the lock present at first composition, so a lock that already
    // existed then never triggers the shortlist step.
    val seenLock = rememberSaveable { mutableStateOf(lockedRouteId) }
    // For example, entering with lock "a" stores "a" and nothing happens. A later lock "b"
    // differs, so "b" is stored and shortlistOnRouteLock is called if the stored stage is PROFILE.
    // A change to null is recorded the same way. The stored app.pipelineStage is checked here, not
    // effectiveStage.
    LaunchedEffect(lockedRouteId) {
        if (lockedRouteId != seenLock.value) {
            seenLock.value = lockedRouteId
            if (app.pipelineStage == PipelineStage.PROFILE) shortlistOnRouteLock(appStateViewModel, preflightState)
        }
    }
    // Without a profile the recheck does nothing. Each call launches a separate coroutine in the
    // composition scope, so leaving the screen cancels a recheck that is still waiting for its
    // reply.
    val recheck: () -> Unit = {
        profile?.let { scope.launch { PreflightRecheck(preflightViewModel, it, onOpenPreflightResult, recheckError).run() } }
    }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = 24.dp)) {
        // The hero receives effectiveStage, so a user without a profile sees the PROFILE stage
        // even if a later stage is stored.
        ApplicationOrbitHero(
            stage = effectiveStage,
            shortlisted = app.studyShortlistCount,
            done = app.studyMaterialDoneCount,
            total = app.studyMaterialTaskCount,
        )
        // With a profile the brief slot reads the live state. Without one, the header is built
        // from a null profile and zero counts.
        if (profile != null) {
            ConsultantBriefSlot(profile, effectiveStage, improvementPending, uiState).Content()
        } else {
            ConsultantBriefHeader(
                identityLine = HomeWorkbenchHelpers.identityLine(null),
                judgmentLine = HomeWorkbenchHelpers.judgmentLine(null, effectiveStage, 0, 0, 0, 0),
            )
        }
        PipelineProgressSlot(effectiveStage, hasProfile, appStateViewModel).Content()
        // The today task is recomputed on every composition from the profile, stage, counts and
        // pending improvements.
        TodayTaskSlot(
            homeTodayTask(profile, effectiveStage, app, improvementPending), hasProfile,
            onOpenAssessment, onOpenSchoolMatching, onOpenMaterials, onOpenApplications,
            onOpenImprovementChecklist, onOpenSchoolDiscovery, onOpenBackgroundEditor, onOpenTimeline,
        ).Content()
        if (!hasProfile) SkipToToolsLink(studyFunnelViewModel, onOpenAction).Content()
        HomeEvidenceStrip(storage, uiState)
        // The state is read once here so that the phase, the result list, the alternative and the
        // index all come from the same snapshot.
        val state = preflightState.value
        val phase = state.homePhase
        // The alternative becomes a list of zero or one element. The index is 1-based, so the
        // first phase shows as 1 of PreflightHomePhase.entries.size. Start rechecks when a profile
        // exists and opens the assessment otherwise. Retry and refresh both trigger the same
        // recheck.
        HomePreflightSlot(
            phase, state, state.resultList, listOfNotNull(state.alternative),
            onRetry = recheck,
            onOpenProfile = onOpenBackgroundEditor,
            onOpenRoutes = onOpenPreflightRoutes,
            onOpenOutcome = onOpenPreflightOutcome,
            onOpenResult = onOpenPreflightResult,
            onChangeRoute = { preflightViewModel.unlockForRejudge() },
            onOpenNextStep = onOpenReminderDeepLink,
            onStart = if (hasProfile) recheck else onOpenAssessment,
            onOpenCountries = onOpenPreflightCountries,
            onRefresh = recheck,
            onMatchSchools = onOpenSchoolMatching,
            index = phase.ordinal + 1,
            total = PreflightHomePhase.entries.size,
        )()
        // The error line stays under the preflight card for as long as recheckError holds a
        // non-null message.
        recheckError.value?.let {
            Text(it, color = AppColors.danger, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 20.dp))
        }
        ImprovementSummarySlot(studyFunnelViewModel, improvementItems, onOpenImprovementChecklist).Content()
        HomeDeepReportCard(hasProfile, studyFunnelViewModel, onOpenDeepReport)
        // A default StudyProfile is passed when none exists, so the parameter is never null.
        // hasProfile is passed alongside it.
        HomeProfileOrPreview(hasProfile, profile ?: StudyProfile(), onOpenBackgroundEditor, onOpenInsights)
        WorkbenchCard {
            Text("常用工具", color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The pairs are shown in list order, and each label is bound to its own navigation
                // callback.
                listOf(
                    "院校库" to onOpenSchoolDiscovery, "我的申请" to onOpenApplications, "材料准备" to onOpenMaterials,
                    "申请时间线" to onOpenTimeline, "GPA 换算" to onOpenGpaTranscript, "费用预估" to onOpenCostCalculator,
                    "学习行动中心" to onOpenAction,
                ).forEach { (label, onClick) -> AssistChip(onClick = onClick, label = { Text(label) }) }
            }
        }
        // featuredCard may return null, and then no card is shown. A tap opens the detail screen
        // by the card's id.
        InfoGapCatalog.featuredCard(InfoGapCatalog.cards(insights))?.let { card ->
            WorkbenchCard(Modifier.clickable { onOpenInsightDetail(card.id) }) {
                Text("今日信息差 · ${card.category}", color = AppColors.accent, fontSize = 12.sp)
                Text(card.title, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
                Text(card.summary, color = AppColors.textSecondary, fontSize = 13.sp)
            }
        }
        HomeAppendixSlot(onOpenInsights, onOpenCommunity).Content()
    }
}

/**
 * Called during composition, this read registers a dependency on the state.
 */
internal fun readAppUiState(uiState: State<AppUiState>): AppUiState = uiState.value

internal fun readImprovementItems(items: State<List<ImprovementItem>>): List<ImprovementItem> = items.value

/**
 * A null message clears the error line shown under the preflight card.
 */
internal fun setRecheckError(recheckError: MutableState<String?>, message: String?) {
    recheckError.value = message
}

/** 今日只推一步：无档案先评估；否则按阶段（有待补强项时先补强）。 */
internal fun homeTodayTask(
    profile: StudyProfile?,
    stage: PipelineStage,
    app: AppUiState,
    improvementPending: Int,
): HomeTodayTask = when {
    // The first matching branch wins. A missing profile beats everything, and pending improvements
    // beat every stage. For example, a saved profile at MATERIALS with 2 pending items gets the
    // improve task, not the materials task.
    profile == null -> HomeTodayTask(TASK_ASSESS, "3 分钟录入背景，拿到能不能出去、去哪里的判断", 3)
    improvementPending > 0 -> HomeTodayTask(TASK_IMPROVE, "还有 $improvementPending 项背景短板，先补最影响录取的一项", 10, "背景有变化？编辑档案")
    stage == PipelineStage.PROFILE -> HomeTodayTask(TASK_MATCH, "背景已保存，按冲刺 / 匹配 / 保底生成选校梯度", 5, "背景有变化？编辑档案")
    // At SHORTLIST, a count of zero sends the user to pick schools, and any positive count moves
    // on to building the materials list.
    stage == PipelineStage.SHORTLIST && app.studyShortlistCount == 0 ->
        HomeTodayTask(TASK_SEARCH, "从院校库挑出目标院校，锁定你的选校方案", 10, "背景有变化？编辑档案")
    stage == PipelineStage.SHORTLIST -> HomeTodayTask(TASK_MATERIALS, "已锁定 ${app.studyShortlistCount} 所院校，按短名单生成材料清单", 15, "调整目标院校清单")
    // The reason shows done over total required materials, taken from the app state counts.
    stage == PipelineStage.MATERIALS -> HomeTodayTask(TASK_MATERIALS, "必需材料 ${app.studyMaterialDoneCount}/${app.studyMaterialTaskCount}，今天推进一项", 30, "查看各校截止日")
    else -> HomeTodayTask(TASK_TRACK, "同步各校网申与 Offer 状态，别错过确认节点", 10, "查看各校截止日")
}

/**
 * These titles are both the text on the card and the keys that performTodayTask dispatches on, so
 * changing one constant changes both consistently.
 */
private const val TASK_ASSESS = "完成留学评估"
private const val TASK_IMPROVE = "补强背景短板"
private const val TASK_MATCH = "生成选校梯度"
private const val TASK_SEARCH = "挑选目标院校"
private const val TASK_MATERIALS = "推进申请材料"
private const val TASK_TRACK = "更新投递进度"

/** 今日任务主按钮：无档案一律先评估，其余按任务标题分发。 */
internal fun performTodayTask(
    task: HomeTodayTask,
    hasProfile: Boolean,
    onNavigateToAssessment: () -> Unit,
    onNavigateToSchoolMatch: () -> Unit,
    onNavigateToMaterials: () -> Unit,
    onNavigateToApplication: () -> Unit,
    onNavigateToChecklist: () -> Unit,
    onNavigateToSchoolSearch: () -> Unit,
) {
    // Without a profile the button always opens the assessment, whatever the title says.
    if (!hasProfile) return onNavigateToAssessment()
    // TASK_ASSESS has no branch of its own and reaches the assessment through else, as does any
    // unknown title.
    when (task.title) {
        TASK_IMPROVE -> onNavigateToChecklist()
        TASK_MATCH -> onNavigateToSchoolMatch()
        TASK_SEARCH -> onNavigateToSchoolSearch()
        TASK_MATERIALS -> onNavigateToMaterials()
        TASK_TRACK -> onNavigateToApplication()
        else -> onNavigateToAssessment()
    }
}
