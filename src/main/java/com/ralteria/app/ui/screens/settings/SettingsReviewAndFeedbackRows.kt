/*
 * Renders two settings rows split by an inset divider. The first row hands taps straight to the
 * review-submission callback, while the second only sets a shared dialog flag for its owner to act
 * on.
 */
package com.ralteria.app.ui.screens.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralteria.app.ui.theme.AppColors

internal class SettingsReviewAndFeedbackRows(
    private val onNavigateToReviewSubmission: () -> Unit,
    private val showWechatDialog: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        SettingsNavigationRow(
            icon = SettingsScreenIcons.review,
            title = "提交评价",
            onClick = onNavigateToReviewSubmission
        )

        HorizontalDivider(modifier = Modifier.padding(start = 52.dp), color = AppColors.divider)

        // Unlike the row above, this row navigates nowhere. It only sets showWechatDialog to true
        // and never resets it.
        SettingsNavigationRow(
            icon = SettingsScreenIcons.feedback,
            title = "投诉建议",
            onClick = { showWechatDialog.value = true }
        )
    }
}
