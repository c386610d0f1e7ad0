/*
 * Keeps the community feed, the user's own posts, per-post comment pages, the blocked-user set and
 * the like and report markers as observable state, backed by the server API and by JSON strings in
 * key-value storage. Most writes change the state flow or local storage first, then make the API
 * call inside runCatching, and a successful server reply overwrites the local guess. Exceptions
 * from API calls are caught rather than thrown, so callers learn outcomes from the flows, from
 * SubmitResult or from a Boolean. Post and comment text goes through sanitize and the content
 * filter before any state changes. Submitted posts are also saved locally so that loadPosts can
 * merge them with the server list.
 */
package com.ralteria.app.data.service

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralteria.app.data.model.CommunityBlockRequest
import com.ralteria.app.data.model.CommunityLikeRequest
import com.ralteria.app.data.model.CommunityPost
import com.ralteria.app.data.model.CommunityPostCategory
import com.ralteria.app.data.model.CommunityReportRequest
import com.ralteria.app.data.model.CommunitySubmitCommentRequest
import com.ralteria.app.data.model.CommunitySubmitRequest
import com.ralteria.app.data.model.PostComment
import com.ralteria.app.data.model.PostStatus
import com.ralteria.app.data.model.ReportReason
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.storage.StorageService
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 社区内容服务 — 帖子提交、点赞、评论、本地审核
 */
