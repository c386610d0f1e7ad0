/*
 * Draws the animated header of the home screen: a deep-space gradient box with twinkling stars, a
 * tilted elliptical orbit carrying stage nodes and a moving comet, a periodic diagonal light
 * sweep, and text with counted-up statistics laid over it. ApplicationOrbitHero owns one infinite
 * transition whose three values (orbit angle, twinkle phase, sweep position) are read inside a
 * single Canvas. pointAt and orbitPath turn angles on the tilted ellipse into canvas coordinates.
 * HeroContent sits on top of the Canvas in the same Box and turns the stage and the shortlisted,
 * done and total inputs into a label row, the stage title and a three-column stat panel built from
 * HeroStat and HeroStatDivider. The stage's ordinal drives both the lit orbit nodes and the PHASE
 * label.
 */
package com.ralteria.app.ui.screens.home.components

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralteria.app.data.model.PipelineStage
import com.ralteria.app.ui.theme.AppColors
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * 今日工作台 — Hero 区。
 *
 * 组成（从后到前）：
 * 1. 深空渐变背景
 * 2. 46 颗静星（随机位置 + 闪烁相位）
 * 3. 两层倾斜椭圆轨道线（外圈 / 0.58 倍内圈）
 * 4. 4 个阶段节点（已完成 cyan / 未到 heroSpaceEnd + 描边）
 * 5. 彗星头（沿轨道转动）+ 10 节拖尾
 * 6. 流光扫光（斜 12° 高光带，从左到右移动）
 * 7. 叠字：品牌名 + PHASE 标签 + 阶段标题 + 描述 + 数字面板
 */
