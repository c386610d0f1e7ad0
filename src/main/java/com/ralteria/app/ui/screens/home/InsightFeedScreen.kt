/*
 * Lists insights as cards. On entry the screen tracks a page view and asks for a refresh. It
 * converts the collected insights to cards through InfoGapCatalog, pins the featured card at the
 * top, and shows up to MAX_FEED_COUNT other cards below it. Read ids from the view model add a
 * read tag. Each card records an impression when composed, opens the detail screen on tap, and
 * passes its deep link to onCardClick from its action button. actionLabel maps each action type to
 * button text.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import com.ralteria.app.data.model.InfoGapActionType
import com.ralteria.app.data.model.InfoGapCard
import com.ralteria.app.data.service.InfoGapCatalog
import com.ralteria.app.ui.screens.home.components.WorkbenchCard
import com.ralteria.app.ui.theme.AppColors
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel

/**
 * 留学信息差：今日置顶卡 + 最多 [InfoGapCatalog.MAX_FEED_COUNT] 张误区/真相卡。列表先显示内置内容，
 * 服务端列表到达后替换；点卡片看详情，卡片行动按钮走深链接。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InsightFeedScreen(
    onBack: () -> Unit,
    onInsightClick: (String) -> Unit,
    onAiClick: () -> Unit,
    onCardClick: (String) -> Unit,
    viewModel: StudyFunnelViewModel = hiltViewModel(),
) {
    val insights by viewModel.insights.collectAsState()
    val readIds by viewModel.readIds.collectAsState()
    // Runs once per entry. The refreshed list reaches the screen through the insights flow, and
    // cards, featured and feed are then recomputed from it.
    LaunchedEffect(Unit) {
        viewModel.tracking.trackPageView("insight_feed")
        viewModel.refreshInsights()
    }
    val cards = InfoGapCatalog.cards(insights)
    val featured = InfoGapCatalog.featuredCard(cards)
    // The featured card is removed by id before the cap is applied, so it never appears twice.
    // When featured is null the filter keeps every card, and the cap still applies.
    val feed = cards.filter { it.id != featured?.id }.take(InfoGapCatalog.MAX_FEED_COUNT)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("留学信息差") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
                },
                actions = { TextButton(onClick = onAiClick) { Text("AI 评估我的背景") } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.background),
            )
        },
        containerColor = AppColors.background,
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(vertical = 8.dp)) {
            item {
                // The read count comes from getInsightReadCount, while the total is the size of
                // the current insights list.
                Text(
                    "已读 ${viewModel.getInsightReadCount()}/${insights.size}",
                    color = AppColors.textSecondary, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 20.dp),
                )
            }
            // The featured item uses a fixed key, while the feed items are keyed by card id.
            featured?.let { card -> item(key = "featured") { InsightCard(card, true, card.id in readIds, viewModel, onInsightClick, onCardClick) } }
            // Id keys keep each item's state with its card when the list is replaced. Because
            // LazyColumn disposes items that scroll out of view, a card composed again reruns its
            // impression effect.
            items(feed, key = { it.id }) { card -> InsightCard(card, false, card.id in readIds, viewModel, onInsightClick, onCardClick) }
        }
    }
}

@Composable
private fun InsightCard(
    card: InfoGapCard,
    featured: Boolean,
    read: Boolean,
    viewModel: StudyFunnelViewModel,
    onInsightClick: (String) -> Unit,
    onCardClick: (String) -> Unit,
) {
    // Keyed on the card id, so an impression is tracked each time the card enters composition and
    // again if the id changes.
    LaunchedEffect(card.id) { viewModel.trackInsightImpression(card.id) }
    // Featured cards use the paper style, and a tap anywhere on a card opens its detail screen by
    // id.
    WorkbenchCard(Modifier.clickable { onInsightClick(card.id) }, paper = featured) {
        // Minutes use integer division, so 150 seconds shows 2 and anything under 60 seconds shows
        // 0.
        Text(
            (if (featured) "今日信息差 · " else "") + card.category + " · ${card.estimatedReadSeconds / 60} 分钟" + (if (read) " · 已读" else ""),
            color = AppColors.accent, fontSize = 12.sp,
        )
        Text(card.title, color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(card.summary, color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp))
        Text("误区：${card.myth}", color = AppColors.danger, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
        Text("真相：${card.truth}", color = AppColors.success, fontSize = 13.sp)
        // The deep link is passed through unchanged, and the zero content padding aligns the
        // button text with the lines above.
        TextButton(onClick = { onCardClick(card.actionDeepLink) }, contentPadding = PaddingValues(0.dp)) {
            Text(actionLabel(card.actionType))
        }
    }
}

/**
 * The when has no else, so adding an InfoGapActionType value fails compilation here until it gets
 * a label.
 */
internal fun actionLabel(type: InfoGapActionType): String = when (type) {
    InfoGapActionType.START_ASSESSMENT -> "开始评估 ›"
    InfoGapActionType.OPEN_TOOL -> "打开工具 ›"
    InfoGapActionType.OPEN_INSIGHT -> "读完整解读 ›"
}
