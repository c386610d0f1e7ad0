package com.ralteria.app.ui.screens.materials

// Resolves the key of the item at a list index.
private class PendingTaskKey<T>(private val key: (item: T) -> Any, private val items: List<T>) : (Int) -> Any {

    /**
     * The index must lie within items, or the lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])

}
