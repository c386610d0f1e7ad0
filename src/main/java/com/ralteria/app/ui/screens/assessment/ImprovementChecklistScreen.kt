package com.ralteria.app.ui.screens.assessment

import android.app.Activity
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Plagiarism
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Timelapse
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.model.ImprovementDimension
import com.ralteria.app.data.model.ImprovementItem
import com.ralteria.app.data.model.ImprovementStatus
import com.ralteria.app.ui.theme.AppColors
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel

private val GoldDark = AppColors.memberGoldDeep
private val BrandBlue = AppColors.info

// Content of the button that leads to the assessment
private val assessButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "\u53bb\u8bc4\u4f30",
        modifier = Modifier.padding(horizontal = 40.dp, vertical = 4.dp)
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImprovementChecklistScreen(
    onBack: () -> Unit,
    onStartAssessment: () -> Unit,
    onNavigateToTool: (String) -> Unit,
    onNavigateToDeepReport: () -> Unit,
    onNavigateToMembership: (source: String) -> Unit,
    onNavigateToSchoolMatch: () -> Unit,
    funnelViewModel: StudyFunnelViewModel = hiltViewModel(),
) {
    // Both flows are collected as state, so every emission from the view model recomposes the
    // whole checklist.
    val items by funnelViewModel.improvementItems.collectAsState()
    val deepPlanUnlocked by funnelViewModel.deepPlanUnlocked.collectAsState()
    val context = LocalContext.current
    val activity = context as? Activity
    val isMember = true

    // Expansion is keyed by item id, not by position, so it stays with the item when the list is
    // reloaded or reordered. It is held with remember only, so it resets when the screen leaves
    // composition. Ids of items that disappear stay in the set but match nothing.
    var expandedIds by remember { mutableStateOf(emptySet<String>()) }

    // Keyed on Unit, so this runs once each time the screen enters composition and not on
    // recomposition. Coming back to the screen reloads the checklist and the deep report status
    // again and logs another page view.
    LaunchedEffect(Unit) {
        funnelViewModel.reloadImprovements()
        funnelViewModel.tracking.trackPageView("improvement_checklist")
        funnelViewModel.loadDeepReportStatus()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("提升方案", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回")
                    }
                },
            )
        },
        containerColor = AppColors.background,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // With no items, only the empty state is shown. Summary, cards and disclaimer all need
            // at least one item.
            if (items.isEmpty()) {
                EmptyState(onStartAssessment)
            } else {
                SummaryHeader(items)

                // 按背景匹配学校：会员直接进入，非会员打开开通会员
                SchoolMatchCard(isMember = isMember, onClick = {
                    funnelViewModel.tracking.trackEvent(
                        "button_click",
                        mapOf("action" to "checklist_school_match", "member" to isMember),
                        "improvement_checklist",
                    )
                    if (isMember) {
                        onNavigateToSchoolMatch()
                    } else {
                        funnelViewModel.tracking.trackEvent(
                            "payment_modal_open",
                            mapOf("source" to "checklist_match"),
                            "improvement_checklist",
                        )
                        onNavigateToMembership("checklist_match")
                    }
                })

                // 所有条目都已完成时提示重新评估
                if (items.none { !it.isDone }) {
                    ReassessCard(onClick = {
                        funnelViewModel.tracking.trackEvent(
                            "button_click",
                            mapOf("action" to "checklist_reassess"),
                            "improvement_checklist",
                        )
                        onStartAssessment()
                    })
                }

                // Sections follow the declaration order of ImprovementDimension.entries, not the
                // order of items, and dimensions with no items are left out. An item whose
                // dimension string equals no entry's value is never rendered.
                val dimensions = ImprovementDimension.entries.filter { dim ->
                    items.any { it.dimension == dim.value }
                }

                dimensions.forEach { dim ->
                    Text(
                        dim.title,
                        color = AppColors.primary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )

                    // filter keeps the original order of items within each dimension.
                    val dimItems = items.filter { it.dimension == dim.value }
                    dimItems.forEach { item ->
                        ItemCard(
                            item = item,
                            expanded = item.id in expandedIds,
                            deepPlanUnlocked = deepPlanUnlocked,
                            onToggle = {
                                expandedIds = if (item.id in expandedIds) expandedIds - item.id
                                else expandedIds + item.id
                            },
                            onAdvanceStatus = { funnelViewModel.advanceStatus(item) },
                            onToolClick = {
                                funnelViewModel.tracking.trackEvent(
                                    "button_click",
                                    mapOf("action" to "checklist_tool_link", "tool" to item.toolLink, "itemId" to item.id),
                                    "improvement_checklist",
                                )
                                onNavigateToTool(item.toolLink)
                            },
                            onDeepReport = onNavigateToDeepReport,
                            onUnlock = {
                                funnelViewModel.tracking.trackEvent(
                                    "payment_modal_open",
                                    mapOf("source" to "checklist", "itemId" to item.id, "dimension" to item.dimension),
                                    "improvement_checklist",
                                )
                                onNavigateToMembership("checklist")
                            },
                        )
                    }
                }

                Text(
                    "清单由你的评估结果生成，勾选进度只代表你自己的记录，不构成申请承诺。",
                    fontSize = 11.sp,
                    color = AppColors.textSecondary,
                    modifier = Modifier.padding(top = 6.dp),
                )
            }
        }
    }
}

