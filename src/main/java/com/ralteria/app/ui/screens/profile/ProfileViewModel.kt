/*
 * Holds the state behind the 我的 tab. Login status and the current user are passed straight through
 * from AuthService, while the membership stats, the nickname-saving flag and the nickname error
 * are private MutableStateFlows exposed read-only. refreshStats and updateNickname each launch in
 * viewModelScope, so the work ends when the view model is cleared.
 */
package com.ralteria.app.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.network.AuthUser
import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.storage.StorageService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Membership figures of the 我的 tab, read from the locally stored membership.
 */
data class ProfileStats(
    val isLoading: Boolean = false,
    val membershipActive: Boolean = false,
    val membershipProductId: String? = null,
) {
    fun isMember(): Boolean = membershipActive

    /**
     * Branch order matters: inactive always means 免费版, whatever the product id; "lifetime" is
     * checked before "halfyear", so an id containing both reads 终身会员; an active member with a null
     * or unmatched id gets plain 会员.
     */
    fun getMembershipTypeText(): String = when {
        !membershipActive -> "免费版"
        membershipProductId?.contains("lifetime") == true -> "终身会员"
        membershipProductId?.contains("halfyear") == true -> "半年会员"
        else -> "会员"
    }

    // Members are not limited; everyone else spends one use per request.
    fun getGradeQuotaText(): String = if (membershipActive) "不限次" else "按次消耗"

    /**
     * Uses the same rule as the grade quota: unlimited for members, paid per use otherwise.
     */
    fun getRiskQuotaText(): String = if (membershipActive) "不限次" else "按次消耗"
}

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val authService: AuthService,
    private val storage: StorageService
) : ViewModel() {

    val isLoggedIn: StateFlow<Boolean> = authService.isLoggedIn
    val currentUser: StateFlow<AuthUser?> = authService.currentUser

    private val _stats = MutableStateFlow(ProfileStats())
    val stats: StateFlow<ProfileStats> = _stats.asStateFlow()

    private val _isSavingName = MutableStateFlow(false)
    val isSavingName: StateFlow<Boolean> = _isSavingName.asStateFlow()

    private val _nameError = MutableStateFlow<String?>(null)
    val nameError: StateFlow<String?> = _nameError.asStateFlow()

    /** Refreshes the signed-in profile from the server, then the membership figures. */
    fun refreshStats() {
        viewModelScope.launch {
            // copy keeps the old membership values visible while loading.
            _stats.value = _stats.value.copy(isLoading = true)
            authService.refreshProfile()
            // A fresh ProfileStats replaces the copy, which also puts isLoading back to its
            // default of false; storage is read only after refreshProfile returns.
            _stats.value = ProfileStats(
                membershipActive = storage.isMembershipActive(),
                membershipProductId = storage.getMembershipProductId(),
            )
        }
    }

    /** onResult gets null on success, otherwise the message that is also put in nameError. */
    fun updateNickname(name: String, onResult: (String?) -> Unit) {
        viewModelScope.launch {
            _isSavingName.value = true
            // A failure without a message becomes "修改失败"; success gives null, which also clears
            // any earlier error in nameError.
            val error = authService.updateNickname(name).exceptionOrNull()?.let { it.message ?: "修改失败" }
            _nameError.value = error
            _isSavingName.value = false
            // Called from the coroutine after both flows are updated, so the caller sees the
            // saving flag already reset.
            onResult(error)
        }
    }

    fun clearNameError() {
        _nameError.value = null
    }
}
