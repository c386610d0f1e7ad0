/*
 * Shows an animated launch screen: a dark layered background with a gold ambient glow, faint
 * concentric rings and rays, and floating gold dots, then a logo, title, divider, two slogans, a
 * grid of feature chips and a footer of trust badges. A single LaunchedEffect steps through a
 * chain of remembered Animatable values so the pieces appear in a fixed order. Each piece reads
 * its value inside graphicsLayer for alpha, scale or vertical offset. An infinite transition runs
 * alongside and loops the logo glow, the ring pulse and the footer dot pattern. FeatureChip draws
 * each grid cell from the Features list, and TrustBadge draws the footer labels.
 */
package com.ralteria.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseOutBack
import androidx.compose.animation.core.EaseOutQuart
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.FlightTakeoff
import androidx.compose.material.icons.filled.FolderCopy
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralteria.app.R
import com.ralteria.app.ui.theme.AppColors
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Alias of the shared accent color; used as the middle stop of the ambient glow gradient at 0.02
 * alpha.
 */
private val GoldDark = AppColors.accent
private val GoldDeep = Color(0xFF6B5315)
/**
 * Middle color stop of the glow behind the logo, drawn at 35% of the pulsing glow alpha.
 */
private val GoldWarm = Color(0xFFB8960F)

/**
 * The four background layers are the stops of the vertical gradient, listed from top edge to
 * bottom edge and spread at equal intervals.
 */
private val BgLayer1 = Color(0xFF080604)
private val BgLayer2 = Color(0xFF0F0C06)
private val BgLayer3 = Color(0xFF1A150A)
private val BgLayer4 = Color(0xFF0D0A04)

/**
 * 阿福留学 · 启动页 / Splash Screen
 * 品牌标识 + 功能亮点 + 信任标识
 */
