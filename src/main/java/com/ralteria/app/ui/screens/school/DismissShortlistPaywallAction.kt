/*
 * Can be passed as a () -> Unit callback, and each call forwards to the view model's
 * dismissShortlistPaywall.
 */
package com.ralteria.app.ui.screens.school

/**
 * 关闭收藏付费墙弹窗的 UI Action。
 */
data class DismissShortlistPaywallAction(
    private val viewModel: SchoolSearchViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissShortlistPaywall()
    }
}
