/*
 * Turns the view model's dismissUnlockOptions call into a plain no-argument callback.
 */
package com.ralteria.app.ui.screens.report

private class DismissUnlockOptionsAction(private val receiver: DeepAnalysisReportViewModel) : () -> Unit {
    override fun invoke() {
        receiver.dismissUnlockOptions()
    }
}