@Composable
fun LaunchScreen(modifier: Modifier = Modifier) {
    // Logo生动动画
    val logoScale = remember { Animatable(0.5f) }
    // The logo starts invisible and at half size. The scale stays at 0.5 while the alpha fades in,
    // so the logo shows up small before it grows.
    val logoAlpha = remember { Animatable(0f) }
    // This value is in pixels, not dp, because graphicsLayer translationY takes pixels. The title
    // starts 40 px below its layout spot and slides up to 0.
    val titleOffsetY = remember { Animatable(40f) }
    val titleAlpha = remember { Animatable(0f) }
    val sloganAlpha = remember { Animatable(0f) }
    // Horizontal scale of the divider row, from 0 to 1. The layer scales around its center, so
    // both arms grow outward from the middle dot.
    val dividerProgress = remember { Animatable(0f) }
    val subSloganAlpha = remember { Animatable(0f) }
    // Master alpha for the whole particle canvas; each dot also carries its own small alpha.
    val particleAlpha = remember { Animatable(0f) }

    // One alpha per feature row, indexed by row number 0..2. The list size must match the
    // repeat(3) loops in both the effect and the grid, or the indexing goes out of bounds.
    val rowAlphas = remember {
        List(3) { Animatable(0f) }
    }
    // Each row starts 24 px below its layout position; this is also in pixels because it feeds
    // translationY.
    val rowOffsetsY = remember {
        List(3) { Animatable(24f) }
    }
    // Keeps the whole footer column hidden until the last phase.
    val footerAlpha = remember { Animatable(0f) }

    // 无限循环动画
    val infiniteTransition = rememberInfiniteTransition(label = "glow")
    // Alpha at the center of the logo glow. It moves from 0.2 to 0.4 over 2500 ms and back again,
    // so one full breath takes 5000 ms.
    val glowPulse by infiniteTransition.animateFloat(
        initialValue = 0.2f,
        targetValue = 0.4f,
        animationSpec = infiniteRepeatable(
            animation = tween(2500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "glowPulse"
    )

    // Scale factor shared by both rings around the logo, swinging between 0.85 and 1.15 over 3000
    // ms each way. The outer ring adds a 0.95 factor, so its 220 dp circle spans about 178 dp to
    // 240 dp. That is wider than the 200 dp logo box, which does not clip it.
    val ringPulse by infiniteTransition.animateFloat(
        initialValue = 0.85f,
        targetValue = 1.15f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "ringPulse"
    )

    // Ring border alpha, from 0.04 to 0.12. It uses the same 3000 ms linear spec as ringPulse and
    // starts with it, so the rings are faintest when smallest and brightest when largest.
    val ringAlpha by infiniteTransition.animateFloat(
        initialValue = 0.04f,
        targetValue = 0.12f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "ringAlpha"
    )

    // Runs linearly from 0 to 2 and back, 2500 ms each way, and crosses 1 halfway through each
    // leg. The first dot is bright for the first 1250 ms; after that, each end dot stays bright
    // for 2500 ms before the other takes over.
    val floatingDotPhase by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(2500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "dots"
    )

    // Keyed on Unit, so the sequence runs once when the screen enters composition and is cancelled
    // if it leaves; recomposition does not restart it.
    LaunchedEffect(Unit) {
        // Each animateTo suspends until it finishes, so steps that are not launched run strictly
        // one after another. Launched blocks run alongside the main chain, and coroutineScope
        // returns only after all of them end. Traced through: the logo settles at 1200 ms, the
        // particles at 1800 ms, the footer at 3750 ms and the last feature row at 3900 ms.
        coroutineScope {
            // Phase 1: Logo入场（更有弹性）
            logoAlpha.animateTo(1f, animationSpec = tween(400, easing = FastOutSlowInEasing))
            // Grows from 0.5 past full size to 1.1 over 500 ms, and starts only after the 400 ms
            // fade has finished.
            logoScale.animateTo(1.1f, animationSpec = tween(500, easing = FastOutSlowInEasing))
            // EaseOutBack overshoots its target, so on the way from 1.1 to 1.0 the scale dips
            // slightly below 1.0 before it rests.
            logoScale.animateTo(1f, animationSpec = tween(300, easing = EaseOutBack))

            // 粒子淡入
            particleAlpha.animateTo(1f, animationSpec = tween(600, easing = LinearEasing))

            // Phase 2: 文字上浮
            delay(50)
            // Runs beside the main chain, which waits only 150 ms before starting the slogan, so
            // the title and slogan animations overlap.
            launch {
                // The fade and the slide run in sequence inside this block. The title is fully
                // opaque for 400 ms before it starts rising, and the block finishes 900 ms after
                // launch.
                titleAlpha.animateTo(1f, animationSpec = tween(400, easing = LinearEasing))
                titleOffsetY.animateTo(0f, animationSpec = tween(500, easing = EaseOutQuart))
            }
            // Together with the 50 ms pause above, the slogan starts 200 ms after the particles
            // finish.
            delay(150)

            // Slogan淡入 + 装饰线展开
            launch {
                // Launched so the divider can scale at the same time. The divider row also uses
                // this alpha, so it fades in while it widens.
                sloganAlpha.animateTo(1f, animationSpec = tween(400, easing = LinearEasing))
            }
            // Takes 500 ms, longer than the 400 ms slogan fade, so the main chain moves on only
            // after both have finished.
            dividerProgress.animateTo(1f, animationSpec = tween(500, easing = EaseOutQuart))

            // 副Slogan
            subSloganAlpha.animateTo(1f, animationSpec = tween(350, easing = LinearEasing))

            // Phase 3: 卡片错层入场
            delay(100)
            // Rows launch 100 ms apart: row 0 at t, row 1 at t+100 and row 2 at t+200 ms. Each row
            // fades for 350 ms and then rises for 400 ms, so the rows overlap and each finishes
            // 750 ms after its own start.
            repeat(3) { row ->
                launch {
                    rowAlphas[row].animateTo(
                        1f,
                        animationSpec = tween(350, easing = LinearEasing)
                    )
                    rowOffsetsY[row].animateTo(
                        0f,
                        animationSpec = tween(400, easing = EaseOutQuart)
                    )
                }
                // This delay also runs after row 2 is launched. With the next 100 ms pause, the
                // footer starts 400 ms after row 0, while the rows are still moving.
                delay(100)
            }

            // Phase 4: 底部Footer
            delay(100)
            // The last step. Row 2 is still rising here and ends 150 ms after the footer does.
            footerAlpha.animateTo(1f, animationSpec = tween(400, easing = LinearEasing))
        }
    }

    val density = LocalDensity.current
    // Converted again only when density changes. 90 dp is half of the 180 dp glow box, so the
    // gradient center sits in the middle of the box.
    val glowCenterPx = remember(density) { with(density) { 90.dp.toPx() } }
    // The 130 dp radius is larger than the box's 90 dp half-width. The CircleShape edge therefore
    // cuts the gradient at about 69% of its run, between the warm stop and the transparent stop,
    // and the glow is still faintly visible at the rim.
    val glowRadiusPx = remember(density) { with(density) { 130.dp.toPx() } }

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // Pixel size taken from the constraints. Only the ray length uses it; the canvases read
        // their own draw size for everything else.
        val screenWidth = constraints.maxWidth.toFloat()
        val screenHeight = constraints.maxHeight.toFloat()

        // 背景 - 深色渐变
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(BgLayer1, BgLayer2, BgLayer3, BgLayer4)
                    )
                )
        ) {
            // 金色环境光晕
            Canvas(modifier = Modifier.fillMaxSize()) {
                // The 400 radius is in pixels, so on denser screens the glow covers a smaller
                // share of the screen. The gradient and the circle share the same center and
                // radius, so the circle edge meets the gradient's transparent end.
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            AppColors.memberGold.copy(alpha = 0.06f),
                            GoldDark.copy(alpha = 0.02f),
                            Color.Transparent
                        ),
                        center = Offset(size.width / 2f, size.height * 0.35f),
                        radius = 400f
                    ),
                    radius = 400f,
                    center = Offset(size.width / 2f, size.height * 0.35f)
                )
            }

            // 同心光环与放射线
            Canvas(modifier = Modifier.fillMaxSize()) {
                val cx = size.width / 2f
                // Same center as the ambient glow: the horizontal middle, 35% of the way down.
                val cy = size.height * 0.35f
                val goldColor = AppColors.memberGold

                for (i in 0 until 6) {
                    val fi = i.toFloat()
                    // Gives radii of 60, 115, 170, 225, 280 and 335 px for i = 0..5.
                    val r = 60f + fi * 55f
                    // Alpha drops by 0.004 per ring, from 0.035 on the innermost ring to 0.015 on
                    // the outermost.
                    val a = (0.035f - fi * 0.004f).coerceAtLeast(0.005f)
                    drawCircle(
                        color = goldColor.copy(alpha = a),
                        radius = r,
                        center = Offset(cx, cy),
                        style = Stroke(width = 0.5f)
                    )
                }

                for (i in 0 until 8) {
                    // Eight rays spaced π/4 (45°) apart, starting at angle 0 pointing right. Since
                    // y grows downward, i = 2 points straight down.
                    val angle = i * PI / 4
                    // The ray is 45% of the shorter screen side. On a 1080 × 2400 px screen that
                    // is 486 px, which reaches past the outermost 335 px ring.
                    val len = minOf(screenWidth, screenHeight) * 0.45f
                    val path = Path().apply {
                        moveTo(cx, cy)
                        // cos and sin return Double, so each endpoint is converted back to Float
                        // before the center offset is added.
                        lineTo(
                            (cos(angle) * len).toFloat() + cx,
                            (sin(angle) * len).toFloat() + cy
                        )
                    }
                    drawPath(
                        path = path,
                        color = goldColor.copy(alpha = 0.015f),
                        style = Stroke(width = 0.5f)
                    )
                }
            }

            // 粒子动画状态
            val particles = remember {
                // Remembered so the dot positions stay fixed across recompositions. Each triple
                // holds x and y as 0..1 fractions of the canvas and a radius from 2 up to 5 dp.
                List(12) {
                    Triple(
                        Math.random().toFloat(), // x%
                        Math.random().toFloat(), // y%
                        (Math.random() * 3 + 2).toFloat() // size
                    )
                }
            }

            // 飘浮金色粒子
            Canvas(modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { alpha = particleAlpha.value }
            ) {
                // The destructured size shadows DrawScope.size, so inside this lambda size is the
                // dot radius and this.size is the canvas.
                particles.forEach { (px, py, size) ->
                    val particleAlpha = (Math.random() * 0.05 + 0.03).toFloat()
                    // Inside this loop, particleAlpha is the local value from 0.03 to 0.08, not
                    // the Animatable. The layer alpha multiplies it, so the dots reach at most
                    // 0.08 once faded in.
                    val particleColor = AppColors.memberGold.copy(alpha = particleAlpha)
                    // The dp radius is converted with the draw scope's density; the center maps
                    // the stored fractions onto the canvas size.
                    drawCircle(
                        color = particleColor,
                        radius = size.dp.toPx(),
                        center = Offset(px * this.size.width, py * this.size.height)
                    )
                }
            }

            // 内容
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This weighted spacer and the one above the footer share the leftover height
                // equally. The block from the logo to the grid sits centered between the top edge
                // and the footer.
                Spacer(modifier = Modifier.weight(1f))

                // ── Logo 区域 ──
                Box(
                    modifier = Modifier
                        .size(200.dp)
                        .graphicsLayer {
                            // This layer wraps the rings and glow as well as the image, so the
                            // fade and the 1.1 overshoot apply to all of them together.
                            alpha = logoAlpha.value
                            scaleX = logoScale.value
                            scaleY = logoScale.value
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // 内环
                    Box(
                        modifier = Modifier
                            .size(180.dp)
                            .graphicsLayer {
                                // The layer comes before border in the chain, so the 0.5 dp stroke
                                // is scaled along with the circle.
                                scaleX = ringPulse
                                scaleY = ringPulse
                            }
                            .border(
                                width = 0.5.dp,
                                color = AppColors.memberGold.copy(alpha = ringAlpha),
                                shape = CircleShape
                            )
                    )

                    // 外环
                    Box(
                        modifier = Modifier
                            .size(220.dp)
                            .graphicsLayer {
                                // The outer ring uses 95% of the same pulse and 60% of the ring
                                // alpha. It moves in step with the inner ring but dimmer: at a
                                // ringAlpha of 0.12, its border alpha is 0.072.
                                scaleX = ringPulse * 0.95f
                                scaleY = ringPulse * 0.95f
                            }
                            .border(
                                width = 0.5.dp,
                                color = AppColors.memberGold.copy(alpha = ringAlpha * 0.6f),
                                shape = CircleShape
                            )
                    )

                    // Logo 背后金色光晕
                    Box(
                        modifier = Modifier
                            .size(180.dp)
                            .background(
                                brush = Brush.radialGradient(
                                    colors = listOf(
                                        AppColors.memberGold.copy(alpha = glowPulse),
                                        GoldWarm.copy(alpha = glowPulse * 0.35f),
                                        Color.Transparent
                                    ),
                                    center = Offset(glowCenterPx, glowCenterPx),
                                    radius = glowRadiusPx
                                ),
                                shape = CircleShape
                            )
                    )

                    // Logo 图标
                    Image(
                        painter = painterResource(R.drawable.ralteria_launcher_foreground),
                        contentDescription = "阿福留学",
                        modifier = Modifier
                            .size(124.dp)
                            .clip(RoundedCornerShape(27.dp))
                            .border(
                                width = 1.dp,
                                color = AppColors.memberChampagne.copy(alpha = 0.55f),
                                shape = RoundedCornerShape(27.dp)
                            )
                    )
                }

                // ── 标题 ──
                Column(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .graphicsLayer {
                            // Both values are read inside the layer block, so the text slides and
                            // fades without changing where the column is laid out.
                            translationY = titleOffsetY.value
                            alpha = titleAlpha.value
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The brush in TextStyle paints the glyphs left to right across three colors;
                    // the explicit fontSize and fontWeight take precedence over the style's
                    // values.
                    Text(
                        text = "阿福留学",
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Black,
                        style = TextStyle(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    AppColors.memberChampagne,
                                    AppColors.memberGold,
                                    AppColors.memberPremiumBadgeGold
                                )
                            )
                        )
                    )

                    // An 8 dp gap between the title and its subtitle.
                    Spacer(modifier = Modifier.height(8.dp))

                    // 英文副标
                    Text(
                        text = "AFU STUDY ABROAD",
                        color = AppColors.memberGold.copy(alpha = 0.55f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 4.sp
                    )
                }

                // ── 装饰分割线（中央金色渐变）──
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .graphicsLayer {
                            // The divider has no alpha of its own; it uses sloganAlpha. It scales
                            // only on X, so the line widens while its 0.5 dp height stays fixed,
                            // and the center dot is squeezed horizontally during the scale.
                            alpha = sloganAlpha.value
                            scaleX = dividerProgress.value
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The left arm fades from transparent at its outer end to half-alpha gold next
                    // to the dot; the right arm mirrors it.
                    Box(
                        modifier = Modifier
                            .width(80.dp)
                            .height(0.5.dp)
                            .background(
                                Brush.horizontalGradient(
                                    colors = listOf(
                                        Color.Transparent,
                                        AppColors.memberGold.copy(alpha = 0.5f)
                                    )
                                )
                            )
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // A 4 dp dot with a 12 dp gap on each side, so the full row is 80 + 12 + 4 +
                    // 12 + 80 = 188 dp wide before scaling.
                    Icon(
                        imageVector = Icons.Filled.Circle,
                        contentDescription = null,
                        modifier = Modifier.size(4.dp),
                        tint = AppColors.memberGold.copy(alpha = 0.6f)
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Box(
                        modifier = Modifier
                            .width(80.dp)
                            .height(0.5.dp)
                            .background(
                                Brush.horizontalGradient(
                                    colors = listOf(
                                        AppColors.memberGold.copy(alpha = 0.5f),
                                        Color.Transparent
                                    )
                                )
                            )
                    )
                }

                // ── Slogan ──
                Text(
                    text = "选校推荐 · 文书润色 · 申请追踪",
                    modifier = Modifier
                        .padding(top = 14.dp)
                        .graphicsLayer { alpha = sloganAlpha.value },
                    color = AppColors.memberPremiumBadgeGold.copy(alpha = 0.85f),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )

                // ── 副Slogan（斜体）──
                Text(
                    text = "— 让每一次出境，都从容不迫 —",
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .graphicsLayer { alpha = subSloganAlpha.value },
                    color = AppColors.memberGold.copy(alpha = 0.45f),
                    fontSize = 13.sp,
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(30.dp))

                // ── 功能亮点（3行3列错层入场）──
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Rows and columns are both fixed at 3. The cell index is row*3+col, so
                    // Features[0..2] fill the top row, [3..5] the middle row and [6..8] the bottom
                    // row.
                    repeat(3) { row ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .graphicsLayer {
                                    // Each row reads its own pair of Animatables, so the staggered
                                    // launches in the effect show up as the rows entering one
                                    // after another.
                                    alpha = rowAlphas[row].value
                                    translationY = rowOffsetsY[row].value
                                },
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            repeat(3) { col ->
                                val idx = row * 3 + col
                                // Indexes past the end of Features are skipped. A missing cell
                                // removes one weighted child, so the remaining chips in that row
                                // widen to fill the space. Entries after the ninth are never
                                // shown.
                                if (idx < Features.size) {
                                    // weight(1f) gives each chip an equal share of the row width
                                    // left after the 8 dp gaps.
                                    FeatureChip(
                                        item = Features[idx],
                                        modifier = Modifier.weight(1f)
                                    )
                                }
                            }
                        }
                    }
                }

                // Takes the other half of the leftover height, pushing the footer down to the
                // bottom edge, just above its 48 dp padding.
                Spacer(modifier = Modifier.weight(1f))

                // ── 底部信任标识 ──
                Column(
                    modifier = Modifier
                        .padding(bottom = 48.dp)
                        .graphicsLayer { alpha = footerAlpha.value },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 信任标签行
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(20.dp)
                    ) {
                        // Three badges side by side, spaced 20 dp apart.
                        TrustBadge(Icons.Filled.Lock, "数据安全")
                        TrustBadge(Icons.Filled.CheckCircle, "院校数据")
                        TrustBadge(Icons.Filled.Shield, "隐私保护")
                    }

                    Spacer(modifier = Modifier.height(14.dp))

                    // 跳动点动画
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Reading floatingDotPhase here happens in composition, so the dot row
                        // recomposes as the phase changes.
                        repeat(3) { i ->
                            val phase = floatingDotPhase
                            // The middle dot always stays at 0.3. Below a phase of 1 the first dot
                            // is at 1, otherwise the last dot is. After the 0.4 multiplier, bright
                            // dots draw at 0.4 and dim ones at 0.12.
                            val alpha = if (phase < 1f) {
                                if (i == 0) 1f else 0.3f
                            } else {
                                if (i == 2) 1f else 0.3f
                            }
                            // Clipped to a circle before the background is drawn, so the 4 dp
                            // square shows as a round dot.
                            Box(
                                modifier = Modifier
                                    .size(4.dp)
                                    .clip(CircleShape)
                                    .background(AppColors.memberGold.copy(alpha = alpha * 0.4f))
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(14.dp))

                    // Closing tagline in small text at 0.3 gold alpha.
                    Text(
                        text = "AI 驱动的留学申请全程工具",
                        color = AppColors.memberGold.copy(alpha = 0.3f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}

// ──────────────────────────────────────────
// 子组件
// ──────────────────────────────────────────

@Composable
private fun FeatureChip(item: FeatureItem, modifier: Modifier = Modifier) {
    // The clip comes first so the fill stays inside the 10 dp corners. The thin border fades from
    // 0.15 to 0.05 gold alpha, from the top-left to the bottom-right. Padding comes last, so the
    // icon and title sit inside the border.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(AppColors.memberGold.copy(alpha = 0.05f))
            .border(
                width = 0.5.dp,
                brush = Brush.linearGradient(
                    colors = listOf(
                        AppColors.memberGold.copy(alpha = 0.15f),
                        AppColors.memberGold.copy(alpha = 0.05f)
                    )
                ),
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Decorative icon with a null content description; screen readers get the title text.
        Icon(
            imageVector = item.icon,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = AppColors.memberGold
        )
        // weight(1f) lets the title take the width left after the 12 dp icon and the 6 dp gap. It
        // is kept to one line with an ellipsis, so long titles are cut off instead of wrapping
        // onto a second line.
        Text(
            text = item.title,
            modifier = Modifier.weight(1f),
            color = AppColors.memberChampagne.copy(alpha = 0.7f),
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Footer label: a 10 dp icon and 10 sp text, 5 dp apart, with the icon at 0.5 and the text at 0.4
 * gold alpha. The icon has no content description, so only the text is announced.
 */
@Composable
private fun TrustBadge(icon: ImageVector, text: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(10.dp),
            tint = AppColors.memberGold.copy(alpha = 0.5f)
        )
        Text(
            text = text,
            color = AppColors.memberGold.copy(alpha = 0.4f),
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

// ──────────────────────────────────────────
// 数据
// ──────────────────────────────────────────

private data class FeatureItem(val icon: ImageVector, val title: String)

/**
 * Feature entries in display order. The grid reads them by index, so their order here decides
 * their position, and at most nine of them are shown.
 */
private val Features = listOf(
    FeatureItem(Icons.Filled.Public, "选校推荐"),
    FeatureItem(Icons.Filled.Psychology, "AI 背景分析"),
    FeatureItem(Icons.Filled.SmartToy, "模拟面试"),
    FeatureItem(Icons.Filled.Search, "竞争力报告"),
    FeatureItem(Icons.Filled.FolderCopy, "材料看板"),
    FeatureItem(Icons.Filled.FlightTakeoff, "申请时间线"),
    FeatureItem(Icons.Filled.AttachMoney, "费用预估"),
    FeatureItem(Icons.Filled.Chat, "AI 文书助手"),
    FeatureItem(Icons.Filled.Map, "申请追踪")
)
