package com.ralteria.app.ui.screens.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.CleaningServices
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonOff
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material.icons.filled.Redeem
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.config.DefaultContact
import com.ralteria.app.data.network.AuthUser
import com.ralteria.app.data.service.getDisplayName
import com.ralteria.app.di.AppEntryPoint
import com.ralteria.app.ui.theme.AppColors
import com.ralteria.app.ui.viewmodel.AppStateViewModel
import com.ralteria.app.ui.viewmodel.AppUiState
import com.ralteria.app.util.AppEvent
import com.ralteria.app.util.AppEventBus
import dagger.hilt.android.EntryPointAccessors

/**
 * 设置页：各区块由 [SettingsScreenColumnContent] 排列，确认对话框与兑换码、客服、调试弹窗在这里。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    viewModel: AppStateViewModel,
    onLogin: () -> Unit,
    onReviewSubmission: () -> Unit,
    onUserAgreement: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onAbout: () -> Unit,
    onAssessment: () -> Unit,
    settingsViewModel: SettingsViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val currentUser = settingsViewModel.currentUser.collectAsState()
    val appState = viewModel.uiState.collectAsState()
    val pushEnabled = settingsViewModel.pushEnabled.collectAsState()
    val cacheBytes = settingsViewModel.cacheBytes.collectAsState()
    val isBusy = settingsViewModel.isBusy.collectAsState()
    val message by settingsViewModel.message.collectAsState()
    val showLogoutDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val showRedeemDialog = remember { mutableStateOf(false) }
    val redeemCode = remember { mutableStateOf("") }
    val showWechatDialog = remember { mutableStateOf(false) }
    val showRevokeAiConsentDialog = remember { mutableStateOf(false) }
    val showClearPrepDialog = remember { mutableStateOf(false) }
    val showClearAssessmentDialog = remember { mutableStateOf(false) }
    val showClearAllDialog = remember { mutableStateOf(false) }
    val showDebugPopupMenu = remember { mutableStateOf(false) }
    val lastVersionTapAt = remember { mutableStateOf(0L) }
    val versionTapCount = remember { mutableIntStateOf(0) }
    val haptic = LocalHapticFeedback.current

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("设置") },
                navigationIcon = { SettingsScreenBackIcon(onBack)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface),
            )
        },
        containerColor = AppColors.background,
    ) { innerPadding ->
        SettingsScreenColumnContent(
            onLogin, currentUser, appState, showLogoutDialog, settingsViewModel, pushEnabled, showRedeemDialog,
            cacheBytes, haptic, onUserAgreement, onPrivacyPolicy, onAbout, lastVersionTapAt, versionTapCount,
            showDebugPopupMenu, onAssessment, onReviewSubmission, showWechatDialog, showRevokeAiConsentDialog,
            showClearPrepDialog, showClearAssessmentDialog, showClearAllDialog, showDeleteDialog, isBusy,
        )(innerPadding)
    }

    ConfirmDialog(showLogoutDialog, "退出登录", "退出后本机记录保留，云端同步暂停。", "退出") { settingsViewModel.logout() }
    ConfirmDialog(showDeleteDialog, "注销账号", "注销后账号及云端数据将被删除，且无法恢复。", "确认注销") {
        settingsViewModel.deleteAccount()
    }
    ConfirmDialog(
        showClearPrepDialog, "清除准备进度",
        "将清除「${appState.value.selectedDestination.displayName}」的五步准备进度。", "清除",
    ) { settingsViewModel.clearPrepProgress(appState.value.selectedDestination.code) }
    ConfirmDialog(showClearAssessmentDialog, "清除当前测评", "将清除进行中的测评草稿与结果。", "清除") { viewModel.clearAssessment() }
    ConfirmDialog(
        showClearAllDialog, "清除所有记录", "将删除全部 ${appState.value.assessmentHistory.size} 条评估记录，且无法恢复。", "清除",
    ) { viewModel.clearAllHistory() }
    ConfirmDialog(showRevokeAiConsentDialog, "撤回 AI 数据授权", "撤回后，下次使用 AI 评估时会重新征求你的同意。", "撤回") {
        EntryPointAccessors.fromApplication(context.applicationContext, AppEntryPoint::class.java).aiConsentManager().revoke()
    }

    if (showRedeemDialog.value) {
        AlertDialog(
            onDismissRequest = { setShowRedeemDialog(showRedeemDialog, false) },
            title = { Text("兑换码") },
            text = {
                OutlinedTextField(
                    value = readRedeemCode(redeemCode),
                    onValueChange = { setRedeemCode(redeemCode, it) },
                    placeholder = { Text("请输入兑换码") },
                    singleLine = true,
                )
            },
            confirmButton = { SettingsScreenRedeemButton(settingsViewModel, redeemCode, showRedeemDialog)() },
            dismissButton = { TextButton(onClick = { setShowRedeemDialog(showRedeemDialog, false) }) { Text("取消") } },
        )
    }

    if (showWechatDialog.value) {
        AlertDialog(
            onDismissRequest = { showWechatDialog.value = false },
            title = { Text("投诉建议") },
            text = { Text("请添加客服微信 ${DefaultContact.WECHAT_ID}，说明你遇到的问题或建议，我们会尽快回复。") },
            confirmButton = {
                TextButton(onClick = {
                    clipboard.setText(AnnotatedString(DefaultContact.WECHAT_ID))
                    showWechatDialog.value = false
                }) { Text("复制微信号") }
            },
            dismissButton = { TextButton(onClick = { showWechatDialog.value = false }) { Text("关闭") } },
        )
    }

    if (showDebugPopupMenu.value) {
        AlertDialog(
            onDismissRequest = { showDebugPopupMenu.value = false },
            title = { Text("调试") },
            text = {
                Column {
                    listOf(
                        "显示付费墙" to AppEvent.DebugShowPaywall,
                        "显示订阅推广" to AppEvent.DebugShowSubscriptionPromo,
                        "显示签证升级优惠" to AppEvent.DebugShowUSVisaUpgradeOffer,
                        "显示升级弹窗" to AppEvent.DebugShowUpgradePopup,
                    ).forEach { (label, event) ->
                        TextButton(onClick = { AppEventBus.emit(event); showDebugPopupMenu.value = false }) { Text(label) }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { showDebugPopupMenu.value = false }) { Text("关闭") } },
        )
    }

    message?.let { text ->
        AlertDialog(
            onDismissRequest = { settingsViewModel.clearMessage() },
            text = { Text(text) },
            confirmButton = { TextButton(onClick = { settingsViewModel.clearMessage() }) { Text("知道了") } },
        )
    }
}

@Composable
private fun ConfirmDialog(show: MutableState<Boolean>, title: String, text: String, confirmLabel: String, onConfirm: () -> Unit) {
    if (!show.value) return
    AlertDialog(
        onDismissRequest = { show.value = false },
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = {
            TextButton(onClick = { show.value = false; onConfirm() }) { Text(confirmLabel, color = AppColors.danger) }
        },
        dismissButton = { TextButton(onClick = { show.value = false }) { Text("取消") } },
    )
}

/** Row icons of the settings list; each draws in the row's icon colour. */
internal object SettingsScreenIcons {
    val reEvaluate = settingsIcon(Icons.Default.Refresh)
    val review = settingsIcon(Icons.Default.Star)
    val feedback = settingsIcon(Icons.Default.Chat)
    val revokeAiConsent = settingsIcon(Icons.Default.PrivacyTip)
    val clearPrep = settingsIcon(Icons.Default.RestartAlt)
    val clearAssessment = settingsIcon(Icons.Default.Assignment)
    val login = settingsIcon(Icons.Default.Person)
    val logout = settingsIcon(Icons.Default.Logout)
    val redeem = settingsIcon(Icons.Default.Redeem)
    val cache = settingsIcon(Icons.Default.CleaningServices)
    val agreement = settingsIcon(Icons.Default.Description)
    val privacy = settingsIcon(Icons.Default.Shield)
    val about = settingsIcon(Icons.Default.Info)
    val deleteAccount = settingsIcon(Icons.Default.PersonOff)
}

