/*
 * Shows a full-screen community guidelines page that the user must scroll through and tick before
 * the accept button becomes enabled. The scroll position from a remembered ScrollState feeds a
 * derived "reached bottom" flag, and a local checkbox flag combines with it to gate the accept
 * button. The system back key and the decline button both call onDeclined. GuidelineSection draws
 * each titled bullet list inside the scrolling column.
 */
package com.ralteria.app.ui.screens.community

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ralteria.app.ui.theme.AppColors

/**
 * 社区公约强制阅读关口。
 *
 * 用户必须滑到底部 + 勾选同意才能继续。
 */
@Composable
fun CommunityGuidelinesGate(
    onAccepted: () -> Unit,
    onDeclined: () -> Unit,
) {
    // Toggled by tapping anywhere on the checkbox row. Ticking is not blocked before the bottom is
    // reached; only the accept button waits on both flags, and the tick stays set if the user
    // scrolls back up.
    var hasAgreed by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scrolled
    // pixel.
    val hasScrolledToBottom by remember {
        derivedStateOf {
            // Allows an 8 px tolerance, so with maxValue 1200 a value of 1192 already counts as
            // the bottom. When maxValue is 0 the content fits without scrolling, so the flag is
            // true at once.
            scrollState.value >= scrollState.maxValue - 8 || scrollState.maxValue == 0
        }
    }
    // Recomputed on every recomposition, which happens whenever hasAgreed or the derived flag
    // changes.
    val canAccept = hasAgreed && hasScrolledToBottom

    // Android 返回键拦截：拒绝行为
    BackHandler(enabled = true) { onDeclined() }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppColors.background,
    ) {
        // The scroll region takes weight 1f, so it fills the space left over and the action bar
        // below stays pinned to the bottom.
        Column(modifier = Modifier.fillMaxSize()) {
            // 滚动区域
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The spacers and texts add to the scrollable height, so every element here
                // affects maxValue and where the bottom is.
                Spacer(Modifier.height(16.dp))

                Text("社区公约", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Black, color = AppColors.textPrimary)

                Text(
                    "欢迎来到留学社区。这里是留学申请者们交流经验、互相吐槽、抱团取暖的空间。请在使用前阅读以下守则。",
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.textSecondary,
                )

                // Each section is a fixed title and bullet list. The sections render top to bottom
                // in call order.
                GuidelineSection(
                    "一、用户行为准则",
                    listOf("尊重他人，不发表辱骂、歧视、仇恨言论", "不发布色情、暴力、恐怖等不当内容",
                        "不发布虚假申请经验或诱导性信息", "不进行人身攻击、骚扰、跟踪、威胁", "不冒用他人身份发帖或评论"),
                )

                GuidelineSection(
                    "二、禁止内容",
                    listOf("色情、裸露、性暗示内容", "暴力、血腥、恐怖内容", "仇恨、歧视、地域攻击言论",
                        "广告、传销、引流到第三方平台", "盗版、违法、侵犯知识产权内容",
                        "造谣、虚假留学中介推广", "他人个人信息（电话、住址、护照号等）"),
                )

                GuidelineSection(
                    "三、内容审核",
                    listOf("所有帖子和评论将经过自动+人工双重审核", "审核未通过的内容仅你自己可见",
                        "举报内容 24 小时内核查处理", "严重违规将永久封号且无退款"),
                )

                GuidelineSection(
                    "四、举报与屏蔽",
                    listOf("看到不当内容请立即点击右上角「⋯」举报", "举报后我们会在 24 小时内审核并下架违规内容",
                        "你可以屏蔽任何用户，被屏蔽用户的所有内容立即从你的视野消失", "屏蔽信息会同步通知开发者用于治理"),
                )

                GuidelineSection(
                    "五、零容忍政策",
                    listOf("我们对滥用、恶意攻击、违规广告等行为采取零容忍政策",
                        "首次违规：内容下架 + 警告", "二次违规：禁言 7 天",
                        "三次违规：永久封号", "涉及违法行为将移交司法机关"),
                )

                // The consent wording sits last in the scroll region, so reaching the bottom means
                // this text has been scrolled past.
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("同意条款", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
                    Text(
                        "点击下方「我已阅读并同意」，即表示你已完整阅读并同意遵守以上社区公约。如果你不同意，请退出社区，不要使用本社区任何功能。",
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.textSecondary,
                    )
                }

                // This trailing spacer is part of the scroll height, so the user must scroll past
                // it too, within the 8 px tolerance.
                Spacer(Modifier.height(24.dp))
            }

            // 底部操作栏
            HorizontalDivider(color = AppColors.divider)
            // Lives outside the scrolling column, so the checkbox, hint and buttons stay visible
            // at any scroll position.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.cardBackground)
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // 勾选同意
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { hasAgreed = !hasAgreed },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The icon's content description is null; the Text beside it in the same
                    // clickable row supplies the label.
                    Icon(
                        if (hasAgreed) Icons.Filled.CheckBox else Icons.Filled.CheckBoxOutlineBlank,
                        null,
                        tint = if (hasAgreed) AppColors.primary else AppColors.textDisabled,
                    )
                    Text(
                        "我已阅读并同意《社区公约》",
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Medium,
                        color = AppColors.textPrimary,
                    )
                }

                // Shown while the derived flag is false. It disappears on reaching the bottom and
                // comes back if the user scrolls up again, because the flag is recomputed from the
                // live scroll value.
                if (!hasScrolledToBottom) {
                    Text(
                        "请滑到底部完整阅读后再勾选",
                        style = MaterialTheme.typography.labelSmall,
                        color = AppColors.warning,
                    )
                }

                // 拒绝 / 同意按钮
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                    // Always enabled, so the user can leave at any time regardless of the scroll
                    // or checkbox state.
                    OutlinedButton(
                        onClick = onDeclined,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(12.dp),
                    ) { Text("不同意并退出") }
                    // A disabled Button ignores clicks, so onAccepted fires only when the box is
                    // ticked and the bottom has been reached at the moment of the click.
                    Button(
                        onClick = onAccepted,
                        modifier = Modifier.weight(1f),
                        enabled = canAccept,
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                    ) { Text("我已阅读并同意") }
                }
            }
        }
    }
}

/**
 * Draws the title and then one bullet row per item, in list order. An empty list draws just the
 * title.
 */
@Composable
private fun GuidelineSection(title: String, items: List<String>) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
        items.forEach { item ->
            Row {
                // The bullet is a separate Text with an 8 dp spacer, so item text that wraps stays
                // in its own column, clear of the bullet.
                Text("•", color = AppColors.primary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.width(8.dp))
                Text(item, style = MaterialTheme.typography.bodySmall, color = AppColors.textSecondary)
            }
        }
    }
}
