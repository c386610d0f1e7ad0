/*
 * Gives every post a null content type, ignoring the post itself.
 */
package com.ralteria.app.ui.screens.community

import com.ralteria.app.data.model.CommunityPost

internal object MyPostsNullContentType : (CommunityPost) -> Any? {
    override fun invoke(post: CommunityPost): Any? = null
}
