/*
 * Renders the post at an index of items as a MyPostCard; clicking it passes that post's id to
 * onOpenPost, and an index outside items throws.
 */
package com.ralteria.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ralteria.app.data.model.CommunityPost

internal class MyPostItem(
    private val items: List<CommunityPost>,
    private val onOpenPost: (String) -> Unit,
) {
    @Composable operator fun invoke(scope: LazyItemScope, index: Int): Unit = scope.run {
        val post = items[index]
        MyPostCard(
            post = post,
            onClick = { onOpenPost(post.id) },
        )
    }
}
