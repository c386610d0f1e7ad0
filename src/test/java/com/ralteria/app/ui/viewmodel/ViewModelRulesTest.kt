package com.ralteria.app.ui.viewmodel

import com.ralteria.app.data.license.LicenseState
import com.ralteria.app.ui.license.UnlockViewModel
import com.ralteria.app.ui.screens.auth.LoginViewModel
import com.ralteria.app.ui.screens.profile.ProfileViewModel
import com.ralteria.app.ui.screens.settings.SettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewModelRulesTest {
    private val t = ViewModelTesting()
    private val phone = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    /** J42: the licence server refuses the code; the reason shows and the gate stays shut. */
    @Test
    fun refusedActivationCodeKeepsLicenceGate() {
        val vm = t.vm<UnlockViewModel>()
        vm.onCodeChange("RALT-1234-5678")
        vm.redeem()
        assertTrue(t.await { vm.uiState.value.error }.contains("RALT-1234-5678"))
        assertNotEquals(LicenseState.Active, vm.licenseState.value)
    }

    /** J36: a refused 兑换码 shows the server's reason and grants no membership. */
    @Test
    fun refusedRedemptionCodeGrantsNoMembership() {
        val vm = t.vm<SettingsViewModel>()
        vm.submitRedemptionCode("GIFT-2024")
        assertTrue(t.await { vm.message.value }.contains("GIFT-2024"))
        assertFalse(t.vm<AppStateViewModel>().isMemberActive())
    }

    /** J32: an unknown account cannot sign in; registering signs in and the app state follows. */
    @Test
    fun signInNeedsAnAccountAndRegisteringSignsIn() {
        val login = t.vm<LoginViewModel>()
        login.login(phone, "secret1")
        t.await { login.uiState.value.error }
        assertFalse(login.uiState.value.loggedIn)
        login.register(phone, "secret1", null)
        t.await { login.uiState.value.takeIf { it.loggedIn } }
        t.await { t.vm<AppStateViewModel>().uiState.value.takeIf { it.isAuthenticated } }
    }

    /** J31: a nickname the server rejects keeps the error for the dialog; a valid one is saved. */
    @Test
    fun nicknameRejectedByServerThenSaved() {
        val login = t.vm<LoginViewModel>()
        login.register(phone, "secret1", null)
        t.await { login.uiState.value.takeIf { it.loggedIn } }
        val profile = t.vm<ProfileViewModel>()
        var result: String? = "pending"
        profile.updateNickname("名".repeat(21)) { result = it }
        assertEquals(t.await { profile.nameError.value }, result)
        profile.updateNickname("小远") { result = it }
        assertEquals("小远", t.await { profile.currentUser.value?.username?.takeIf { it == "小远" } })
        assertEquals(null, result)
    }
}
