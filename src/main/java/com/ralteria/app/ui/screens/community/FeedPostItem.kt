/*
 * Renders the feed post at an index as a CommunityPostCard with horizontal padding, binding the
 * like and comment actions to that post's id.
 */
package com.ralteria.app.ui.screens.community

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralteria.app.data.model.CommunityPost

internal class FeedPostItem(
    private val items: List<CommunityPost>,
    private val onLike: (String) -> Unit,
    private val onOpenPost: (String) -> Unit,
) {
    @Composable operator fun invoke(scope: LazyItemScope, index: Int): Unit = scope.run {
        val post = items[index]
        CommunityPostCard(
            post = post,
            onLike = { onLike(post.id) },
            onComment = { onOpenPost(post.id) },
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
}
