/*
 * Adapts a per-country content-type function to the index-based form lazy lists expect.
 */
package com.ralteria.app.ui.screens.toolbox

private class CountryItemContentType(
    private val contentType: (StudyCountry) -> Any,
    private val items: List<StudyCountry>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
