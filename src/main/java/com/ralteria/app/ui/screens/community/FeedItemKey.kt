/*
 * Maps an index to the key the given function produces for that post.
 */
package com.ralteria.app.ui.screens.community

import com.ralteria.app.data.model.CommunityPost

internal class FeedItemKey(
    private val key: (CommunityPost) -> Any,
    private val items: List<CommunityPost>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
