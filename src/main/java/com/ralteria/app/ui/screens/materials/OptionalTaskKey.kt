package com.ralteria.app.ui.screens.materials

// Resolves the key of the item at a list index.
private class OptionalTaskKey<T>(private val key: (item: T) -> Any, private val items: List<T>) : (Int) -> Any {

    /**
     * Index must be in range for items, else IndexOutOfBoundsException is thrown.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])

}
