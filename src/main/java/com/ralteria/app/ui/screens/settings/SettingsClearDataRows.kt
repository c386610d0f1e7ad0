/*
 * Renders the three data-clearing rows of the settings list as one block, split by inset dividers.
 * A tap on any row only sets one of the three dialog flags passed in by the caller to true;
 * nothing here shows a dialog, clears data or resets a flag. The last row also shows how many
 * assessment history entries the current app state holds.
 */
package com.ralteria.app.ui.screens.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralteria.app.ui.theme.AppColors
import com.ralteria.app.ui.viewmodel.AppUiState

/**
 * The flags are held by reference, so writes from the click handlers are seen by the caller that
 * owns the same MutableState objects; appState is only read.
 */
internal class SettingsClearDataRows(
    private val showClearPrepDialog: MutableState<Boolean>,
    private val showClearAssessmentDialog: MutableState<Boolean>,
    private val showClearAllDialog: MutableState<Boolean>,
    private val appState: State<AppUiState>
) {
    @Composable
    fun Content() {
        // The first two rows reuse the shared navigation row with a warning tint. The clear-all
        // row below is built by hand so it can use a danger tint and show a count.
        SettingsNavigationRow(
            icon = SettingsScreenIcons.clearPrep,
            title = "清除当前目的地·五步准备进度",
            iconColor = AppColors.warning,
            onClick = { showClearPrepDialog.value = true }
        )

        HorizontalDivider(modifier = Modifier.padding(start = 52.dp), color = AppColors.divider)

        SettingsNavigationRow(
            icon = SettingsScreenIcons.clearAssessment,
            title = "清除当前测评",
            iconColor = AppColors.warning,
            onClick = { showClearAssessmentDialog.value = true }
        )

        HorizontalDivider(modifier = Modifier.padding(start = 52.dp), color = AppColors.divider)

        // Padding is applied after clickable, so the touch area covers the padded full-width row
        // and not just the icon and text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { showClearAllDialog.value = true }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Default.DeleteForever,
                contentDescription = null,
                tint = AppColors.danger,
                modifier = Modifier.size(22.dp)
            )
            // weight(1f) gives the title all leftover width, which pushes the count to the row's
            // end.
            Text(
                "清除所有记录",
                style = MaterialTheme.typography.bodyLarge,
                color = AppColors.danger,
                modifier = Modifier.weight(1f).padding(horizontal = 12.dp)
            )
            // Reading appState.value here makes this text recompose when the state changes. For
            // example, three history entries show "3 条" and an empty history shows "0 条".
            Text(
                "${appState.value.assessmentHistory.size} 条",
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.textDisabled
            )
        }
    }
}
