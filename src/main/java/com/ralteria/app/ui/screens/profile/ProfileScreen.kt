/*
 * Builds the profile tab as a Compose screen, reading login state, the current user, quota stats
 * and rename progress as StateFlows from a Hilt-provided ProfileViewModel. On first composition it
 * refreshes those stats and asks the shared AppStateViewModel to refresh history. It then lays out
 * a gradient header, membership and quota cards, and a list of entry rows. Every navigation goes
 * through the callback parameters, and the login-gated rows send guests to onNavigateToLogin
 * instead. The screen keeps only two pieces of local state, the rename dialog flag and its text,
 * and the private composables below are stateless layout helpers plus a phone-masking extension.
 */
package com.ralteria.app.ui.screens.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.ListAlt
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.service.getDisplayName
import com.ralteria.app.ui.components.MembershipFeeExplainer
import com.ralteria.app.ui.components.MembershipFeeExplainerStyle
import com.ralteria.app.ui.fullversion.ButlerConsultantEntry
import com.ralteria.app.ui.fullversion.FullVersionStatusCard
import com.ralteria.app.ui.theme.AppColors
import com.ralteria.app.ui.viewmodel.AppStateViewModel

/**
 * App 底部「我的」：展示用户信息与各页面入口；登录/会员开通在独立页面。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(
    onBack: () -> Unit,
    appStateViewModel: AppStateViewModel,
    onNavigateToLogin: () -> Unit,
    onNavigateToMembership: () -> Unit,
    onNavigateToBackgroundEdit: () -> Unit = {},
    onNavigateToChecklist: () -> Unit = {},
    onNavigateToSchoolMatch: () -> Unit = {},
    onNavigateToEssayGenerate: () -> Unit = {},
    onNavigateToSettings: () -> Unit = {},
    showBackButton: Boolean = true,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    // Each collectAsState call subscribes to a view model flow, so any new emission recomposes the
    // screen. isLoggedIn and currentUser are checked together further down, because the header and
    // the dialog need both to agree before they show user data.
    val isLoggedIn by viewModel.isLoggedIn.collectAsState()
    val currentUser by viewModel.currentUser.collectAsState()
    val stats by viewModel.stats.collectAsState()
    // isSavingName and nameError are driven by viewModel.updateNickname. The dialog uses them to
    // show a spinner, disable the confirm button and mark the text field as an error.
    val isSavingName by viewModel.isSavingName.collectAsState()
    val nameError by viewModel.nameError.collectAsState()
    // These values live in plain remember, not rememberSaveable, so they survive recomposition but
    // reset when the composable is recreated, for example after a configuration change.
    var showEditName by remember { mutableStateOf(false) }
    var editNameField by remember { mutableStateOf("") }

    // Keying the effect on Unit makes it run once when ProfileScreen enters composition, not on
    // every recomposition. Returning to the tab after leaving composition triggers a fresh refresh
    // of stats and history.
    LaunchedEffect(Unit) {
        viewModel.refreshStats()
        appStateViewModel.refreshHistory()
    }

    // This effect is keyed on showEditName, so it reruns each time the dialog flag flips. Only the
    // transition to true with a known user seeds the text field, and once the dialog is open,
    // typing is never overwritten by a later recomposition.
    LaunchedEffect(showEditName) {
        if (showEditName && currentUser != null) {
            // currentUser is a delegated property, so Kotlin cannot smart-cast it after the null
            // check, which is why the code uses !!. A username of "  Amy " becomes "Amy". A null
            // or blank username gives an empty string, and the next line then falls back to
            // getDisplayName().
            val u = currentUser!!.username?.trim().orEmpty()
            editNameField = if (u.isNotEmpty()) u else currentUser!!.getDisplayName()
        }
    }

    // The Scaffold's inner padding is applied to the scrolling Column below so the content starts
    // under the TopAppBar rather than behind it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("我的") },
                navigationIcon = {
                    if (showBackButton) {
                        // The back arrow is composed only when showBackButton is true, which lets
                        // the same screen be used as a root tab with no back navigation.
                        IconButton(onClick = onBack) {
                            Icon(Icons.Default.ArrowBack, contentDescription = "返回")
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface
                )
            )
        },
        containerColor = AppColors.background
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
        ) {
            // 深蓝渐变 Hero
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                AppColors.heroSpaceMid,
                                AppColors.primary,
                                AppColors.primaryEnd
                            )
                        )
                    )
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The user block needs both a true login flag and a non-null user. If either is
                // missing, for example while currentUser is still null just after login, the guest
                // login button is shown instead.
                if (isLoggedIn && currentUser != null) {
                    val user = currentUser!!
                    // The avatar letter is the first character of the trimmed display name,
                    // uppercased. For example, "alice" gives "A", and a Chinese first character
                    // passes through unchanged. An empty or all-space display name falls back to
                    // the literal "用".
                    val initial = user.getDisplayName().trim().firstOrNull()?.uppercaseChar()?.toString() ?: "用"
                    Column {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The avatar is a 56dp circle with a translucent white fill, so the
                            // gradient shows through behind the initial.
                            Box(
                                modifier = Modifier
                                    .size(56.dp)
                                    .clip(CircleShape)
                                    .background(Color.White.copy(alpha = 0.2f)),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = initial,
                                    style = MaterialTheme.typography.headlineSmall,
                                    color = Color.White,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                            Column(modifier = Modifier.padding(start = 14.dp)) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text(
                                        text = user.getDisplayName(),
                                        style = MaterialTheme.typography.titleLarge,
                                        color = Color.White,
                                        fontWeight = FontWeight.Bold
                                    )
                                    // Tapping the pencil only sets showEditName. The
                                    // LaunchedEffect above then seeds the text, and the dialog at
                                    // the end of the function appears.
                                    IconButton(onClick = { showEditName = true }) {
                                        Icon(
                                            Icons.Default.Edit,
                                            contentDescription = "修改名称",
                                            tint = Color.White.copy(alpha = 0.9f),
                                            modifier = Modifier.size(20.dp)
                                        )
                                    }
                                }
                                // The phone is masked only when it has exactly 11 characters, and
                                // the id shows just its last 6 characters. An id shorter than 6
                                // characters is shown whole, because takeLast returns the entire
                                // string in that case.
                                Text(
                                    text = "${user.phone.maskPhone()} · ID ${user.id.takeLast(6)}",
                                    color = Color.White.copy(alpha = 0.65f),
                                    style = MaterialTheme.typography.labelMedium
                                )
                            }
                        }
                    }
                } else {
                    // The guest header is a full-width TextButton whose only action is
                    // onNavigateToLogin. No user data is read on this path.
                    TextButton(
                        onClick = onNavigateToLogin,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            "登录 / 注册",
                            style = MaterialTheme.typography.titleLarge,
                            color = Color.White,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }

            // spacedBy(10.dp) places a uniform gap between every card in this column, including
            // the ones added conditionally.
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                FullVersionStatusCard()

                // The source string "profile" is passed through unchanged to
                // ButlerConsultantEntry.
                ButlerConsultantEntry(source = "profile")

                // 非会员：醒目开通入口（点击卡片任意位置）
                if (!stats.isMember()) {
                    // The promo card is composed only when stats.isMember() is false, so members
                    // never see it. Its onClick opens the membership page.
                    MembershipPromoCard(onClick = onNavigateToMembership)
                }

                // Members get the InlineLight style and non-members get CompactLight. The
                // explainer is shown in both cases; only its style changes.
                MembershipFeeExplainer(
                    style = if (stats.isMember()) {
                        MembershipFeeExplainerStyle.InlineLight
                    } else {
                        MembershipFeeExplainerStyle.CompactLight
                    }
                )

                // 会员/次数统计
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surface
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
                ) {
                    // While stats.isLoading is true, the whole stats row is replaced by a spinner
                    // and a loading label, so the quota texts are not read until loading finishes.
                    if (stats.isLoading) {
                        Row(
                            modifier = Modifier.padding(20.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                            Text(
                                text = "加载中...",
                                modifier = Modifier.padding(start = 12.dp),
                                style = MaterialTheme.typography.bodyMedium,
                                color = AppColors.textSecondary
                            )
                        }
                    } else {
                        Column {
                            // SpaceAround spreads the membership column and the two StatBlocks
                            // evenly across the card's width.
                            Row(
                                modifier = Modifier.padding(14.dp),
                                horizontalArrangement = Arrangement.SpaceAround
                            ) {
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    // The top line is whatever getMembershipTypeText returns,
                                    // drawn in a fixed blue that does not follow the theme.
                                    Text(
                                        text = stats.getMembershipTypeText(),
                                        style = MaterialTheme.typography.titleMedium,
                                        fontWeight = FontWeight.Bold,
                                        color = Color(0xFF1970FF)
                                    )
                                    // The caption is decided here rather than by stats: it shows
                                    // "月会员" when isMember() is true and "普通用户" otherwise.
                                    Text(
                                        text = if (stats.isMember()) "月会员" else "普通用户",
                                        style = MaterialTheme.typography.labelSmall,
                                        color = AppColors.textSecondary
                                    )
                                }
                                // Both StatBlocks take ready-made strings from stats, so the
                                // format of each quota is decided entirely by getGradeQuotaText
                                // and getRiskQuotaText.
                                StatBlock(
                                    label = "估分/建议",
                                    value = stats.getGradeQuotaText()
                                )
                                StatBlock(
                                    label = "风险评定",
                                    value = stats.getRiskQuotaText()
                                )
                            }
                            // This note is fixed text and does not read any value from stats.
                            Text(
                                text = "每次分析/匹配默认消耗 1 次，实际以发起请求时展示为准。",
                                modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 8.dp),
                                style = MaterialTheme.typography.labelSmall,
                                color = AppColors.textDisabled
                            )
                        }
                    }
                }

                // 我可用的功能：入口跳转
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surface
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
                ) {
                    // The card is split into two groups, the library rows and the feature rows,
                    // separated by a full-width HorizontalDivider. Within each group, rows are
                    // separated by the indented ProfileDivider.
                    Column {
                        // 我的库：背景资料 + 清单
                        Text(
                            text = "我的库",
                            modifier = Modifier.padding(start = 12.dp, top = 10.dp, bottom = 2.dp),
                            style = MaterialTheme.typography.labelSmall,
                            color = AppColors.textSecondary,
                            fontWeight = FontWeight.Medium
                        )
                        // This row keeps the default enabled = true, so a guest can still tap it.
                        // The onClick then routes the guest to login instead of to the background
                        // editor.
                        ProfileActionRow(
                            icon = Icons.Default.Person,
                            iconTint = Color(0xFF4A90D9),
                            title = "我的背景",
                            subtitle = "维护 GPA、语言分数、科研与活动等材料",
                            onClick = {
                                if (isLoggedIn) {
                                    onNavigateToBackgroundEdit()
                                } else {
                                    onNavigateToLogin()
                                }
                            }
                        )
                        ProfileDivider()
                        // This row is gated the same way as the background row: it stays enabled,
                        // and login state picks between the checklist page and login.
                        ProfileActionRow(
                            icon = Icons.Default.ListAlt,
                            iconTint = Color(0xFF6A5ACD),
                            title = "我的清单",
                            subtitle = "申请展示用材料 · 分享后可被选用为个性化建议依据",
                            onClick = {
                                if (isLoggedIn) {
                                    onNavigateToChecklist()
                                } else {
                                    onNavigateToLogin()
                                }
                            }
                        )
                        // A full-width divider with vertical padding marks the boundary between
                        // the library group and the feature group.
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 8.dp),
                            color = AppColors.divider
                        )
                        // 可用功能列表
                        ProfileActionRow(
                            icon = Icons.Default.AutoAwesome,
                            iconTint = Color(0xFF4A90D9),
                            title = "个性化升学建议",
                            subtitle = "根据我的背景与清单生成升学建议",
                            enabled = isLoggedIn,
                            onClick = {
                                if (isLoggedIn) {
                                    onNavigateToSchoolMatch()
                                } else {
                                    onNavigateToLogin()
                                }
                            }
                        )
                        ProfileDivider()
                        // The essay row uses the same login-driven enabled flag and branching
                        // onClick as the school-match row above it.
                        ProfileActionRow(
                            icon = Icons.Default.Description,
                            iconTint = Color(0xFF50A87A),
                            title = "文书写作",
                            subtitle = "选反馈学校 · 专业结合 · 背景挖掘 · 改写",
                            enabled = isLoggedIn,
                            onClick = {
                                if (isLoggedIn) {
                                    onNavigateToEssayGenerate()
                                } else {
                                    onNavigateToLogin()
                                }
                            }
                        )
                        ProfileDivider()
                        // This row is always enabled and calls onNavigateToSettings, the same
                        // callback as the settings row below.
                        ProfileActionRow(
                            icon = Icons.Default.Public,
                            iconTint = Color(0xFF34B7C5),
                            title = "本地推荐 · 环境协助",
                            subtitle = "省市区 · 私房 · 网络 · 药品备案",
                            enabled = true,
                            onClick = onNavigateToSettings
                        )
                        ProfileDivider()
                        ProfileActionRow(
                            icon = Icons.Default.Settings,
                            iconTint = AppColors.textSecondary,
                            title = "设置",
                            subtitle = "复制 App 链接 · 清理缓存 · 后台服务",
                            enabled = true,
                            onClick = onNavigateToSettings
                        )
                    }
                }

                // 未登录：底部提示
                if (!isLoggedIn) {
                    // The hint card appears only for guests. Its whole padded Row is clickable and
                    // opens login, so tapping anywhere on the text works.
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = AppColors.selectedBackground
                        )
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(12.dp)
                                .clickable(onClick = onNavigateToLogin),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                Icons.Default.Info,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = AppColors.textSecondary
                            )
                            Text(
                                text = "登录后可使用「我的清单」「个性化建议」「本地推荐」；首页先看学校列表即可，点选学校再登录看分析。登录入口在「我的」右上角，开通会员请点上方入口。",
                                modifier = Modifier.padding(start = 8.dp),
                                style = MaterialTheme.typography.bodySmall,
                                color = AppColors.textSecondary
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(10.dp))
        }
    }

    // 修改名称弹窗
    if (showEditName && isLoggedIn) {
        // The dialog needs both showEditName and isLoggedIn. If the user logs out while it is
        // open, it disappears even though showEditName stays true. Dismissing by tapping outside
        // or pressing Cancel resets the flag and clears nameError, so a stale error does not show
        // the next time the dialog opens.
        AlertDialog(
            onDismissRequest = { showEditName = false; viewModel.clearNameError() },
            title = { Text("修改名称") },
            text = {
                Column {
                    // The field's error styling and supporting text both come from nameError. When
                    // nameError is null, the supportingText lambda draws nothing.
                    OutlinedTextField(
                        value = editNameField,
                        onValueChange = { editNameField = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text("请输入名称（选填）") },
                        singleLine = true,
                        isError = nameError != null,
                        supportingText = { nameError?.let { Text(it, color = MaterialTheme.colorScheme.error) } }
                    )
                    // A spinner is added under the field while a save is running. The confirm
                    // button is disabled for the same period, so a second updateNickname call
                    // cannot start while one is in flight.
                    if (isSavingName) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            CircularProgressIndicator(Modifier.size(24.dp))
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.updateNickname(editNameField) { error ->
                            if (error == null) {
                                // The dialog closes only when updateNickname reports a null error.
                                // On a non-null error it stays open with the current text, so the
                                // user can correct the name and retry.
                                showEditName = false
                                // Clearing the error after a successful save keeps the next
                                // opening of the dialog free of the previous error state.
                                viewModel.clearNameError()
                            }
                        }
                    },
                    enabled = !isSavingName
                ) { Text("确定") }
            },
            dismissButton = {
                TextButton(onClick = { showEditName = false; viewModel.clearNameError() }) { Text("取消") }
            }
        )
    }
}

/**
 * This card is a pure layout with no state. The whole card is clickable and forwards to the given
 * onClick, and the plan names and prices are fixed literal strings.
 */
