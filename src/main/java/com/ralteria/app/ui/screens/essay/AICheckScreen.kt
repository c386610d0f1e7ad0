/*
 * Lets the user paste an essay, asks AICheckViewModel for an AI-likelihood score and shows it as a
 * coloured percentage with a matching bar. The screen only reads uiState and sends text edits, the
 * check request and error dismissal back to the view model. The text, loading flag, error and
 * score are all held there.
 */
package com.ralteria.app.ui.screens.essay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.ui.theme.AppColors

/** AI 检测: how likely the essay reads as machine-written (0-100). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AICheckScreen(
    onBack: () -> Unit,
    onNavigateToMembership: (String) -> Unit,
    viewModel: AICheckViewModel = hiltViewModel(),
) {
    // Collected as Compose state, so each new uiState value recomposes the screen. The text field
    // reads its value from here instead of keeping its own.
    val state by viewModel.uiState.collectAsState()
    Scaffold(topBar = { TopAppBar(title = { Text("AI 文书检查") }, navigationIcon = { EssayBackButton(onBack) }) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedTextField(
                state.text, viewModel::updateText,
                label = { Text("粘贴文书全文") },
                supportingText = { Text("${state.text.length} 字 · 至少 50 字") },
                minLines = 6, modifier = Modifier.fillMaxWidth()
            )
            // The 50 check uses String.length, which counts UTF-16 units, the same count shown
            // under the field. The button is also disabled while a check runs, so it cannot start
            // a second one.
            Button(
                onClick = viewModel::check,
                enabled = !state.isLoading && state.text.length >= 50,
                modifier = Modifier.fillMaxWidth()
            ) { Text(if (state.isLoading) "检测中..." else "开始 AI 检测") }
            // Passes "essay_check" as the source handed to onNavigateToMembership, and clearError
            // as the dismiss action.
            state.error?.let { EssayErrorCard(it, "essay_check", viewModel::clearError, onNavigateToMembership) }
            // Bands: 70 and up uses danger, 40 to 69 warning, below 40 success. A score of 55
            // shows in the warning colour.
            state.aiScore?.let { score ->
                val color = when {
                    score >= 70 -> AppColors.danger
                    score >= 40 -> AppColors.warning
                    else -> AppColors.success
                }
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text("AI 生成可能性", fontWeight = FontWeight.Bold)
                        Text("$score%", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, color = color)
                        // Maps the percentage to 0..1, so 55 fills 0.55 of the width. The text and
                        // the bar share the band colour.
                        LinearProgressIndicator(progress = { score / 100f }, color = color, modifier = Modifier.fillMaxWidth())
                        Text("检测结果仅供参考，不代表院校的判定。", color = AppColors.textSecondary, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
    }
}
