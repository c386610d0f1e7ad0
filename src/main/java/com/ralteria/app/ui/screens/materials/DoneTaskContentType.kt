package com.ralteria.app.ui.screens.materials

// Resolves the content type of the item at a list index.
private class DoneTaskContentType<T>(private val contentType: (item: T) -> Any?, private val items: List<T>) : (Int) -> Any? {

    /**
     * Out-of-range indexes throw; a null from contentType is returned unchanged.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])

}
