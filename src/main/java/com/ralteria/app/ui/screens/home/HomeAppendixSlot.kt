/*
 * A thin slot class that holds the insight-feed and community navigation callbacks and passes them
 * unchanged to HomeAppendixSection whenever Content composes, adding no state of its own.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.Composable
import com.ralteria.app.ui.screens.home.components.HomeAppendixSection

/**
 * 首页附录区 slot：直接委托 [HomeAppendixSection]，传入信息流与社区的跳转回调。
 */
internal class HomeAppendixSlot(
    private val onNavigateToInsightFeed: () -> Unit,
    private val onNavigateToCommunity: () -> Unit,
) {
    @Composable
    fun Content() {
        HomeAppendixSection(
            onNavigateToInsightFeed = onNavigateToInsightFeed,
            onNavigateToCommunity = onNavigateToCommunity,
        )
    }
}
