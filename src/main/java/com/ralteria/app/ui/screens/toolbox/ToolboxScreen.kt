/*
 * Renders the toolbox as one scrolling list whose tool groups are reordered so the group matching
 * the user's application stage comes first. The stage parameter picks that group, and a remembered
 * builder turns any group into its tool entries, each wired to one of the navigation callbacks.
 * The LazyColumn emits, in order, the assessment entry, the stage banner, then a numbered header
 * and its rows for every group. The preflight view model's state is collected so that a reminder
 * row leading to preflight appears inside the writing group while no route is locked. The private
 * composables below draw the banner, the headers and the rows.
 */
package com.ralteria.app.ui.screens.toolbox

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Functions
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Plagiarism
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.ui.screens.preflight.PreflightViewModel
import com.ralteria.app.ui.theme.AppColors

/**
 * 工具箱：按申请阶段分组展示工具。
 * 顶部阶段条显示用户所在申请阶段，当前阶段对应的分组排在最前，
 * 其余分组仍保留在下方。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToolboxScreen(
    onNavigateToCommunity: () -> Unit,
    onNavigateToDeepReport: () -> Unit,
    onNavigateToMockInterview: () -> Unit,
    onNavigateToGpa: () -> Unit,
    onNavigateToExamPrep: () -> Unit,
    onNavigateToTimeline: () -> Unit,
    onNavigateToCostCalculator: () -> Unit,
    onNavigateToEssayGenerate: () -> Unit,
    onNavigateToEssayPolish: () -> Unit,
    onNavigateToEssayAiCheck: () -> Unit,
    onNavigateToAssessment: () -> Unit = {},
    onNavigateToPreflight: () -> Unit = {},
    stage: PipelineStage = PipelineStage.PROFILE,
    preflightViewModel: PreflightViewModel = hiltViewModel()
) {
    // Collecting as state makes the screen recompose when lockedRouteId changes, so the
    // writing-group reminder appears or disappears without leaving the screen.
    val preflightState by preflightViewModel.state.collectAsState()
    // This is a when expression with no else branch, so every PipelineStage must be mapped here
    // and a new stage will not compile until it is given a group; PROFILE and SHORTLIST both lead
    // with PLANNING.
    val currentGroup = when (stage) {
        PipelineStage.PROFILE, PipelineStage.SHORTLIST -> ToolGroup.PLANNING
        PipelineStage.MATERIALS -> ToolGroup.WRITING
        PipelineStage.TRACKING -> ToolGroup.SUBMISSION
    }

    // The remembered value is a function from group to entries, not a list, so each group's list
    // is rebuilt when it is requested during the LazyColumn build. The keys are exactly the ten
    // callbacks captured by the entries; a captured callback missing from the keys would leave
    // rows calling a stale lambda after the caller passes a new one. The assessment and preflight
    // callbacks are not keys because no entry captures them.
    val toolEntries = remember(
        onNavigateToDeepReport, onNavigateToGpa, onNavigateToExamPrep,
        onNavigateToEssayGenerate, onNavigateToEssayPolish, onNavigateToEssayAiCheck,
        onNavigateToMockInterview, onNavigateToTimeline, onNavigateToCostCalculator,
        onNavigateToCommunity
    ) {
        { group: ToolGroup ->
            buildList {
                // Each group yields a fixed list, and the order of the add calls is the order the
                // rows appear under that group's header.
                when (group) {
                    ToolGroup.PLANNING -> {
                        // The deep report is the only planning entry tinted with the accent
                        // colour; the other planning tools use textSecondary.
                        add(
                            ToolEntry(
                                title = "竞争力深度报告",
                                subtitle = "录取概率 · 短板诊断 · 冲稳保定位",
                                icon = Icons.Filled.Plagiarism,
                                tint = AppColors.accent,
                                onClick = onNavigateToDeepReport
                            )
                        )
                        add(
                            ToolEntry(
                                title = "GPA 换算器",
                                subtitle = "百分制换算 4.0 制，支持多门课程",
                                icon = Icons.Filled.Functions,
                                tint = AppColors.textSecondary,
                                onClick = onNavigateToGpa
                            )
                        )
                        add(
                            ToolEntry(
                                title = "考试分数评估",
                                subtitle = "IELTS / TOEFL / GRE / GMAT 分数对标院校要求",
                                icon = Icons.Filled.BarChart,
                                tint = AppColors.textSecondary,
                                onClick = onNavigateToExamPrep
                            )
                        )
                    }
                    // Every writing entry shares the primary tint, which visually ties them to the
                    // preflight reminder that can appear above them.
                    ToolGroup.WRITING -> {
                        add(
                            ToolEntry(
                                title = "文书起草",
                                subtitle = "按你的背景档案起草 PS 初稿，由你逐段修改",
                                icon = Icons.Filled.Description,
                                tint = AppColors.primary,
                                onClick = onNavigateToEssayGenerate
                            )
                        )
                        add(
                            ToolEntry(
                                title = "文书润色",
                                subtitle = "逐句改语法、理逻辑、调表达",
                                icon = Icons.Filled.AutoFixHigh,
                                tint = AppColors.primary,
                                onClick = onNavigateToEssayPolish
                            )
                        )
                        add(
                            ToolEntry(
                                title = "AI 痕迹检测",
                                subtitle = "预估文书被检测工具标记的风险",
                                icon = Icons.Filled.Visibility,
                                tint = AppColors.primary,
                                onClick = onNavigateToEssayAiCheck
                            )
                        )
                        add(
                            ToolEntry(
                                title = "模拟面试",
                                subtitle = "扮演招生官与导师，练学术面试问答",
                                icon = Icons.Filled.Groups,
                                tint = AppColors.primary,
                                onClick = onNavigateToMockInterview
                            )
                        )
                    }
                    // Submission entries cover deadlines and cost estimates and use the secondary
                    // text tint like the other non-writing tools.
                    ToolGroup.SUBMISSION -> {
                        add(
                            ToolEntry(
                                title = "申请时间线",
                                subtitle = "美 / 英 / 澳 / 港 / 加关键截止日",
                                icon = Icons.Filled.Schedule,
                                tint = AppColors.textSecondary,
                                onClick = onNavigateToTimeline
                            )
                        )
                        add(
                            ToolEntry(
                                title = "留学费用预估",
                                subtitle = "学费 + 生活费 + 签证费逐项测算",
                                icon = Icons.Filled.AttachMoney,
                                tint = AppColors.textSecondary,
                                onClick = onNavigateToCostCalculator
                            )
                        )
                    }
                    // No stage maps to ANYTIME, so it is never the current group and always comes
                    // after the stage-led group.
                    ToolGroup.ANYTIME -> {
                        add(
                            ToolEntry(
                                title = "留学社区",
                                subtitle = "选校讨论 · 文书求助 · Offer 捷报",
                                icon = Icons.Filled.Forum,
                                tint = AppColors.textSecondary,
                                onClick = onNavigateToCommunity
                            )
                        )
                    }
                }
            }
        }
    }

    Scaffold(topBar = { TopAppBar(title = { Text("工具箱") }) }) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            // This item is emitted before the stage banner and outside the group loop, so stage
            // reordering never moves it.
            item {
                // 申请情况评估入口
                ListItem(
                    headlineContent = { Text(".  申请情况评估 (预录取)") },
                    supportingContent = { Text("找路 · 家庭教育 · 申请节奏,产出身份报告") },
                    leadingContent = { Icon(Icons.Filled.Schedule, contentDescription = null, tint = AppColors.primary) },
                    modifier = Modifier
                        .clickable { onNavigateToAssessment() }
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                )
            }
            // The banner shows the stage's own title, while the group ordering below comes from
            // currentGroup.
            item { StageBanner(stage.title) }
            // Example: with stage MATERIALS, currentGroup is WRITING, so WRITING comes first and
            // the remaining ToolGroup entries follow in declaration order with WRITING filtered
            // out, which prevents it appearing twice.
            val orderedGroups = listOf(currentGroup) + ToolGroup.entries.filter { it != currentGroup }
            // The header number comes from the position in the reordered list, not from the enum,
            // so the current stage's group is always numbered 1.
            orderedGroups.forEachIndexed { index, group ->
                item { ToolSectionHeader("${index + 1}. ${group.title}") }
                // 尚未锁定路线时，在写作分组中插入预录取评估提醒
                if (group == ToolGroup.WRITING && preflightState.lockedRouteId.isNullOrBlank()) {
                    // The reminder is a separate lazy item, so it scrolls with the writing group
                    // rather than staying pinned.
                    item {
                        ListItem(
                            headlineContent = { Text("⚠ 写作工具未解锁") },
                            supportingContent = { Text("先完成预录取评估再来让 AI 动笔 · 当前是只读提醒") },
                            leadingContent = { Icon(Icons.Filled.Schedule, contentDescription = null, tint = AppColors.primary) },
                            modifier = Modifier
                                .clickable { onNavigateToPreflight() }
                                .padding(horizontal = 8.dp, vertical = 2.dp)
                        )
                    }
                }
                // Each entry becomes its own lazy item, so rows are composed only as they scroll
                // into view.
                toolEntries(group).forEach { entry ->
                    item { ToolRow(entry.title, entry.subtitle, entry.icon, entry.tint, entry.onClick) }
                }
            }
        }
    }
}

/**
 * StageBanner is a compact highlighted strip naming the current stage above the tool groups.
 */
