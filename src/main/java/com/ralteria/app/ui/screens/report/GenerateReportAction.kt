/*
 * Turns the view model's generateReport call into a plain no-argument callback.
 */
package com.ralteria.app.ui.screens.report

private class GenerateReportAction(private val receiver: DeepAnalysisReportViewModel) : () -> Unit {
    override fun invoke() {
        receiver.generateReport()
    }
}