@Composable
fun ApplicationOrbitHero(
    stage: PipelineStage,
    shortlisted: Int,
    done: Int,
    total: Int,
    modifier: Modifier = Modifier,
) {
    // ── 动画 ────────────────────────────────────────────────────────────────
    val infinite = rememberInfiniteTransition(label = "orbitHero")

    // 彗星沿椭圆跑一圈，14 秒
    val orbitAngle by infinite.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            tween(14_000, easing = LinearEasing),
            RepeatMode.Restart,
        ),
        label = "orbitAngle",
    )
    // 星闪烁相位
    val twinkle by infinite.animateFloat(
        initialValue = 0f,
        targetValue = (2.0 * PI).toFloat(),
        animationSpec = infiniteRepeatable(
            tween(9_000, easing = LinearEasing),
            RepeatMode.Restart,
        ),
        label = "twinkle",
    )
    // 扫光：1.9s 内从 -0.5 扫到 1.5，其余时间停在画面外
    val shimmer by infinite.animateFloat(
        initialValue = -0.5f,
        targetValue = 1.5f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // With Restart the value snaps from 1.5 back to -0.5 at each cycle boundary. Both
                // ends put bandCx (shimmer * w) half a canvas width beyond the left or right edge,
                // so the snap happens away from the middle.
                durationMillis = 6_500
                -0.5f at 0
                1.5f at 1900 using FastOutSlowInEasing   // 快速一扫
                1.5f at 6500                              // 4.6s 静置
            },
            repeatMode = RepeatMode.Restart,
        ),
        label = "shimmer",
    )

    // ── 静星生成器（46 颗，固定种子，底部留暗边）────────────────────────────
    val stars = remember {
        // A fixed seed makes the generator yield the same 46 stars on every run. remember keeps
        // the list across recompositions, so the stars do not jump while the animations redraw.
        val rng = Random(20260711)
        List(46) {
            // Each star stores x and y as fractions of the canvas size, a radius of 0.5 to 1.6 dp,
            // a phase of 0 to 2π radians that offsets its twinkle from the others, and a base
            // alpha of 0.3 to 0.8.
            Star(
                x = rng.nextFloat(),
                y = rng.nextFloat() * 0.92f,    // 底部 0.92 处留暗边
                radius = 0.5f + rng.nextFloat() * 1.1f,
                phase = rng.nextFloat() * (2 * PI.toFloat()),
                baseAlpha = 0.3f + rng.nextFloat() * 0.5f,
            )
        }
    }

    // The Box clips its children to the rounded bottom corners, which cuts off the parts of the
    // ellipse and sweep band drawn past the edges. The Canvas is declared before HeroContent, so
    // it lies beneath the text.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(332.dp)
            .clip(RoundedCornerShape(bottomStart = 28.dp, bottomEnd = 28.dp))
            .background(
                Brush.verticalGradient(
                    listOf(AppColors.heroSpaceTop, AppColors.heroSpaceMid, AppColors.heroSpaceEnd),
                ),
            ),
    ) {
        // ── Canvas：静星 + 轨道线 + 节点 + 彗星 + 扫光 ───
        Canvas(Modifier.matchParentSize()) {
            // w and h are in pixels, and every position below is derived from them, so the scene
            // scales with the box while the dp-based radii stay fixed.
            val w = size.width
            val h = size.height

            // ── 1. 静星（明暗交错） ──────────────────────────────────
            stars.forEach { s ->
                val alpha = s.baseAlpha * (0.55f + 0.45f * sin((twinkle + s.phase).toDouble()).toFloat())
                // The twinkle factor 0.55 + 0.45·sin ranges from 0.10 to 1.00. A star with base
                // alpha 0.3 therefore dims to 0.03, which coerceIn raises to 0.04, and no star
                // gets brighter than 0.8.
                drawCircle(
                    color = Color.White.copy(alpha = alpha.coerceIn(0.04f, 1f)),
                    radius = s.radius.dp.toPx(),
                    center = Offset(w * s.x, h * s.y),
                )
            }

            // ── 2. 轨道线：椭圆中心与半径，整体倾斜 -16° ────────
            val cx = w * 0.64f
            // The centre sits right of middle and at 36% of the height. With rxR = 0.52w the
            // untilted ellipse spans 0.12w to 1.16w horizontally, so its right end runs past the
            // box and is clipped.
            val cy = h * 0.36f
            val rxR = w * 0.52f
            val ryR = h * 0.30f
            // cosT and sinT are computed once and passed to pointAt and orbitPath, so the orbit
            // lines, nodes and comet share one rotation. A -16° tilt gives sinT ≈ -0.276, which
            // lifts the right side of the ellipse upward on screen.
            val tiltR = Math.toRadians(-16.0)
            val cosT = cos(tiltR).toFloat()
            val sinT = sin(tiltR).toFloat()
            val stroke = Stroke(width = 1.dp.toPx())

            // 外圈 + 内圈（0.58 倍，更淡）
            val outerScale = 1.00f
            val innerScale = 0.58f
            // Each pair maps a scale of the base radii to a line alpha. The inner ring keeps the
            // same centre and tilt at 58% of the size.
            listOf(outerScale to 0.14f, innerScale to 0.06f).forEach { (scale, alpha) ->
                drawPath(
                    path = orbitPath(rxR, ryR, cx, cy, cosT, sinT, scale),
                    color = Color.White.copy(alpha = alpha),
                    style = stroke,
                )
            }

            // 4 个阶段节点在轨道上的角度
            val nodeAngles = listOf(210f, 300f, 30f, 120f)
            // Node angles are measured in the ellipse's own frame before tilting. Indices 0 to 3
            // are compared against the stage ordinal.
            nodeAngles.forEachIndexed { idx, deg ->
                val p = pointAt(rxR, ryR, cx, cy, cosT, sinT, deg)
                // Nodes up to and including the current stage are lit. For a stage with ordinal 1,
                // the nodes at 210° and 300° get the cyan glow and the other two stay dark.
                if (idx <= stage.ordinal) {
                    // 已完成 / 当前：cyan 点 + 光晕
                    drawCircle(
                        brush = Brush.radialGradient(
                            listOf(AppColors.techCyan.copy(alpha = 0.40f), Color.Transparent),
                            center = p, radius = 14.dp.toPx(),
                        ),
                        radius = 14.dp.toPx(),
                        center = p,
                    )
                    // The 14 dp radial glow is drawn first so the solid 3 dp core lands on top of
                    // it.
                    drawCircle(color = AppColors.techCyan, radius = 3.dp.toPx(), center = p)
                } else {
                    // 未到：暗色点 + 半透明描边
                    // A node that is not yet reached is filled with the bottom background colour
                    // and then outlined, so it reads as a hollow ring.
                    drawCircle(color = AppColors.heroSpaceEnd, radius = 3.dp.toPx(), center = p)
                    // 半透明描边（白 35% alpha）
                    drawCircle(
                        color = Color.White.copy(alpha = 0.35f),
                        radius = 3.dp.toPx(),
                        center = p,
                        style = Stroke(width = 1.dp.toPx()),
                    )
                }
            }

            // ── 3. 彗星拖尾（10 节渐淡）────────────────────────────
            val tailN = 11
            // k runs from 1 to 10, giving ten trailing dots. For k = 1 the dot sits 3.4° behind
            // the head with alpha (10/11)·0.22 ≈ 0.20 and radius 2.42 dp. For k = 10 it sits 34°
            // behind with alpha ≈ 0.02 and radius 0.8 dp.
            for (k in 1 until tailN) {
                val t = k.toFloat() / tailN
                val a = (1f - t) * 0.22f
                drawCircle(
                    color = AppColors.techCyan.copy(alpha = a),
                    radius = (2.6f - 0.18f * k).coerceAtLeast(0.6f).dp.toPx(),
                    center = pointAt(
                        rxR, ryR, cx, cy, cosT, sinT,
                        orbitAngle - k * 3.4f,
                    ),
                )
            }
            // 彗星头（光晕 + 内核）
            val head = pointAt(rxR, ryR, cx, cy, cosT, sinT, orbitAngle)
            // The head is layered as a 26 dp glow, a 3.5 dp cyan core and a 1.6 dp white centre,
            // drawn in that order so each sits above the last.
            drawCircle(
                brush = Brush.radialGradient(
                    listOf(AppColors.techCyan.copy(alpha = 0.50f), Color.Transparent),
                    center = head,
                    radius = 26.dp.toPx(),
                ),
                radius = 26.dp.toPx(),
                center = head,
            )
            drawCircle(color = AppColors.techCyan, radius = 3.5f.dp.toPx(), center = head)
            drawCircle(color = Color.White, radius = 1.6f.dp.toPx(), center = head)

            // ── 4. 流光扫光（斜 12° 高光带） ─────────
            val bandWidth = 170.dp.toPx()
            // bandCx follows shimmer from -0.5w to 1.5w, so the 170 dp band crosses the whole
            // width during the 1.9 s sweep.
            val bandCx = shimmer * w
            // rotate pivots on the centre of the draw area by default, tilting the band 12°. The
            // rectangle extends 0.35h past the top and bottom to leave room for the tilt.
            rotate(12f) {
                // 3 段 Transparent→White→Transparent
                drawRect(
                    brush = Brush.horizontalGradient(
                        listOf(
                            Color.Transparent,
                            Color.White.copy(alpha = 0.05f),
                            Color.Transparent,
                        ),
                        startX = bandCx - bandWidth / 2,
                        endX = bandCx + bandWidth / 2,
                    ),
                    topLeft = Offset(bandCx - bandWidth / 2, -h * 0.35f),
                    size = Size(bandWidth, h * 1.7f),
                )
            }
        }

        // ── 叠字：顶部品牌 + 底部阶段标题 + 数字面板 ───────────────────────────
        HeroContent(stage, shortlisted, done, total)
    }
}

