/*
 * Shows a single settings row whose tap only sets the shared revoke-consent dialog flag to true.
 * The row shows no dialog and resets nothing itself.
 */
package com.ralteria.app.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SettingsRevokeAiConsentRow(
    private val showRevokeAiConsentDialog: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        SettingsNavigationRow(
            icon = SettingsScreenIcons.revokeAiConsent,
            title = "撤回 AI 数据授权",
            onClick = { showRevokeAiConsentDialog.value = true }
        )
    }
}