@Composable
private fun StageBanner(stageLabel: String) {
    // Modifier order matters here: the first padding sits outside the tinted rounded background as
    // a 16/4 dp margin, and the second padding sits inside it as 12/10 dp breathing room.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .background(AppColors.primary.copy(alpha = 0.06f), RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The 14 dp icon is kept small so it lines up with the labelLarge text beside it.
        Icon(
            Icons.Filled.Schedule,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = AppColors.primary
        )
        // The stage label is inserted between corner brackets, so the Chinese sentence around it
        // stays fixed whatever the stage title is.
        Text(
            text = "你现在处于「${stageLabel}」阶段",
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.Bold,
            color = AppColors.textPrimary
        )
    }
}

/**
 * ToolSectionHeader is the numbered group title, drawn in the primary colour to separate groups.
 */
@Composable
private fun ToolSectionHeader(title: String) {
    Text(
        text = title,
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.Bold,
        color = AppColors.primary,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
    )
}

/**
 * ToolRow draws one tool as a full-width clickable row with an icon, a title and subtitle, and a
 * trailing arrow.
 */
@Composable
private fun ToolRow(
    title: String,
    subtitle: String,
    icon: ImageVector,
    tint: Color,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the touch target and ripple cover the padded area as
    // well.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 28 dp size is set before the background, so the tinted rounded square fills all 28
        // dp, and the 4 dp padding after it leaves a 20 dp glyph inside.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
                .background(tint.copy(alpha = 0.12f), RoundedCornerShape(8.dp))
                .padding(4.dp),
            tint = tint
        )
        // weight(1f) gives the text all width left over by the two icons, pushing the arrow to the
        // row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold)
            // The subtitle uses onSurfaceVariant so it reads as secondary to the bold title.
            Text(
                subtitle,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // The auto-mirrored arrow flips in right-to-left layouts, so it keeps pointing in the
        // reading direction.
        Icon(
            Icons.AutoMirrored.Filled.ArrowForward,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
