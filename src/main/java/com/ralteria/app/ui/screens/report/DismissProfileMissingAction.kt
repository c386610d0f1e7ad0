/*
 * Turns the view model's dismissProfileMissing call into a plain no-argument callback.
 */
package com.ralteria.app.ui.screens.report

private class DismissProfileMissingAction(private val receiver: DeepAnalysisReportViewModel) : () -> Unit {
    override fun invoke() {
        receiver.dismissProfileMissing()
    }
}
