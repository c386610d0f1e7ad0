/*
 * Callback object that forwards each invocation to the view model's toggleLike.
 */
package com.ralteria.app.ui.screens.community

internal class ToggleLikeAction(
    private val viewModel: PostDetailViewModel,
) : (() -> Unit) {
    override fun invoke() {
        viewModel.toggleLike()
    }
}
