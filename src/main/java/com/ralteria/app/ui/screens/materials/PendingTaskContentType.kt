package com.ralteria.app.ui.screens.materials

// Resolves the content type of the item at a list index.
private class PendingTaskContentType<T>(private val contentType: (item: T) -> Any?, private val items: List<T>) : (Int) -> Any? {

    /**
     * A null from contentType is passed through unchanged, not replaced by a default.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])

}
