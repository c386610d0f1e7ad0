/*
 * Waits 100 ms, then starts the logo scale and alpha springs as two concurrent child coroutines in
 * the receiver scope, and returns without waiting for them.
 */
package com.ralteria.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Logo 动画
 * 延迟后同时启动缩放与透明度动画
 */
internal suspend fun CoroutineScope.launchLogoAnimations(
	logoScale: Animatable<Float, AnimationVector1D>,
	logoAlpha: Animatable<Float, AnimationVector1D>
) {
	delay(100) // 初始延迟
	launch { animateLogoScale(logoScale) }
	launch { animateLogoAlpha(logoAlpha) }
}
