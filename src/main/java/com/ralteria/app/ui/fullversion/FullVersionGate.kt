/*
 * Guards a screen behind the full version. FullVersionGate shows the screen's content when the
 * shared service reports the full version. Otherwise it shows a scaffold with a back button around
 * FullVersionGateBody. The body shows a lock, the title, a fixed explanation and a button to the
 * membership page, and it records a paywall view through the service.
 */
package com.ralteria.app.ui.fullversion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralteria.app.ui.theme.AppColors

/**
 * 完整版门槛：已开通完整版时直接显示 [content]；否则显示门槛页（返回 + 功能说明 + 开通入口）。
 * 开通状态来自 FullVersionService.hasFullVersion，开通后门槛自动让位给内容。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FullVersionGate(
    title: String,
    featureKey: String,
    onBack: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The flag is read as state, so the branch below is chosen again whenever the flag changes,
    // and the content replaces the gate without leaving the screen.
    val hasFullVersion by rememberFullVersionService().hasFullVersion.collectAsState()
    if (hasFullVersion) {
        content()
    } else {
        // The top bar has an empty title, because the gate's title is passed on as the body's
        // message.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.background),
                )
            },
            containerColor = AppColors.background,
        ) { padding ->
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                // The feature key serves as both the membership source and the key of the paywall
                // event.
                FullVersionGateBody(message = title, featureKey = featureKey)
            }
        }
    }
}

/**
 * 门槛正文：锁图标、[message]、开通完整版按钮（打开会员页，来源为 [featureKey]）。
 * 显示即记一次付费墙曝光。
 */
@Composable
fun FullVersionGateBody(
    message: String,
    featureKey: String,
) {
    // The service and the callback are remembered, so recompositions reuse them.
    val service = rememberFullVersionService()
    val openMembership = rememberOpenMembership(featureKey)
    // The effect is keyed on featureKey, so the paywall is recorded once when the body enters the
    // composition and again only if the key changes, not on every recomposition.
    LaunchedEffect(featureKey) { service.trackPaywallOpened(featureKey) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A circle clipped before its background gives a round tinted badge behind the lock.
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(AppColors.memberGold.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Filled.Lock, null, Modifier.size(26.dp), tint = AppColors.memberGoldDeep)
        }
        Text(
            message,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = AppColors.textPrimary,
            textAlign = TextAlign.Center,
        )
        // This explanation is the same for every feature; only the message above it changes.
        Text(
            "开通完整版后即可使用，评估、选校、文书与工具箱全部解锁",
            fontSize = 13.sp,
            lineHeight = 18.sp,
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center,
        )
        // The button opens the membership page with featureKey as its source, and it does nothing
        // when no NavController is provided.
        Button(
            onClick = openMembership,
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
            modifier = Modifier.padding(top = 8.dp),
        ) {
            Text("开通完整版", fontWeight = FontWeight.SemiBold)
        }
    }
}
