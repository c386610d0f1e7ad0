package com.ralteria.app.ui.screens.materials

// Resolves the content type of the item at a list index.
private class OptionalTaskContentType<T>(private val contentType: (item: T) -> Any?, private val items: List<T>) : (Int) -> Any? {

    /**
     * The contentType lambda may return null; that value is passed straight through.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])

}
