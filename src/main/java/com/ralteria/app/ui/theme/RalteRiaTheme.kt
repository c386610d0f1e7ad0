/*
 * Wraps content in MaterialTheme with one fixed light colour scheme built from AppColors. No dark
 * or dynamic scheme is chosen here.
 */
package com.ralteria.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Built once when the file loads. Slots not listed keep the lightColorScheme defaults, and each
 * on-colour names the text colour drawn over its matching fill.
 */
private val LightColors = lightColorScheme(
    primary = AppColors.primary,
    onPrimary = Color.White,
    primaryContainer = AppColors.selectedBackground,
    onPrimaryContainer = AppColors.textPrimary,
    secondary = AppColors.primaryEnd,
    onSecondary = Color.White,
    tertiary = AppColors.accent,
    onTertiary = Color.White,
    background = AppColors.background,
    onBackground = AppColors.textPrimary,
    surface = AppColors.cardBackground,
    onSurface = AppColors.textPrimary,
    surfaceVariant = AppColors.background,
    onSurfaceVariant = AppColors.textSecondary,
    outline = AppColors.border,
    outlineVariant = AppColors.divider,
    error = AppColors.danger,
    onError = Color.White,
)

/** App 的 Material 3 主题（浅色），配色取自 [AppColors]。 */
@Composable
fun RalteRiaTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = LightColors, content = content)
}
