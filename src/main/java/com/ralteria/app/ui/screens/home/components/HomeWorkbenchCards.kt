/*
 * Provides the card building blocks of the home workbench. WorkbenchCard is the shared frame: full
 * width, padded, rounded, with a paper variant that switches both the container and border colors.
 * Every other composable here except HomeAppendixSection draws inside that frame. The sections
 * keep no state of their own; they take plain values and callbacks, so the caller decides what is
 * shown and where each tap goes.
 */
package com.ralteria.app.ui.screens.home.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.ui.theme.AppColors

/** Card frame shared by the workbench sections. */
@Composable
internal fun WorkbenchCard(
    modifier: Modifier = Modifier,
    paper: Boolean = false,
    content: @Composable () -> Unit,
) {
    // The caller's modifier comes first in the chain, so a clickable passed in covers the outer 16
    // by 6 dp margin as well as the card itself.
    Card(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (paper) AppColors.consultantPaper else AppColors.cardBackground,
        ),
        border = BorderStroke(1.dp, if (paper) AppColors.consultantBorder else AppColors.divider),
    ) {
        // Content is stacked in a Column with 16 dp inner padding, so callers pass only rows of
        // text and buttons.
        Column(Modifier.padding(16.dp)) { content() }
    }
}

/** 顾问简报：身份行（学历 · 国家 · 专业）+ 判断行。 */
@Composable
fun ConsultantBriefHeader(identityLine: String, judgmentLine: String) {
    WorkbenchCard(paper = true) {
        Text("顾问简报", color = AppColors.consultantGold, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        Text(identityLine, color = AppColors.consultantInk, fontSize = 18.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 4.dp))
        Text(judgmentLine, color = AppColors.textSecondary, fontSize = 14.sp, modifier = Modifier.padding(top = 6.dp))
    }
}

/** 四段申请阶段条；[onStageChange] 为 null 时只读。 */
@Composable
fun PipelineProgressBar(currentStage: PipelineStage, onStageChange: ((PipelineStage) -> Unit)?) {
    WorkbenchCard {
        Text("申请阶段", color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
        Row(Modifier.fillMaxWidth().padding(top = 10.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // There is one equal-width column per stage in enum order. Bars are filled for every
            // stage up to the current one; with the third stage current, the first three bars are
            // filled.
            PipelineStage.entries.forEach { stage ->
                val reached = stage.ordinal <= currentStage.ordinal
                // When onStageChange is null the click is disabled, and clip gives the ripple
                // rounded corners.
                Column(
                    Modifier.weight(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(enabled = onStageChange != null) { onStageChange?.invoke(stage) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Row(Modifier.fillMaxWidth().height(4.dp).background(if (reached) AppColors.studyPrimary else AppColors.divider)) {}
                    Text(
                        stage.title,
                        color = if (stage == currentStage) AppColors.studyPrimary else AppColors.textSecondary,
                        fontSize = 12.sp,
                        fontWeight = if (stage == currentStage) FontWeight.Bold else FontWeight.Normal,
                        modifier = Modifier.padding(vertical = 6.dp),
                    )
                }
            }
        }
        // A read-only bar shows a hint to save the profile first, and otherwise the current
        // stage's description is shown.
        Text(
            if (onStageChange == null) "先保存背景档案，再切换阶段" else currentStage.description,
            color = AppColors.textDisabled, fontSize = 12.sp,
        )
    }
}

/** 今日任务卡：标题、原因、预计用时；有次要入口时多一个文字按钮。 */
@Composable
fun TodayTaskCard(task: HomeTodayTask, onPerform: () -> Unit, onSecondary: (() -> Unit)?) {
    WorkbenchCard {
        Text("今日任务 · 约 ${task.estimatedMinutes} 分钟", color = AppColors.accent, fontSize = 12.sp)
        Text(task.title, color = AppColors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 4.dp))
        Text(task.reason, color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp))
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = 8.dp)) {
            Button(onClick = onPerform) { Text("开始") }
            // The secondary button needs both a title on the task and a callback. If either is
            // missing, only the start button is shown.
            if (task.secondaryTitle != null && onSecondary != null) {
                TextButton(onClick = onSecondary) { Text(task.secondaryTitle) }
            }
        }
    }
}

