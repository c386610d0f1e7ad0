/*
 * Holds the single license state in a StateFlow that starts at Unknown.
 */
package com.ralteria.app.data.license

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** 全局唯一的 License 状态，LicenseService / LicenseInterceptor / 界面共享。 */
@Singleton
class LicenseStateHolder @Inject constructor() {
    private val _state = MutableStateFlow<LicenseState>(LicenseState.Unknown)
    val state: StateFlow<LicenseState> = _state.asStateFlow()

    /**
     * Replaces the value; setting a value equal to the current one sends no new emission to
     * collectors.
     */
    fun set(state: LicenseState) {
        _state.value = state
    }
}
