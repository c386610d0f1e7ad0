/*
 * Adapts a per-country key function to an index-based lookup for lazy lists.
 */
package com.ralteria.app.ui.screens.toolbox

private class CountryItemKey(
    private val key: (StudyCountry) -> Any,
    private val items: List<StudyCountry>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
