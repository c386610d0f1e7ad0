package com.ralteria.app.ui.screens.toolbox

/** Group labels for the ToolBox landing page */
enum class ToolGroup(val title: String) {
    /**
     * title is the section heading text; entries lists groups in declaration order.
     */
    PLANNING("定位与选校"),
    WRITING("文书与面试"),
    SUBMISSION("递交与行前"),
    ANYTIME("随时可用"),
}
