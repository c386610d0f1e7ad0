/*
 * Suspends while the title alpha springs to 1, and returns only after the spring settles or the
 * calling coroutine is cancelled.
 */
package com.ralteria.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

/**
 * 标题透明度动画
 */
internal suspend fun animateTitleAlpha(
	titleAlpha: Animatable<Float, AnimationVector1D>
) {
	titleAlpha.animateTo(
		targetValue = 1f,
		animationSpec = spring(
			dampingRatio = 0.7f,
			stiffness = 300f
		)
	)
}
