/*
 * Shows one insight by id. It looks the id up in the collected list first and falls back to the
 * view model's own lookup. A found insight is marked read once per id. The screen then renders a
 * header, the body with myth and truth, an optional checklist, and the action note with its source
 * inside a scrolling scaffold. Category, myth, truth, checklist and source type come from the
 * catalog card built from the insight, while title, conclusion, paragraphs, action note and source
 * note come from the insight itself.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.service.InfoGapCatalog
import com.ralteria.app.ui.screens.home.components.WorkbenchCard
import com.ralteria.app.ui.theme.AppColors
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel

/** 信息差详情：正文、误区/真相、核查清单、你可以这样做、出处；打开即记为已读。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InsightDetailScreen(
    insightId: String,
    onBack: () -> Unit,
    viewModel: StudyFunnelViewModel = hiltViewModel(),
) {
    // Re-read when the list changes, so a server set that arrives later is found too.
    val insights by viewModel.insights.collectAsState()
    // The collected list is searched first, so a server version that arrives later takes priority
    // over the fallback. If both miss, insight is null and only the not-found text is shown.
    val insight = insights.firstOrNull { it.id == insightId } ?: viewModel.insightById(insightId)
    // Keyed on the id, so the read mark is sent once when the insight is found and again only if
    // the id changes. A list update with the same id does not mark it again. A null key does
    // nothing.
    LaunchedEffect(insight?.id) { insight?.let { viewModel.markInsightRead(it.id) } }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("信息差详情") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.background),
            )
        },
        containerColor = AppColors.background,
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
            if (insight == null) {
                Text("没有找到这条信息差", color = AppColors.textSecondary, modifier = Modifier.padding(20.dp))
                // Returning from the Column lambda ends its content early, so nothing below the
                // not-found text is composed.
                return@Column
            }
            val card = InfoGapCatalog.card(insight)
            WorkbenchCard(paper = true) {
                // The number shown is the insight's own order field, followed by the catalog
                // category.
                Text("#${insight.order} · ${card.category}", color = AppColors.consultantGold, fontSize = 12.sp)
                Text(insight.title, color = AppColors.consultantInk, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(insight.conclusion, color = AppColors.textSecondary, fontSize = 14.sp, modifier = Modifier.padding(top = 6.dp))
            }
            WorkbenchCard {
                // Each paragraph gets its own Text with bottom spacing, and the myth and truth
                // lines follow in the same card.
                insight.bodyParagraphs.forEach {
                    Text(it, color = AppColors.textPrimary, fontSize = 15.sp, modifier = Modifier.padding(bottom = 10.dp))
                }
                Text("误区：${card.myth}", color = AppColors.danger, fontSize = 14.sp)
                Text("真相：${card.truth}", color = AppColors.success, fontSize = 14.sp)
            }
            // The checklist card is left out entirely when the catalog card has no checklist
            // items.
            if (card.checklist.isNotEmpty()) {
                WorkbenchCard {
                    Text("核查清单", color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
                    card.checklist.forEach { Text("☐ $it", color = AppColors.textPrimary, fontSize = 14.sp) }
                }
            }
            WorkbenchCard {
                Text("你可以这样做", color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
                Text(insight.actionNote, color = AppColors.textPrimary, fontSize = 14.sp)
                // The label for the source type comes from the catalog, and the note text comes
                // from the insight.
                Text(
                    "出处（${InfoGapCatalog.sourceTypeLabel(card.sourceType)}）：${insight.sourceNote}",
                    color = AppColors.textDisabled, fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp),
                )
            }
        }
    }
}