private fun settingsIcon(vector: ImageVector): @Composable () -> Unit = {
    Icon(vector, contentDescription = null, modifier = Modifier.size(22.dp))
}

/** A titled white card holding one settings section. */
@Composable
fun SettingsSectionCard(title: String, content: @Composable () -> Unit) {
    Column {
        Text(
            title,
            modifier = Modifier.padding(start = 4.dp, bottom = 6.dp),
            style = MaterialTheme.typography.labelMedium,
            color = AppColors.textSecondary,
            fontWeight = FontWeight.Medium,
        )
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        ) { content() }
    }
}

/** Icon, title, optional trailing text and a chevron; the whole row is clickable. */
@Composable
fun SettingsNavigationRow(
    icon: @Composable () -> Unit,
    title: String,
    iconColor: Color = AppColors.primary,
    trailing: String? = null,
    titleColor: Color = AppColors.textPrimary,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CompositionLocalProvider(LocalContentColor provides iconColor) { Box(Modifier.size(22.dp)) { icon() } }
        Text(title, style = MaterialTheme.typography.bodyLarge, color = titleColor, modifier = Modifier.weight(1f).padding(horizontal = 12.dp))
        trailing?.let { Text(it, style = MaterialTheme.typography.labelSmall, color = AppColors.textDisabled) }
        Icon(Icons.Default.ChevronRight, contentDescription = null, tint = AppColors.textDisabled)
    }
}

