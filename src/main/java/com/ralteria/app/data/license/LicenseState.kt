package com.ralteria.app.data.license

/**
 * 端侧 License 状态：
 *   - Unknown      : 启动后尚未确认
 *   - Active       : 已激活（校验通过或请求成功）
 *   - NeedsUnlock  : 服务端要求激活（401 NEEDS_UNLOCK、无 token 或校验被拒）
 *   - NeedsUpgrade : 服务端要求升级（426），minVersionCode 为最低版本号，未知时为 0
 */
sealed class LicenseState {
    data object Unknown : LicenseState()
    data object Active : LicenseState()
    data class NeedsUnlock(val reason: String) : LicenseState()
    data class NeedsUpgrade(val minVersionCode: Int) : LicenseState()
}
