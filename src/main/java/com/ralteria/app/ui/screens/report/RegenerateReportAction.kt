/*
 * Also calls generateReport, so a regenerate click starts the same work as a first generate.
 */
package com.ralteria.app.ui.screens.report

private class RegenerateReportAction(private val receiver: DeepAnalysisReportViewModel) : () -> Unit {
    override fun invoke() {
        receiver.generateReport()
    }
}
