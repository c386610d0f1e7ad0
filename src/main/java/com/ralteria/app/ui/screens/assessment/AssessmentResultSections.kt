/*
 * Renders a finished assessment as a vertical run of cards, reading every field from one
 * AssessmentSnapshot plus a separate list of improvement tasks. AssessmentResultSections fixes the
 * card order, and it skips optional cards when their list is empty or their field is null. All
 * cards except the closing disclaimer card go through ResultCard, which supplies the white rounded
 * frame and the bold title. The smaller helpers emit bare Text rows into that card's column, so
 * they pick up its spacing.
 */
package com.ralteria.app.ui.screens.assessment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralteria.app.data.model.AssessmentSnapshot
import com.ralteria.app.data.model.ImprovementItem
import com.ralteria.app.data.service.AssessmentSnapshotBuilder
import com.ralteria.app.ui.theme.AppColors

/**
 * Emits its cards with no wrapping layout of its own, so the caller's column decides how the cards
 * stack and how far apart they sit.
 */
@Composable
fun AssessmentResultSections(
    snapshot: AssessmentSnapshot,
    previewTasks: List<ImprovementItem>,
    accentBlue: Color,
    accentTeal: Color,
) {
    // The tier card and the risk section below always render; the risk card shows even when
    // maxRisk is an empty string.
    TierCard(snapshot = snapshot, accentTeal = accentTeal)
    if (snapshot.strengths.isNotEmpty()) {
        BulletSection(title = "当前优势", items = snapshot.strengths, color = AppColors.success)
    }
    if (snapshot.weaknesses.isNotEmpty()) {
        BulletSection(title = "优先补短板", items = snapshot.weaknesses, color = AppColors.warningOrange)
    }
    TextSection(title = "最大申请风险", body = snapshot.maxRisk)
    if (snapshot.countryFits.isNotEmpty()) {
        ResultCard(title = "国家/地区适配") {
            // Each fit adds a name/level row and, when its note has visible text, a note line
            // under it; every one of these counts as a child of the card column and gets 10dp
            // spacing.
            snapshot.countryFits.forEach { fit ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(fit.country, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    Text(fit.fitLevel, color = accentBlue, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
                if (fit.note.isNotBlank()) {
                    Text(fit.note, color = AppColors.textSecondary, fontSize = 12.sp)
                }
            }
        }
    }
    // The strategy card appears only when strategy is non-null; the action plan card below follows
    // the same rule.
    snapshot.strategy?.let { strategy ->
        ResultCard(title = "冲稳保策略") {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                RatioPill("冲刺", strategy.reachRatio, accentTeal)
                RatioPill("匹配", strategy.matchRatio, accentTeal)
                RatioPill("保底", strategy.safetyRatio, accentTeal)
            }
            Text(strategy.principle, color = AppColors.textSecondary, fontSize = 12.sp, lineHeight = 18.sp)
            // take(10) shows at most the first ten characters and never throws, so a shorter
            // timestamp appears whole.
            Text("数据更新：${snapshot.dataUpdatedAt.take(10)}", color = AppColors.textDisabled, fontSize = 11.sp)
        }
    }
    snapshot.actionHorizon?.let { horizon ->
        ResultCard(title = "行动节奏") {
            HorizonBlock("30 天", horizon.days30, accentBlue)
            HorizonBlock("90 天", horizon.days90, accentBlue)
            HorizonBlock("180 天", horizon.days180, accentBlue)
        }
    }
    if (previewTasks.isNotEmpty()) {
        ResultCard(title = "首批提升任务") {
            // At most three tasks are previewed, so a list of five shows only the first three;
            // each description is clipped to two lines.
            previewTasks.take(3).forEach { item ->
                Text(item.title, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                Text(item.whyItMatters, color = AppColors.textSecondary, fontSize = 12.sp, maxLines = 2)
            }
        }
    }
    // The disclaimer card sits outside ResultCard, so it has a divider-coloured background, a 12dp
    // corner, no elevation and tighter 4dp spacing.
    Card(
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.divider),
    ) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("依据与免责", color = AppColors.textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Text(snapshot.disclaimer, color = AppColors.textSecondary, fontSize = 11.sp, lineHeight = 16.sp)
            Text(
                "生成方式：${if (snapshot.generatedBy == "ai") "AI 增强" else "本地初步"} · 更新 ${snapshot.dataUpdatedAt.take(10)}",
                color = AppColors.textDisabled,
                fontSize = 11.sp,
            )
        }
    }
}

@Composable
private fun TierCard(snapshot: AssessmentSnapshot, accentTeal: Color) {
    ResultCard(title = "综合竞争力") {
        Row(verticalAlignment = Alignment.Top) {
            Text(snapshot.tier, color = accentTeal, fontSize = 44.sp, fontWeight = FontWeight.Black)
            Column(modifier = Modifier.padding(start = 12.dp)) {
                Text(AssessmentSnapshotBuilder.tierTitle(snapshot.tier), fontWeight = FontWeight.Bold)
                Text(AssessmentSnapshotBuilder.tierExplanation(snapshot.tier), color = AppColors.textSecondary, fontSize = 12.sp)
            }
        }
        Text(snapshot.summary, color = AppColors.textSecondary, fontSize = 12.sp)
    }
}

@Composable
private fun ResultCard(title: String, content: @Composable () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ) {
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = {
                Text(title, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                content()
            },
        )
    }
}

@Composable
private fun BulletSection(title: String, items: List<String>, color: Color) {
    ResultCard(title = title) {
        items.forEach { text ->
            Text("• $text", color = color, fontSize = 14.sp, lineHeight = 20.sp)
        }
    }
}

@Composable
private fun TextSection(title: String, body: String) {
    ResultCard(title = title) {
        Text(body, fontSize = 14.sp, lineHeight = 20.sp)
    }
}

@Composable
private fun RatioPill(label: String, value: String, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = color, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(label, color = AppColors.textSecondary, fontSize = 11.sp)
    }
}

@Composable
private fun HorizonBlock(title: String, list: List<String>, color: Color) {
    Text(title, color = color, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    if (list.isEmpty()) {
        Text("这一时段暂时没有安排，先推进上面的事项", color = AppColors.textSecondary, fontSize = 12.sp)
    } else {
        list.forEach { item ->
            Text("• $item", fontSize = 12.sp, lineHeight = 18.sp)
        }
    }
}
