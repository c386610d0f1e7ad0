/*
 * Function object that clears the view model's error when invoked.
 */
package com.ralteria.app.ui.screens.essay

internal class ClearErrorBeforeMembershipRef(
    private val viewModel: EssayPolishViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearError()
    }
}
