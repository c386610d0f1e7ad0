/*
 * Function object that starts polishing through the view model when invoked.
 */
package com.ralteria.app.ui.screens.essay

internal class PolishRef(
    private val viewModel: EssayPolishViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.polish()
    }
}
