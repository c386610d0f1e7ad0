/*
 * Plays a launch-screen entrance sequence by starting one child coroutine per element group on the
 * receiver scope, so every animation runs at the same time and is staggered only by its own delay.
 * The function returns at once, and cancelling the scope stops every animation still running.
 */
package com.ralteria.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun CoroutineScope.launchScreenAnimations(
    logoScale: Animatable<Float, AnimationVector1D>,
    logoAlpha: Animatable<Float, AnimationVector1D>,
    titleOffsetY: Animatable<Float, AnimationVector1D>,
    titleAlpha: Animatable<Float, AnimationVector1D>,
    sloganAlpha: Animatable<Float, AnimationVector1D>,
    dividerProgress: Animatable<Float, AnimationVector1D>,
    subSloganAlpha: Animatable<Float, AnimationVector1D>,
    particleAlpha: Animatable<Float, AnimationVector1D>,
    rowAlphas: List<Animatable<Float, AnimationVector1D>>,
    rowOffsetsY: List<Animatable<Float, AnimationVector1D>>,
    footerAlpha: Animatable<Float, AnimationVector1D>
) {
    // 主流程动画：
    // 1. Logo弹入
    launch { launchLogoAnimations(logoScale, logoAlpha) }

    // 2. 主标语上浮出现
    launch { launchTitleAnimations(titleOffsetY, titleAlpha) }

    // 3. 副标语渐现 + 装饰分隔线展开
    launch { fadeInSlogan(sloganAlpha) }
    launch { growDivider(dividerProgress) }

    // 4. 次级标语渐现
    launch {
        // The secondary slogan waits 500 ms and then fades for 500 ms, so it is fully visible
        // about 1000 ms after launch.
        delay(500)
        subSloganAlpha.animateTo(1f, tween(500, easing = FastOutSlowInEasing))
    }

    // 5. 粒子效果
    launch {
        delay(400)
        particleAlpha.animateTo(1f, tween(1000, easing = FastOutSlowInEasing))
    }

    // 6. 特性行依次交错出现
    for (i in 0..2) {
        launch {
            // Rows start at 450, 550 and 650 ms. Both lists need at least three entries, or the
            // index throws.
            delay((450 + i * 100).toLong())
            // Alpha and offset run in sibling coroutines, so each row fades and slides at the same
            // time on the same spring.
            launch { rowAlphas[i].animateTo(1f, spring(dampingRatio = 0.78f, stiffness = 350f)) }
            launch { rowOffsetsY[i].animateTo(0f, spring(dampingRatio = 0.78f, stiffness = 350f)) }
        }
    }

    // 7. 底部信息渐现
    launch {
        // The footer starts at 750 ms, after the last row has begun at 650 ms.
        delay(750)
        footerAlpha.animateTo(1f, tween(400, easing = FastOutSlowInEasing))
    }
}
