package com.ralteria.app.ui.screens.materials

// Resolves the key of the item at a list index.
private class DoneTaskKey<T>(private val key: (item: T) -> Any, private val items: List<T>) : (Int) -> Any {

    /**
     * The key lambda sees only items[index]; a bad index throws first.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])

}
