/*
 * Three cards that show the full version or sell it. Where they need the purchase state, they read
 * it from the shared service through rememberFullVersionService. Each card uses
 * rememberOpenMembership to open the membership page with a source label that says where the tap
 * came from. The locked block always offers the upgrade. The status card and the consultant entry
 * switch their text, icon and click action on hasFullVersion.
 */
package com.ralteria.app.ui.fullversion

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralteria.app.data.config.DefaultContact
import com.ralteria.app.ui.theme.AppColors

/**
 * Every card here uses this one shape for both clip and border, so the fill and the outline share
 * the same rounded corners.
 */
private val CardShape = RoundedCornerShape(12.dp)

/** 页内锁定块：说明还有 [title] 未显示，点「开通完整版查看」去会员页（来源 [source]）。 */
@Composable
fun FullVersionLockedBlock(
    title: String,
    source: String,
) {
    // The callback does nothing when no NavController is provided.
    val openMembership = rememberOpenMembership(source)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(CardShape)
            .background(AppColors.memberGold.copy(alpha = 0.08f))
            .border(0.5.dp, AppColors.memberGold.copy(alpha = 0.4f), CardShape)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Gold tints on a lightly tinted gold background mark the block as a paid feature.
        Icon(Icons.Filled.Lock, null, Modifier.size(16.dp), tint = AppColors.memberGoldDeep)
        // weight(1f) gives the title the space left over after the icon and the button, which
        // keeps the button at the end of the row.
        Text(title, fontSize = 13.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
        TextButton(onClick = openMembership) {
            Text("开通完整版查看", fontSize = 12.sp, fontWeight = FontWeight.SemiBold, color = AppColors.memberGoldDeep)
        }
    }
}

/** 「我的」页完整版状态：已开通显示状态，未开通可点击去会员页。 */
@Composable
fun FullVersionStatusCard() {
    // collectAsState recomposes the card whenever the service's flag changes, so the card switches
    // to its unlocked look right after a purchase.
    val hasFullVersion by rememberFullVersionService().hasFullVersion.collectAsState()
    val openMembership = rememberOpenMembership("full_version_status")
    // The card is clickable only while the full version is not owned; once it is, then adds an
    // empty modifier and taps do nothing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(CardShape)
            .background(AppColors.cardBackground)
            .border(0.5.dp, AppColors.border, CardShape)
            .then(if (hasFullVersion) Modifier else Modifier.clickable(onClick = openMembership))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Icon(
            if (hasFullVersion) Icons.Filled.CheckCircle else Icons.Filled.WorkspacePremium,
            null,
            Modifier.size(22.dp),
            tint = if (hasFullVersion) AppColors.success else AppColors.memberGoldDeep,
        )
        Column(Modifier.weight(1f)) {
            Text(
                if (hasFullVersion) "完整版已开通" else "当前为免费版",
                fontSize = 15.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary,
            )
            Text(
                if (hasFullVersion) "评估、选校、文书与工具箱全部可用" else "开通完整版，解锁评估、选校、文书与工具箱",
                fontSize = 12.sp, color = AppColors.textSecondary,
            )
        }
        // The chevron appears only when the card can be tapped.
        if (!hasFullVersion) Icon(Icons.Filled.ChevronRight, null, tint = AppColors.textDisabled)
    }
}

/**
 * 留学管家顾问入口：完整版用户可复制顾问微信号；未开通时点击去会员页（来源 [source]）。
 */
@Composable
fun ButlerConsultantEntry(source: String) {
    val hasFullVersion by rememberFullVersionService().hasFullVersion.collectAsState()
    val openMembership = rememberOpenMembership(source)
    // The clipboard is read from the composition here, because the click handler below cannot read
    // composition locals.
    val clipboard = LocalClipboardManager.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(CardShape)
            .background(AppColors.consultantPaper)
            .border(0.5.dp, AppColors.consultantBorder, CardShape)
            .clickable {
                // With the full version, a tap copies the consultant's WeChat ID to the clipboard;
                // without it, the same tap opens the membership page.
                if (hasFullVersion) clipboard.setText(AnnotatedString(DefaultContact.WECHAT_ID)) else openMembership()
            }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Icon(Icons.Filled.SupportAgent, null, Modifier.size(22.dp), tint = AppColors.consultantGold)
        Column(Modifier.weight(1f)) {
            Text("留学管家顾问", fontSize = 15.sp, fontWeight = FontWeight.Bold, color = AppColors.consultantInk)
            // Only owners see the ID; everyone else sees a teaser line instead.
            Text(
                if (hasFullVersion) "顾问微信：${DefaultContact.WECHAT_ID}（点击复制）" else "完整版专属 · 一对一梳理选校与申请节奏",
                fontSize = 12.sp, color = AppColors.textSecondary,
            )
        }
        // Unlike the status card, this entry always shows its chevron, because it is clickable in
        // both states.
        Icon(Icons.Filled.ChevronRight, null, tint = AppColors.textDisabled)
    }
}
