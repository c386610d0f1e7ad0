/*
 * Reruns the preflight check on the saved profile and routes the outcome through the shared
 * recheckError state, which drives what the caller shows.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.MutableState
import com.ralteria.app.data.model.StudyApiResult
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.ui.screens.preflight.PreflightViewModel

/**
 * 用已保存的背景重跑 [PreflightViewModel.check]：
 *
 * - Success → 清掉 `recheckError`，再跳转结果页
 * - Failure → 把失败消息写入 `recheckError`
 */
internal class PreflightRecheck(
    private val preflightViewModel: PreflightViewModel,
    private val profile: StudyProfile,
    private val onNavigateToPreflightResult: () -> Unit,
    private val recheckError: MutableState<String?>,
) {
    /**
     * This is a suspend function, so it must be called from a coroutine and returns only after
     * check completes.
     */
    suspend fun run() {
        when (val result = preflightViewModel.check(profile)) {
            is StudyApiResult.Success -> {
                // The error is cleared before navigating so a message from an earlier failed
                // recheck does not stay set once the result page opens.
                setRecheckError(recheckError, null)
                onNavigateToPreflightResult()
            }
            is StudyApiResult.Failure -> setRecheckError(recheckError, result.message)
        }
    }
}
