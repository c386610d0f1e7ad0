package com.ralteria.app.ui.screens.legal

import androidx.compose.runtime.Composable

/** 用户协议：服务内容、账号、付费、内容规范与免责。 */
@Composable
fun UserAgreementScreen(onNavigateBack: () -> Unit) = LegalDocumentScreen(
    title = "用户协议",
    sections = listOf(
        "服务内容" to "远帆教育提供留学评估、选校、材料准备、文书辅助与申请追踪等工具。评估与匹配结果仅供参考，不构成录取承诺。",
        "账号" to "你可使用手机号注册登录，请妥善保管密码。你可在「设置 · 危险操作」注销账号，注销后数据无法恢复。",
        "付费服务" to "会员与完整版为付费服务，以支付宝支付并经服务端确认后生效；兑换码以校验结果为准。",
        "内容规范" to "在社区发布的内容须真实合法，不得含有广告、骚扰或侵权信息；违规内容将被删除，情节严重的将限制使用。",
        "协议变更" to "我们可能更新本协议，更新后继续使用即视为同意新的条款。",
    ),
    onBack = onNavigateBack,
)
