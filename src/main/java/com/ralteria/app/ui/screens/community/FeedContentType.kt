/*
 * Maps an index to the content type the given function computes for that post.
 */
package com.ralteria.app.ui.screens.community

import com.ralteria.app.data.model.CommunityPost

internal class FeedContentType(
    private val contentType: (CommunityPost) -> Any?,
    private val items: List<CommunityPost>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
