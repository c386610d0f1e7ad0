package com.ralteria.app.data.model

/** 举报原因；wireValue 发给服务端，displayName 显示在举报选项里。 */
enum class ReportReason(val wireValue: String, val displayName: String) {
    SPAM("spam", "垃圾广告"),
    HARASSMENT("harassment", "人身攻击"),
    INAPPROPRIATE("inappropriate", "不当内容"),
    MISINFORMATION("misinformation", "虚假信息"),
    OTHER("other", "其他"),
}
