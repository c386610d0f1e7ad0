/*
 * Keeps the community screen's state in one CommunityUiState flow that the UI observes. On
 * construction it starts collectors that copy the service's posts, login status, loading flag and
 * load error into that state, then starts a first load. Tab, category and compose actions each
 * change only their own fields through copy. Submitting checks the draft locally before calling
 * the service, then turns each submit result into compose flags.
 */
package com.ralteria.app.ui.screens.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.model.CommunityPost
import com.ralteria.app.data.model.CommunityPostCategory
import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.service.CommunityService
import com.ralteria.app.data.service.TrackingService
import com.ralteria.app.data.service.getDisplayName
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CommunityViewModel @Inject constructor(
    private val communityService: CommunityService,
    private val authService: AuthService,
    private val trackingService: TrackingService
) : ViewModel() {

    /**
     * The guidelines gate is read from the service once, at construction. After that, only
     * acceptGuidelines clears it.
     */
    private val _ui = MutableStateFlow(CommunityUiState(showGuidelinesGate = !communityService.hasAcceptedGuidelines()))
    val uiState = _ui.asStateFlow()

    init {
        trackingService.trackPageView("community")
        // combine emits only after all four flows have produced a value, then again whenever any
        // of them changes. So blocking a user re-filters posts already loaded, with no reload.
        viewModelScope.launch {
            // Posts from blocked users are hidden before they reach the UI state
            combine(
                communityService.posts,
                communityService.blockedUserIds,
                communityService.myPosts,
                authService.isLoggedIn
            ) { posts, blockedIds, myPosts, isLoggedIn ->
                Triple(
                    communityService.visiblePosts(posts, blockedIds),
                    myPosts,
                    isLoggedIn
                )
            }.collect { (visiblePosts, myPosts, isLoggedIn) ->
                _ui.update { it.copy(
                    visiblePosts = visiblePosts,
                    myPosts = myPosts,
                    isLoggedIn = isLoggedIn
                ) }
            }
        }

        // Loading and error run in their own coroutines, so they update even before the combined
        // flow has emitted anything.
        viewModelScope.launch {
            communityService.isLoading.collect { loading ->
                _ui.update { it.copy(isLoading = loading) }
            }
        }

        viewModelScope.launch {
            communityService.loadError.collect { error ->
                _ui.update { it.copy(loadError = error) }
            }
        }

        // The first load takes the same path as a manual refresh, started after the collectors are
        // launched.
        refresh()
    }

    /**
     * selectedTab is read after loadPosts returns, so a switch to MY_POSTS during loading still
     * reloads that user's posts.
     */
    fun refresh() {
        viewModelScope.launch {
            communityService.loadPosts()
            if (_ui.value.selectedTab == CommunityTab.MY_POSTS) {
                loadMyPostsIfLoggedIn()
            }
        }
    }

    /**
     * Selecting MY_POSTS reloads every time, even if it is already selected. Other tabs only
     * change the state.
     */
    fun selectTab(tab: CommunityTab) {
        _ui.update { it.copy(selectedTab = tab) }
        if (tab == CommunityTab.MY_POSTS) {
            viewModelScope.launch {
                loadMyPostsIfLoggedIn()
            }
        }
    }

    fun selectCategory(category: CommunityPostCategory?) {
        _ui.update { it.copy(selectedCategory = category) }
    }

    /**
     * A null category returns every visible post. With RANT selected, only posts whose
     * postCategory is RANT remain. The state is passed in, so the result matches the snapshot the
     * UI rendered.
     */
    fun filteredPosts(state: CommunityUiState): List<CommunityPost> {
        val category = state.selectedCategory ?: return state.visiblePosts
        return state.visiblePosts.filter { it.postCategory == category }
    }

    fun acceptGuidelines() {
        communityService.acceptGuidelines()
        _ui.update { it.copy(showGuidelinesGate = false) }
    }

    fun openCompose() {
        // Opening the sheet throws away any earlier draft and resets the category to RANT.
        _ui.update { it.copy(showComposeSheet = true, composeTitle = "", composeContent = "", composeCategory = CommunityPostCategory.RANT, composeError = null, composeSuccess = false) }
    }

    fun dismissCompose() {
        // Dismissing keeps title, content and category. Only the next openCompose clears them.
        _ui.update { it.copy(showComposeSheet = false, composeError = null, composeSuccess = false) }
    }

    fun onComposeTitleChange(value: String) {
        _ui.update { it.copy(composeTitle = value) }
    }

    fun onComposeContentChange(value: String) {
        _ui.update { it.copy(composeContent = value) }
    }

    fun onComposeCategoryChange(value: CommunityPostCategory) {
        _ui.update { it.copy(composeCategory = value) }
    }

    /**
     * The checks use trimmed text, so "  abc " counts as 3 characters. The empty check runs before
     * the length limits of 50 and 2000. A failed check sets composeError and returns without
     * launching.
     */
    fun submitPost() {
        val current = _ui.value
        val title = current.composeTitle.trim()
        val content = current.composeContent.trim()
        if (title.isEmpty() || content.isEmpty()) {
            _ui.update { it.copy(composeError = "请检查标题和内容是否填写完整") }
            return
        }
        if (title.length > 50 || content.length > 2000) {
            _ui.update { it.copy(composeError = "标题或内容超出长度限制") }
            return
        }
        viewModelScope.launch {
            _ui.update { it.copy(isSubmitting = true, composeError = null) }
            // The user is read when the coroutine runs. With no user, the post is sent with the
            // fallback name and a null authorId.
            val user = authService.currentUser.value
            val displayName = user?.getDisplayName() ?: "匿名用户"
            val result = communityService.submitPost(
                title = title,
                content = content,
                authorName = displayName,
                authorId = user?.id,
                destination = null,
                category = current.composeCategory
            )
            when (result) {
                is CommunityService.SubmitResult.Success -> {
                    // On success the compose sheet stays open. Only dismissCompose or openCompose
                    // clear composeSuccess.
                    _ui.update { it.copy(isSubmitting = false, composeSuccess = true) }
                }
                is CommunityService.SubmitResult.Filtered -> {
                    // Filtered shows the service's own reason. Invalid reuses the message from the
                    // local empty check.
                    _ui.update { it.copy(isSubmitting = false, composeError = result.reason) }
                }
                is CommunityService.SubmitResult.Invalid -> {
                    _ui.update { it.copy(isSubmitting = false, composeError = "请检查标题和内容是否填写完整") }
                }
            }
        }
    }

    fun toggleLike(postId: String) {
        viewModelScope.launch {
            val user = authService.currentUser.value
            // This method never touches _ui. Any visible change must come through the flows
            // collected in init.
            communityService.toggleLike(postId, user?.id)
        }
    }

    /**
     * With no signed-in user nothing loads, so myPosts keeps its previous value.
     */
    private suspend fun loadMyPostsIfLoggedIn() {
        val userId = authService.currentUser.value?.id
        if (userId != null) {
            communityService.loadMyPosts(userId)
        }
    }
}
