/*
 * Suspends while the logo alpha springs to 1; a damping ratio of 0.7 is below critical, so the
 * value can briefly overshoot before settling.
 */
package com.ralteria.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

/**
 * Logo 透明度动画
 * 使用弹簧动画淡入到 1
 */
internal suspend fun animateLogoAlpha(
	logoAlpha: Animatable<Float, AnimationVector1D>
) {
	logoAlpha.animateTo(
		targetValue = 1f,
		animationSpec = spring(
			dampingRatio = 0.7f,
			stiffness = 300f
		)
	)
}
