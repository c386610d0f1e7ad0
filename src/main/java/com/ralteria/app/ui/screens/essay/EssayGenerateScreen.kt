/*
 * Collects a school, a programme and an optional motivation, asks EssayGenerateViewModel for a
 * draft essay and shows it as selectable text. Names from a shortlist, loaded through the view
 * model when the screen first composes, appear as chips that fill the school field. All input, the
 * loading flag, the error and the result come from uiState. The screen only sends edits and the
 * generate request back.
 */
package com.ralteria.app.ui.screens.essay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.ui.theme.AppColors

/** AI 文书起草: school + programme + motivation, with the saved profile as background. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EssayGenerateScreen(
    onBack: () -> Unit,
    onNavigateToMembership: (String) -> Unit,
    viewModel: EssayGenerateViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    // Keyed on the view model, so the shortlist load runs once when the screen enters composition.
    // It runs again only if a different view model instance is supplied, not on each
    // recomposition.
    LaunchedEffect(viewModel) { viewModel.loadShortlistSchools() }
    Scaffold(topBar = { TopAppBar(title = { Text("AI 文书起草") }, navigationIcon = { EssayBackButton(onBack) }) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedTextField(state.school, viewModel::updateSchool, label = { Text("目标学校") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            // The chip row is left out while shortlistNames is empty. Tapping a chip replaces
            // whatever is typed in the school field with that name.
            if (state.shortlistNames.isNotEmpty()) {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(state.shortlistNames) { name -> AssistChip(onClick = { viewModel.updateSchool(name) }, label = { Text(name) }) }
                }
            }
            OutlinedTextField(state.program, viewModel::updateProgram, label = { Text("申请专业") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(
                state.motivation, viewModel::updateMotivation,
                label = { Text("申请动机") }, minLines = 3, modifier = Modifier.fillMaxWidth()
            )
            // Motivation is optional: only school and programme need non-blank text. The button
            // also stays disabled while a request is running.
            Button(
                onClick = viewModel::generate,
                enabled = !state.isLoading && state.school.isNotBlank() && state.program.isNotBlank(),
                modifier = Modifier.fillMaxWidth()
            ) { Text(if (state.isLoading) "AI 正在起草..." else "生成文书初稿") }
            // Passes "essay_generate" as the source given to onNavigateToMembership, and
            // clearError as the dismiss action.
            state.error?.let { EssayErrorCard(it, "essay_generate", viewModel::clearError, onNavigateToMembership) }
            state.result?.let { essay ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text("文书初稿", fontWeight = FontWeight.Bold)
                        // SelectionContainer lets the user select and copy the draft. The result
                        // string is shown as the view model holds it.
                        SelectionContainer { Text(essay, style = MaterialTheme.typography.bodyMedium) }
                        Text("AI 初稿仅作参考，请结合自身经历修改后再提交。", color = AppColors.textSecondary, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
    }
}