@Composable
private fun MembershipPromoCard(onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFFFFBF0)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        shape = RoundedCornerShape(14.dp),
        border = BorderStroke(
            0.5.dp,
            Color(0xFFE8D5A8).copy(alpha = 0.4f)
        )
    ) {
        // The row is arranged as icon badge, weighted text column, then chevron.
        Row(
            modifier = Modifier.padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFFFE5E5)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.WorkspacePremium,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color(0xFFCC5555)
                )
            }
            // weight(1f) makes the text column take all the width left over after the badge and
            // chevron, which pins the chevron to the right edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 10.dp)
            ) {
                Text(
                    text = "开通会员 · 解锁无限次",
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFFAA5555)
                )
                Text(
                    text = "估分/个性化建议无限次，支持套餐与功能分别定价",
                    style = MaterialTheme.typography.labelSmall,
                    color = Color(0xFFC07A7A)
                )
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Only the monthly chip is marked recommended, which gives it the badge, the
                    // stronger border and the gold price described in MemberPlanChip.
                    MemberPlanChip("月会员", "¥59.9", "/月", recommended = true)
                    MemberPlanChip("星标", "¥10.0", "/功能", recommended = false)
                }
            }
            Icon(
                Icons.Default.ChevronRight,
                contentDescription = null,
                tint = Color(0xFFE8A4A4)
            )
        }
    }
}

