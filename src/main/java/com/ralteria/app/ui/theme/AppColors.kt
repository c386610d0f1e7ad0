/*
 * Declares the app's colours as constant Color values grouped by role. RalteRiaTheme maps a subset
 * of them, the brand, accent, text, background, border, divider and danger colours, into its
 * Material light scheme.
 */
package com.ralteria.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * 全局配色：沉稳蓝为主色，灰阶文字，绿/琥珀/红表示成功/提醒/危险，浅色底面；
 * 会员金、顾问纸色与首页深空渐变供各自模块使用。
 */
object AppColors {
    // 品牌
    val primary = Color(0xFF2F5FD0)
    /**
     * Also serves as the Material secondary colour in RalteRiaTheme.
     */
    val primaryEnd = Color(0xFF6A4FD6)
    val studyPrimary = Color(0xFF2563EB)
    val info = Color(0xFF3B82F6)
    val accent = Color(0xFFB8860B)
    val techCyan = Color(0xFF22D3EE)

    // 文字
    val textPrimary = Color(0xFF1F2937)
    val textSecondary = Color(0xFF5F6B7A)
    val textDisabled = Color(0xFF9AA3AF)

    // 底面与线条
    val background = Color(0xFFF5F7FA)
    /**
     * Serves as the Material surface, while background also fills surfaceVariant.
     */
    val cardBackground = Color(0xFFFFFFFF)
    /**
     * Used as primaryContainer in the theme, with textPrimary as the text colour on top of it.
     */
    val selectedBackground = Color(0xFFE8F0FE)
    val divider = Color(0xFFE5E7EB)
    val border = Color(0xFFD6DCE5)

    // 状态
    val success = Color(0xFF1E9E5A)
    val successStrong = Color(0xFF15803D)
    val warning = Color(0xFFC27803)
    val warningOrange = Color(0xFFE8590C)
    val danger = Color(0xFFDC2626)
    val dangerDark = Color(0xFFB91C1C)

    // 会员金
    val memberGold = Color(0xFFD4AF37)
    val memberGoldDeep = Color(0xFF8B6914)
    val memberChampagne = Color(0xFFF3E2B8)
    val memberPremiumBadgeGold = Color(0xFFE9C25A)

    // 顾问风格（纸、墨、金）
    val consultantPaper = Color(0xFFFAF7F0)
    val consultantInk = Color(0xFF1E2433)
    val consultantGold = Color(0xFFB08D3C)
    val consultantBorder = Color(0xFFE2DACB)

    // 首页深空渐变
    val heroSpaceTop = Color(0xFF0B1026)
    val heroSpaceMid = Color(0xFF18224F)
    val heroSpaceEnd = Color(0xFF2B2F6E)
}
