/*
 * Renders a static about page: a scaffold whose top-bar back button calls the caller's onBack,
 * wrapping a centered, vertically scrolling column of literal texts and an icon. AppColors and the
 * Material theme supply all colors and type styles. The only state is the scroll position
 * remembered by the column. The one action besides going back is a button that hands a fixed web
 * address to the system through an ACTION_VIEW intent.
 */
package com.ralteria.app.ui.screens.legal

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralteria.app.ui.theme.AppColors

/**
 * 关于页：版本号、团队/开发者信息、官网链接。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutScreen(onBack: () -> Unit) {
    // The context is read here, during composition, because the click lambda runs later and
    // outside composable scope, where LocalContext.current cannot be read.
    val context = LocalContext.current
    // In the column's modifier chain, padding(inner) comes before verticalScroll so the scroll
    // area starts below the top bar. The second padding comes after it, so that margin is part of
    // the scrolled content and moves with it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("关于远帆教育") },
                navigationIcon = { IconButton(onClick = onBack) { Text("←") } },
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
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(16.dp))
            // The order size, clip, background, padding fills the 88dp circle with the gradient
            // first and then insets the glyph. That leaves 88 - 2 × 20 = 48dp for the glyph
            // itself. A null contentDescription marks the icon as decorative for accessibility
            // services.
            Icon(
                imageVector = Icons.Filled.Public,
                contentDescription = null,
                modifier = Modifier
                    .size(88.dp)
                    .clip(CircleShape)
                    .background(Brush.linearGradient(listOf(AppColors.primary, AppColors.accent)))
                    .padding(20.dp),
                tint = Color.White,
            )
            Spacer(Modifier.height(20.dp))
            Text("远帆教育", color = AppColors.textPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall)
            Text("FarSail", color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(8.dp))
            // The version text is a literal, so it does not follow the build's version settings
            // and has to be edited by hand.
            Text("版本 1.1.4 (7)",
                color = AppColors.textDisabled, style = MaterialTheme.typography.bodySmall)

            Spacer(Modifier.height(20.dp))
            Text(
                "留学选校 · 材料准备 · 文书辅助 · 申请追踪",
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )

            Spacer(Modifier.height(28.dp))
            // fillMaxWidth stretches this heading across the column, so its text sits at the start
            // edge even though the column centers its children. The same applies to the line below
            // it.
            Text("开发者", modifier = Modifier.fillMaxWidth(),
                color = AppColors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall)
            Spacer(Modifier.height(6.dp))
            Text("远帆教育团队 · 专注留学申请准备工具",
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodyMedium)

            Spacer(Modifier.height(20.dp))
            // runCatching swallows any exception from startActivity, such as when no installed app
            // can handle the intent. A tap then does nothing instead of crashing the screen.
            OutlinedButton(
                onClick = {
                    runCatching {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://farsail-edu.example")))
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            ) { Text("访问远帆教育官网 →") }

            Spacer(Modifier.height(32.dp))
            // The footer uses the smallest label style and the disabled color, and is centered in
            // case it wraps on narrow screens.
            Text(
                "© 2026 远帆教育 · 保留所有权利",
                color = AppColors.textDisabled,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
