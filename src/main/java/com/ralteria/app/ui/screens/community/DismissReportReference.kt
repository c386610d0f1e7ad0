/*
 * Wraps the view model's report dismissal as a no-argument callback object.
 */
package com.ralteria.app.ui.screens.community

/** 关闭举报弹窗 — 成员引用 */
internal class DismissReportReference(
    private val viewModel: PostDetailViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissReport()
    }
}