@Composable
private fun SchoolMatchCard(isMember: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(BrandBlue.copy(alpha = 0.08f))
            .border(1.dp, BrandBlue.copy(alpha = 0.25f), RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Icon(Icons.Filled.AutoAwesome, null, modifier = Modifier.size(22.dp), tint = BrandBlue)
        Column(modifier = Modifier.weight(1f)) {
            Text("按我的背景匹配学校", fontWeight = FontWeight.Bold, fontSize = 14.sp, color = AppColors.textPrimary)
            Text(
                if (isMember) "用评估档案一键生成冲/稳/保方案" else "开通会员后，按你的 GPA/语言/预算生成选校方案",
                fontSize = 12.sp, color = AppColors.textSecondary,
            )
        }
        Icon(Icons.AutoMirrored.Filled.ArrowForward, null, modifier = Modifier.size(18.dp), tint = BrandBlue)
    }
}

@Composable
private fun EmptyState(onStartAssessment: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 60.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Icon(
            Icons.Filled.Checklist,
            null,
            modifier = Modifier.size(40.dp),
            tint = AppColors.textSecondary,
        )
        Text("还没有提升清单", fontWeight = FontWeight.Bold, fontSize = 16.sp, color = AppColors.textPrimary)
        Text(
            "完成 3 分钟背景评估后，你的每个短板都会变成一条可执行、可勾选的任务，常驻在这里。",
            fontSize = 14.sp,
            lineHeight = 21.sp,
            color = AppColors.textSecondary,
            modifier = Modifier.padding(horizontal = 32.dp),
        )
        Button(onClick = onStartAssessment) {
            Text("开始评估")
        }
    }
}

@Composable
private fun SummaryHeader(items: List<ImprovementItem>) {
    // The same count drives the ring, the "done/total" label and the completion message, so the
    // three always agree.
    val doneCount = items.count { it.isDone }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(AppColors.cardBackground)
            .border(1.dp, AppColors.border, RoundedCornerShape(14.dp))
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Box(modifier = Modifier.size(52.dp), contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // The full grey circle is the track. The green arc is drawn over it with the same
                // 6 dp stroke so the two line up exactly.
                drawCircle(
                    color = Color.LightGray.copy(alpha = 0.35f),
                    style = Stroke(width = 6.dp.toPx()),
                )
                // Both guards matter. With no items, the sweep would be 0 * 360f / 0, which is
                // NaN. With none done, no arc is drawn, so only the grey track shows. Example: 3
                // of 4 done gives a sweep of 3 * 360 / 4 = 270 degrees, starting at -90 (twelve
                // o'clock) and running clockwise.
                if (items.isNotEmpty() && doneCount > 0) {
                    drawArc(
                        color = AppColors.successStrong,
                        startAngle = -90f,
                        sweepAngle = doneCount * 360f / items.size,
                        useCenter = false,
                        style = Stroke(width = 6.dp.toPx(), cap = StrokeCap.Round),
                    )
                }
            }
            Text(
                "$doneCount/${items.size}",
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
                color = AppColors.textPrimary,
            )
        }

        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
            Text("背景提升进度", fontWeight = FontWeight.Bold, fontSize = 14.sp, color = AppColors.textPrimary)
            // doneCount == items.size would also hold for an empty list, but this header is only
            // composed when items is non-empty.
            Text(
                if (doneCount == items.size) "全部完成，去做一次重新评估看看分数变化"
                else "每完成一项，你的申请把握就多一分",
                fontSize = 12.sp,
                color = AppColors.textSecondary,
            )
        }
    }
}

@Composable
private fun ReassessCard(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(AppColors.successStrong.copy(alpha = 0.08f))
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Icon(Icons.Filled.Refresh, null, modifier = Modifier.size(20.dp), tint = AppColors.successStrong)
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text("背景有更新？重新评估看看分数变化", fontWeight = FontWeight.Bold, fontSize = 14.sp, color = AppColors.textPrimary)
            Text("重测会保留你的历史勾选记录", fontSize = 12.sp, color = AppColors.textSecondary)
        }
        Icon(Icons.AutoMirrored.Filled.ArrowForward, null, modifier = Modifier.size(14.dp), tint = AppColors.textDisabled)
    }
}

