/*
 * Draws a short explanation of what the membership fee pays for, in one of two light layouts
 * chosen by the style argument. The compact layout is a single row with an info icon and one
 * sentence. The inline layout is a bordered card with a heading and one bullet line for each entry
 * of FeePoints.
 */
package com.ralteria.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralteria.app.ui.theme.AppColors

/** 会员费用说明的两种浅色样式：完整段落（已开通）与一行摘要（未开通，紧贴开通入口）。 */
enum class MembershipFeeExplainerStyle {
    InlineLight,
    CompactLight,
}

/**
 * The card layout shows these three points in this order; the compact row uses its own shorter
 * sentence instead.
 */
private val FeePoints = listOf(
    "AI 评估、选校与文书分析每次调用都有算力成本",
    "院校、国家门槛与签证数据需要持续核验更新",
    "支持套餐与单项功能分别定价，价格以会员页展示为准",
)

/**
 * 会员费用说明：告诉用户会员费用在哪些地方、如何定价。
 */
@Composable
fun MembershipFeeExplainer(style: MembershipFeeExplainerStyle) {
    // Only the card layout uses this shape, for both the clip and the border, so the fill and the
    // outline share the same corners.
    val shape = RoundedCornerShape(10.dp)
    when (style) {
        MembershipFeeExplainerStyle.CompactLight -> Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The icon has no content description, so accessibility services skip it and read only
            // the text.
            Icon(Icons.Filled.Info, null, Modifier.size(12.dp), tint = AppColors.textDisabled)
            Text(
                "会员费用于 AI 算力与数据核验；套餐与单项分别定价",
                fontSize = 11.sp, lineHeight = 14.sp, color = AppColors.textSecondary,
            )
        }

        // clip comes before background so the fill follows the rounded corners, and padding comes
        // last so it insets the text inside the border.
        MembershipFeeExplainerStyle.InlineLight -> Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(AppColors.cardBackground)
                .border(0.5.dp, AppColors.border, shape)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text("会员费用说明", fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
            FeePoints.forEach {
                Text("· $it", fontSize = 12.sp, lineHeight = 16.sp, color = AppColors.textSecondary)
            }
        }
    }
}
