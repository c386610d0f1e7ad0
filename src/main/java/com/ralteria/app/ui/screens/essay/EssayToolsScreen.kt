/*
 * Builds the essay tools entry screen, a column of three clickable cards that each call one
 * navigation callback. Also defines the shared error row that the essay screens place under their
 * action button. The error row picks its button with isEssayPaywallMessage. It shows either a
 * membership button, which dismisses and then navigates with the given source, or a plain dismiss
 * button.
 */
package com.ralteria.app.ui.screens.essay

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.automirrored.filled.FactCheck
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralteria.app.ui.theme.AppColors

/** 文书 hub: drafting, polishing and AI-detection check. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EssayToolsScreen(
    onGenerateEssay: () -> Unit,
    onPolishEssay: () -> Unit,
    onCheckEssay: () -> Unit,
) {
    Scaffold(topBar = { TopAppBar(title = { Text("文书工具") }) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Each row gets its own callback. Icons have no content description, so screen readers
            // read only the title and subtitle.
            EssayToolRow("AI 文书起草", "按学校、专业和申请动机生成个人陈述初稿", Icons.Filled.Edit, onGenerateEssay)
            EssayToolRow("AI 文书润色", "逐句学术润色与批改", Icons.Filled.AutoFixHigh, onPolishEssay)
            EssayToolRow("AI 检测", "估算文书被判定为 AI 生成的可能性", Icons.AutoMirrored.Filled.FactCheck, onCheckEssay)
        }
    }
}

@Composable
private fun EssayToolRow(title: String, subtitle: String, icon: androidx.compose.ui.graphics.vector.ImageVector, onClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        // The clickable modifier on the ListItem makes the whole row the tap target; the Card only
        // frames it.
        ListItem(
            modifier = Modifier.clickable(onClick = onClick),
            headlineContent = { Text(title) },
            supportingContent = { Text(subtitle) },
            leadingContent = { Icon(icon, contentDescription = null, tint = AppColors.primary) }
        )
    }
}

/**
 * Error line of the essay tools. A server refusal about quota, membership or sign-in leads to the
 * membership screen with the tool as source.
 */
@Composable
internal fun EssayErrorCard(
    error: String,
    source: String,
    onDismiss: () -> Unit,
    onNavigateToMembership: (String) -> Unit,
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the message all the width the button leaves, so a long error wraps
        // instead of pushing the button out of the row.
        Text(error, color = AppColors.danger, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
        if (isEssayPaywallMessage(error)) {
            // onDismiss runs before onNavigateToMembership, so the screen's dismiss action has
            // already run when the membership screen opens.
            TextButton(onClick = { onDismiss(); onNavigateToMembership(source) }) { Text("开通会员") }
        } else {
            TextButton(onClick = onDismiss) { Text("知道了") }
        }
    }
}