@Singleton
class CommunityService @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val contentFilter: ContentFilterService,
    private val gson: Gson
) {
    /**
     * Storage keys for the JSON strings written by this class; the three set keys each hold a JSON
     * array of ids.
     */
    companion object {
        private const val KEY_USER_POSTS = "community_user_posts"
        private const val KEY_LIKED_POSTS = "community_liked_posts"
        private const val KEY_GUIDELINES_ACCEPTED = "study_has_accepted_community_guidelines"
        private const val KEY_REPORTED_IDS = "community_reported_ids"
        private const val KEY_BLOCKED_USERS = "community_blocked_users"
        /**
         * Comment page size, sent on every comment request and shared by the first page and later
         * pages.
         */
        private const val COMMENT_PAGE_SIZE = 20
    }

    /**
     * Invalid means the sanitized text was empty or over its length limit. Filtered carries a
     * message for the user, and submitComment also uses it when the upload fails.
     */
    sealed class SubmitResult {
        data object Success : SubmitResult()
        data class Filtered(val reason: String) : SubmitResult()
        data object Invalid : SubmitResult()
    }

    /**
     * The SupervisorJob keeps one failed launch from cancelling the others; blockUser is the only
     * caller.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _posts = MutableStateFlow<List<CommunityPost>>(emptyList())
    val posts: StateFlow<List<CommunityPost>> = _posts.asStateFlow()

    private val _myPosts = MutableStateFlow<List<CommunityPost>>(emptyList())
    val myPosts: StateFlow<List<CommunityPost>> = _myPosts.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _loadError = MutableStateFlow<String?>(null)
    val loadError: StateFlow<String?> = _loadError.asStateFlow()

    private val _comments = MutableStateFlow<Map<String, List<PostComment>>>(emptyMap())
    val comments: StateFlow<Map<String, List<PostComment>>> = _comments.asStateFlow()

    private val _commentHasMore = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val commentHasMore: StateFlow<Map<String, Boolean>> = _commentHasMore.asStateFlow()

    private val _commentTotalCount = MutableStateFlow<Map<String, Int>>(emptyMap())
    val commentTotalCount: StateFlow<Map<String, Int>> = _commentTotalCount.asStateFlow()

    /**
     * Last loaded comment page per post id. It is a plain map rather than a flow, because only
     * loadMoreComments reads it.
     */
    private val commentCurrentPage = mutableMapOf<String, Int>()

    private val _blockedUserIds = MutableStateFlow<Set<String>>(emptySet())
    val blockedUserIds: StateFlow<Set<String>> = _blockedUserIds.asStateFlow()

    init {
        // Read once at construction, so isBlocked and visiblePosts work before any network call.
        _blockedUserIds.value = readStringSet(KEY_BLOCKED_USERS)
    }

    // ── 社区规范同意 ──

    fun hasAcceptedGuidelines(): Boolean =
        storage.getBoolean(KEY_GUIDELINES_ACCEPTED)

    fun acceptGuidelines() {
        storage.setBoolean(KEY_GUIDELINES_ACCEPTED, true)
    }

    // ── 帖子列表 ──

    suspend fun loadPosts() {
        _isLoading.value = true
        _loadError.value = null

        // Read before the fetch, so the local copy is available whether or not the server answers.
        val localPosts = loadLocalUserPosts()

        val remotePosts = fetchPostsFromServer()
        if (remotePosts != null) {
            // The server copy wins when ids match. With remote ids {a, b} and local ids {b,
            // local_x}, the merged list is a, b, local_x.
            val extraLocal = localPosts.filter { !remotePosts.any { r -> r.id == it.id } }
            val merged = remotePosts + extraLocal
            _posts.value = applyLocalLikeState(merged).sortedByDescending { it.createdAtMillis }
        } else {
            if (localPosts.isEmpty()) {
                // The error is set only when nothing at all can be shown; if local posts exist,
                // the server failure goes unreported.
                _loadError.value = "无法加载社区内容，请检查网络后重试"
            }
            _posts.value = applyLocalLikeState(localPosts).sortedByDescending { it.createdAtMillis }
        }

        _isLoading.value = false
    }

    fun visiblePosts(all: List<CommunityPost>, blocked: Set<String>): List<CommunityPost> {
        // Blocking applies only to posts that have an authorId, so posts with a null author always
        // pass the filter.
        val approved = all.filter { it.postStatus == PostStatus.APPROVED && !isBlockedIn(blocked, it.authorId) }
        val pendingCount = 3
        // Only the first three pending posts in list order are kept, and only then is the result
        // sorted by time.
        val pendingPublic = all.filter {
            it.postStatus == PostStatus.PENDING && !isBlockedIn(blocked, it.authorId)
        }.take(pendingCount)
        return (approved + pendingPublic).sortedByDescending { it.createdAtMillis }
    }

    // ── 发帖 ──

    suspend fun submitPost(
        title: String,
        content: String,
        authorName: String,
        authorId: String?,
        destination: String?,
        category: CommunityPostCategory?
    ): SubmitResult {
        val cleanTitle = sanitize(title)
        val cleanContent = sanitize(content)
        // Limits are checked on the sanitized text, so markup and extra blank lines do not count
        // toward them.
        if (cleanTitle.isEmpty() || cleanContent.isEmpty()) return SubmitResult.Invalid
        if (cleanTitle.length > 50 || cleanContent.length > 2000) return SubmitResult.Invalid

        val titleCheck = contentFilter.check(cleanTitle)
        // The title is checked first, so a post with two bad fields reports only the title's
        // reason.
        if (!titleCheck.isClean) return SubmitResult.Filtered(titleCheck.reason ?: "标题包含违规内容")

        val contentCheck = contentFilter.check(cleanContent)
        if (!contentCheck.isClean) return SubmitResult.Filtered(contentCheck.reason ?: "内容包含违规内容")

        // The local_ prefix together with a random UUID keeps this id apart from server ids until
        // an accepted upload replaces it.
        val local = CommunityPost(
            id = "local_${UUID.randomUUID()}",
            title = cleanTitle,
            content = cleanContent,
            authorName = authorName,
            authorId = authorId,
            createdAt = Instant.now().toString(),
            status = PostStatus.PENDING.wireValue,
            isLiked = false,
            destination = destination,
            category = category?.wireValue
        )

        // Upload errors are swallowed. The post is always saved locally and shown as PENDING, and
        // the method returns Success even when the server never got it. An accepted upload gives the
        // local copy the server's id, so the server's copy replaces it in later loads.
        val serverId = runCatching {
            api.submitCommunityPost(
                CommunitySubmitRequest(
                    title = local.title,
                    content = local.content,
                    authorName = local.authorName,
                    authorId = local.authorId,
                    destination = local.destination,
                    category = local.category
                )
            ).postId?.takeIf { it.isNotBlank() }
        }.getOrNull()

        val saved = serverId?.let { local.copy(id = it) } ?: local
        saveLocalUserPost(saved)
        // The new post is put at the front without re-sorting, and visiblePosts shows it only
        // while it is among the first three pending posts.
        _posts.update { listOf(saved) + it }
        return SubmitResult.Success
    }

    // ── 点赞 ──

    suspend fun toggleLike(postId: String, userId: String?) {
        // Unknown ids are ignored. Only the feed list is searched, so a post that appears only in
        // myPosts cannot be toggled.
        val current = _posts.value.find { it.id == postId } ?: return
        val nextLiked = !current.isLiked

        // The count never goes negative: unliking a post with likeCount 0 gives -1, which is
        // clamped to 0.
        updatePost(postId) { it.copy(isLiked = nextLiked, likeCount = (it.likeCount + if (nextLiked) 1 else -1).coerceAtLeast(0)) }
        val liked = readStringSet(KEY_LIKED_POSTS).toMutableSet()
        if (nextLiked) liked.add(postId) else liked.remove(postId)
        writeStringSet(KEY_LIKED_POSTS, liked)

        // Without a userId the like exists only on this device, in the stored liked set and in the
        // flows.
        if (userId == null) return

        // If the request fails, the optimistic state from above stays in place.
        runCatching {
            val resp = api.likeCommunityPost(postId, CommunityLikeRequest(userId))
            if (resp.success) {
                // The server reply replaces both the flag and the count, correcting any drift from
                // the optimistic step.
                updatePost(postId) { it.copy(isLiked = resp.liked, likeCount = resp.likeCount) }
                val confirmedLiked = readStringSet(KEY_LIKED_POSTS).toMutableSet()
                if (resp.liked) confirmedLiked.add(postId) else confirmedLiked.remove(postId)
                writeStringSet(KEY_LIKED_POSTS, confirmedLiked)
            }
        }
    }

    // ── 评论 ──

    suspend fun loadComments(postId: String) {
        // The page counter is reset even if the request fails, so loadMoreComments always starts
        // again from page 2.
        commentCurrentPage[postId] = 1
        val resp = runCatching {
            api.getCommunityComments(postId, page = 1, pageSize = COMMENT_PAGE_SIZE)
        }.getOrNull()

        if (resp != null && resp.success && resp.comments != null) {
            _comments.update { it + (postId to resp.comments) }
            _commentHasMore.update { it + (postId to (resp.hasMore ?: false)) }
            // If the server gives no total, the size of this page is used; a full first page would
            // show 20.
            _commentTotalCount.update { it + (postId to (resp.total ?: resp.comments.size)) }
        } else {
            // On failure the post shows an empty list with no more pages rather than keeping
            // comments from an earlier load.
            _comments.update { it + (postId to emptyList()) }
            _commentHasMore.update { it + (postId to false) }
            _commentTotalCount.update { it + (postId to 0) }
        }
    }

    suspend fun loadMoreComments(postId: String) {
        val hasMore = _commentHasMore.value[postId] ?: false
        if (!hasMore) return
        // After loadComments the counter is 1, so this asks for page 2; the counter moves forward
        // only after a successful reply.
        val nextPage = (commentCurrentPage[postId] ?: 1) + 1

        val resp = runCatching {
            api.getCommunityComments(postId, page = nextPage, pageSize = COMMENT_PAGE_SIZE)
        }.getOrNull() ?: return

        if (resp.success && resp.comments != null) {
            val existing = _comments.value[postId] ?: emptyList()
            val existingIds = existing.map { it.id }.toSet()
            // Ids already loaded are dropped, so comments repeated across page boundaries are not
            // shown twice.
            val newComments = existing + resp.comments.filter { it.id !in existingIds }
            _comments.update { it + (postId to newComments) }
            commentCurrentPage[postId] = nextPage
            _commentHasMore.update { it + (postId to (resp.hasMore ?: false)) }
            _commentTotalCount.update { it + (postId to (resp.total ?: newComments.size)) }
        }
    }

    suspend fun submitComment(
        postId: String,
        content: String,
        authorName: String,
        authorId: String?
    ): SubmitResult {
        val cleanContent = sanitize(content)
        // Comments have a single limit of 500 characters after sanitizing.
        if (cleanContent.isEmpty() || cleanContent.length > 500) return SubmitResult.Invalid
        val check = contentFilter.check(cleanContent)
        if (!check.isClean) return SubmitResult.Filtered(check.reason ?: "评论包含违规内容")

        val temp = PostComment(
            id = "local_comment_${UUID.randomUUID()}",
            postId = postId,
            content = cleanContent,
            authorName = authorName,
            authorId = authorId,
            createdAt = Instant.now().toString(),
            status = "pending"
        )
        // The temporary comment goes in first so it appears at once; on success it stays, with its
        // local id and pending status.
        _comments.update { map ->
            val existing = map[postId] ?: emptyList()
            map + (postId to (listOf(temp) + existing))
        }

        // A failed upload takes the temporary comment back out and comes back as Filtered with the
        // reason, so the text stays in the input for another try.
        val sent = runCatching {
            api.submitCommunityComment(
                postId,
                CommunitySubmitCommentRequest(cleanContent, authorName, authorId)
            ).success
        }.getOrDefault(false)
        if (!sent) {
            // Only the temporary entry is removed, matched by its id, so comments loaded meanwhile
            // are kept.
            _comments.update { map -> map + (postId to (map[postId] ?: emptyList()).filter { it.id != temp.id }) }
            return SubmitResult.Filtered("评论发送失败，请检查网络后重试")
        }
        return SubmitResult.Success
    }

    // ── 我的帖子 ──

    suspend fun loadMyPosts(authorId: String) {
        val resp = runCatching { api.getMyCommunityPosts(authorId) }.getOrNull()
        if (resp != null && resp.success && resp.posts != null) {
            // Server posts get the stored like markers added in the same way as the feed.
            _myPosts.value = applyLocalLikeState(resp.posts)
        } else {
            // On failure the list is replaced by the posts saved on this device; authorId is not
            // used for this list.
            _myPosts.value = loadLocalUserPosts()
        }
    }

    // ── 举报 ──

    fun hasReported(targetId: String): Boolean =
        readStringSet(KEY_REPORTED_IDS).contains(targetId)

    suspend fun reportContent(
        targetId: String,
        targetType: String,
        reason: ReportReason,
        detail: String?,
        reporterId: String?
    ): Boolean {
        // The id is stored before the request, so hasReported is true even if the request never
        // reaches the server.
        val reported = readStringSet(KEY_REPORTED_IDS).toMutableSet()
        reported.add(targetId)
        writeStringSet(KEY_REPORTED_IDS, reported)

        val resp = runCatching {
            api.reportCommunityContent(
                CommunityReportRequest(
                    targetId = targetId,
                    targetType = targetType,
                    reason = reason.wireValue,
                    detail = detail,
                    reporterId = reporterId
                )
            )
        }.getOrNull()
        // A missing response, whether from an exception or from a null, gives true; only an
        // explicit success=false gives false.
        return resp?.success ?: true
    }

    // ── 屏蔽 ──

    fun isBlocked(userId: String?): Boolean =
        isBlockedIn(_blockedUserIds.value, userId)

    fun blockUser(userId: String, blockerId: String?, reason: String? = null) {
        // The flow is updated first and its new value is then stored, so storage matches what
        // observers see.
        _blockedUserIds.update { it + userId }
        writeStringSet(KEY_BLOCKED_USERS, _blockedUserIds.value)
        // The server call runs on the service scope, so the caller does not wait and errors are
        // dropped.
        scope.launch {
            runCatching {
                api.blockCommunityUser(CommunityBlockRequest(userId, blockerId, reason))
            }
        }
    }

    fun unblockUser(userId: String) {
        // Only the local set and its stored copy change here; this method makes no server call.
        _blockedUserIds.update { it - userId }
        writeStringSet(KEY_BLOCKED_USERS, _blockedUserIds.value)
    }

    /**
     * A null userId is never counted as blocked.
     */
    private fun isBlockedIn(blocked: Set<String>, userId: String?): Boolean =
        userId != null && blocked.contains(userId)

    // ── 内部跟踪 ──

    private fun updatePost(postId: String, transform: (CommunityPost) -> CommunityPost) {
        // Both lists are updated, so a like toggled in one view is shown in the other when the
        // post exists in both.
        _posts.update { list -> list.map { if (it.id == postId) transform(it) else it } }
        _myPosts.update { list -> list.map { if (it.id == postId) transform(it) else it } }
    }

    private suspend fun fetchPostsFromServer(): List<CommunityPost>? {
        // A thrown request and success=false both give null, which makes loadPosts use local posts
        // only; a successful reply with null posts counts as an empty list.
        val resp = runCatching { api.getCommunityPosts() }.getOrNull() ?: return null
        if (!resp.success) return null
        return resp.posts ?: emptyList()
    }

    private fun applyLocalLikeState(posts: List<CommunityPost>): List<CommunityPost> {
        val liked = readStringSet(KEY_LIKED_POSTS)
        // Markers only ever set isLiked to true: a post the server marks as liked stays liked even
        // when its id is not in the local set.
        return posts.map { if (liked.contains(it.id)) it.copy(isLiked = true) else it }
    }

    private fun sanitize(input: String): String {
        val trimmed = input.trim()
        // Trimmed again once tags are stripped, so whitespace inside tags does not survive. For
        // example, "<p> hi </p>" becomes "hi". Runs of three or more newlines collapse to two.
        // Length limits are checked on this cleaned text.
        val stripped = trimmed.replace(Regex("<[^>]+>"), "").trim()
        return stripped.replace(Regex("\n{3,}"), "\n\n")
    }

    // ── 本地缓存 ──

    private fun loadLocalUserPosts(): List<CommunityPost> {
        // A missing key or JSON that cannot be parsed both give an empty list rather than an
        // error.
        val json = storage.getString(KEY_USER_POSTS) ?: return emptyList()
        return try {
            val type = object : TypeToken<List<CommunityPost>>() {}.type
            gson.fromJson(json, type) ?: emptyList()
        } catch (_: Exception) { emptyList() }
    }

    private fun saveLocalUserPost(post: CommunityPost) {
        val list = loadLocalUserPosts().toMutableList()
        // The whole stored list is read and written again with the new post first; an id already
        // in the list is not checked for.
        list.add(0, post)
        storage.setString(KEY_USER_POSTS, gson.toJson(list))
    }

    private fun readStringSet(key: String): Set<String> {
        val json = storage.getString(key) ?: return emptySet()
        return try {
            val type = object : TypeToken<List<String>>() {}.type
            // Sets are stored as JSON arrays and read back into a set, so duplicate entries in
            // storage collapse into one.
            gson.fromJson<List<String>>(json, type)?.toSet() ?: emptySet()
        } catch (_: Exception) { emptySet() }
    }

    private fun writeStringSet(key: String, value: Set<String>) {
        storage.setString(key, gson.toJson(value.toList()))
    }
}
