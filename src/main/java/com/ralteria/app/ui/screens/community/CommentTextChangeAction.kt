/*
 * Wraps the view model's comment-text handler as a plain (String) -> Unit callback.
 */
package com.ralteria.app.ui.screens.community

internal class CommentTextChangeAction(
    private val viewModel: PostDetailViewModel,
) : ((String) -> Unit) {
    override fun invoke(text: String) {
        viewModel.onCommentTextChange(text)
    }
}
