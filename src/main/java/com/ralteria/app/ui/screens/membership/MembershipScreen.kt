/*
 * Renders the membership paywall: the current status, the plan cards, a purchase button, a
 * redeem-code entry and a login prompt shown after payment. Everything displayed comes from the
 * view model's uiState, collected as Compose state; each tap or edit only calls a view model
 * method, and the screen redraws when that state changes. Each time the screen opens, and whenever
 * source changes, the paywall source is set and the open is tracked, in that order. Buying needs
 * the hosting Activity, so without one the purchase button stays disabled.
 */
package com.ralteria.app.ui.screens.membership

import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.model.MemberPlan
import com.ralteria.app.ui.theme.AppColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 会员开通页：套餐选择、支付宝支付、兑换码。[onBack] 为空时返回走 [onQuotaChanged]（刷新会员状态并出栈）。
 * [source] 记为 paywall 来源；从「能不能出去」进来（isPreflightReturn）时提示开通后回到原页。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MembershipScreen(
    onBack: (() -> Unit)?,
    source: String = "membership",
    isPreflightReturn: Boolean = false,
    onQuotaChanged: () -> Unit,
    onLogin: () -> Unit,
    viewModel: MembershipViewModel = hiltViewModel(),
) {
    val ui by viewModel.uiState.collectAsState()
    // If the composition's context is not an Activity, the safe cast yields null instead of
    // throwing ClassCastException, and the purchase button below stays disabled.
    val activity = LocalContext.current as? Activity
    val back = onBack ?: onQuotaChanged

    // Keyed on source, so a recomposition with the same source neither resets the source nor
    // tracks a second open; the source is set first so it is already in place when the open is
    // tracked.
    LaunchedEffect(source) {
        viewModel.setPaywallSource(source)
        viewModel.trackPaywallOpen()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("开通会员") },
                navigationIcon = {
                    IconButton(onClick = back) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface),
            )
        },
        containerColor = AppColors.background,
    ) { inner ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(inner)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A null membership and an inactive one both show the regular-user label; an active
            // member with no expiryEpochMs gets the member label without the date suffix.
            val membership = ui.membership
            Text(
                if (membership?.isActive == true) "当前：会员" + (membership.expiryEpochMs?.let { " · 有效期至 ${formatDate(it)}" } ?: "")
                else "当前：普通用户",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = AppColors.memberGoldDeep,
            )
            Text("估分 / 个性化建议 / 风险评定不限次，完整版功能全部开放。", style = MaterialTheme.typography.bodyMedium, color = AppColors.textSecondary)
            // This hint appears only when the caller passed isPreflightReturn = true.
            if (isPreflightReturn) {
                Text("开通后返回「能不能出去」继续查看你的路线。", style = MaterialTheme.typography.bodySmall, color = AppColors.info)
            }

            // A card is highlighted when its id equals selectedPlanId, so while nothing is
            // selected no card is highlighted; a tap only records the choice in the view model.
            ui.plans.forEach { plan ->
                PlanCard(plan, selected = plan.id == ui.selectedPlanId) { viewModel.selectPlan(plan.id) }
            }

            // The button needs three things at once: no purchase already running, which blocks a
            // second tap from starting another, a selected plan, and an Activity. The
            // activity?.let in onClick is a second guard for the same null case.
            Button(
                onClick = { activity?.let { viewModel.purchaseSelected(it) } },
                enabled = !ui.isPurchasing && ui.selectedPlanId != null && activity != null,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.memberGoldDeep),
            ) {
                // While a purchase runs, the spinner replaces the label, so the button keeps its
                // size and shows progress.
                if (ui.isPurchasing) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp, color = Color.White)
                else Text("支付宝支付")
            }
            // Shown only while purchaseError is non-null; clearing it in the view model removes
            // the line.
            ui.purchaseError?.let { Text(it, color = AppColors.danger, style = MaterialTheme.typography.bodySmall) }

            Text("兑换码", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The field is controlled: it shows redeemCodeInput from the state, and each
                // keystroke goes to onRedeemCodeChange, so typed text appears only after the view
                // model stores it.
                OutlinedTextField(
                    value = ui.redeemCodeInput,
                    onValueChange = viewModel::onRedeemCodeChange,
                    placeholder = { Text("请输入兑换码") },
                    singleLine = true,
                    modifier = Modifier.weight(1f),
                )
                // Disabled only while a redemption runs; an empty code is not blocked here and is
                // left to redeemCode.
                OutlinedButton(onClick = viewModel::redeemCode, enabled = !ui.isRedeeming) { Text("兑换") }
            }
            // Error and success are read separately, so both lines show if the state holds both.
            ui.redeemError?.let { Text(it, color = AppColors.danger, style = MaterialTheme.typography.bodySmall) }
            ui.redeemSuccess?.let { Text(it, color = AppColors.success, style = MaterialTheme.typography.bodySmall) }
        }
    }

    // Drawn after the Scaffold, so it sits over the page while the flag is true. Dismissing, 稍后
    // and 去登录 all clear the flag so the dialog does not come back on the next recomposition; 去登录
    // clears it before calling onLogin.
    if (ui.purchaseSuccessNeedLogin) {
        AlertDialog(
            onDismissRequest = viewModel::clearPurchaseSuccessNeedLogin,
            title = { Text("支付成功") },
            text = { Text("登录后会员会绑定到你的账号，换设备也能使用。") },
            confirmButton = {
                TextButton(onClick = { viewModel.clearPurchaseSuccessNeedLogin(); onLogin() }) { Text("去登录") }
            },
            dismissButton = { TextButton(onClick = viewModel::clearPurchaseSuccessNeedLogin) { Text("稍后") } },
        )
    }
}

/**
 * The whole card is the click target; selection changes its fill, its border color and its border
 * width, 1.5 dp against 0.5 dp.
 */
@Composable
private fun PlanCard(plan: MemberPlan, selected: Boolean, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = if (selected) Color(0xFFFFFBF0) else MaterialTheme.colorScheme.surface),
        border = BorderStroke(if (selected) 1.5.dp else 0.5.dp, if (selected) AppColors.memberGoldDeep else AppColors.border),
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(
                    plan.name + if (plan.recommended) " · 推荐" else "",
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.textPrimary,
                )
                // An empty description omits the line entirely rather than leaving an empty gap.
                if (plan.description.isNotEmpty()) {
                    Text(plan.description, style = MaterialTheme.typography.labelSmall, color = AppColors.textSecondary)
                }
            }
            // Price and period are inserted with their own string forms and no formatting, so a
            // price of 30 with period 月 reads "¥30/月".
            Text("¥${plan.price}/${plan.period}", fontWeight = FontWeight.Black, color = AppColors.memberGoldDeep)
        }
    }
}

/**
 * A new formatter is built on every call, so none is shared between calls; the date uses the
 * device's default time zone and only year, month and day.
 */
private fun formatDate(epochMs: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(epochMs))
