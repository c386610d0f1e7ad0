/*
 * Supplies a per-install device uuid that is created on first request and then read back from
 * StorageService, plus the ANDROID_ID and a manufacturer-and-model string. The uuid is written
 * only when getDeviceId finds no usable stored value.
 */
package com.ralteria.app.data.license

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.ralteria.app.data.storage.StorageService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 设备标识：
 *   1) 如果本地已经有持久化的 deviceId（uuid），直接返回
 *   2) 否则自生成 uuid，写回 storage
 * 另外提供 ANDROID_ID 与设备型号。
 */
@Singleton
class DeviceIdProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val storage: StorageService
) {
    companion object {
        const val KEY_DEVICE_ID = "license_device_id"
    }

    /** 拿稳定的设备 uuid，没有就生成一个落盘 */
    fun getDeviceId(): String {
        val existing = storage.getString(KEY_DEVICE_ID)
        // A null, empty or whitespace-only stored value counts as absent, so a new uuid replaces
        // it.
        if (!existing.isNullOrBlank()) return existing
        val fresh = UUID.randomUUID().toString()
        storage.setString(KEY_DEVICE_ID, fresh)
        return fresh
    }

    /** ANDROID_ID，读取失败时返回 null */
    @SuppressLint("HardwareIds")
    fun getAndroidId(): String? {
        return try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * trim drops the edge space when MANUFACTURER or MODEL is empty.
     */
    fun getDeviceModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}".trim()
}
