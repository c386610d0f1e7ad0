/*
 * Shows a dismissible strip that invites the user to take an assessment, and reports each
 * interaction with it to StudyFunnelViewModel for the given page. Whether it shows is asked of the
 * view model once and then held in local state, so closing it hides it at once. The impression,
 * the assessment tap and the dismissal are each sent with the same page key.
 */
package com.ralteria.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.ui.theme.AppColors
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel

/**
 * 评估引导 Banner
 *
 * 在页面顶部常驻一条可关闭的引导条，可见性由 StudyFunnelViewModel.isGuideBannerVisible 决定。
 * 渲染时记一次曝光，点击「去评估」与关闭都会通过 StudyFunnelViewModel 记录。
 */
@Composable
fun AssessmentGuideBanner(
    page: String,
    onNavigateToAssessment: () -> Unit,
    funnelViewModel: StudyFunnelViewModel = hiltViewModel(),
) {
    // remember has no key, so this reads the view model only on first composition; a later change
    // of page keeps the stored value.
    var visible by remember { mutableStateOf(funnelViewModel.isGuideBannerVisible(page)) }
    // Returning before LaunchedEffect means a hidden banner records no impression.
    if (!visible) return

    // 渲染时记一次曝光
    LaunchedEffect(page) { funnelViewModel.trackGuideBannerImpression(page) }

    val info = AppColors.info
    val shape = RoundedCornerShape(10.dp)
    // The outer padding acts as a margin, clip comes before background so the tint follows the
    // rounded corners, and the inner padding keeps content clear of the border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clip(shape)
            .background(info.copy(alpha = 0.06f))
            .border(1.dp, info.copy(alpha = 0.25f), shape)
            .padding(horizontal = 12.dp, vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A null content description marks the icon as decorative, so accessibility services skip
        // it.
        Icon(Icons.Filled.BarChart, null, Modifier.size(14.dp), tint = info)
        // weight(1f) gives the message all leftover width, keeping the action and close icon
        // pinned to the end.
        Text(
            "完成 3 分钟评估后，这里会按你的背景个性化推荐",
            fontSize = 12.sp, lineHeight = 16.sp,
            color = AppColors.textPrimary.copy(alpha = 0.8f),
            modifier = Modifier.weight(1f),
        )
        Text(
            "去评估",
            fontSize = 12.sp, fontWeight = FontWeight.Bold, color = info,
            modifier = Modifier.clickable {
                // The click is recorded first, then control passes to the caller's navigation.
                funnelViewModel.trackGuideBannerAssess(page)
                onNavigateToAssessment()
            },
        )
        Icon(
            Icons.Filled.Close, "关闭",
            Modifier.size(16.dp).clickable {
                // The dismissal goes to the view model, and clearing the local flag removes the
                // banner on the next recomposition.
                funnelViewModel.dismissGuideBanner(page)
                visible = false
            },
            tint = AppColors.textSecondary,
        )
    }
}
