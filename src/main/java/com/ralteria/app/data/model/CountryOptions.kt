/*
 * A fixed list of country choices, each pairing an uppercase key with a display label; some labels
 * add a Chinese name.
 */
package com.ralteria.app.data.model

object CountryOptions {
    /**
     * Entries keep the order written here; in each pair the first value is the key and the second
     * is the label.
     */
    val common: List<Pair<String, String>> = listOf(
        "CHINA" to "China (中国)",
        "UNITED STATES" to "United States",
        "JAPAN" to "Japan (日本)",
        "KOREA, REPUBLIC OF" to "South Korea (韩国)",
        "UNITED KINGDOM" to "United Kingdom (英国)",
        "CANADA" to "Canada (加拿大)",
        "AUSTRALIA" to "Australia (澳大利亚)",
        "GERMANY" to "Germany (德国)",
        "FRANCE" to "France (法国)",
        "SINGAPORE" to "Singapore (新加坡)",
        "NEW ZEALAND" to "New Zealand (新西兰)",
        "HONG KONG" to "Hong Kong (中国香港)",
        "TAIWAN" to "Taiwan (中国台湾)",
        "MACAU" to "Macau (中国澳门)",
    )
}
