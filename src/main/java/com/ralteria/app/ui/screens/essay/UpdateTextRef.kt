/*
 * Callback passing each edited text straight to the view model's updateText.
 */
package com.ralteria.app.ui.screens.essay

internal class UpdateTextRef(
    private val viewModel: EssayPolishViewModel,
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.updateText(text)
    }
}
