/*
 * Waits 200 ms, then launches the title offset and alpha springs concurrently in the receiver
 * scope and returns at once, so cancelling that scope stops both.
 */
package com.ralteria.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 标题动画
 * 延迟后同时启动位移与透明度动画
 */
internal suspend fun CoroutineScope.launchTitleAnimations(
	titleOffsetY: Animatable<Float, AnimationVector1D>,
	titleAlpha: Animatable<Float, AnimationVector1D>
) {
	delay(200)
	launch { animateTitleOffsetY(titleOffsetY) }
	launch { animateTitleAlpha(titleAlpha) }
}
