/*
 * Adapts a per-item key function to take an index, and an index outside items throws from the list
 * lookup.
 */
package com.ralteria.app.ui.screens.school

import com.ralteria.app.data.model.SchoolItem

data class ItemKeyFunction(
    private val key: (SchoolItem?) -> Any,
    private val items: List<SchoolItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
