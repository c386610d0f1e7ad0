/*
 * Four levels of how well the chosen program matches the existing background, each with a Chinese
 * display label.
 */
package com.ralteria.app.data.model

/** 选学专业与现有专业背景的匹配度 */
enum class F1BackgroundMatch(val displayName: String) {
    HIGHLY_RELEVANT("高度相关"),
    SOMEWHAT_RELEVANT("部分相关"),
    CAREER_CHANGE("转行"),
    NO_CONNECTION("无关联")
}
