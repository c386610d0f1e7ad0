package com.ralteria.app.ui.components

/**
 * 留学差异化文案：等待 AI 结果时轮播的说明，告诉用户正在做哪一步。
 */
object StudyDifferenceCopy {
    /** 选校匹配等待文案，按顺序轮播。 */
    val matchWaitMessages = listOf(
        "对照你的 GPA、语言成绩与目标地区的录取区间",
        "按冲刺 / 匹配 / 保底三档分层",
        "核对专业方向与你的背景是否对口",
        "整理每所院校的推荐理由，通常需要 10–30 秒",
    )
}
