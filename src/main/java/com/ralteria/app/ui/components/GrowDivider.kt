/*
 * Waits 350 ms, then moves the divider progress to 1 over 800 ms with FastOutSlowIn easing, so it
 * ends about 1150 ms after the call.
 */
package com.ralteria.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

/**
 * 分隔线成长动画
 */
internal suspend fun growDivider(
	dividerProgress: Animatable<Float, AnimationVector1D>
) {
	// The pause runs as a coroutine delay, so the tween's own delayMillis stays 0.
	delay(350)
	dividerProgress.animateTo(
		targetValue = 1f,
		animationSpec = tween(
			durationMillis = 800,
			delayMillis = 0,
			easing = FastOutSlowInEasing
		)
	)
}
