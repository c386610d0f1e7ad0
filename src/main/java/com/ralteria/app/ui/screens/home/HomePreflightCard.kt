/*
 * Renders the home card for the preflight step. It picks its content from the phase value and
 * sends every tap out through a callback, keeping no state and starting no work itself. Verdicts
 * and alternatives are listed in the order given, and country values are turned into display names
 * through PreflightRepository. In the locked phase it looks up that country's verdict to offer its
 * next action.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralteria.app.data.model.PreflightAlternative
import com.ralteria.app.data.model.PreflightHomePhase
import com.ralteria.app.data.model.PreflightState
import com.ralteria.app.data.model.PreflightVerdict
import com.ralteria.app.data.repository.PreflightRepository
import com.ralteria.app.ui.screens.home.components.WorkbenchCard
import com.ralteria.app.ui.theme.AppColors

/**
 * 「能不能出去」阶段卡（第 [index]/[total] 步）：未判定 → 开始判断或先看 12 国门槛；已判定 → 各国结论，
 * 点国家看路线；已锁定 → 路线所属国家的下一步、出去之后、匹配院校，或解锁重新判断。
 */
@Composable
internal fun HomePreflightCard(
    phase: PreflightHomePhase,
    state: PreflightState,
    verdicts: List<PreflightVerdict>,
    alternatives: List<PreflightAlternative>,
    onRetry: () -> Unit,
    onOpenProfile: () -> Unit,
    onOpenRoutes: (String) -> Unit,
    onOpenOutcome: (String) -> Unit,
    onOpenResult: () -> Unit,
    onChangeRoute: () -> Unit,
    onOpenNextStep: (String) -> Unit,
    onStart: () -> Unit,
    onOpenCountries: () -> Unit,
    onRefresh: () -> Unit,
    onMatchSchools: () -> Unit,
    index: Int,
    total: Int,
) {
    WorkbenchCard {
        // index and total are printed as given. The card does not check that index lies within
        // 1..total.
        Text("能不能出去 · 第 $index/$total 步", color = AppColors.accent, fontSize = 12.sp)
        when (phase) {
            PreflightHomePhase.UNJUDGED -> {
                Text("按你的背景逐国判断：可行 / 有条件 / 暂不可行", color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Button(onClick = onStart) { Text("开始判断") }
                    TextButton(onClick = onOpenProfile) { Text("完善背景") }
                    TextButton(onClick = onOpenCountries) { Text("12 国门槛") }
                }
            }
            PreflightHomePhase.JUDGED -> {
                // Each verdict is one full-width tappable line that opens routes for that
                // verdict's country. The score is printed as is.
                verdicts.forEach { v ->
                    Text(
                        "${PreflightRepository.zhName(v.country)} · ${PreflightRepository.verdictLabel(v.verdict)} · ${v.score} 分  看路线 ›",
                        color = AppColors.textPrimary, fontSize = 14.sp,
                        modifier = Modifier.fillMaxWidth().clickable { onOpenRoutes(v.country) }.padding(vertical = 6.dp),
                    )
                }
                // Alternatives call the same routes callback as verdicts, only styled differently.
                alternatives.forEach { alt ->
                    Text(
                        "也可以看看：${PreflightRepository.zhName(alt.country)} ›",
                        color = AppColors.studyPrimary, fontSize = 13.sp,
                        modifier = Modifier.clickable { onOpenRoutes(alt.country) }.padding(vertical = 4.dp),
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Button(onClick = onOpenResult) { Text("查看完整判断") }
                    // Here 重新判断 calls onRetry, while the locked phase uses onRefresh for the same
                    // label.
                    TextButton(onClick = onRetry) { Text("重新判断") }
                }
            }
            PreflightHomePhase.LOCKED -> {
                // orEmpty gives a non-null String when no country is locked. The lookup, the title
                // and onOpenOutcome all use this value.
                val country = state.lockedCountry.orEmpty()
                // firstOrNull takes the first verdict for that country if there are several, and
                // null if there are none.
                val verdict = verdicts.firstOrNull { it.country == country }
                Text("已锁定 ${PreflightRepository.zhName(country)} 路线", color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
                // The next-step button appears only when a matching verdict exists, it has a
                // nextAction, and that action's deeplink is not blank. The deeplink itself is what
                // onOpenNextStep receives.
                verdict?.nextAction?.takeIf { it.deeplink.isNotBlank() }?.let { next ->
                    TextButton(onClick = { onOpenNextStep(next.deeplink) }) { Text("下一步：${next.titleZh}") }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // School matching is the filled primary button in the locked phase. Outcome
                    // and route change are text buttons beside it.
                    Button(onClick = onMatchSchools) { Text("匹配院校") }
                    TextButton(onClick = { onOpenOutcome(country) }) { Text("出去之后") }
                    TextButton(onClick = onChangeRoute) { Text("换路线") }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = onOpenResult) { Text("查看判断") }
                    TextButton(onClick = onRefresh) { Text("重新判断") }
                }
            }
        }
    }
}
