/*
 * Suspends while the title's vertical offset springs back to 0 from whatever start value the
 * caller gave the Animatable.
 */
package com.ralteria.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

/**
 * 标题位移动画
 * 使用弹簧动画移动到 0
 */
internal suspend fun animateTitleOffsetY(
	titleOffsetY: Animatable<Float, AnimationVector1D>
) {
	titleOffsetY.animateTo(
		targetValue = 0f,
		animationSpec = spring(
			dampingRatio = 0.7f,
			stiffness = 300f
		)
	)
}
