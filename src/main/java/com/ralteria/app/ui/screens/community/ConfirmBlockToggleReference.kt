/*
 * Wraps the view model's block toggle confirmation as a no-argument callback.
 */
package com.ralteria.app.ui.screens.community

/** 确认屏蔽/取消屏蔽 — 成员引用 */
internal class ConfirmBlockToggleReference(
    private val viewModel: PostDetailViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.confirmBlockToggle()
    }
}
