/*
 * Typed failures for account operations, each carrying a user-facing message.
 */
package com.ralteria.app.data.service

sealed class AuthException(message: String) : Exception(message) {
    data object NotLoggedIn : AuthException("请先登录")
    class DeleteFailed(message: String) : AuthException(message)
    class LoginFailed(message: String) : AuthException(message)
    class RegisterFailed(message: String) : AuthException(message)
}