/** 证据条：已锁定院校 / 材料进度 / 最近截止。 */
@Composable
fun EvidenceStrip(metrics: HomeEvidenceMetrics) {
    WorkbenchCard {
        Row(Modifier.fillMaxWidth()) {
            // Three equal columns, each with its value above its label, all read from the
            // precomputed metrics.
            listOf(
                "目标院校" to metrics.shortlistLabel,
                "必需材料" to metrics.materialsLabel,
                "最近截止" to metrics.deadlineLabel,
            ).forEach { (label, value) ->
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(value, color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Text(label, color = AppColors.textSecondary, fontSize = 12.sp)
                }
            }
        }
    }
}

/** 提升清单入口：完成数 / 总数。 */
@Composable
fun ImprovementSummaryLink(doneCount: Int, totalCount: Int, onClick: () -> Unit) {
    // The whole card is the tap target. With a total of zero the done count is not shown, and a
    // prompt to finish the assessment appears instead.
    WorkbenchCard(Modifier.clickable(onClick = onClick)) {
        Text("提升清单", color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
        Text(
            if (totalCount == 0) "完成评估后生成你的背景提升清单" else "已完成 $doneCount/$totalCount 项，查看提升方案 ›",
            color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp),
        )
    }
}

/** 深度报告档案卡；首次（无档案）时文案引导先生成。 */
@Composable
fun DeepReportFileCard(isFirstTime: Boolean, onOpen: () -> Unit) {
    WorkbenchCard(Modifier.clickable(onClick = onOpen), paper = true) {
        Text("竞争力深度报告", color = AppColors.consultantInk, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // isFirstTime only changes the subtitle. The card opens the report the same way in both
        // cases.
        Text(
            if (isFirstTime) "还没有你的档案：先看看深度报告能告诉你什么" else "按你的背景逐项拆解短板与冲刺空间",
            color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp),
        )
        Text("打开报告 ›", color = AppColors.consultantGold, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
    }
}

/** 背景档案行：学校 / GPA / 语言，带编辑入口。 */
@Composable
fun ProfileArchiveRow(profile: StudyProfile, onEdit: () -> Unit) {
    WorkbenchCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("背景档案", color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
                // A blank university and a blank GPA fall back to placeholders, while the GPA
                // scale is always printed after the slash. The three parts are joined with a
                // middle dot.
                Text(
                    listOf(
                        profile.university.ifBlank { "院校待填" },
                        "GPA ${profile.gpa.ifBlank { "—" }}/${profile.gpaScale}",
                        profile.displayLanguageLine,
                    ).joinToString(" · "),
                    color = AppColors.textSecondary, fontSize = 13.sp,
                )
            }
            TextButton(onClick = onEdit) { Text("编辑") }
        }
    }
}

/** 无档案时的信任预览：先看留学信息差。 */
@Composable
fun HomeTrustPreview(onGoInsight: () -> Unit) {
    WorkbenchCard {
        Text("先别急着找中介", color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(
            "返佣、代缴学费、「保录取」……10 条留学信息差，帮你看清这个行业。",
            color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp),
        )
        // The outlined button is the card's only action; the card itself is not clickable.
        OutlinedButton(onClick = onGoInsight, modifier = Modifier.padding(top = 8.dp)) { Text("看留学信息差") }
    }
}

/** 首页附录：信息差与社区入口。 */
@Composable
fun HomeAppendixSection(onNavigateToInsightFeed: () -> Unit, onNavigateToCommunity: () -> Unit) {
    // This row sits outside WorkbenchCard but repeats its 16 by 6 dp outer padding so that it
    // lines up with the cards. The two buttons share the width equally.
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        listOf("留学信息差" to onNavigateToInsightFeed, "留学社区" to onNavigateToCommunity).forEach { (label, onClick) ->
            OutlinedButton(onClick = onClick, modifier = Modifier.weight(1f)) {
                Text(label, textAlign = TextAlign.Center)
            }
        }
    }
}