@Composable
private fun RowDivider() = HorizontalDivider(modifier = Modifier.padding(start = 52.dp), color = AppColors.divider)

@Composable
internal fun AccountSection(
    onNavigateToLogin: () -> Unit,
    currentUser: State<AuthUser?>,
    appState: State<AppUiState>,
    showLogoutDialog: MutableState<Boolean>,
) {
    val user = currentUser.value
    if (appState.value.isAuthenticated && user != null) {
        SettingsNavigationRow(SettingsScreenIcons.login, user.getDisplayName(), trailing = user.phone.takeLast(4).let { "尾号 $it" }) {}
        RowDivider()
        SettingsNavigationRow(SettingsScreenIcons.logout, "退出登录", iconColor = AppColors.warning) { showLogoutDialog.value = true }
    } else {
        SettingsNavigationRow(SettingsScreenIcons.login, "登录 / 注册", onClick = onNavigateToLogin)
    }
}

@Composable
internal fun NotificationSection(viewModel: SettingsViewModel, pushEnabled: State<Boolean>) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Default.Notifications, contentDescription = null, tint = AppColors.primary, modifier = Modifier.size(22.dp))
        Text("学习提醒推送", style = MaterialTheme.typography.bodyLarge, color = AppColors.textPrimary, modifier = Modifier.weight(1f).padding(horizontal = 12.dp))
        Switch(checked = pushEnabled.value, onCheckedChange = { viewModel.setPushEnabled(it) })
    }
}

@Composable
internal fun RedeemSection(showRedeemDialog: MutableState<Boolean>) {
    SettingsNavigationRow(SettingsScreenIcons.redeem, "输入兑换码") { setShowRedeemDialog(showRedeemDialog, true) }
}

@Composable
internal fun CacheSection(viewModel: SettingsViewModel, cacheBytes: State<Long>) {
    SettingsNavigationRow(SettingsScreenIcons.cache, "清理缓存", trailing = formatBytes(cacheBytes.value)) { viewModel.clearCache() }
}

