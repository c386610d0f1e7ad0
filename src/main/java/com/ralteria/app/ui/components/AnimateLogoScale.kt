/*
 * Suspends while the logo scale springs from its current value to 1, using the same damping and
 * stiffness as the logo alpha spring.
 */
package com.ralteria.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

/**
 * Logo 缩放动画
 * 使用弹簧动画放大到 1
 */
internal suspend fun animateLogoScale(
	logoScale: Animatable<Float, AnimationVector1D>
) {
	logoScale.animateTo(
		targetValue = 1f,
		animationSpec = spring(
			dampingRatio = 0.7f,
			stiffness = 300f
		)
	)
}
