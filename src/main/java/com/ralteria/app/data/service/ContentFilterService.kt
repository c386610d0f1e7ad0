package com.ralteria.app.data.service

import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 社区内容本地审核：发帖/评论前拦截广告引流、代写保录等违规话术和联系方式。
 * 通过的内容仍以 PENDING 提交，由服务端终审。
 */
@Singleton
class ContentFilterService @Inject constructor(
    // Held lazily: CommunityService is the one constructing this filter.
    private val communityService: Lazy<CommunityService>,
) {
    data class FilterResult(val isClean: Boolean, val reason: String? = null)

    companion object {
        private val BLOCKED_WORDS = listOf(
            "代写", "保录取", "包录取", "刷分", "枪手", "代考", "假文凭", "办证",
            "加微信", "加v", "加vx", "私聊加", "兼职刷单", "博彩", "赌博", "色情", "约炮",
        )
        private val CONTACT_PATTERNS = listOf(
            Regex("1[3-9]\\d{9}"),
            Regex("(?i)(wechat|weixin|vx|v信|微信号)\\s*[:：]?\\s*[a-z0-9_-]{5,}"),
            Regex("(?i)https?://\\S+"),
        )
    }

    fun check(text: String): FilterResult {
        val normalized = text.lowercase().replace(Regex("\\s+"), "")
        BLOCKED_WORDS.firstOrNull { normalized.contains(it) }?.let {
            return FilterResult(false, "内容包含违规词「$it」，请修改后再发布")
        }
        if (CONTACT_PATTERNS.any { it.containsMatchIn(text) }) {
            return FilterResult(false, "请勿发布联系方式或外部链接")
        }
        return FilterResult(true)
    }
}
