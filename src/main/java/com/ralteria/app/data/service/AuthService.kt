/*
 * Keeps the app's login state. It calls the API to log in, register, log out, delete the account
 * and edit or refresh the profile, and mirrors the token and user fields into StorageService. Two
 * StateFlows, currentUser and isLoggedIn, are seeded from storage at construction and then changed
 * only by signIn, saveUser and clearSession. Login, register, delete and nickname changes return a
 * Result instead of throwing, while logout and refreshProfile swallow their network errors.
 * Failure messages prefer the "message" field of an HTTP error body.
 */
package com.ralteria.app.data.service

import com.google.gson.JsonParser
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.network.AuthUser
import com.ralteria.app.data.network.LoginRequest
import com.ralteria.app.data.network.RegisterRequest
import com.ralteria.app.data.network.UpdateProfileRequest
import com.ralteria.app.data.storage.StorageService
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.HttpException

/** 界面展示用户名，无用户名时回退 `用户尾号` */
fun AuthUser.getDisplayName(): String =
    username?.trim()?.takeIf { it.isNotEmpty() } ?: "用户${phone.takeLast(4)}"

/**
 * 账号服务：登录 / 注册 / 退出 / 注销，token 与用户存本地，由 AuthInterceptor 带在请求上。
 * 登录后刷新一次会员状态（MembershipService 通过 Lazy 持有，二者互相依赖）。
 */
@Singleton
class AuthService @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val membershipService: Lazy<MembershipService>,
) {
    companion object {
        const val KEY_AUTH_TOKEN = "auth_token"
        const val KEY_USER_ID = "auth_user_id"
        private const val KEY_USER_PHONE = "auth_user_phone"
        private const val KEY_USER_NAME = "auth_user_name"
    }

    /**
     * This must stay above _isLoggedIn, whose initializer reads _currentUser.value; property
     * initializers run in declaration order.
     */
    private val _currentUser = MutableStateFlow(loadUser())
    val currentUser: StateFlow<AuthUser?> = _currentUser.asStateFlow()

    /**
     * Starts as logged in only when both a non-blank token and a stored user id exist.
     */
    private val _isLoggedIn = MutableStateFlow(getAuthToken() != null && _currentUser.value != null)
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    /**
     * A stored blank token counts as no token.
     */
    fun getAuthToken(): String? = storage.getString(KEY_AUTH_TOKEN)?.takeIf { it.isNotBlank() }

    suspend fun login(phone: String, password: String): Result<AuthUser> = try {
        val resp = api.login(LoginRequest(phone.trim(), password))
        val user = resp.user
        // The success flag, a non-blank token and a user object are all required. Otherwise the
        // server message, or a default, becomes LoginFailed.
        if (resp.success && !resp.token.isNullOrBlank() && user != null) {
            Result.success(signIn(resp.token, user))
        } else {
            Result.failure(AuthException.LoginFailed(resp.message ?: "登录失败"))
        }
    } catch (e: Exception) {
        // Network and HTTP exceptions are also reported as LoginFailed rather than rethrown.
        Result.failure(AuthException.LoginFailed(e.serverMessage() ?: "登录失败"))
    }

    suspend fun register(phone: String, password: String, username: String? = null): Result<AuthUser> = try {
        // A username that is blank after trimming is sent as null.
        val resp = api.register(RegisterRequest(phone.trim(), password, username?.trim()?.takeIf { it.isNotEmpty() }))
        val user = resp.user
        if (resp.success && !resp.token.isNullOrBlank() && user != null) {
            Result.success(signIn(resp.token, user))
        } else {
            Result.failure(AuthException.RegisterFailed(resp.message ?: "注册失败"))
        }
    } catch (e: Exception) {
        Result.failure(AuthException.RegisterFailed(e.serverMessage() ?: "注册失败"))
    }

    /** 退出登录：服务端失败也清掉本地登录态。 */
    suspend fun logout() {
        val token = getAuthToken()
        // Server-side logout errors are ignored, so the local session is cleared whatever the
        // outcome.
        if (token != null) runCatching { api.logout(token) }
        clearSession()
    }

    /** 注销账号：服务端确认后才清掉本地登录态。 */
    suspend fun deleteAccount(): Result<Unit> {
        // With no token, this fails at once without a network call.
        val token = getAuthToken() ?: return Result.failure(AuthException.NotLoggedIn)
        return try {
            val resp = api.deleteAccount(token)
            if (resp.success) {
                clearSession()
                Result.success(Unit)
            } else {
                Result.failure(AuthException.DeleteFailed(resp.message ?: "注销失败"))
            }
        } catch (e: Exception) {
            Result.failure(AuthException.DeleteFailed(e.serverMessage() ?: "注销失败"))
        }
    }

    /** 修改昵称，成功后更新本地用户。 */
    suspend fun updateNickname(name: String): Result<AuthUser> {
        val token = getAuthToken() ?: return Result.failure(AuthException.NotLoggedIn)
        val user = _currentUser.value ?: return Result.failure(AuthException.NotLoggedIn)
        return try {
            val resp = api.updateProfile(token, UpdateProfileRequest(name.trim()))
            // Only the username changes, to the trimmed value, while the other cached fields are
            // kept.
            if (resp.success) Result.success(saveUser(user.copy(username = name.trim())))
            else Result.failure(Exception(resp.message ?: "修改失败"))
        } catch (e: Exception) {
            // Unlike login, the raw exception is returned without extracting a server message.
            Result.failure(e)
        }
    }

    /** 用服务端资料刷新本地用户；token 失效时退出登录。 */
    suspend fun refreshProfile() {
        val token = getAuthToken() ?: return
        try {
            val resp = api.getProfile(token)
            val user = resp.user
            // A reply with success false or no user clears the session, while exceptions leave it
            // intact.
            if (resp.success && user != null) saveUser(user) else clearSession()
        } catch (_: Exception) {
            // 离线时保留本地登录态
        }
    }

    /**
     * The token and user are saved and the flag set before the membership refresh runs, so that
     * refresh runs with the new token already in storage.
     */
    private suspend fun signIn(token: String, user: AuthUser): AuthUser {
        storage.setString(KEY_AUTH_TOKEN, token)
        saveUser(user)
        _isLoggedIn.value = true
        membershipService.get().refreshMembershipStatus()
        return user
    }

    private fun saveUser(user: AuthUser): AuthUser {
        storage.setString(KEY_USER_ID, user.id)
        storage.setString(KEY_USER_PHONE, user.phone)
        storage.setString(KEY_USER_NAME, user.username)
        _currentUser.value = user
        return user
    }

    private fun loadUser(): AuthUser? {
        val id = storage.getString(KEY_USER_ID) ?: return null
        // A user is restored only when an id is stored, and a missing phone becomes an empty
        // string.
        return AuthUser(id = id, phone = storage.getString(KEY_USER_PHONE).orEmpty(), username = storage.getString(KEY_USER_NAME))
    }

    /** On an error status, the server's "message" from the error body; otherwise the exception's own message. */
    private fun Exception.serverMessage(): String? =
        (this as? HttpException)?.response()?.errorBody()?.string()
            ?.let { body -> runCatching { JsonParser.parseString(body).asJsonObject.get("message")?.asString }.getOrNull() }
            ?: message

    private fun clearSession() {
        // Removes every key that signIn and saveUser write, so nothing from the old account
        // remains in storage.
        listOf(KEY_AUTH_TOKEN, KEY_USER_ID, KEY_USER_PHONE, KEY_USER_NAME).forEach { storage.removeKey(it) }
        _currentUser.value = null
        _isLoggedIn.value = false
    }
}
