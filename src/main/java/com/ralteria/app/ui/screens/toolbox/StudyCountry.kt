package com.ralteria.app.ui.screens.toolbox

/** Flag, label and currency for each study country */
enum class StudyCountry(val flag: String, val displayName: String, val currency: String) {
    /**
     * currency holds a three-letter ISO 4217 code; flag holds a flag emoji.
     */
    US("🇺🇸", "美国", "USD"),
    UK("🇬🇧", "英国", "GBP"),
    AU("🇦🇺", "澳大利亚", "AUD"),
    HK("🇭🇰", "香港", "HKD"),
    CA("🇨🇦", "加拿大", "CAD"),
}
