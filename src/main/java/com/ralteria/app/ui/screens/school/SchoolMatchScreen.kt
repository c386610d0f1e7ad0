package com.ralteria.app.ui.screens.school

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.model.SchoolMatchTier
import com.ralteria.app.ui.fullversion.rememberFullVersionService
import com.ralteria.app.ui.fullversion.rememberOpenMembership
import com.ralteria.app.ui.theme.AppColors

/**
 * AI 选校匹配：按已保存的背景（及锁定的国家/路线）给出冲刺 / 匹配 / 保底三档。
 * country / route 由 view model 从导航参数读取；开通完整版后自动补做匹配。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SchoolMatchScreen(
    onBack: () -> Unit,
    onNavigateToAssessment: () -> Unit,
    onOpenSchoolDetail: (String) -> Unit,
    viewModel: SchoolMatchViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    val hasFullVersion by rememberFullVersionService().hasFullVersion.collectAsState()
    val openMembership = rememberOpenMembership("school_match")
    val snackbar = remember { SnackbarHostState() }
    // Only an upgrade matters: the view model already knew the access it started with.
    LaunchedEffect(hasFullVersion) {
        if (hasFullVersion && !uiState.value.isMember) viewModel.onFullVersionChanged()
    }
    LaunchedEffect(uiState.value.syncError) {
        uiState.value.syncError?.let { snackbar.showSnackbar(it); viewModel.clearSyncError() }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("选校匹配") },
                navigationIcon = { SchoolMatchBackIcon(onBack)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.background),
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = AppColors.background,
    ) { padding ->
        SchoolMatchContent(onNavigateToAssessment, viewModel, uiState, onOpenSchoolDetail)(padding)
    }
    val state = uiState.value
    if (state.showPaywall || state.showShortlistPaywall) {
        AlertDialog(
            onDismissRequest = SchoolMatchPaywallDismiss(viewModel),
            title = { Text(if (state.showShortlistPaywall) "短名单已达免费上限" else "完整版解锁全部推荐") },
            text = { Text("开通完整版后可查看每一档的全部院校，并加入更多院校到短名单") },
            confirmButton = {
                TextButton(onClick = { viewModel.dismissPaywall(); openMembership() }) { Text("开通完整版") }
            },
            dismissButton = { TextButton(onClick = SchoolMatchPaywallDismiss(viewModel)) { Text("稍后") } },
        )
    }
}

/** The back arrow of the school match top bar ([SchoolMatchBackIcon]'s content). */
internal val SchoolMatchBackArrow: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
}

/** 空状态：说明 + 一个行动按钮。 */
@Composable
internal fun EmptyState(message: String, actionLabel: String, onAction: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(message, fontSize = 14.sp, color = AppColors.textSecondary, textAlign = TextAlign.Center)
        Button(onClick = onAction, colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary)) {
            Text(actionLabel)
        }
    }
}

/** 结果上方的提示：AI 方案先逐项核对，再决定加入短名单。 */
@Composable
internal fun FirstSchoolMatchReviewPrompt() {
    Text(
        "先逐项核对每所院校的理由、风险和截止日期，再决定是否加入短名单",
        fontSize = 12.sp,
        color = AppColors.textSecondary,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
    )
}

/** 非完整版用户看到的提示：每张卡片的五个关键。 */
@Composable
internal fun FiveKeysHint() {
    SchoolCard(borderColor = AppColors.memberGold) {
        Text("看懂选校结果的 5 个关键", fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
        Text(
            "匹配分 · 推荐理由 · 录取风险 · 提升建议 · 申请截止。免费版每档只显示第 1 所，完整版解锁全部。",
            fontSize = 12.sp,
            color = AppColors.textSecondary,
        )
    }
}

/** 一档（冲刺 / 匹配 / 保底）：标题 + 每所院校一张卡片；非会员第 2 所起锁定。 */
internal fun LazyListScope.tierSection(
    title: String,
    tiers: List<SchoolMatchTier>,
    accentColor: Color,
    viewModel: SchoolMatchViewModel,
    onOpenSchool: (String) -> Unit,
) {
    item { Text("$title（${tiers.size}）", fontSize = 16.sp, fontWeight = FontWeight.Bold, color = accentColor) }
    if (tiers.isEmpty()) item { Text("这一档暂无推荐", fontSize = 13.sp, color = AppColors.textSecondary) }
    itemsIndexed(tiers) { index, tier ->
        if (viewModel.isTierLocked(tier, index)) {
            SchoolCard(borderColor = AppColors.memberGold) {
                Text("第 ${index + 1} 所 · 完整版可见", color = AppColors.textPrimary)
                TextButton(onClick = { viewModel.requestUnlock() }) { Text("解锁全部推荐") }
            }
        } else {
            TierCard(tier, accentColor, viewModel, onOpenSchool)
        }
    }
}

@Composable
private fun TierCard(
    tier: SchoolMatchTier,
    accentColor: Color,
    viewModel: SchoolMatchViewModel,
    onOpenSchool: (String) -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    val expanded = remember { mutableStateOf(false) }
    // Names resolve against the school library once it has loaded; a reverted push resets the mark.
    val canResolve = state.libraryLoaded && viewModel.canResolve(tier)
    val added = remember(state.libraryLoaded, state.shortlistedSchoolIds) { mutableStateOf(viewModel.isShortlisted(tier)) }
    val schoolId = if (canResolve) viewModel.resolvedSchoolId(tier) else null
    SchoolCard(borderColor = accentColor) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                tier.school,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = AppColors.textPrimary,
                modifier = Modifier.weight(1f).then(if (schoolId != null) Modifier.clickable { onOpenSchool(schoolId) } else Modifier),
            )
            Text("匹配 ${tier.matchScore}", color = accentColor, fontWeight = FontWeight.SemiBold)
        }
        Text(tier.program + (tier.country?.let { " · $it" } ?: ""), fontSize = 13.sp, color = AppColors.textSecondary)
        tier.deadline?.let { Text("截止：$it", fontSize = 12.sp, color = AppColors.textSecondary) }
        if (expanded.value) {
            Text("理由：${tier.reason}", fontSize = 13.sp, color = AppColors.textPrimary)
            tier.risk?.let { Text("风险：$it", fontSize = 13.sp, color = AppColors.danger) }
            tier.improvementSuggestion?.let { Text("建议：$it", fontSize = 13.sp, color = AppColors.success) }
        }
        Row {
            TextButton(onClick = { expanded.value = !expanded.value }) { TierCardExpandLabel(expanded)(this) }
            TextButton(
                onClick = { if (viewModel.addToShortlist(tier)) added.value = true },
                enabled = canResolve && !added.value,
            ) { TierCardResolveLabel(canResolve, added)(this) }
        }
    }
}