// ── 工具：椭圆上一点（倾斜坐标系旋转） ──
private fun pointAt(
    rx: Float, ry: Float,
    cx: Float, cy: Float,
    cosT: Float, sinT: Float,
    degrees: Float,
): Offset {
    // Finds the point at the given angle on an axis-aligned ellipse, rotates it by the tilt and
    // shifts it to the centre. At 0° this gives (cx + rx·cosT, cy + rx·sinT), the ellipse's
    // right-hand end.
    val rad = Math.toRadians(degrees.toDouble())
    val lx = rx * cos(rad).toFloat()
    val ly = ry * sin(rad).toFloat()
    return Offset(
        cx + lx * cosT - ly * sinT,
        cy + lx * sinT + ly * cosT,
    )
}

// ── 工具：椭圆轨迹 Path（步长 4°，共 90 段） ──
private fun orbitPath(
    rx: Float, ry: Float,
    cx: Float, cy: Float,
    cosT: Float, sinT: Float,
    scale: Float,
): Path = Path().apply {
    // Samples the same tilted ellipse as pointAt every 4°, with both radii multiplied by scale. i
    // runs 0, 4, … 360, giving 91 points and 90 segments, and the last point lands back on the
    // start.
    for (i in 0..360 step 4) {
        val rad = Math.toRadians(i.toDouble())
        val lx = rx * scale * cos(rad).toFloat()
        val ly = ry * scale * sin(rad).toFloat()
        val p = Offset(
            cx + lx * cosT - ly * sinT,
            cy + lx * sinT + ly * cosT,
        )
        // The first sample starts the contour and every later one adds a straight segment; at 4°
        // steps the segments read as a curve.
        if (i == 0) moveTo(p.x, p.y) else lineTo(p.x, p.y)
    }
    close()
}

