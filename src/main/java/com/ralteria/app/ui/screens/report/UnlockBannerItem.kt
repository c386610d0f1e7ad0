/*
 * Renders UnlockBanner inside a lazy list item and passes the unlock click callback through to it
 * unchanged.
 */
package com.ralteria.app.ui.screens.report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class UnlockBannerItem(private val onUnlockClick: () -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        UnlockBanner(onUnlockClick)
    }
}
