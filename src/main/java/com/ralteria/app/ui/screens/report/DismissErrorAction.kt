/*
 * Turns the view model's dismissError call into a plain no-argument callback.
 */
package com.ralteria.app.ui.screens.report

private class DismissErrorAction(private val receiver: DeepAnalysisReportViewModel) : () -> Unit {
    override fun invoke() {
        receiver.dismissError()
    }
}
