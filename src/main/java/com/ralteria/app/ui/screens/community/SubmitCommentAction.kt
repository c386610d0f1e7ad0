/*
 * Exposes the view model's submitComment as a no-argument callback object.
 */
package com.ralteria.app.ui.screens.community

internal class SubmitCommentAction(
    private val viewModel: PostDetailViewModel,
) : (() -> Unit) {
    override fun invoke() {
        viewModel.submitComment()
    }
}
