/*
 * Keeps the state of one post's detail screen, chosen by the "postId" route argument, in a single
 * PostDetailUiState flow. Four coroutines started in init each feed part of it: the post and
 * whether its author is blocked, the filtered comment list with its counts, the signed-in user's
 * id, and the first comment load. User actions call CommunityService and then patch only their own
 * fields of the same state through copy. Report submission reads the target stored by openReport,
 * so openReport has to run first.
 */
package com.ralteria.app.ui.screens.community

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.model.ReportReason
import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.service.CommunityService
import com.ralteria.app.data.service.getDisplayName
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Construction throws IllegalStateException through checkNotNull when the route carries no
 * "postId".
 */
@HiltViewModel
class PostDetailViewModel @Inject constructor(
    private val communityService: CommunityService,
    private val authService: AuthService,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    // 从 SavedStateHandle 读取路由参数 "postId"
    private val postId: String = checkNotNull(savedStateHandle["postId"])

    /**
     * Every write goes through update, so the concurrent collectors below each change only their
     * own fields without overwriting fields set by another writer.
     */
    private val _ui = MutableStateFlow(PostDetailUiState())
    val uiState: StateFlow<PostDetailUiState> = _ui.asStateFlow()

    init {
        viewModelScope.launch {
            // 合并 posts、myPosts、blockedUserIds
            combine(
                communityService.posts,
                communityService.myPosts,
                communityService.blockedUserIds,
            ) { posts, myPosts, blocked ->
                // 优先从所有帖子中查找；若不在则从本人发布的帖子中查找
                val found = posts.find { it.id == postId }
                    ?: myPosts.find { it.id == postId }
                // 返回帖子和屏蔽列表的组合
                Pair(found, blocked)
            }.collect { (post, blocked) ->
                _ui.update {
                    // 若组合结果中帖子为空，保留已有帖子
                    val resolvedPost = post ?: it.post
                    // If the post later drops out of both lists, resolvedPost keeps the earlier
                    // one so the screen does not go blank, but isAuthorBlocked is still recomputed
                    // against the new blocked set. A post with a null authorId never counts as
                    // blocked.
                    it.copy(
                        post = resolvedPost,
                        isAuthorBlocked = resolvedPost != null &&
                            resolvedPost.authorId != null &&
                            blocked.contains(resolvedPost.authorId!!),
                    )
                }
            }
        }

        // 独立监听评论列表的变化，单独更新不影响帖子数据
        viewModelScope.launch {
            // combine emits only after all four flows have produced a value, and any change in any
            // of them, such as blocking a user, re-runs the filter. Comments whose authorId is
            // null are always kept.
            combine(
                communityService.comments,
                communityService.commentTotalCount,
                communityService.commentHasMore,
                communityService.blockedUserIds,
            ) { comments, totalCounts, hasMoreMap, blocked ->
                // 过滤掉被屏蔽作者的评论
                val visible = (comments[postId] ?: emptyList())
                    .filter { comment -> comment.authorId?.let { !blocked.contains(it) } ?: true }
                // The total comes from the service, not from visible.size, so it can exceed the
                // shown list: with 10 comments of which 2 are by blocked authors, 8 are shown and
                // commentTotal stays 10.
                val total = totalCounts[postId] ?: 0
                val hasMore = hasMoreMap[postId] ?: false
                Triple(visible, total, hasMore)
            }.collect { (comments, total, hasMore) ->
                _ui.update {
                    it.copy(
                        comments = comments,
                        commentTotal = total,
                        hasMoreComments = hasMore,
                    )
                }
            }
        }

        // 监听当前用户变化，同步当前用户 ID
        viewModelScope.launch {
            // A null user, for example after sign-out, sets currentUserId to null.
            authService.currentUser.collect { user ->
                _ui.update { it.copy(currentUserId = user?.id) }
            }
        }

        // 初始化：加载首页评论并更新加载状态
        viewModelScope.launch {
            // The loading flag is set before the suspending load and cleared only after it
            // returns.
            _ui.update { it.copy(isLoadingComments = true) }
            communityService.loadComments(postId)
            _ui.update { it.copy(isLoadingComments = false) }
        }
    }

    /** 切换当前帖子的点赞状态 */
    fun toggleLike() {
        viewModelScope.launch {
            // A signed-out user passes a null id through unchanged.
            communityService.toggleLike(postId, authService.currentUser.value?.id)
        }
    }

    /** 加载更多评论（翻页）。若已在加载中则跳过防止并发加载 */
    fun loadMoreComments() {
        // 防止重复加载，已在加载中直接返回
        if (_ui.value.isLoadingMoreComments) return
        // The flag is set as the coroutine's first step and cleared after loadMoreComments
        // returns; while it is true, further calls return at the guard above.
        viewModelScope.launch {
            _ui.update { it.copy(isLoadingMoreComments = true) }
            communityService.loadMoreComments(postId)
            _ui.update { it.copy(isLoadingMoreComments = false) }
        }
    }

    /** 更新评论输入框文本内容 */
    fun onCommentTextChange(value: String) {
        _ui.update { it.copy(commentText = value) }
    }

    /**
     * 提交评论。
     * 流程：校验文本 -> 调用 CommunityService 提交 -> 处理返回结果（成功/触犯过滤/不合法）。
     */
    fun submitComment() {
        // The trimmed text is what gets submitted. Input made only of whitespace returns here
        // without touching isSubmittingComment.
        val text = _ui.value.commentText.trim()
        if (text.isEmpty()) return

        viewModelScope.launch {
            _ui.update { it.copy(isSubmittingComment = true) }

            // 获取当前用户信息用于评论作者标识
            val user = authService.currentUser.value
            // Without a user, or without a display name, the comment is posted under a fixed
            // anonymous name.
            val authorName = user?.getDisplayName() ?: "匿名用户"
            val authorId = user?.id

            // 提交评论，内部会执行敏感词过滤
            val result = communityService.submitComment(
                postId = postId,
                content = text,
                authorName = authorName,
                authorId = authorId,
            )

            // Only Success clears the input. Filtered and Invalid keep the text so it can be
            // edited, and show the reason through filterError.
            when (result) {
                // 封装后结果：成功发布评论
                is CommunityService.SubmitResult.Success -> {
                    // commentSuccess stays true until dismissCommentSuccess clears it.
                    _ui.update {
                        it.copy(
                            commentText = "",
                            isSubmittingComment = false,
                            commentSuccess = true,
                        )
                    }
                }
                // 封装后结果：内容触犯敏感词过滤器，展示错误原因
                is CommunityService.SubmitResult.Filtered -> {
                    _ui.update {
                        it.copy(
                            isSubmittingComment = false,
                            filterError = result.reason,
                        )
                    }
                }
                // 封装后结果：评论内容不合法
                is CommunityService.SubmitResult.Invalid -> {
                    // Invalid carries no reason that is read here, so a fixed message is shown
                    // instead.
                    _ui.update {
                        it.copy(
                            isSubmittingComment = false,
                            filterError = "评论内容不合法，请检查后重试",
                        )
                    }
                }
            }
        }
    }

    /** 关闭评论提交成功提示 */
    fun dismissCommentSuccess() {
        _ui.update { it.copy(commentSuccess = false) }
    }

    /** 关闭评论过滤错误提示 */
    fun dismissFilterError() {
        _ui.update { it.copy(filterError = null) }
    }

    // ===== 举报相关操作 =====

    /** 打开举报对话框，初始化目标类型、ID 及重复举报检查 */
    fun openReport(targetId: String, targetType: String) {
        _ui.update {
            // hasReported is read once, synchronously, when the sheet opens. reportSuccess is
            // reset so that an earlier success does not show for the new target.
            it.copy(
                showReportSheet = true,
                reportTargetId = targetId,
                reportTargetType = targetType,
                // 检查是否已举报过该目标
                hasReportedTarget = communityService.hasReported(targetId),
                reportSuccess = false,
            )
        }
    }

    /** 关闭举报对话框 */
    fun dismissReport() {
        _ui.update { it.copy(showReportSheet = false, reportSuccess = false) }
    }

    /** 提交举报，调用 CommunityService 上报 */
    fun submitReport(reason: ReportReason, detail: String?) {
        viewModelScope.launch {
            _ui.update { it.copy(isSubmittingReport = true) }
            // The target comes from the state at call time, as set by openReport. A blank detail
            // such as "  " is sent as null.
            communityService.reportContent(
                targetId = _ui.value.reportTargetId,
                targetType = _ui.value.reportTargetType,
                reason = reason,
                detail = detail?.ifBlank { null },
                reporterId = authService.currentUser.value?.id,
            )
            // The sheet stays open showing success until dismissReport, which also resets
            // reportSuccess.
            _ui.update { it.copy(isSubmittingReport = false, reportSuccess = true) }
        }
    }

    // ===== 屏蔽相关操作 =====

    /** 打开屏蔽/取消屏蔽确认对话框 */
    fun openBlockDialog() {
        _ui.update { it.copy(showBlockDialog = true) }
    }

    /** 关闭屏蔽对话框 */
    fun dismissBlockDialog() {
        _ui.update { it.copy(showBlockDialog = false) }
    }

    /** 确认执行屏蔽或取消屏蔽操作（根据当前屏蔽状态自动切换） */
    fun confirmBlockToggle() {
        // If there is no post or it has no author id, nothing happens and the dialog stays open.
        val post = _ui.value.post ?: return
        val authorId = post.authorId ?: return
        // The current block state is asked of the service rather than read from isAuthorBlocked.
        // The UI flag then updates through blockedUserIds in the first collector.
        if (communityService.isBlocked(authorId)) {
            // 已屏蔽 -> 取消屏蔽
            communityService.unblockUser(authorId)
        } else {
            // 未屏蔽 -> 执行屏蔽
            communityService.blockUser(authorId, authService.currentUser.value?.id)
        }
        _ui.update { it.copy(showBlockDialog = false) }
    }

    /** 直接屏蔽评论作者 */
    fun blockCommentAuthor(authorId: String) {
        // No dialog is shown here. The author's comments leave the list once blockedUserIds emits
        // and the comment filter re-runs.
        communityService.blockUser(authorId, authService.currentUser.value?.id)
    }
}
