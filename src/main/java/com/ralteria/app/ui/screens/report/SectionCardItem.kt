/*
 * Holds one report section, a fallback title and an unlock callback, and renders them through
 * SectionCard inside a lazy list item.
 */
package com.ralteria.app.ui.screens.report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ralteria.app.data.model.DeepReportSection

/**
 * All three values are fixed at construction and passed to SectionCard unchanged in the same
 * order.
 */
private class SectionCardItem(
    private val section: DeepReportSection,
    private val fallbackTitle: String,
    private val onUnlockClick: () -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        SectionCard(section, fallbackTitle, onUnlockClick)
    }
}
