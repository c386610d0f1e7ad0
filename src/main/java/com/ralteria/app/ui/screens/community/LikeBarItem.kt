/*
 * Lazy-list item that shows LikeBar for a post and passes it a like-toggle callback.
 */
package com.ralteria.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralteria.app.data.model.CommunityPost

internal class LikeBarItem(
    private val post: CommunityPost,
    private val viewModel: PostDetailViewModel,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Keyed on viewModel, so recompositions reuse one callback instance until the view model
        // changes.
        val toggleLike = remember(viewModel) { ToggleLikeAction(viewModel) }
        LikeBar(post, toggleLike)
    }
}
