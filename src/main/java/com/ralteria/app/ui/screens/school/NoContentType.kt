/*
 * A single shared function object that ignores its argument and returns null.
 */
package com.ralteria.app.ui.screens.school

/** 列表项的默认 contentType：始终为 null。 */
data object NoContentType : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
