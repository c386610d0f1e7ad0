package com.ralteria.app.ui.viewmodel

import com.ralteria.app.data.license.LicenseService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStateViewModelTest {
    private val t = ViewModelTesting()

    /** J48: the app state loads the remote config at start (GET api/config). */
    @Test
    fun globalConfigIsLoadedFromServer() {
        val vm = t.vm<AppStateViewModel>()
        val config = t.await { vm.uiState.value.globalConfig }
        // The stand-in answers with the version the app sent in its X-App-VersionCode header.
        assertEquals(LicenseService.VERSION_CODE, config.latestVersionCode)
        assertEquals("1.0.${LicenseService.VERSION_CODE}", config.latestVersionName)
    }
}
