package com.ralteria.app.data.model

import kotlinx.serialization.Serializable

/**
 * 材料任务状态；title 为看板上显示的文字。Declaration order is the order of the status menu.
 */
@Serializable
enum class MaterialTaskStatus(val title: String) {
    PENDING("待准备"),
    REVIEWING("审核中"),
    DONE("已完成"),
    NOT_REQUIRED("无需提交"),
}
