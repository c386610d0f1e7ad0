package com.ralteria.app.ui.screens.materials

// Resolves the key of the item at a list index.
private class ReviewingTaskKey<T>(private val key: (item: T) -> Any, private val items: List<T>) : (Int) -> Any {

    /**
     * An index outside items throws before the key lambda runs.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])

}
