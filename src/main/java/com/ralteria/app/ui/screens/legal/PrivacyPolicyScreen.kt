package com.ralteria.app.ui.screens.legal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralteria.app.data.config.DefaultContact
import com.ralteria.app.ui.theme.AppColors

/** 隐私政策：收集什么、怎么用、存在哪里、你能做什么。 */
@Composable
fun PrivacyPolicyScreen(onNavigateBack: () -> Unit) = LegalDocumentScreen(
    title = "隐私政策",
    sections = listOf(
        "我们收集的信息" to "设备标识（用于激活与同步）；注册时的手机号与昵称；你主动填写的背景档案、选校清单、申请记录与测评内容；功能使用统计。",
        "信息的用途" to "提供评估、选校、文书与申请追踪等功能；登录后在设备间同步你的学习数据；改进产品体验。我们不会出售你的个人信息。",
        "AI 功能" to "使用 AI 评估、文书等功能前会征求你的授权，授权后相关内容会发送至 AI 服务生成结果。你可在「设置 · 隐私与 AI」随时撤回授权。",
        "存储与删除" to "测评记录与准备进度保存在本机，可在「设置 · 数据」清除；云端数据在你注销账号时一并删除。",
        "联系我们" to "对本政策有疑问，可添加客服微信 ${DefaultContact.WECHAT_ID}。",
    ),
    onBack = onNavigateBack,
)

/** Title bar with back, then headed paragraphs; shared by the legal pages. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LegalDocumentScreen(title: String, sections: List<Pair<String, String>>, onBack: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") }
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
                .padding(horizontal = 20.dp, vertical = 16.dp),
        ) {
            Text("远帆教育 · $title", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
            sections.forEachIndexed { i, (heading, body) ->
                Spacer(Modifier.height(16.dp))
                Text("${i + 1}. $heading", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
                Spacer(Modifier.height(6.dp))
                Text(body, style = MaterialTheme.typography.bodyMedium, color = AppColors.textSecondary)
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}