/** Seven taps on the version row, each within a second of the last, open the debug menu. */
@Composable
internal fun AboutSection(
    haptic: HapticFeedback,
    onNavigateToUserAgreement: () -> Unit,
    onNavigateToPrivacyPolicy: () -> Unit,
    onNavigateToAbout: () -> Unit,
    lastVersionTapAt: MutableState<Long>,
    versionTapCount: MutableIntState,
    showDebugPopupMenu: MutableState<Boolean>,
) {
    SettingsNavigationRow(SettingsScreenIcons.about, "关于远帆教育", onClick = onNavigateToAbout)
    RowDivider()
    SettingsNavigationRow(SettingsScreenIcons.agreement, "用户协议", onClick = onNavigateToUserAgreement)
    RowDivider()
    SettingsNavigationRow(SettingsScreenIcons.privacy, "隐私政策", onClick = onNavigateToPrivacyPolicy)
    RowDivider()
    SettingsNavigationRow(SettingsScreenIcons.about, "版本", iconColor = AppColors.textSecondary, trailing = "1.1.4 (7)") {
        val now = System.currentTimeMillis()
        versionTapCount.intValue = if (now - lastVersionTapAt.value < 1_000) versionTapCount.intValue + 1 else 1
        lastVersionTapAt.value = now
        if (versionTapCount.intValue >= 7) {
            versionTapCount.intValue = 0
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            showDebugPopupMenu.value = true
        }
    }
}

@Composable
internal fun AssessmentSection(onNavigateToAssessment: () -> Unit) = SettingsReEvaluateRow(onNavigateToAssessment).Content()

@Composable
internal fun FeedbackSection(onNavigateToReviewSubmission: () -> Unit, showWechatDialog: MutableState<Boolean>) =
    SettingsReviewAndFeedbackRows(onNavigateToReviewSubmission, showWechatDialog).Content()

@Composable
internal fun PrivacySection(showRevokeAiConsentDialog: MutableState<Boolean>) =
    SettingsRevokeAiConsentRow(showRevokeAiConsentDialog).Content()

@Composable
internal fun DataSection(
    showClearPrepDialog: MutableState<Boolean>,
    showClearAssessmentDialog: MutableState<Boolean>,
    showClearAllDialog: MutableState<Boolean>,
    appState: State<AppUiState>,
) = SettingsClearDataRows(showClearPrepDialog, showClearAssessmentDialog, showClearAllDialog, appState).Content()

@Composable
internal fun TermsSection(onNavigateToUserAgreement: () -> Unit, onNavigateToPrivacyPolicy: () -> Unit) {
    SettingsNavigationRow(SettingsScreenIcons.agreement, "用户协议", onClick = onNavigateToUserAgreement)
    RowDivider()
    SettingsNavigationRow(SettingsScreenIcons.privacy, "隐私政策", onClick = onNavigateToPrivacyPolicy)
}

/** Plain note between the terms and the danger zone: where the data lives. */
@Composable
internal fun DataStorageNote() {
    Text(
        "评估记录、清单与准备进度保存在本机；登录后背景档案、选校清单与申请阶段会同步到云端。",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        style = MaterialTheme.typography.labelSmall,
        color = AppColors.textSecondary,
    )
}

@Composable
internal fun DangerSection(appState: State<AppUiState>, showDeleteDialog: MutableState<Boolean>) {
    if (appState.value.isAuthenticated) {
        SettingsNavigationRow(SettingsScreenIcons.deleteAccount, "注销账号", iconColor = AppColors.danger, titleColor = AppColors.danger) {
            showDeleteDialog.value = true
        }
    } else {
        Text(
            "登录后可在此注销账号。",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textDisabled,
        )
    }
}

internal fun readIsBusy(isBusy: State<Boolean>): Boolean = isBusy.value

internal fun readRedeemCode(redeemCode: MutableState<String>): String = redeemCode.value

internal fun setRedeemCode(redeemCode: MutableState<String>, value: String) {
    redeemCode.value = value
}

internal fun setShowRedeemDialog(showRedeemDialog: MutableState<Boolean>, show: Boolean) {
    showRedeemDialog.value = show
}

private fun formatBytes(bytes: Long): String = when {
    bytes < 1024 -> "$bytes B"
    bytes < 1024 * 1024 -> "%.1f KB".format(bytes / 1024.0)
    else -> "%.1f MB".format(bytes / 1024.0 / 1024.0)
}