@Composable
private fun ItemCard(
    item: ImprovementItem,
    expanded: Boolean,
    deepPlanUnlocked: Boolean,
    onToggle: () -> Unit,
    onAdvanceStatus: () -> Unit,
    onToolClick: () -> Unit,
    onDeepReport: () -> Unit,
    onUnlock: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(AppColors.cardBackground)
            .border(1.dp, AppColors.border, RoundedCornerShape(14.dp))
            .animateContentSize(),
    ) {
        // 头部（可点展开）
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onToggle)
                .padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The badge has its own clickable inside the row's clickable, so a tap on the badge is
            // handled by the badge alone. It advances the status without also toggling expansion.
            StatusBadge(status = item.statusEnum, onClick = onAdvanceStatus)

            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                Text(
                    item.title,
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                    textDecoration = if (item.isDone) TextDecoration.LineThrough else null,
                    color = AppColors.textPrimary,
                )
                // Collapsed cards cut the impact note to one line. Expanding lifts the limit so
                // the full note shows.
                Text(
                    item.impactNote,
                    fontSize = 12.sp,
                    color = AppColors.textSecondary,
                    maxLines = if (expanded) Int.MAX_VALUE else 1,
                )
            }

            Icon(
                if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                null,
                modifier = Modifier.size(18.dp),
                tint = AppColors.textDisabled,
            )
        }

        // 展开详情
        if (expanded) {
            Column(
                modifier = Modifier.padding(start = 14.dp, end = 14.dp, bottom = 14.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                HorizontalDivider(color = AppColors.divider)

                DetailBlock("为什么重要", item.whyItMatters)
                DetailBlock("怎么提升", item.howToImprove)

                // 工具 deep link
                if (item.toolLink.isNotEmpty()) {
                    Row(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(BrandBlue.copy(alpha = 0.1f))
                            .clickable(onClick = onToolClick)
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(Icons.Filled.Build, null, modifier = Modifier.size(12.dp), tint = BrandBlue)
                        Text(
                            toolLinkTitle(item.toolLink),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            color = BrandBlue,
                        )
                        Icon(Icons.AutoMirrored.Filled.ArrowForward, null, modifier = Modifier.size(10.dp), tint = BrandBlue)
                    }
                }

                // deepPlanAvailable is per item, while deepPlanUnlocked is one flag for the whole
                // screen. Every item that offers a deep plan shows the same locked or unlocked
                // block.
                if (item.deepPlanAvailable) {
                    if (deepPlanUnlocked) {
                        DeepPlanUnlockedBlock(onDeepReport)
                    } else {
                        DeepPlanLockedBlock(onUnlock)
                    }
                }
            }
        }
    }
}

@Composable
private fun DetailBlock(label: String, text: String) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(label, fontSize = 12.sp, fontWeight = FontWeight.Bold, color = AppColors.textSecondary)
        Text(text, fontSize = 14.sp, lineHeight = 21.sp, color = AppColors.textPrimary.copy(alpha = 0.85f))
    }
}

@Composable
private fun DeepPlanUnlockedBlock(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.memberGold.copy(alpha = 0.1f))
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Plagiarism, null, modifier = Modifier.size(16.dp), tint = GoldDark)
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text("查看深度方案", fontWeight = FontWeight.Bold, fontSize = 12.sp, color = AppColors.textPrimary)
            Text(
                "你的深度报告已解锁：短板量化诊断 + 逐周提升路径",
                fontSize = 11.sp,
                color = AppColors.textSecondary,
            )
        }
        Icon(Icons.AutoMirrored.Filled.ArrowForward, null, modifier = Modifier.size(12.dp), tint = AppColors.textDisabled)
    }
}

@Composable
private fun DeepPlanLockedBlock(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.background)
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Lock, null, modifier = Modifier.size(14.dp), tint = AppColors.textSecondary)
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text("深度方案（锁定）", fontWeight = FontWeight.Bold, fontSize = 12.sp, color = AppColors.textPrimary)
            Text(
                "定制逐周计划 · 可对照的院校要求线 · 相似背景录取案例 · 开通会员解锁",
                fontSize = 11.sp,
                color = AppColors.textSecondary,
            )
        }
        Text(
            "解锁",
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            color = Color.White,
            modifier = Modifier
                .clip(CircleShape)
                .background(GoldDark)
                .padding(horizontal = 12.dp, vertical = 6.dp),
        )
    }
}

@Composable
private fun StatusBadge(status: ImprovementStatus, onClick: () -> Unit) {
    // The when has no else branch, so adding a status value will not compile until it is given an
    // icon and colour here.
    val pair = when (status) {
        ImprovementStatus.TODO -> Icons.Filled.RadioButtonUnchecked to AppColors.textDisabled
        ImprovementStatus.IN_PROGRESS -> Icons.Filled.Timelapse to AppColors.warningOrange
        ImprovementStatus.DONE -> Icons.Filled.CheckCircle to AppColors.successStrong
    }
    Icon(
        imageVector = pair.first,
        contentDescription = status.title,
        modifier = Modifier
            .size(24.dp)
            .clickable(onClick = onClick),
        tint = pair.second,
    )
}

/**
 * Keys must match the toolLink strings stored on items exactly. Any unknown key, including a
 * misspelt one, falls back to the generic label rather than failing.
 */
fun toolLinkTitle(key: String): String = when (key) {
    "timeline" -> "去生成时间线"
    "essayGenerate" -> "去写文书"
    "costCalc" -> "去费用预估"
    "gpa" -> "去 GPA 换算"
    "examPrep" -> "去考试评估"
    else -> "打开工具"
}
