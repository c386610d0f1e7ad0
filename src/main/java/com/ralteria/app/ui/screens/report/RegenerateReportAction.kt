package com.ralteria.app.ui.screens.report

/**
 * Each invocation calls receiver.generateReport, just as GenerateReportAction does.
 */
private class GenerateReportAction2(private val receiver: DeepAnalysisReportViewModel) : () -> Unit {
    override fun invoke() {
        receiver.generateReport()
    }
}
