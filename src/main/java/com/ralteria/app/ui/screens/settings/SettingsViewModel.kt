/*
 * Backs the settings screen with four state flows. The push switch is written to storage and
 * mirrored in a flow. The cache size is measured on the IO dispatcher by walking cacheDir. The
 * account and redeem calls go through busy, which raises isBusy around each suspend action, while
 * their texts wait in message until clearMessage.
 */
package com.ralteria.app.ui.screens.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralteria.app.data.network.AuthUser
import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.storage.StorageService
import com.ralteria.app.di.AppEntryPoint
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 设置页：账户（退出 / 注销）、推送开关、缓存、兑换码。isBusy covers the account and redeem
 * requests; message carries the last result text for the screen to show.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val authService: AuthService,
    private val storage: StorageService
) : ViewModel() {

    val currentUser: StateFlow<AuthUser?> = authService.currentUser

    /**
     * Read from storage synchronously at construction, so the switch starts at the stored value
     * before any coroutine runs.
     */
    private val _pushEnabled = MutableStateFlow(storage.getPushNotificationsEnabled())
    val pushEnabled: StateFlow<Boolean> = _pushEnabled.asStateFlow()

    private val _cacheBytes = MutableStateFlow(0L)
    val cacheBytes: StateFlow<Long> = _cacheBytes.asStateFlow()

    private val _isBusy = MutableStateFlow(false)
    val isBusy: StateFlow<Boolean> = _isBusy.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    init {
        refreshCacheSize()
    }

    fun setPushEnabled(enabled: Boolean) {
        storage.setPushNotificationsEnabled(enabled)
        _pushEnabled.value = enabled
    }

    fun refreshCacheSize() {
        viewModelScope.launch {
            // sizeOf runs off the main thread. For a cache holding files of 100 and 250 bytes plus
            // a subfolder with one 50-byte file, it yields 400, and an unlistable directory counts
            // as 0.
            _cacheBytes.value = withContext(Dispatchers.IO) { sizeOf(appContext.cacheDir) }
        }
    }

    fun clearCache() {
        viewModelScope.launch {
            // Deletes each child of cacheDir but keeps the directory itself. A null listing, such
            // as an absent or unreadable directory, deletes nothing.
            withContext(Dispatchers.IO) { appContext.cacheDir.listFiles()?.forEach { it.deleteRecursively() } }
            // Runs only after the IO block has returned, so the new measurement sees the emptied
            // directory.
            refreshCacheSize()
        }
    }

    /** 清除当前目的地的五步准备进度（只在本机）。 */
    fun clearPrepProgress(destinationCode: String) = storage.clearPreDepartureChecklist(destinationCode)

    fun logout() = busy {
        authService.logout()
    }

    fun deleteAccount() = busy {
        // Only a failure writes message, using the fixed fallback text when the exception carries
        // no message. A success leaves message unchanged.
        authService.deleteAccount().onFailure { _message.value = it.message ?: "注销失败" }
    }

    /** 兑换码 → membership; the result text (success or reason) goes to message. */
    fun submitRedemptionCode(code: String) = busy {
        val membership = EntryPointAccessors.fromApplication(appContext, AppEntryPoint::class.java).membershipService()
        // fold puts the success string itself on message, or else the failure's message, so one
        // field carries both outcomes.
        _message.value = membership.redeemPromoCode(code).fold({ it }, { it.message ?: "兑换失败" })
    }

    fun clearMessage() {
        _message.value = null
    }

    private fun busy(action: suspend () -> Unit) {
        viewModelScope.launch {
            _isBusy.value = true
            action()
            _isBusy.value = false
        }
    }

    private fun sizeOf(file: File?): Long = when {
        file == null -> 0L
        file.isDirectory -> file.listFiles()?.sumOf { sizeOf(it) } ?: 0L
        else -> file.length()
    }
}
