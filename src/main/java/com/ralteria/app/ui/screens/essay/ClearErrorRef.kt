/*
 * Callable wrapper forwarding each invocation to the view model's clearError.
 */
package com.ralteria.app.ui.screens.essay

internal class ClearErrorRef(
    private val viewModel: EssayPolishViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearError()
    }
}
