/*
 * Wraps dismissing the comment-success state as a no-argument callback object.
 */
package com.ralteria.app.ui.screens.community

internal class DismissCommentSuccessAction(
    private val viewModel: PostDetailViewModel,
) : (() -> Unit) {
    override fun invoke() {
        viewModel.dismissCommentSuccess()
    }
}
