/*
 * Renders the OverallCard for the stored report inside a lazy list item. It needs a LazyItemScope
 * receiver in order to be invoked.
 */
package com.ralteria.app.ui.screens.report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ralteria.app.data.model.DeepReport

private class ReportOverallItem(private val report: DeepReport) {
    @Composable
    operator fun LazyItemScope.invoke() {
        OverallCard(report)
    }
}
