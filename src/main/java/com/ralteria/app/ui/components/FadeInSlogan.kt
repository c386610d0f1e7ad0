/*
 * Waits 350 ms, then fades the slogan alpha to 1 over 500 ms with FastOutSlowIn easing, so it
 * finishes about 850 ms after the call.
 */
package com.ralteria.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

/**
 * 标语淡入动画
 * 延迟后进行
 */
internal suspend fun fadeInSlogan(
	sloganAlpha: Animatable<Float, AnimationVector1D>
) {
	// The wait is a cancellable delay, so cancelling the caller during it skips the fade.
	delay(350)
	sloganAlpha.animateTo(
		targetValue = 1f,
		animationSpec = tween(
			durationMillis = 500,
			delayMillis = 0,
			easing = FastOutSlowInEasing
		)
	)
}
