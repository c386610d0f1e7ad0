/*
 * Gives every post a null content type, ignoring the post.
 */
package com.ralteria.app.ui.screens.community

import com.ralteria.app.data.model.CommunityPost

internal object FeedNullContentType : (CommunityPost) -> Any? {
    override fun invoke(post: CommunityPost): Any? = null
}
