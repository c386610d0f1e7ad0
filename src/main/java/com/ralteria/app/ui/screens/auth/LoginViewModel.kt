package com.ralteria.app.ui.screens.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.service.MembershipService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * error holds the text shown under the form; loggedIn turns true once sign-in or registration
 * succeeded, so the screen can close.
 */
data class LoginUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val loggedIn: Boolean = false,
)

/**
 * Phone-and-password sign-in and registration. AuthService stores the session and refreshes the
 * membership after a successful sign-in.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authService: AuthService,
    @Suppress("unused") private val membershipService: MembershipService,
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState(loggedIn = authService.isLoggedIn.value))
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    fun login(phone: String, password: String) = submit { authService.login(phone, password) }

    fun register(phone: String, password: String, username: String?) =
        submit { authService.register(phone, password, username) }

    fun clearError() = _uiState.update { it.copy(error = null) }

    private fun submit(action: suspend () -> Result<*>) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            val result = action()
            _uiState.update {
                it.copy(isLoading = false, loggedIn = result.isSuccess, error = result.exceptionOrNull()?.message)
            }
        }
    }
}
