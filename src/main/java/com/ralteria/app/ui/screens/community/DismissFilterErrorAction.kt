/*
 * Packages the view model's filter-error dismissal as a no-argument callback.
 */
package com.ralteria.app.ui.screens.community

internal class DismissFilterErrorAction(
    private val viewModel: PostDetailViewModel,
) : (() -> Unit) {
    override fun invoke() {
        viewModel.dismissFilterError()
    }
}
