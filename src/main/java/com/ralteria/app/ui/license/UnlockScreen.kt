package com.ralteria.app.ui.license

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralteria.app.data.license.LicenseState
import com.ralteria.app.ui.theme.AppColors

/** Code entry and redeem; an upgrade demand shows the update notice instead. */
@Composable
fun UnlockScreen(onUnlocked: () -> Unit, viewModel: UnlockViewModel = hiltViewModel()) {
    val licenseState by viewModel.licenseState.collectAsState()
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(licenseState) { if (licenseState == LicenseState.Active) onUnlocked() }
    Column(
        Modifier.fillMaxSize().background(AppColors.background).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text("激活设备", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
        val upgrade = licenseState as? LicenseState.NeedsUpgrade
        if (upgrade != null) {
            Text("当前版本过低，请更新到最新版本后继续使用", color = AppColors.textSecondary)
            state.updateUrl?.let { Text(it, color = AppColors.studyPrimary) }
        } else {
            Text("请输入激活码以使用本应用", color = AppColors.textSecondary)
            OutlinedTextField(
                value = state.code,
                onValueChange = viewModel::onCodeChange,
                label = { Text("激活码") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            state.error?.let { Text(it, color = AppColors.danger) }
            Button(
                onClick = viewModel::redeem,
                enabled = !state.isSubmitting,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(if (state.isSubmitting) "激活中…" else "激活") }
        }
    }
}