/**
 * A single flag, recommended, switches five things: the background opacity, the border width and
 * color, the price color, and whether the badge is shown. All other styling is fixed.
 */
@Composable
private fun MemberPlanChip(
    plan: String,
    price: String,
    unit: String,
    recommended: Boolean
) {
    // The clip and the border use the same 10dp corner shape, so the background and the outline
    // stay aligned at the corners.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(if (recommended) Color.White else Color.White.copy(alpha = 0.55f))
            .border(
                width = if (recommended) 1.dp else 0.5.dp,
                color = if (recommended) AppColors.memberGoldDeep.copy(alpha = 0.45f) else Color(0xFFE8D5A8).copy(alpha = 0.4f),
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 10.dp, vertical = 8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = plan,
                fontWeight = FontWeight.SemiBold,
                color = Color(0xFF8B7355),
                fontSize = 10.sp
            )
            if (recommended) {
                // RoundedCornerShape(50) means 50 percent corners, which turns the small badge
                // into a pill whatever its text width.
                Text(
                    text = "推荐",
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(AppColors.danger)
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                    color = Color.White,
                    fontWeight = FontWeight.Black,
                    fontSize = 8.sp
                )
            }
        }
        // Aligning the row to the bottom puts the smaller 9sp unit text on the same lower edge as
        // the 14sp price, as in "¥59.9/月".
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                text = price,
                fontWeight = FontWeight.Black,
                color = if (recommended) AppColors.memberGoldDeep else Color(0xFF1A1428),
                fontSize = 14.sp
            )
            Text(
                text = unit,
                color = Color(0xFF8B7355),
                fontSize = 9.sp
            )
        }
    }
}

