package com.ralteria.app.data.model

/**
 * 行前预检（Preflight）状态。
 */
data class PreflightState(
    val lastCheckedAt: String? = null,
    val results: List<PreflightVerdict>? = emptyList(),
    val alternative: PreflightAlternative? = null,
    // ---- 锁定：路线 id + 所属国家 + 锁定时间 ----
    val lockedRouteId: String? = null,
    val lockedCountry: String? = null,
    val lockedAt: String? = null,
    val policyDiffSeenAt: String? = null,
    val engineConfigVersion: String? = "",
    val needsSupplementHint: Boolean? = false,
    /** Set once the one-shot migration has run the first check for a fresh install. */
    val freshInstallDone: Boolean? = false,
) {
    /**
     * results can be null despite its default; null reads here as empty.
     */
    val resultList: List<PreflightVerdict> get() = results ?: emptyList()

    /** 已锁定优先；否则按是否已有判定结果区分未判定 / 已判定。 */
    val homePhase: PreflightHomePhase
        get() = when {
            // Checked first: a locked state is LOCKED even with no results; a blank id counts as
            // unlocked.
            !lockedRouteId.isNullOrBlank() -> PreflightHomePhase.LOCKED
            resultList.isEmpty() -> PreflightHomePhase.UNJUDGED
            else -> PreflightHomePhase.JUDGED
        }

    companion object {
        val empty = PreflightState()
    }
}
