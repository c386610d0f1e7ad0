/*
 * Wraps the view model's report submission as a two-argument callback, passing the chosen reason
 * and the optional text through unchanged.
 */
package com.ralteria.app.ui.screens.community

import com.ralteria.app.data.model.ReportReason

/** 提交举报 — 成员引用 */
internal class SubmitReportReference(
    private val viewModel: PostDetailViewModel
) : (ReportReason, String?) -> Unit {
    override fun invoke(reason: ReportReason, text: String?) {
        viewModel.submitReport(reason, text)
    }
}