/**
 * The value is drawn above its label, both centered horizontally. The block holds no state and
 * does no formatting of its own.
 */
@Composable
private fun StatBlock(
    label: String,
    value: String
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = value,
            style = MaterialTheme.typography.titleMedium,
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = label,
            style = MaterialTheme.typography.labelSmall,
            color = AppColors.textSecondary
        )
    }
}

/**
 * Each entry row is a full-width TextButton holding an icon, a weighted title and subtitle column,
 * and a trailing chevron. subtitle is optional, and enabled controls both clicking and the title
 * color.
 */
@Composable
private fun ProfileActionRow(
    icon: ImageVector,
    iconTint: Color,
    title: String,
    subtitle: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // When enabled is false, TextButton does not call onClick, and the title color below switches
    // to textDisabled.
    TextButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = iconTint
            )
            // weight(1f) lets the text column fill the remaining width, so the chevron always sits
            // at the right edge whatever the title length.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp)
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.bodyLarge,
                    color = if (enabled) AppColors.textPrimary else AppColors.textDisabled
                )
                // When subtitle is null, no second Text is composed, and the row is as tall as the
                // title alone.
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        style = MaterialTheme.typography.labelSmall,
                        color = AppColors.textSecondary
                    )
                }
            }
            Icon(
                Icons.Default.ChevronRight,
                contentDescription = null,
                tint = AppColors.textDisabled
            )
        }
    }
}

/**
 * The divider is inset 50dp from the start, so the line begins to the right of the row icons and
 * only separates the text areas.
 */
@Composable
private fun ProfileDivider() {
    HorizontalDivider(
        modifier = Modifier.padding(start = 50.dp),
        color = AppColors.divider
    )
}

/**
 * Only a string of exactly 11 characters is masked, keeping the first 3 and last 4 characters. For
 * example, "12345678901" becomes "123****8901". Any other length, including an empty string, is
 * returned unchanged.
 */
private fun String.maskPhone(): String {
    if (this.length != 11) return this
    return this.take(3) + "****" + this.takeLast(4)
}
