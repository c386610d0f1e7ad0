/*
 * Adapts PostContentSection into a lazy-list item by calling it with the post inside
 * LazyItemScope.
 */
package com.ralteria.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralteria.app.data.model.CommunityPost

internal class PostContentItem(
    private val post: CommunityPost,
) {
    @Composable
    fun LazyItemScope.Content() {
        PostContentSection(post)
    }
}
