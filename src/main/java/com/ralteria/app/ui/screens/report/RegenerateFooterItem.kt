package com.ralteria.app.ui.screens.report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// ── Composable helpers ────────────────────────────────────────────────────────

internal fun regenerateFooterItem(
    isGenerating: Boolean,
    onRegenerate: () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    RegenerateFooter(isGenerating, onRegenerate)
}
