/*
 * Sends the pasted essay to EssayPolishViewModel and shows the polished text either plainly or as
 * groups of changed sentences, which diffChunks builds on the device. The diff compares the
 * current input with the polished text, so editing the input after a polish changes the diff
 * shown. Callbacks are objects remembered per view model. The plain/diff toggle is local
 * composition state, not view-model state.
 */
package com.ralteria.app.ui.screens.essay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.ui.theme.AppColors

/** AI 文书润色: polished text, shown plain or as sentence-by-sentence changes. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EssayPolishScreen(
    onBack: () -> Unit,
    onNavigateToMembership: (String) -> Unit,
    viewModel: EssayPolishViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    val showDiffView = remember { mutableStateOf(false) }
    // Remembered per view model, so the same callback instances are passed on each recomposition.
    // A different view model yields new instances.
    val onTextChange = remember(viewModel) { UpdateTextRef(viewModel) }
    val onPolish = remember(viewModel) { PolishRef(viewModel) }
    val onDismissError = remember(viewModel) { ClearErrorRef(viewModel) }
    val onLeaveForMembership = remember(viewModel) { ClearErrorBeforeMembershipRef(viewModel) }
    Scaffold(topBar = { TopAppBar(title = { Text("AI 文书润色") }, navigationIcon = { EssayBackButton(onBack) }) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedTextField(
                state.text, onTextChange,
                label = { Text("粘贴文书全文") },
                supportingText = { Text("${state.text.length} 字 · 至少 50 字") },
                minLines = 6, modifier = Modifier.fillMaxWidth()
            )
            Button(onClick = onPolish, enabled = !state.isLoading && state.text.length >= 50, modifier = Modifier.fillMaxWidth()) {
                EssayPolishButtonLabel(uiState)
            }
            // For a paywall message the dismiss action is ClearErrorBeforeMembershipRef, which
            // calls clearError. EssayErrorCard runs it before navigating with source
            // "essay_polish".
            state.error?.let { error ->
                EssayErrorCard(error, "essay_polish", if (isEssayPaywallMessage(error)) onLeaveForMembership else onDismissError, onNavigateToMembership)
            }
            state.result?.let { polished ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text("润色结果", fontWeight = FontWeight.Bold)
                        TextButton(onClick = { showDiffView.value = !showDiffView.value }) { EssayPolishDiffToggleLabel(showDiffView) }
                        if (showDiffView.value) {
                            // Not remembered, so the whole sentence table is rebuilt on each
                            // recomposition while the diff view is open.
                            val chunks = diffChunks(state.text, polished)
                            if (chunks.isEmpty()) Text("没有需要修改的句子", color = AppColors.textSecondary)
                            chunks.forEach { chunk ->
                                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                                    Text(chunk.originalText, color = AppColors.danger, textDecoration = TextDecoration.LineThrough)
                                    Text(chunk.suggestedText, color = AppColors.success)
                                    Text(chunk.reason, color = AppColors.textSecondary, style = MaterialTheme.typography.labelSmall)
                                }
                            }
                        } else {
                            SelectionContainer { Text(polished, style = MaterialTheme.typography.bodyMedium) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Splits after a full-width or ASCII sentence mark or a newline and swallows the whitespace that
 * follows. The lookbehind keeps the mark on its sentence, so "好。 Yes! " gives "好。", "Yes!" and an
 * empty piece.
 */
private val SENTENCE_END = Regex("(?<=[。！？.!?\\n])\\s*")

/**
 * Lines up the sentences of both texts by their longest common subsequence; each stretch between
 * shared sentences is one chunk (what was there, what the polish put there), so a split or merged
 * sentence does not mark the unchanged ones after it.
 */
internal fun diffChunks(original: String, polished: String): List<EssayDiffChunk> {
    // Sentences are trimmed and empty pieces dropped. Matching below is exact string equality, so
    // any change in punctuation or inner spacing makes two sentences differ.
    val a = original.split(SENTENCE_END).map { it.trim() }.filter { it.isNotEmpty() }
    val b = polished.split(SENTENCE_END).map { it.trim() }.filter { it.isNotEmpty() }
    // common[i][j]: how many sentences a[i..] and b[j..] share, in order
    val common = Array(a.size + 1) { IntArray(b.size + 1) }
    for (i in a.indices.reversed()) for (j in b.indices.reversed()) {
        // Filled from the back. A match extends the shared count of both tails by one; otherwise
        // the larger count from skipping one sentence on either side is kept. The extra row and
        // column stay 0.
        common[i][j] = if (a[i] == b[j]) common[i + 1][j + 1] + 1 else maxOf(common[i + 1][j], common[i][j + 1])
    }
    val chunks = mutableListOf<EssayDiffChunk>()
    val from = mutableListOf<String>()
    val to = mutableListOf<String>()
    // Closes the current run of unmatched sentences as one chunk, each side joined with single
    // spaces. It does nothing when both sides are empty, so back-to-back shared sentences add no
    // chunk.
    fun flush() {
        if (from.isNotEmpty() || to.isNotEmpty()) chunks += EssayDiffChunk(originalText = from.joinToString(" "), suggestedText = to.joinToString(" "))
        from.clear(); to.clear()
    }
    var i = 0
    var j = 0
    while (i < a.size || j < b.size) when {
        i < a.size && j < b.size && a[i] == b[j] -> { flush(); i++; j++ }
        // On a tie the polished sentence is taken first. For a = [A, B, C] and b = [A, X, C]: A
        // matches. At B vs X both skips keep 1 shared, so X goes to "to". At B vs C, skipping C
        // keeps 0 while skipping B keeps 1, so B goes to "from". C then matches and flushes one
        // chunk, B → X.
        j < b.size && (i == a.size || common[i][j + 1] >= common[i + 1][j]) -> to += b[j++]
        else -> from += a[i++]
    }
    // Flushes the tail after the last shared sentence. Identical texts give an empty list.
    flush()
    return chunks
}
