/*
 * Turns a raw payment-result map into typed fields and pulls the trade number out of the result
 * text.
 */
package com.ralteria.app.data.service

data class AlipayResult(
    val resultStatus: String?,
    val result: String?,
    val memo: String?,
    val tradeNo: String?
) {
    companion object {
        fun from(raw: Map<String, String?>): AlipayResult {
            val resultRaw = raw["result"]
            return AlipayResult(
                resultStatus = raw["resultStatus"],
                result = resultRaw,
                memo = raw["memo"],
                tradeNo = extractTradeNo(resultRaw)
            )
        }

        private fun extractTradeNo(result: String?): String? {
            if (result.isNullOrBlank()) return null
            // Captures the first quoted value after "trade_no", e.g. {"trade_no":"T1"} gives T1;
            // no match yields null.
            val regex = Regex("\"trade_no\"\\s*:\\s*\"([^\"]+)\"")
            return regex.find(result)?.groupValues?.getOrNull(1)
        }
    }
}
