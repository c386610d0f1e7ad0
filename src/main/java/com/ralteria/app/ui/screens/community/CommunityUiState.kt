/*
 * Holds everything the community screen shows in one immutable snapshot: the post lists, loading
 * and error status, the tab and category choice, login and guidelines flags, and the compose draft
 * with its submission result.
 */
package com.ralteria.app.ui.screens.community

import com.ralteria.app.data.model.CommunityPost
import com.ralteria.app.data.model.CommunityPostCategory

/**
 * Every field has a default, so CommunityUiState() starts idle on FEED, logged out, with empty
 * lists and a blank RANT draft.
 */
data class CommunityUiState(
    val visiblePosts: List<CommunityPost> = emptyList(),
    val myPosts: List<CommunityPost> = emptyList(),
    val isLoading: Boolean = false,
    val loadError: String? = null,
    val selectedCategory: CommunityPostCategory? = null,
    val selectedTab: CommunityTab = CommunityTab.FEED,
    val isLoggedIn: Boolean = false,
    val showGuidelinesGate: Boolean = false,
    val showComposeSheet: Boolean = false,
    val composeTitle: String = "",
    val composeContent: String = "",
    val composeCategory: CommunityPostCategory = CommunityPostCategory.RANT,
    val isSubmitting: Boolean = false,
    val composeError: String? = null,
    val composeSuccess: Boolean = false
)
