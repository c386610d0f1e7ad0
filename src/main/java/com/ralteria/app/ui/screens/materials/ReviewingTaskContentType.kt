package com.ralteria.app.ui.screens.materials

// Resolves the content type of the item at a list index.
private class ReviewingTaskContentType<T>(private val contentType: (item: T) -> Any?, private val items: List<T>) : (Int) -> Any? {

    /**
     * The index must be valid for items; null results are returned as-is.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])

}
