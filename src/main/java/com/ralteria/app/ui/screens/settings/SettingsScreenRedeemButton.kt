/*
 * Confirm button for the redeem-code dialog: a tap submits the current code to the view model,
 * hides the dialog and clears the input.
 */
package com.ralteria.app.ui.screens.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * 设置页兑换码对话框的确认按钮:提交兑换码、关闭对话框并清空输入。
 */
class SettingsScreenRedeemButton(private val viewModel: SettingsViewModel, private val redeemCode: MutableState<String>, private val showRedeemDialog: MutableState<Boolean>) {

    @Composable
    operator fun invoke() {
        // The code is read and submitted before the field is reset, so the reset cannot change
        // what was sent.
        TextButton(
            onClick = {
                viewModel.submitRedemptionCode(readRedeemCode(redeemCode))
                setShowRedeemDialog(showRedeemDialog, false)
                setRedeemCode(redeemCode, "")
            },
        ) { Text("兑换") }
    }
}
