/*
 * Turns a content-type function over items into one over list indices by applying it to
 * items[index].
 */
package com.ralteria.app.ui.screens.school

import com.ralteria.app.data.model.SchoolItem

data class ItemContentTypeFunction(
    private val contentType: (SchoolItem?) -> Any?,
    private val items: List<SchoolItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