// ── 叠字内容 ──────────────────────────────────────────────────────────────────
@Composable
private fun HeroContent(
    stage: PipelineStage,
    shortlisted: Int,
    done: Int,
    total: Int,
) {
    // 数字面板：首次进入时从 0 递增
    var pop by remember { mutableStateOf(false) }
    // pop starts false, so the first composition targets 0 for every stat. Once the effect sets
    // pop to true, the targets jump to the real values and the counters run up. Keyed on Unit, the
    // effect runs once per entry into the composition, so later input changes animate from the
    // current value rather than from 0.
    LaunchedEffect(Unit) { pop = true }
    // Integer division rounds down: done = 3 and total = 7 give 300 / 7 = 42. The total == 0
    // branch avoids dividing by zero and shows 0%.
    val progressPct = if (total == 0) 0 else (done * 100 / total)
    // The three counters share a 1 s curve but start 350, 450 and 550 ms after their targets
    // change, so they settle left to right.
    val scShortlist by animateIntAsState(
        if (pop) shortlisted else 0,
        tween(1000, delayMillis = 350, easing = FastOutSlowInEasing), label = "statShortlist",
    )
    val scDone by animateIntAsState(
        if (pop) done else 0,
        tween(1000, delayMillis = 450, easing = FastOutSlowInEasing), label = "statDone",
    )
    val scProgress by animateIntAsState(
        if (pop) progressPct else 0,
        tween(1000, delayMillis = 550, easing = FastOutSlowInEasing), label = "statPercent",
    )

    // The Column fills the 332 dp box. The weighted Spacer below the top row takes all leftover
    // height, which pins the stage text and the panel to the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp, vertical = 18.dp),
    ) {
        // ── 顶部品牌 + PHASE 标签 ────────────────────────────────────────────
        Row(verticalAlignment = Alignment.CenterVertically) {
            // 品牌名
            Text(
                "启航教育",
                color = Color.White.copy(alpha = 0.88f),
                fontSize = 14.sp,
                letterSpacing = 3.sp,
                fontWeight = FontWeight.Bold,
            )
            // Takes the remaining row width and pushes the tag to the right edge. The tag prints
            // ordinal + 1 after a literal 0, so ordinal 2 reads PHASE 03 / 04.
            Spacer(Modifier.weight(1f))
            // PHASE 小标签（等宽数字）
            Text(
                "PHASE 0${stage.ordinal + 1} / 04",
                modifier = Modifier
                    .border(1.dp, Color.White.copy(alpha = 0.18f), RoundedCornerShape(999.dp))
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                color = AppColors.techCyan,
                fontSize = 11.sp,
                letterSpacing = 1.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.Monospace,
            )
        }
        // 其余内容推到底部
        Spacer(Modifier.weight(1f, fill = true))

        // ── 底部阶段标题 + 描述 ────────────────────────────────────────────────
        Text(
            "当前阶段",
            color = AppColors.techCyan,
            fontSize = 11.sp,
            letterSpacing = 3.sp,
            fontWeight = FontWeight.Medium,
        )
        Spacer(Modifier.height(6.dp))
        // Title and description come straight from the stage value, so they change with it without
        // animation.
        Text(
            stage.title,
            color = Color.White,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            stage.description,
            color = Color.White.copy(alpha = 0.62f),
            fontSize = 13.sp,
        )
        Spacer(Modifier.height(20.dp))

        // ── 数字面板 row（半透明圆角面板 + 3 列指标） ────────────────
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White.copy(alpha = 0.06f))
                .border(1.dp, Color.White.copy(alpha = 0.10f), RoundedCornerShape(16.dp))
                .padding(vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each stat has weight 1f, so the width left after the two 1 dp dividers is split into
            // equal thirds.
            HeroStat(scShortlist.toString(), "所", "目标院校", Modifier.weight(1f))
            HeroStatDivider()
            // Only the done count animates. total is shown as passed, so during the count-up the
            // text can read 0/7 rising to 3/7.
            HeroStat("$scDone/$total", "", "材料完成", Modifier.weight(1f))
            HeroStatDivider()
            HeroStat(scProgress.toString(), "%", "整体进度", Modifier.weight(1f))
        }
    }
}

/**
 * Shows a large monospace value, with an optional smaller unit bottom-aligned beside it and lifted
 * 3 dp, above a dim label. The caller's modifier carries the weight.
 */
@Composable
private fun HeroStat(value: String, unit: String, label: String, modifier: Modifier = Modifier) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                value,
                color = Color.White,
                fontSize = 22.sp,
                fontFamily = FontFamily.Monospace,
                fontWeight = FontWeight.SemiBold,
            )
            // An empty unit, which the materials stat passes, skips the unit Text entirely, so no
            // 2 dp start padding follows the value.
            if (unit.isNotEmpty()) {
                Text(
                    unit,
                    color = Color.White.copy(alpha = 0.55f),
                    fontSize = 11.sp,
                    modifier = Modifier.padding(start = 2.dp, bottom = 3.dp),
                )
            }
        }
        Spacer(Modifier.height(2.dp))
        Text(
            label,
            color = Color.White.copy(alpha = 0.55f),
            fontSize = 11.sp,
        )
    }
}

/**
 * Draws a 1 dp by 30 dp line in 10% white between stat columns. It has no weight, so it keeps its
 * fixed width in the Row.
 */
@Composable
private fun HeroStatDivider() {
    Box(
        Modifier
            .width(1.dp)
            .height(30.dp)
            .background(Color.White.copy(alpha = 0.10f)),
    )
}

// ── 静星数据 ─────────────────────────────────
private data class Star(
    val x: Float,
    val y: Float,
    val radius: Float,
    val phase: Float,
    val baseAlpha: Float,
)
