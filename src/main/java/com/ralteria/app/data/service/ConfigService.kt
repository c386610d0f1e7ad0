package com.ralteria.app.data.service

import com.google.gson.Gson
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.network.GlobalConfigItem
import com.ralteria.app.data.storage.StorageService
import javax.inject.Inject
import javax.inject.Singleton

/** 远程配置：GET api/config，最近一次成功结果缓存在本地，离线时沿用。 */
@Singleton
class ConfigService @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val gson: Gson,
) {
    companion object {
        private const val KEY_GLOBAL_CONFIG = "global_config_cache"
    }

    /** 本地缓存的配置；从未拉取成功时为 null */
    fun cached(): GlobalConfigItem? = storage.getString(KEY_GLOBAL_CONFIG)?.let {
        runCatching { gson.fromJson(it, GlobalConfigItem::class.java) }.getOrNull()
    }

    /** 拉取最新配置；失败时返回缓存。 */
    suspend fun refresh(): GlobalConfigItem? {
        try {
            val resp = api.getGlobalConfig()
            val config = resp.config
            if (resp.success && config != null) {
                storage.setString(KEY_GLOBAL_CONFIG, gson.toJson(config))
                return config
            }
        } catch (e: Exception) {
            Logger.w("Config", "refresh failed", e)
        }
        return cached()
    }
}
