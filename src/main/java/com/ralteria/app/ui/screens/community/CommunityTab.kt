/*
 * Defines the community screen's two tabs, each with its display label.
 */
package com.ralteria.app.ui.screens.community

enum class CommunityTab(val label: String) {
    FEED("广场"),
    MY_POSTS("我的帖子")
}
